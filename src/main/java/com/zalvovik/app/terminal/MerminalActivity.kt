/*
 * Hosts a terminal screen: onCreate applies the stored theme choice, checks that the package
 * environment exists, then builds one TerminalView that the Compose tree wraps. If the apt sources
 * file is missing, it hands off to the bootstrap installer and closes without showing anything.
 * TerminalScreen starts a shell session with a Termux-style environment rooted in filesDir, and
 * TerminalContent draws it under a title in theme colors. installPack runs a package install in
 * the background and prints each progress state.
 */
package com.zalvovik.app.terminal

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceManager
import app.terminal.TermuxInstaller.INSTANCE as Bootstrap
import cn.mucute.merminal.view.TerminalView
import com.zalvovik.app.AppResources
import app.shortcut.Terminal
import app.shortcut.TerminalColors
import app.shortcut.SessionController
import app.shortcut.defaultEnvironment as createEnvironment
import app.shortcut.rememberTerminalSession
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pack.InstallState
import pack.PackManager
import app.util.UiUtils as SystemBars
import systemui.SystemUi
import app.theme2.AppTheme
import kotlinx.coroutines.Dispatchers

class MerminalActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemUi.setColor(this, AppResources.ColorRes.themeColor)

        // 获取主题模式
        val themeSetting = PreferenceManager.getDefaultSharedPreferences(this).getString(
            "theme_set",
            "1"
        )
        // The key defaults to "1" (light) when absent, so 2 is used only if getString returns
        // null; a non-numeric stored value makes parseInt throw.
        val themeModesProperty = if (themeSetting != null) Integer.parseInt(themeSetting) else 2
        // -1 follows the system, 1 forces light and 2 forces dark; any other number, e.g. 3, skips
        // every branch and leaves the default night mode unchanged.
        if (themeModesProperty != -1) {
            if (themeModesProperty != 1) {
                if (themeModesProperty == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        // 检查是否需要安装包
        val aptSource = File(filesDir, "usr/etc/apt/sources.list")
        // The apt sources list marks a finished bootstrap; without it the activity starts the
        // installer and finishes before any content is set.
        if (!aptSource.exists()) {
            Bootstrap.install(this)
            finish()
            return
        }
        // The scripts the install dialogs type in (tools/*.sh) come from the app's assets.
        Bootstrap.installTools(this)

        // 初始化终端
        val command = intent.getStringExtra("commond") ?: ""
        // Created once outside composition and passed down, so the same view instance backs the
        // Compose tree; the focus flags let it take focus for keyboard input.
        val terminalView = TerminalView(this).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // 设置内容视图
        setContent {
            TerminalScreen(
                command = command,
                terminalView = terminalView,
                mode = themeModesProperty
            )
        }
    }

    @Composable
    private fun TerminalScreen(
        command: String,
        terminalView: TerminalView,
        mode: Int
    ) {
        // HOME and PWD both point at filesDir/home, the same directory passed as the working
        // directory; PATH holds only usr/bin under the prefix, and LD_PRELOAD loads
        // libtermux-exec.so into programs the shell starts.
        val terminalSession = rememberTerminalSession(
            this,
            command,
            "$filesDir/home",
            createEnvironment().apply {
                this["HOME"] = "$filesDir/home"
                this["COLORTERM"] = "truecolor"
                this["PREFIX"] = "$filesDir/usr"
                this["TERMUX_MAIN_PACKAGE_FORMAT"] = "debian"
                this["SHELL"] = "$filesDir/usr/bin/bash"
                this["PWD"] = "$filesDir/home"
                this["EXTERNAL_STORAGE"] = "/sdcard"
                this["LD_PRELOAD"] = "$filesDir/usr/lib/libtermux-exec.so"
                this["PATH"] = "$filesDir/usr/bin"
                this["_"] = "$filesDir/usr/bin/env"
                this["TERMUX_APP_PACKAGE_MANAGER"] = "apt"
                this["TMPDIR"] = "$filesDir/usr/tmp"
                this["ANDROID_DATA"] = "/data"
                this["TERM"] = "xterm-256color"
                this["TERMUX_APP_PACKAGE_VARIANT"] = "apt-android-7"
                this["ANDROID_I18N_ROOT"] = "/apex/com.android.i18n"
                this["SHLVL"] = "1"
            }
        )

        // 应用主题，模式 2 为深色
        AppTheme(if (mode == -1) isSystemInDarkTheme() else mode == 2) {
            // The theme is dark for mode 2, follows the system for -1, and is light for every
            // other value, including numbers the night-mode block ignored.
            TerminalContent(
                terminalView = terminalView,
                terminalSession = terminalSession
            )
        }
    }

    @Composable
    private fun TerminalContent(
        terminalView: TerminalView,
        terminalSession: SessionController
    ) {
        // These calls run on each composition of this function, so the bar colors track the
        // current scheme's background after a theme change.
        SystemBars.setStatusBarColor(this, MaterialTheme.colorScheme.background.toArgb())
        SystemBars.setNavigationBarColor(this, MaterialTheme.colorScheme.background.toArgb())

        Column(modifier = Modifier
            .background(MaterialTheme.colorScheme.background)) {

            // 顶部标题
            Text(
                text = "终端界面",
                modifier = Modifier
                    .padding(7.dp)
                    .background(MaterialTheme.colorScheme.background),
                color = MaterialTheme.colorScheme.onSurface
            )

            // 终端视图
            Box {
                // Colors are read from the active MaterialTheme, so the terminal follows the same
                // light or dark choice as the title above it.
                Terminal(
                    terminalView = terminalView,
                    terminalSession = terminalSession,
                    colors = TerminalColors(
                        MaterialTheme.colorScheme.onSurface,
                        MaterialTheme.colorScheme.surface,
                        MaterialTheme.colorScheme.primary
                    )
                )
            }
        }
    }

    /**
     * Runs in a fresh CoroutineScope on Dispatchers.IO, so the caller returns at once; Output is
     * matched by type, Started, Finished and Failed by equality, and any other state is ignored.
     */
    fun installPack(packName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            PackManager.install(packName).collect { state ->
                when (state) {
                    InstallState.Started -> println(state.message())
                    is InstallState.Output -> println(state.message())
                    InstallState.Finished -> println(state.message())
                    InstallState.Failed -> println(state.message())
                    else -> {}
                }
            }
        }
    }
}
