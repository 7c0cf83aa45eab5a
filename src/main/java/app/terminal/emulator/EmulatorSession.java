package app.terminal.emulator;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A shell running behind a terminal. The shell is started when the emulator is first sized. A
 * device terminal would give the shell a pseudo-terminal, which needs a native library this
 * build can't have; here the shell runs as a child process on pipes, and this class does the
 * part of the pseudo-terminal's line discipline a shell on a pipe needs: it echoes typed input,
 * edits the line (erase, kill), hands the shell whole lines and turns output newlines into CR LF. Output reaches the emulator on
 * the main thread, followed by {@link Client#onTextChanged}.
 */
public class EmulatorSession {

    /** Receives what happens to a session, on the main thread. */
    public interface Client {
        void onTextChanged(EmulatorSession session);

        void onTitleChanged(EmulatorSession session, String title);

        void onSessionFinished(EmulatorSession session);

        void onColorsChanged(EmulatorSession session);

        void onBell(EmulatorSession session);
    }

    public final String shellPath;
    public final String cwd;
    public final String[] args;
    public final String[] env;
    public final Client client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TerminalEmulator emulator;
    private Process process;
    private OutputStream processInput;
    private volatile boolean running;

    /** The line being typed, handed to the shell on Enter. */
    private final StringBuilder line = new StringBuilder();
    /** Bytes of an escape sequence being typed, which the line discipline drops. */
    private int escapeState;

    public EmulatorSession(String shellPath, String cwd, String[] args, String[] env, Client client) {
        this.shellPath = shellPath;
        this.cwd = cwd;
        this.args = args;
        this.env = env;
        this.client = client;
    }

    public TerminalEmulator getEmulator() {
        return emulator;
    }

    public boolean isRunning() {
        return running;
    }

    public String getTitle() {
        return emulator == null ? null : emulator.getTitle();
    }

    /** Sizes the emulator, creating it and starting the shell the first time. */
    public void updateSize(int columns, int rows) {
        if (emulator == null) {
            initializeEmulator(columns, rows);
        } else {
            emulator.resize(columns, rows);
        }
    }

    public void initializeEmulator(int columns, int rows) {
        emulator = new TerminalEmulator(this, columns, rows, TerminalEmulator.DEFAULT_TRANSCRIPT_ROWS);
        List<String> command = new java.util.ArrayList<>();
        command.add(shellPath);
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        File directory = new File(cwd);
        directory.mkdirs();
        builder.directory(directory);
        Map<String, String> environment = builder.environment();
        environment.clear();
        for (String entry : env) {
            int equals = entry.indexOf('=');
            if (equals > 0) environment.put(entry.substring(0, equals), entry.substring(equals + 1));
        }
        try {
            process = builder.start();
        } catch (IOException e) {
            byte[] message = ("\r\n[" + e.getMessage() + "]\r\n").getBytes(StandardCharsets.UTF_8);
            emulator.append(message, message.length);
            client.onTextChanged(this);
            client.onSessionFinished(this);
            return;
        }
        running = true;
        processInput = process.getOutputStream();
        Thread reader = new Thread(() -> readOutput(process.getInputStream()), "TerminalSessionReader");
        reader.setDaemon(true);
        reader.start();
    }

    private void readOutput(InputStream output) {
        byte[] buffer = new byte[4096];
        try {
            int count;
            while ((count = output.read(buffer)) != -1) {
                byte[] chunk = outputNewlines(buffer, count);
                mainHandler.post(() -> show(chunk));
            }
        } catch (IOException ignored) {
            // The process ended or was killed.
        }
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
            // Ends the wait; the session counts as finished.
        }
        running = false;
        mainHandler.post(() -> client.onSessionFinished(this));
    }

    /** Output post-processing of a terminal: each newline the program writes goes out as CR LF. */
    private static byte[] outputNewlines(byte[] data, int count) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(count + 16);
        for (int i = 0; i < count; i++) {
            if (data[i] == '\n') out.write('\r');
            out.write(data[i]);
        }
        return out.toByteArray();
    }

    private void show(byte[] data) {
        emulator.append(data, data.length);
        client.onTextChanged(this);
    }

    public void write(String data) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        write(bytes, 0, bytes.length);
    }

    /** Writes a code point as typed, with an ESC before it when Alt is held. */
    public void writeCodePoint(boolean prependEscape, int codePoint) {
        write((prependEscape ? "\033" : "") + new String(Character.toChars(codePoint)));
    }

    /** Terminal input, as the keyboard types it, passed through the line discipline. */
    public void write(byte[] data, int offset, int count) {
        String text = new String(data, offset, count, StandardCharsets.UTF_8);
        StringBuilder echo = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (escapeState == 1) {
                escapeState = codePoint == '[' || codePoint == 'O' ? 2 : 0;
                continue;
            } else if (escapeState == 2) {
                if (codePoint >= 0x40 && codePoint <= 0x7e) escapeState = 0;
                continue;
            }
            switch (codePoint) {
                case '\r':
                case '\n':
                    echo.append("\r\n");
                    showEcho(echo);
                    send(line.append('\n').toString());
                    line.setLength(0);
                    break;
                case 0x7f:
                case 0x08:
                    if (line.length() > 0) {
                        int last = line.codePointBefore(line.length());
                        line.setLength(line.length() - Character.charCount(last));
                        echo.append(WcWidth.width(last) == 2 ? "\b\b  \b\b" : "\b \b");
                    }
                    break;
                case 0x03:
                    echo.append("^C\r\n");
                    line.setLength(0);
                    // No terminal to signal the foreground job: what the shell runs is ended instead.
                    if (process != null) process.descendants().forEach(ProcessHandle::destroy);
                    break;
                case 0x15:
                    for (int j = 0; j < line.codePointCount(0, line.length()); j++) echo.append("\b \b");
                    line.setLength(0);
                    break;
                case 0x04:
                    if (line.length() == 0) {
                        closeInput();
                    } else {
                        send(line.toString());
                        line.setLength(0);
                    }
                    break;
                case 0x1b:
                    escapeState = 1;
                    break;
                default:
                    if (codePoint >= 0x20 || codePoint == '\t') {
                        line.appendCodePoint(codePoint);
                        echo.appendCodePoint(codePoint);
                    }
            }
        }
        showEcho(echo);
    }

    /** Shows the echo gathered so far, before a line goes to the shell, and empties it. */
    private void showEcho(StringBuilder echo) {
        if (echo.length() > 0 && emulator != null) {
            byte[] bytes = echo.toString().getBytes(StandardCharsets.UTF_8);
            mainHandler.post(() -> show(bytes));
        }
        echo.setLength(0);
    }

    private void send(String text) {
        if (processInput == null || !running) return;
        try {
            processInput.write(text.getBytes(StandardCharsets.UTF_8));
            processInput.flush();
        } catch (IOException ignored) {
            // The shell has exited; the reader reports the end.
        }
    }

    private void closeInput() {
        try {
            if (processInput != null) processInput.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    /** Kills the shell if it still runs. */
    public void finishIfRunning() {
        if (running && process != null) process.destroy();
    }
}
