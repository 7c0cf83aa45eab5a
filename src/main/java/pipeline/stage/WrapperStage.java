/*
 * A Test that hands everything to one inner Test. Subclasses change run and can still call
 * runInner.
 */
package pipeline.stage;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestResult;

/**
 * Hands the name, countTestCases() and execution on to the inner stage.
 */
public class WrapperStage extends Assert implements Test {
    /**
     * Must be non-null, because toString, countTestCases and run all dereference it.
     */
    public Test inner;

    public WrapperStage(Test inner) {
        this.inner = inner;
    }

    @Override
    public String toString() {
        return inner.toString();
    }

    /**
     * GuardedStage calls this between its beforeRun and afterRun hooks.
     */
    public void runInner(TestResult context) {
        inner.run(context);
    }

    public Test getInner() {
        return inner;
    }

    @Override
    public int countTestCases() {
        return inner.countTestCases();
    }

    @Override
    public void run(TestResult context) {
        runInner(context);
    }
}
