package pipeline.stage;

import wwsswsebsw.g;
import wwsswsebsw.h;
import wwsswsebsw.k;
import wwsswsebsw.l;

/**
 * Runs each stage asynchronously in its own thread and waits until
 * all stages complete.
 */
public class ConcurrentRunner extends l {
    public volatile int completed;

    public ConcurrentRunner() {
    }

    public ConcurrentRunner(Class<? extends h> workerClass) {
        super(workerClass);
    }

    public ConcurrentRunner(String callbackName) {
        super(callbackName);
    }

    public ConcurrentRunner(Class<? extends h> workerClass, String callbackName) {
        super(workerClass, callbackName);
    }

    @Override
    public void webswws(k context) {
        // The count is reset before the stages start, because their threads increment it and a
        // later reset could lose completions.
        completed = 0;
        super.webswws(context);
        awaitAll();
    }

    @Override
    public void webswwsws(final g stage, final k context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    stage.webswws(context);
                } finally {
                    // Runs even if the stage throws, because otherwise awaitAll would wait
                    // forever.
                    markDone();
                }
            }
        }.start();
    }

    public synchronized void markDone() {
        completed += 1;
        notifyAll();
    }

    public synchronized void awaitAll() {
        // Rechecks after every wake-up, because notifyAll fires once per finished stage and waits
        // may also wake spuriously.
        while (completed < webswwswsws()) {
            try {
                wait();
            } catch (InterruptedException ignored) {
                return;
            }
        }
    }
}
