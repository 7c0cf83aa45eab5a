/*
 * Runs the wrapped stage count times and stops early once the context asks to stop.
 */
package pipeline.stage;

import junit.framework.Test;
import junit.framework.TestResult;

public class RepeatStage extends WrapperStage {
    public int count;

    public RepeatStage(Test inner, int count) {
        super(inner);
        // Zero is allowed and gives no runs and a case count of 0.
        if (count < 0) {
            throw new IllegalArgumentException("Repetition count must be >= 0");
        }
        this.count = count;
    }

    @Override
    public String toString() {
        return super.toString() + "(repeated)";
    }

    @Override
    public int countTestCases() {
        // For example, an inner stage of 3 cases repeated 4 times reports 12.
        return super.countTestCases() * count;
    }

    @Override
    public void run(TestResult context) {
        for (int i = 0; i < count && !context.shouldStop(); i++) {
            // Reaches the inner stage through WrapperStage.run and runInner.
            super.run(context);
        }
    }
}
