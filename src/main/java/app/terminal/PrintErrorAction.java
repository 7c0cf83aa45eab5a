package app.terminal;

import wwsswsebsws.l2;

import wwsswswswsswss.l0;
import wwsswswswsswss.n0;

import wwsswswswsswsw.l;

/**
 * Default error callback for install. It prints the message to standard output, not to standard
 * error.
 */
public final class PrintErrorAction extends n0 implements l {
    public static final PrintErrorAction INSTANCE = new PrintErrorAction();

    public PrintErrorAction() {
        super(1);
    }

    public final void printError(@org.jetbrains.annotations.NotNull String str) {
        l0.webswwsebs(str, "it");

        System.out.println(str);
    }

    @Override
    public Object webswwsswwss(Object obj) {
        final String str = (String) obj;
        printError(str);
        return l2.webs;
    }
}
