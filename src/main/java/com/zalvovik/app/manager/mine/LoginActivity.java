/*
 * Runs the sign-in screen through two button handlers that read the same e-mail field. sendCode
 * asks AccountServer for a code and starts a one-minute countdown. login checks both inputs, signs
 * in and writes the result before closing the screen.
 */
package com.zalvovik.app.manager.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import account.AccountServer;
import app.ui.binding.LoginBinding;
import app.util.UiUtils;

/**
 * Sign-in with an e-mail address and a verification code. On success the account's fields are
 * stored in the "user_info" preferences that the profile and user-info screens read.
 */
public class LoginActivity extends AppCompatActivity {
    /** The "user_info" string keys, as the profile and user-info screens read them. */
    public static final String[] USER_FIELDS = {"id", "email", "nickname", "sb", "vip", "vipStartTime",
            "vipEndTime", "regTime", "qq", "wx", "phone", "lastLoginTime", "loginCount", "status"};

    public LoginBinding binding;

    /**
     * Static access for CodeTimer, which sets the send button's text and state on each tick and at
     * the end.
     */
    public static LoginBinding getBinding(LoginActivity activity) {
        return activity.binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("登录");
        binding.sendButton.setOnClickListener(this::sendCode);
        binding.loginButton.setOnClickListener(this::login);
    }

    private void sendCode(View v) {
        String email = binding.emailInput.getText().toString().trim();
        // A false result is shown as a request for an e-mail address; the button stays enabled and
        // no timer starts.
        if (!AccountServer.sendCode(email)) {
            UiUtils.showToast(this, "请输入邮箱");
            return;
        }
        // The button stays disabled while CodeTimer counts down, then reads 获取 again.
        binding.sendButton.setEnabled(false);
        new CodeTimer(this, 60000, 1000).start();
        UiUtils.showToast(this, "验证码已发送");
    }

    private void login(View v) {
        String email = binding.emailInput.getText().toString().trim();
        String code = binding.codeInput.getText().toString().trim();
        // Inputs are trimmed first, so an entry of only spaces counts as empty.
        if (email.isEmpty()) {
            UiUtils.showToast(this, "请输入邮箱");
            return;
        }
        if (code.isEmpty()) {
            UiUtils.showToast(this, "请输入验证码");
            return;
        }
        try {
            JSONObject user = AccountServer.signIn(email, code);
            // A null user means the server rejected the code, and nothing is stored.
            if (user == null) {
                UiUtils.showToast(this, "验证码错误");
                return;
            }
            SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
            editor.putBoolean("isLogin", true);
            // optString writes each field as text, so a numeric loginCount of 3 is stored as "3",
            // and a missing field as an empty string.
            for (String key : USER_FIELDS) {
                editor.putString(key, user.optString(key, ""));
            }
            editor.apply();
            UiUtils.showToast(this, "登录成功");
            finish();
        } catch (Exception e) {
            UiUtils.showToast(this, "登录失败" + e.getMessage());
        }
    }
}
