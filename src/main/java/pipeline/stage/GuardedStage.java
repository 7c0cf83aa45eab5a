/*
 * Wraps a stage so that beforeRun, the inner run and afterRun all happen inside
 * context.runProtected. Any exception they throw is recorded against this stage.
 */
package pipeline.stage;

import junit.framework.Protectable;
import junit.framework.Test;
import junit.framework.TestResult;

public class GuardedStage extends WrapperStage {
    public GuardedStage(Test inner) {
        super(inner);
    }

    public void beforeRun() throws Exception {
    }

    public void afterRun() throws Exception {
    }

    @Override
    public void run(final TestResult context) {
        context.runProtected(this, new Protectable() {
            @Override
            public void protect() throws Exception {
                // If beforeRun throws, neither the inner run nor afterRun happens. If the inner
                // run throws, afterRun is skipped.
                beforeRun();
                runInner(context);
                afterRun();
            }
        });
    }
}
