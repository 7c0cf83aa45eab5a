package pipeline.stage;

import wwsswsebsw.f;
import wwsswsebsw.g;
import wwsswsebsw.k;

public class GuardedStage extends WrapperStage {
    public GuardedStage(g inner) {
        super(inner);
    }

    public void beforeRun() throws Exception {
    }

    public void afterRun() throws Exception {
    }

    @Override
    public void webswws(final k context) {
        // The three steps run as one unit through the context, and if beforeRun throws, the inner
        // stage and afterRun are skipped.
        context.webswwsws(this, new f() {
            @Override
            public void webs() throws Exception {
                beforeRun();
                runInner(context);
                // Runs only when the inner stage returns normally.
                afterRun();
            }
        });
    }
}
