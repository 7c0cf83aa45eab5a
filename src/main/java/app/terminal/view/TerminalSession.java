package app.terminal.view;

import android.content.Context;

import app.terminal.emulator.EmulatorSession;

/**
 * The shell session a terminal screen runs: once the shell has started it types the initial
 * command, when there is one, followed by Enter.
 */
public class TerminalSession extends EmulatorSession {

    public final Context context;
    public final String initialCommand;

    public TerminalSession(Context context, String shellPath, String cwd, String[] args, String[] env,
                           Client client, String initialCommand) {
        super(shellPath, cwd, args, env, client);
        this.context = context;
        this.initialCommand = initialCommand;
    }

    @Override
    public void initializeEmulator(int columns, int rows) {
        super.initializeEmulator(columns, rows);
        if (initialCommand != null && !initialCommand.isEmpty()) {
            write(initialCommand + "\r");
        }
    }
}
