/*
 * Callback with one argument that prints a string to standard output; install passes its shared
 * INSTANCE as the error callback.
 */
package app.terminal;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class PrintErrorAction extends Lambda implements Function1 {
    public static final PrintErrorAction INSTANCE = new PrintErrorAction();

    public PrintErrorAction() {
        super(1);
    }

    public final void printError(@org.jetbrains.annotations.NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "it");

        System.out.println(str);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails this cast with ClassCastException. printError throws on null
        // before anything is printed.
        final String str = (String) obj;
        printError(str);
        return Unit.INSTANCE;
    }
}
