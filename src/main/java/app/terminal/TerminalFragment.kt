/*
 * Hosts a terminal inside a fragment by placing a native TerminalView within Compose content.
 * newInstance stores a command in the fragment arguments, and onCreateView reads it back.
 * onCreateView makes a focusable TerminalView and keeps it in terminalView. It then returns a
 * ComposeView whose content sets the night mode, builds a shell environment, opens a session for
 * the command and draws the Terminal. The composition reads terminalView with a non-null
 * assertion, so the view must be assigned before setContent composes; sessionCallback is then
 * filled before terminalClient.
 */
package app.terminal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.shortcut.Terminal
import app.shortcut.TerminalColors
import app.shortcut.defaultEnvironment
import app.shortcut.rememberTerminalSession
import app.terminal.view.SessionViewCallback
import app.terminal.view.TerminalSession as TerminalClient
import app.theme2.AppTheme
import cn.mucute.merminal.view.TerminalView
import androidx.compose.material3.MaterialTheme

class TerminalFragment : Fragment() {

     /**
      * The linked TerminalView instance.
      */
     var terminalView: TerminalView? = null

     /**
      * The client obtained from the terminal session for [sessionCallback].
      */
     var terminalClient: TerminalClient? = null

     /**
      * The callback wrapping [terminalView], handed to the terminal session.
      */
     var sessionCallback: SessionViewCallback? = null

     companion object {
          /**
           * The cmd parameter to distinguish which command to execute for each fragment instance.
           */
          private const val cmdParam = "cmd"

          /**
           * Returns a new instance of the [TerminalFragment] class.
           */
          @JvmStatic
          fun newInstance(cmd: String): TerminalFragment {
               val instance = TerminalFragment()
               val bundle = Bundle()

               // This key is read back when the session is opened; a fragment made without
               // newInstance has no arguments, so its command is null.
               bundle.putString(cmdParam, cmd)
               // Fragment arguments are kept when the system recreates the fragment, so the
               // command survives recreation.
               instance.arguments = bundle
               return instance
          }
     }

     override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
     ): View {
          val terminalView = TerminalView(context)
          terminalView.isFocusable = true
          // Focus in touch mode lets a tap give the view focus, so it can take key input.
          terminalView.isFocusableInTouchMode = true
          // This is set before the ComposeView is returned, so the later composition finds a
          // non-null view.
          this.terminalView = terminalView

          return ComposeView(requireContext()).apply {
               setContent {
                    val context = requireContext()

                    // Apply the night mode stored in the preferences
                    val themeSetting =
                         PreferenceManager.getDefaultSharedPreferences(context)
                              .getString("theme_set", "1")
                    // A missing key gives the default "1" and so light mode. A stored string that
                    // is not a number makes parseInt throw NumberFormatException.
                    val themeValue = if (themeSetting != null) Integer.parseInt(themeSetting) else 2
                    // Any value other than -1, 1 or 2 leaves the global night mode unchanged. This
                    // runs each time the content composes.
                    when (themeValue) {
                         -1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                         1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                         2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    // Starts from the default environment and adds app-local paths, with put
                    // replacing any key of the same name. For example, if filesDir is F, then HOME
                    // is F/home, SHELL is F/usr/bin/bash and TMPDIR is F/usr/tmp.
                    val environment = defaultEnvironment().apply {
                         put("HOME", "${context.filesDir}/home")
                         put("COLORTERM", "truecolor")
                         put(
                              "PREFIX",
                              "${context.filesDir}/usr"
                         )
                         put("TERMUX_MAIN_PACKAGE_FORMAT", "debian")
                         put("SHELL", "${context.filesDir}/usr/bin/bash")
                         put("PWD", "${context.filesDir}/home")
                         put("EXTERNAL_STORAGE", "/sdcard")
                         put(
                              "LD_PRELOAD",
                              "${context.filesDir}/usr/lib/libtermux-exec.so"
                         )
                         // PATH holds only F/usr/bin, so commands are looked up in that one
                         // directory.
                         put("PATH", "${context.filesDir}/usr/bin")
                         put("_", "${context.filesDir}/usr/bin/env")
                         put("TERMUX_APP_PACKAGE_MANAGER", "apt")
                         put("TMPDIR", "${context.filesDir}/usr/tmp")
                         put("ANDROID_DATA", "/data")
                         put("TERM", "xterm-256color")
                         put("TERMUX_APP_PACKAGE_VARIANT", "apt-android-7")
                         put("ANDROID_I18N_ROOT", "/apex/com.android.i18n")
                         put("SHLVL", "1")
                    }
                    // The working directory is the same as HOME, and the command is null when no
                    // arguments were set.
                    val session = rememberTerminalSession(
                         context,
                         arguments?.getString(cmdParam),
                         "${context.filesDir}/home",
                         environment
                    )

                    // Dark theme for 2, and for -1 (follow system) when the system is dark.
                    AppTheme(if (themeValue == -1) isSystemInDarkTheme() else themeValue == 2) {

                         Column(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
                              Box(modifier = Modifier) {
                                   // The colours come from the current Material scheme, so they
                                   // follow the theme chosen above.
                                   Terminal(
                                        terminalView = this@TerminalFragment.terminalView!!,
                                        terminalSession = session,
                                        colors = TerminalColors(
                                             MaterialTheme.colorScheme.onSurface,
                                             MaterialTheme.colorScheme.surface,
                                             MaterialTheme.colorScheme.primary
                                        )
                                   )

                                   // The callback must exist before createSession, which returns the
                                   // client kept in terminalClient; both are made once.
                                   this@TerminalFragment.sessionCallback = remember { SessionViewCallback(this@TerminalFragment.terminalView!!) }
                                   // The fields are reassigned on every recomposition, but
                                   // remember hands back the same instances. A new view creation
                                   // starts a new composition and so creates a new callback and
                                   // client.
                                   this@TerminalFragment.terminalClient = remember { session.createSession(this@TerminalFragment.sessionCallback!!) }
                              }
                         }
                    }
               }
          }
     }
}
