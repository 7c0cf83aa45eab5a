/*
 * Shows a ProfileFragment inside a bare activity and checks how the "user_info" preferences drive
 * it. A stored login fills the user card and hides the footer. With no login the footer shows
 * instead. Clicking the title and confirming logs out. Each test writes the preferences before
 * show(), so they are in place when the fragment is added. Clicks are checked through the next
 * activity Robolectric recorded as started.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvovik.app.manager.mine.ActivitySettings;
import com.zalvovik.app.manager.mine.LoginActivity;
import com.zalvovik.app.manager.mine.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private AppCompatActivity activity;
    private SharedPreferences userInfo;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so a fragment committed
        // into it gets its view at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Mode 0 is the private mode, and the file name matches the store whose values the
        // assertions below read back from the fragment.
        userInfo = activity.getSharedPreferences("user_info", 0);
    }

    private ProfileFragment show() {
        // Both newInstance arguments are empty; the fragment's content comes only from the
        // preferences written beforehand.
        ProfileFragment fragment = ProfileFragment.newInstance("", "");
        // commitNow attaches the fragment synchronously, so binding is usable as soon as show()
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsTheStoredUser() {
        // The expiry is three days and one hour ahead, so the expected count of 3 does not hinge
        // on the milliseconds that pass before the fragment reads it.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 3 * 86400000L + 3600000L));
        userInfo.edit().putBoolean("isLogin", true).putString("nickname", "alice").putString("id", "42")
                .putString("email", "alice@example.com").putString("vip", "1").putString("vipEndTime", end)
                .putString("sb", "7").commit();
        ProfileFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.binding.reviewsLayout.getVisibility());
        assertEquals(View.GONE, fragment.binding.footerLayout.getVisibility());
        assertEquals("alice", fragment.binding.priceText.getText().toString());
        // The stored id "42" is shown zero-padded to eight digits after the "ID:" prefix.
        assertEquals("ID:00000042", fragment.binding.descriptionText.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.cardView.getVisibility());
        assertEquals("剩余：3天", fragment.binding.captionText.getText().toString());
        assertEquals("S币：7枚", fragment.binding.ratingText.getText().toString());

        // Tapping the user card opens UserInfoActivity; getNextStartedActivity takes that intent
        // off Robolectric's queue.
        fragment.binding.reviewsLayout.performClick();
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutStateOpensLoginAndSettings() {
        ProfileFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.binding.footerLayout.getVisibility());
        assertEquals(View.GONE, fragment.binding.reviewsLayout.getVisibility());
        fragment.binding.loginLayout.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The settings row opens ActivitySettings even while logged out.
        fragment.binding.rowThreeLayout.performClick();
        assertEquals(ActivitySettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheFlag() {
        userInfo.edit().putBoolean("isLogin", true).putString("nickname", "alice").commit();
        ProfileFragment fragment = show();
        fragment.binding.titleText.performClick();
        // Running the main looper's pending work first makes sure the dialog the click opened is
        // showing before its button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        press(AlertDialog.BUTTON_POSITIVE);
        // With a default of true this passes only if false was stored, not if the key just went
        // missing.
        assertFalse(userInfo.getBoolean("isLogin", true));
        // Logging out keeps the other stored fields, such as the nickname.
        assertEquals("alice", userInfo.getString("nickname", ""));
        // The fragment switches to the logged-out layout in place, without being shown again.
        assertEquals(View.VISIBLE, fragment.binding.footerLayout.getVisibility());
        assertEquals(View.GONE, fragment.binding.reviewsLayout.getVisibility());
    }
}
