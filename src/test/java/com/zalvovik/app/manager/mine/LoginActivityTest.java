/*
 * Drives the login screen through its buttons. Sending a code to an email disables the send button
 * and starts a countdown on it. Logging in with the code that AccountServer.mailbox returns for
 * that address writes the user into the "user_info" preferences and finishes the screen. The
 * second test checks the refusals for a missing email, a missing code and a wrong code. Time moves
 * only by idling the main looper, so the 60-second countdown runs without real waiting.
 */
package com.zalvovik.app.manager.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import account.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private SharedPreferences userInfo;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Mode 0 is Context.MODE_PRIVATE; this is the preferences file the assertions read after a
        // login attempt.
        userInfo = activity.getSharedPreferences("user_info", 0);
    }

    @Test
    public void loginWithTheMailedCodeStoresTheUserAndCountdownEnds() {
        activity.binding.emailInput.setText("alice@example.com");
        activity.binding.sendButton.performClick();
        assertFalse(activity.binding.sendButton.isEnabled());
        // 1.5 s of looper time is past the first tick, so the label already shows a count ending
        // in "秒" instead of its idle text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.binding.sendButton.getText().toString().endsWith("秒"));
        // Another 60 s carries the looper past the end of the countdown, which must re-enable the
        // button and restore the "获取" label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.binding.sendButton.isEnabled());
        assertEquals("获取", activity.binding.sendButton.getText().toString());

        // The code comes from the send step for this same address; a login with any other code is
        // refused, as the second test shows.
        activity.binding.codeInput.setText(AccountServer.mailbox("alice@example.com"));
        activity.binding.loginButton.performClick();
        assertTrue(userInfo.getBoolean("isLogin", false));
        assertEquals("alice@example.com", userInfo.getString("email", ""));
        assertEquals("alice", userInfo.getString("nickname", ""));
        assertEquals("1", userInfo.getString("loginCount", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrMissingInputIsRefused() {
        activity.binding.sendButton.performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        // With no email the send step is rejected by a toast, and the button stays enabled because
        // no countdown was started.
        assertTrue(activity.binding.sendButton.isEnabled());

        activity.binding.emailInput.setText("bob@example.com");
        activity.binding.sendButton.performClick();
        activity.binding.loginButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = AccountServer.mailbox("bob@example.com");
        // Chooses a six-digit code that always differs from the real one: if the mailed code
        // happens to be 123456, 654321 is entered instead.
        activity.binding.codeInput.setText(code.equals("123456") ? "654321" : "123456");
        activity.binding.loginButton.performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(userInfo.getBoolean("isLogin", false));
        assertFalse(activity.isFinishing());
    }
}
