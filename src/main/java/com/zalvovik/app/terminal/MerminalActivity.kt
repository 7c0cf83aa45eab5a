package com.zalvovik.app.terminal

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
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
import bootstrap.Bootstrap
import cn.mucute.merminal.view.TerminalView
import com.zalvovik.app.AppResources
import console.Terminal
import console.TerminalColors
import console.TerminalSession
import console.createEnvironment
import console.rememberTerminalSession
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pack.InstallState
import pack.PackManager
import pack.SystemBars
import systemui.SystemUi
import theme.AppTheme
import wwsswswsswssw.i1

class MerminalActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemUi.setColor(this, AppResources.ColorRes.themeColor)

        // 获取主题模式
        val themeModesInt = PreferenceManager.getDefaultSharedPreferences(this).getString(
            "theme_set",
            "1"
        )
        val themeModesProperty = if (themeModesInt != null) Integer.parseInt(themeModesInt) else 2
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
        if (!aptSource.exists()) {
            Bootstrap.install(this)
            finish()
            return
        }

        // 初始化终端
        val stringExtra = intent.getStringExtra("commond") ?: ""
        val terminalView = TerminalView(this).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // 设置内容视图
        setContent {
            TerminalScreen(
                command = stringExtra,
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
        val terminalSession = rememberTerminalSession(
            this,
            command,
            "/data/data/com.zalvovik.app/files/home",
            createEnvironment().apply {
                this["HOME"] = "/data/data/com.zalvovik.app/files/home"
                this["COLORTERM"] = "truecolor"
                this["PREFIX"] = "/data/data/com.zalvovik.app/files/usr"
                this["TERMUX_MAIN_PACKAGE_FORMAT"] = "debian"
                this["SHELL"] = "/data/data/com.zalvovik.app/files/usr/bin/bash"
                this["PWD"] = "/data/data/com.zalvovik.app/files/home"
                this["EXTERNAL_STORAGE"] = "/sdcard"
                this["LD_PRELOAD"] = "/data/data/com.zalvovik.app/files/usr/lib/libtermux-exec.so"
                this["PATH"] = "/data/data/com.zalvovik.app/files/usr/bin"
                this["_"] = "/data/data/com.zalvovik.app/files/usr/bin/env"
                this["TERMUX_APP_PACKAGE_MANAGER"] = "apt"
                this["TMPDIR"] = "/data/data/com.zalvovik.app/files/usr/tmp"
                this["ANDROID_DATA"] = "/data"
                this["TERM"] = "xterm-256color"
                this["TERMUX_APP_PACKAGE_VARIANT"] = "apt-android-7"
                this["ANDROID_I18N_ROOT"] = "/apex/com.android.i18n"
                this["SHLVL"] = "1"
            }
        )

        // 应用主题，模式 2 为深色
        AppTheme(mode == 2) {
            TerminalContent(
                terminalView = terminalView,
                terminalSession = terminalSession
            )
        }
    }

    @Composable
    private fun TerminalContent(
        terminalView: TerminalView,
        terminalSession: TerminalSession
    ) {
        SystemBars.setStatusBarColor(this, MaterialTheme.colorScheme.webswwsw().toArgb())
        SystemBars.setNavigationBarColor(this, MaterialTheme.colorScheme.webswwsw().toArgb())

        Column(modifier = Modifier
            .background(MaterialTheme.colorScheme.webswwsw())) {

            // 顶部标题
            Text(
                text = "终端界面",
                modifier = Modifier
                    .padding(7.dp)
                    .background(MaterialTheme.colorScheme.webswwsw()),
                color = MaterialTheme.colorScheme.webswwswswsw()
            )

            // 终端视图
            Box {
                Terminal(
                    terminalView = terminalView,
                    terminalSession = terminalSession,
                    colors = TerminalColors(
                        MaterialTheme.colorScheme.webswwswswsw(),
                        MaterialTheme.colorScheme.webswwsswwss(),
                        MaterialTheme.colorScheme.webswwss()
                    )
                )
            }
        }
    }

    fun installPack(packName: String) {
        CoroutineScope(i1.websww()).launch {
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
