/*
 * A JUnit suite that runs each direct child test on its own new thread and blocks until all have
 * finished. run resets the counter, and the superclass's run calls runTest for each child. Each
 * thread counts itself done through the synchronized markDone, and awaitAll waits on the same
 * monitor until the count reaches testCount().
 */
package pipeline.stage;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestResult;
import junit.framework.TestSuite;

/**
 * Runs each stage asynchronously in its own thread and waits until
 * all stages complete.
 */
public class ConcurrentRunner extends TestSuite {
    public volatile int completed;

    public ConcurrentRunner() {
    }

    public ConcurrentRunner(Class<? extends TestCase> workerClass) {
        super(workerClass);
    }

    public ConcurrentRunner(String callbackName) {
        super(callbackName);
    }

    public ConcurrentRunner(Class<? extends TestCase> workerClass, String callbackName) {
        super(workerClass, callbackName);
    }

    @Override
    public void run(TestResult context) {
        // Resetting lets the same suite be run more than once.
        completed = 0;
        super.run(context);
        awaitAll();
    }

    @Override
    public void runTest(final Test stage, final TestResult context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    stage.run(context);
                } finally {
                    // In finally, so a stage that throws is still counted and awaitAll cannot hang
                    // on it.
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
        // The loop re-checks after each wakeup; with zero tests it returns at once.
        while (completed < testCount()) {
            try {
                wait();
            } catch (InterruptedException ignored) {
                // An interrupt ends the wait early, even if some threads are still running.
                return;
            }
        }
    }
}
