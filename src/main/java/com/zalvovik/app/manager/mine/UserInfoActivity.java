/*
 * Shows a user profile read from the private "user_info" SharedPreferences and wires click
 * handlers for the avatar, account-binding and edit buttons. onCreate must open the preferences
 * before loadUserInfo reads them. onResume reloads, so values changed on other screens appear when
 * this one returns. Empty QQ, WeChat and phone values get a placeholder label, while empty
 * nickname and email show blank.
 */
package com.zalvovik.app.manager.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.UserInfoBinding;

import app.util.UiUtils;

public class UserInfoActivity extends AppCompatActivity {

    public UserInfoBinding binding;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 初始化 SharedPreferences
        preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        
        // 加载保存的用户信息
        loadUserInfo();
        
        // 设置所有点击事件
        setClickListeners();
    }
    @Override
    public void onResume() {
        super.onResume();
        // 从其他页面返回时，更新用户信息显示
        loadUserInfo();
    }
    /**
     * All handlers but the avatar's are static method references, so they receive only the clicked
     * View and cannot reach this activity's fields.
     */
    public final void setClickListeners() {
        // 头像点击
        binding.avatar.setOnClickListener(this::onAvatarClick);
        
        // 社交账号绑定
        binding.qqButton.setOnClickListener(UserInfoActivity::onQqClick);
        binding.emailButton.setOnClickListener(UserInfoActivity::onEmailClick);
        binding.wechatButton.setOnClickListener(UserInfoActivity::onWechatClick);
        
        // 基本信息修改
        binding.nicknameButton.setOnClickListener(UserInfoActivity::onNicknameClick);
        binding.passwordButton.setOnClickListener(UserInfoActivity::onPasswordClick);
        binding.phoneButton.setOnClickListener(UserInfoActivity::onPhoneClick);
    }
    public static void onQqClick(View v) {
        // 实现QQ绑定功能
    }
    
    public static void onEmailClick(View v) {
        // 实现邮箱绑定功能
    }
    
    public static void onWechatClick(View v) {
        // 实现微信绑定功能
    }
    
    public static void onNicknameClick(View v) {
        // 实现昵称修改功能
    }
    
    public static void onPasswordClick(View v) {
        // 实现密码修改功能
    }

    public static void onPhoneClick(View v) {}

    /**
     * Runs from both onCreate and onResume, so the corner background and back listener are
     * reapplied each time; preferences must already be assigned.
     */
    public final void loadUserInfo() {
        UiUtils.setCornerBackground(binding.headerView,100,100,0,0);

        binding.backButton.setOnClickListener(this::onBackClick);

        // 从 SharedPreferences 获取信息
        String nickname = preferences.getString("nickname", "");
        String email = preferences.getString("email", "");
        String qq = preferences.getString("qq", "");
        // WeChat is stored under the key "wx", not "wechat".
        String wechat = preferences.getString("wx", "");
        String phone = preferences.getString("phone", "");

        // 设置到对应的 TextView
        binding.nicknameValue.setText(nickname);
        binding.emailValue.setText(email);
        // Missing keys default to "", so an absent or empty QQ value, for example, shows the
        // unbound label instead of a blank.
        binding.qqValue.setText(qq.isEmpty() ? "未绑定" : qq);
        binding.wechatValue.setText(wechat.isEmpty() ? "未绑定" : wechat);
        binding.phoneValue.setText(phone.isEmpty() ? "未绑定" : phone);
    }
    
    private void onAvatarClick(View v) {
        // TODO: 实现修改头像功能
        Toast.makeText(this, "修改头像功能开发中", Toast.LENGTH_SHORT).show();
    }
    private void onBackClick(View v){
        finish();
    }
}
