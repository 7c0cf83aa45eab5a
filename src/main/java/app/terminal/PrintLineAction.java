/*
 * Callback with one argument that prints each string on its own line; install passes its INSTANCE
 * as the progress callback, which gets every extracted entry name.
 */
package app.terminal;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class PrintLineAction extends Lambda implements Function1 {
    public static final PrintLineAction INSTANCE = new PrintLineAction();

    public PrintLineAction() {
        super(1);
    }

    public final void invoke(@org.jetbrains.annotations.NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "it");

        System.out.println(str);
    }

    @Override
    public Object invoke(Object obj) {
        final String str = (String) obj;
        // Calls the String overload above, which throws on null before printing.
        invoke(str);
        return Unit.INSTANCE;
    }
}
