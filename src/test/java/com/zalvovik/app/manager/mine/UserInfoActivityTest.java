/*
 * Stores a user's fields in the "user_info" preferences and checks that each one appears in its
 * own value view of the user info screen. An empty "qq" value is shown as "未绑定" instead of being
 * left blank. The other fields appear unchanged. commit() writes synchronously, so the values are
 * stored before the activity is built.
 */
package com.zalvovik.app.manager.mine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Test
    public void showsTheStoredFields() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("nickname", "alice").putString("email", "alice@example.com")
                .putString("qq", "").putString("wx", "alice_wx").putString("phone", "13800000000").commit();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("alice", activity.binding.nicknameValue.getText().toString());
        assertEquals("alice@example.com", activity.binding.emailValue.getText().toString());
        assertEquals("未绑定", activity.binding.qqValue.getText().toString());
        assertEquals("alice_wx", activity.binding.wechatValue.getText().toString());
        assertEquals("13800000000", activity.binding.phoneValue.getText().toString());
    }
}
