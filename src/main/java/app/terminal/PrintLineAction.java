package app.terminal;

import wwsswsebsws.l2;

import wwsswswswsswss.l0;
import wwsswswswsswss.n0;

import wwsswswswsswsw.l;

/**
 * Default progress callback for install. It prints each extracted entry name to standard output.
 */
public final class PrintLineAction extends n0 implements l {
    public static final PrintLineAction INSTANCE = new PrintLineAction();

    public PrintLineAction() {
        super(1);
    }

    public final void invoke(@org.jetbrains.annotations.NotNull String str) {
        l0.webswwsebs(str, "it");

        System.out.println(str);
    }

    @Override
    public Object webswwsswwss(Object obj) {
        final String str = (String) obj;
        invoke(str);
        return l2.webs;
    }
}
