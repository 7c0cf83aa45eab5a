/*
 * Callback with no arguments that prints "ok" to standard output; install passes its shared
 * INSTANCE to installAsync as the success callback.
 */
package app.terminal;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LogOkAction extends Lambda implements Function0 {
    public static final LogOkAction INSTANCE = new LogOkAction();

    public LogOkAction() {
        super(0);
    }

    public final void logOk() {

        System.out.println("ok");
    }

    @Override
    public Object invoke() {
        logOk();
        return Unit.INSTANCE;
    }
}
