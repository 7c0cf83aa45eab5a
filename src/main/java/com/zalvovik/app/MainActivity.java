/*
 * Start screen that applies the saved night-mode choice, shows its layout with colored system
 * bars, then replaces its own intent with one aimed at ManagerActivity, carrying along a web
 * address or zip path from a VIEW intent. It then registers the TextMate assets and loads the
 * light or dark editor theme and grammars. Finally it posts a PrivacyCheckRunnable, which reads
 * the public preferences field and the replaced intent to either open the manager or ask for
 * consent first.
 */
package com.zalvovik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.zalvovik.app.manager.ManagerActivity;

import org.eclipse.tm4e.core.registry.IThemeSource;

import app.util.UiUtils;

import app.ui.binding.ConstraintTextBinding;

import io.github.rosemoe.sora.langs.textmate.registry.provider.AssetsFileResolver;

import io.github.rosemoe.sora.langs.textmate.registry.FileProviderRegistry;

import io.github.rosemoe.sora.langs.textmate.registry.GrammarRegistry;

import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;

import io.github.rosemoe.sora.langs.textmate.registry.model.ThemeModel;

/**
 * 软件起始页
 */
public class MainActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    public ConstraintTextBinding binding;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // 使用 SharedPreferences 中存储的深色模式设置
        int theme = Integer.parseInt(preferences.getString("theme_set", "1"));
        // The setting is stored as a string: "2" means night, "1" (also the default when unset)
        // means day, "-1" follows the system. Any other number leaves the night mode as it was,
        // and a non-numeric value makes parseInt throw.
        switch (theme) {
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case -1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
        // Night mode is set before super.onCreate, so the activity is created with the chosen
        // configuration.
        super.onCreate(savedInstanceState);

        // 初始化视图绑定
        binding = ConstraintTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置通知栏背景颜色
        UiUtils.setStatusBarColor(this, getColor(AppResources.ColorRes.barBackground));

        // 设置导航栏背景颜色
        UiUtils.setNavigationBarColor(this, getColor(AppResources.ColorRes.barBackground));

        // 获取外部启动应用的 Intent
        Intent userIntent = getIntent();
        String action = userIntent.getAction();
        String dataString = userIntent.getDataString();

        // 创建用于启动 ManagerActivity 的 Intent
        Intent managerIntent = new Intent(this, ManagerActivity.class);

        // A data string is checked for an http or https prefix before the .zip suffix, so an https
        // address ending in .zip goes out as external_url. Data matching neither test leaves the
        // manager intent without extras. The replaced intent is what the privacy check later
        // starts.
        if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
            // 判断是否为URL或ZIP文件
            if (dataString.startsWith("http://") || dataString.startsWith("https://")) {
                managerIntent.putExtra("external_url", dataString);
            } else if (dataString.endsWith(".zip")) {
                managerIntent.putExtra("zip_file", dataString);
            }
        }

        // 设置新的 Intent 以便后续处理
        setIntent(managerIntent);

        // 加载主题
        loadTheme();

        // 检测用户隐私协议是否同意
        schedulePrivacyCheck(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the binding releases the inflated views held by this activity.
        binding = null;
    }

    /**
     * Registers an asset resolver so "textmate/..." paths are read from the APK assets. It then
     * builds the theme from the day or night JSON, registers it, activates it by name and loads
     * the grammar list. Failures inside the try are shown in an alert with the exception text.
     */
    public final void loadTheme() {
        FileProviderRegistry.getInstance().addFileProvider(new AssetsFileResolver(getApplicationContext().getAssets()));
        ThemeRegistry themeRegistry = ThemeRegistry.getInstance();
        // The same name is both the JSON file name and the registry key passed to setTheme.
        String name = UiUtils.isDarkMode(this) ? "theme_webs_night" : "theme_webs";
        String path = "textmate/" + name + ".json";
        ThemeModel model = new ThemeModel(
                IThemeSource.fromInputStream(FileProviderRegistry.getInstance().tryGetInputStream(path), path, null), name
        );
        model.setDark(UiUtils.isDarkMode(this));
        try {
            themeRegistry.loadTheme(model);
            ThemeRegistry.getInstance().setTheme(name);
            GrammarRegistry.getInstance().loadGrammars("textmate/languages.json");
        } catch (Exception e) {
            UiUtils.showAlertDialog(this, "错误", e.toString(), "",
                    "", MainActivity::onConfirmClick, MainActivity::onCancelClick);
        }
    }

    public static void onConfirmClick(DialogInterface dialog, int which) {
    }

    public static void onCancelClick(DialogInterface dialog, int which) {
    }


    /**
     * The delay is in milliseconds. Even with 0 the runnable runs only after onCreate returns, on
     * the looper of the calling thread.
     */
    public void schedulePrivacyCheck(int delay) {
        Handler handler = new Handler();
        handler.postDelayed(new PrivacyCheckRunnable(this), delay);
    }
}
