/*
 * Tests MerminalActivity end to end under Robolectric. A helper unpacks the bootstrap archive into
 * filesDir/usr. The activity is started with a command in the "commond" extra, and its
 * TerminalView is found by walking the decor view tree. The main looper is then pumped until the
 * session's screen shows the expected output. One test starts with the prefix already installed
 * and checks command output, line layout and drawing; the other starts without it and checks that
 * the activity finishes, the install completes and a second open runs the shell.
 */
package com.zalvovik.app.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.terminal.FileModeShadow;
import app.terminal.TermuxInstaller;
import app.terminal.emulator.EmulatorSession;
import app.util.FileUtils;
import cn.mucute.merminal.view.TerminalView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * FileModeShadow applies to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileModeShadow.class)
public class MerminalActivityTest {

    /** Installs the bootstrap the app's start puts on storage into the app's prefix, as TermuxInstaller does. */
    public static void installPrefix(Context context) throws IOException {
        FileUtils.installModules(context);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // record the message; it stays null unless the error callback runs.
        String[] error = {null};
        // After the stream come the error callback, a no-argument callback and a one-argument
        // callback (both ignored, returning Unit.INSTANCE for their Kotlin function types), then
        // the target directory filesDir/usr.
        TermuxInstaller.extractBootstrap(new FileInputStream(FileUtils.resolvePath("WebS/Env/apt.zip")),
                message -> { error[0] = (String) message; return Unit.INSTANCE; },
                () -> Unit.INSTANCE, name -> Unit.INSTANCE,
                new File(context.getFilesDir(), "usr").getPath());
        // Fails if any error message was recorded by the time extractBootstrap returned.
        assertEquals(null, error[0]);
    }

    /**
     * Depth-first search that checks the view itself, then its children in index order, and
     * returns the first match.
     */
    public static TerminalView findTerminalView(View view) {
        if (view instanceof TerminalView) return (TerminalView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TerminalView found = findTerminalView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Callers dereference the result directly, so a tree without a TerminalView shows up as a
        // NullPointerException.
        return null;
    }

    /** Runs the main looper until the session's screen shows text, or fails after 20 s. */
    public static String awaitScreen(EmulatorSession session, String text) throws InterruptedException {
        // With an empty text, contains is already true, so the loop never runs and "" is returned
        // at once.
        String screen = "";
        for (int i = 0; i < 200 && !screen.contains(text); i++) {
            Thread.sleep(100);
            // Idling runs the tasks queued on Robolectric's main looper, so work posted to the
            // main thread is processed before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The emulator can still be null early on; the screen then keeps its last reading.
            if (session.getEmulator() != null) {
                int rows = session.getEmulator().rows;
                // Reads from the first scrollback row to the last screen row, so output that
                // scrolled off still matches; with 3 transcript rows and 24 rows, that is rows -3
                // to 23.
                screen = session.getEmulator().getScreen().getText(-session.getEmulator().getScreen().getActiveTranscriptRows(), rows - 1);
            }
        }
        assertTrue("screen: " + screen, screen.contains(text));
        return screen;
    }

    @Test
    public void runsTheCommandInTheInstalledPrefix() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installPrefix(context);
        // Prints $PREFIX and sum=42 from shell arithmetic, then lists $HOME/../tools.
        Intent intent = new Intent(context, MerminalActivity.class).putExtra("commond", "echo \"$PREFIX\" sum=$((6*7)); ls $HOME/../tools");
        ActivityController<MerminalActivity> controller = Robolectric.buildActivity(MerminalActivity.class, intent).setup();
        TerminalView terminalView = findTerminalView(controller.get().getWindow().getDecorView());
        // The ls output comes after the echo, so waiting for it means both have run before the
        // next check.
        String screen = awaitScreen(terminalView.getCurrentSession(), "install_vue.sh");
        // PREFIX must be the same filesDir/usr that installPrefix extracted into.
        assertTrue(screen, screen.contains(context.getFilesDir() + "/usr sum=42"));
        // Each typed command's output comes on the line below it, with no blank line after.
        terminalView.getCurrentSession().write("echo sum-$((12*3))\r");
        awaitScreen(terminalView.getCurrentSession(), "sum-36");
        terminalView.getCurrentSession().write("echo sum-$((4*4))\r");
        screen = awaitScreen(terminalView.getCurrentSession(), "sum-16");
        // Matches the typed text literally at the start of each line, so it passes only if nothing
        // precedes the echoed commands on those lines.
        assertTrue(screen, screen.contains("\necho sum-$((12*3))\nsum-36\necho sum-$((4*4))\nsum-16\n"));
        // The renderer draws the screen the session filled.
        terminalView.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        controller.destroy();
    }

    @Test
    public void installsTheBootstrapWhenThePrefixIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the modules are installed; usr is never extracted here, so the prefix is missing.
        FileUtils.installModules(context); // the app's start, on a fresh install
        Intent intent = new Intent(context, MerminalActivity.class).putExtra("commond", "echo shell-$((5*5))");
        MerminalActivity activity = Robolectric.buildActivity(MerminalActivity.class, intent).setup().get();
        // Without a prefix, the activity finishes itself during setup.
        assertTrue(activity.isFinishing());
        File sources = new File(context.getFilesDir(), "usr/etc/apt/sources.list");
        // The install goes on after the activity finishes, so this polls for bash for up to 100 ×
        // 50 ms = 5 s and stops early once it exists.
        for (int i = 0; i < 100 && !new File(context.getFilesDir(), "usr/bin/bash").exists(); i++) Thread.sleep(50);
        assertTrue(sources.exists());
        // Passes only if the extracted bash carries an execute bit.
        assertTrue(new File(context.getFilesDir(), "usr/bin/bash").canExecute());
        // The next open shows the shell.
        ActivityController<MerminalActivity> controller = Robolectric.buildActivity(MerminalActivity.class, intent).setup();
        awaitScreen(findTerminalView(controller.get().getWindow().getDecorView()).getCurrentSession(), "shell-25");
        controller.destroy();
    }
}
