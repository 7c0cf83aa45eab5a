/*
 * Holds the settings for one terminal session (a context, an optional name, a working directory
 * and an environment map) and turns them into a TerminalSession on demand. createSession flattens
 * the map into KEY=VALUE strings and builds the shell path under the context's files directory. It
 * passes these, with the caller's EmulatorSession.Client, to the TerminalSession constructor and
 * keeps the result in the public session field. The second constructor fills defaulted arguments
 * from a bit mask and then delegates to the first.
 */
package app.shortcut;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import app.terminal.emulator.EmulatorSession;
import app.terminal.view.TerminalSession;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nSessionController.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SessionController.kt\ncn/example/merminal/composable/SessionController\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n+ 3 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n*L\n1#1,29:1\n215#2,2:30\n37#3,2:32\n*S KotlinDebug\n*F\n+ 1 SessionController.kt\ncn/example/merminal/composable/SessionController\n*L\n15#1:30,2\n23#1:32,2\n*E\n"})
@StabilityInferred(parameters = 0)

public final class SessionController {
    public static final int stable = 8;

    @NotNull
    public Context context;

    @Nullable
    public final String sessionName;

    @NotNull
    public final String workingDirectory;

    @NotNull
    public final Map<String, String> environment;

    public SessionController(@NotNull Context context, @Nullable String sessionName, @NotNull String currentWorkingDirectory, @NotNull Map<String, String> environment) {
        // checkNotNullParameter throws if context, directory or environment is null; sessionName
        // alone may be null and is passed through unchanged.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(currentWorkingDirectory, "currentWorkingDirectory");
        Intrinsics.checkNotNullParameter(environment, "environment");
        this.context = context;
        this.sessionName = sessionName;
        this.workingDirectory = currentWorkingDirectory;
        this.environment = environment;
    }

    // Each call builds a new TerminalSession and overwrites the session field. The environment map
    // is read at call time, so later edits to it only affect later calls.
    @NotNull
    public final TerminalSession createSession(@NotNull EmulatorSession.Client callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ArrayList arrayList = new ArrayList();
        // For {HOME=/h, TERM=xterm} this yields "HOME=/h" and "TERM=xterm", in the map's iteration
        // order; a null value would become the text "null".
        for (Map.Entry<String, String> entry : this.environment.entrySet()) {
            arrayList.add(entry.getKey() + "=" + entry.getValue());
        }
        Context sessionContext = this.context;
        // The shell is the prefix's bash and no arguments are passed. The session name may be null.
        return session = new TerminalSession(sessionContext, sessionContext.getFilesDir() + "/usr/bin/bash", this.workingDirectory, new String[0], (String[]) arrayList.toArray(new String[0]), callback, this.sessionName);
    }

    // Default-argument constructor. Mask bit 2 leaves sessionName null and bit 8 substitutes
    // SessionDefaults.defaultEnvironment(). For example, mask 10 applies both.
    public SessionController(Context context, String sessionName, String currentWorkingDirectory, Map environment, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : sessionName, currentWorkingDirectory, (mask & 8) != 0 ? SessionDefaults.defaultEnvironment() : environment);
    }

    /** The session createSession made, which the terminal attaches instead of making another. */
    @Nullable
    public TerminalSession session;
}
