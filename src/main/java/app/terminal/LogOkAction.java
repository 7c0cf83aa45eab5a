package app.terminal;

import wwsswsebsws.l2;

import wwsswswswsswss.n0;

import wwsswswswsswsw.a;

/**
 * Default success callback for install. It prints "ok" to standard output.
 */
public final class LogOkAction extends n0 implements a {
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
        return l2.webs;
    }
}
