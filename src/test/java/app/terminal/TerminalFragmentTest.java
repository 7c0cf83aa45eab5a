/*
 * Runs a TerminalFragment on a real shell in a prefix installed into the activity. It checks the
 * startup command, written input and a Ctrl-C interrupt by waiting for text on the terminal
 * screen. FileModeShadow is needed so that installing the prefix can set file modes and create
 * links.
 */
package app.terminal;

import static org.junit.Assert.assertSame;

import android.R;

import androidx.fragment.app.FragmentActivity;

import com.zalvovik.app.terminal.MerminalActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileModeShadow.class)
public class TerminalFragmentTest {

    @Test
    public void runsItsCommandAndTakesWrittenInput() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        MerminalActivityTest.installPrefix(activity);
        TerminalFragment fragment = TerminalFragment.newInstance("echo frag-$((2+3))");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitNow();
        // Because of the arithmetic expansion, "frag-5" appears only if the shell ran the command;
        // the command text itself never contains it.
        MerminalActivityTest.awaitScreen(fragment.getTerminalClient(), "frag-5");
        // The new-project screen types into the fragment's terminal this way.
        assertSame(fragment.getTerminalClient(), fragment.getTerminalView().getCurrentSession());
        fragment.getTerminalView().getCurrentSession().write("echo typed-$((3*3)) \n");
        MerminalActivityTest.awaitScreen(fragment.getTerminalClient(), "typed-9");
        // Ctrl-C ends the running command; the shell goes on.
        fragment.getTerminalView().getCurrentSession().write("echo in-$((6*7)); sleep 60\n");
        MerminalActivityTest.awaitScreen(fragment.getTerminalClient(), "in-42");
        // Gives sleep 60 time to start, so the 0x03 interrupts it instead of arriving before it
        // runs.
        Thread.sleep(200);
        fragment.getTerminalView().getCurrentSession().write("\003");
        fragment.getTerminalView().getCurrentSession().write("echo after-$((1+1))\n");
        MerminalActivityTest.awaitScreen(fragment.getTerminalClient(), "after-2");
        // Ends the activity, and the fragment with it, once the checks are done.
        controller.destroy();
    }
}
