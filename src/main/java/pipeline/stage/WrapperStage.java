package pipeline.stage;

import wwsswsebsw.a;
import wwsswsebsw.g;
import wwsswsebsw.k;

/**
 * Hands the name, websw() and execution on to the inner stage.
 */
public class WrapperStage extends a implements g {
    public g inner;

    public WrapperStage(g inner) {
        this.inner = inner;
    }

    @Override
    public String toString() {
        return inner.toString();
    }

    /**
     * Subclasses call this to run the inner stage inside their own steps.
     */
    public void runInner(k context) {
        inner.webswws(context);
    }

    public g getInner() {
        return inner;
    }

    @Override
    public int websw() {
        return inner.websw();
    }

    @Override
    public void webswws(k context) {
        runInner(context);
    }
}
