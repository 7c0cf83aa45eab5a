/*
 * Builds the app's settings screen from a preference XML and wires a listener to each preference.
 * Preferences cover the theme choice (with a restart prompt), a background backup of the data
 * directory, two dialogs that edit the editor's symbol bar list and its JS event code, the font
 * size, the version display with an update check, and an about page plus external links. The
 * symbol values live in the default SharedPreferences under the same keys as their preferences.
 * The about page's tint is applied from a worker thread that posts back through the shared
 * main-thread handler.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.BrowserActivity;
import com.zalvovik.app.manager.mine.ActivitySettings;

import config.AppPaths;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.settings.about.AboutFragment;
import app.settings.about.AgreementText;
import app.settings.about.UpdateChecker;
import app.util.FileUtils;
import app.util.QqCardOpener;
import app.util.UiUtils;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Bound to the main looper, so runnables posted from worker threads run on the UI thread,
     * where views may be touched.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

        // Must come first: every findPreference below looks keys up in this inflated hierarchy,
        // and a key absent from the XML yields null, so the next call on it throws.
        setPreferencesFromResource(AppResources.XmlRes.preferences, s);

        ListPreference themePreference = findPreference("theme_set");
        // Shows the readable entry of the stored value rather than the raw value.
        themePreference.setSummary(themePreference.getEntry());
        themePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Maps the new value back to its label by position, so both arrays must line up:
                // if newValue equals values[2], the summary becomes entries[2].
                String[] entries = getResources().getStringArray(AppResources.ArrayRes.themeEntries);
                String[] values = getResources().getStringArray(AppResources.ArrayRes.themeValues);
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(newValue.toString())) {
                        // If no value matches, the summary is left as it was and no snackbar
                        // appears, yet the change is still accepted below.
                        preference.setSummary(entries[i]);
                        //改变主题后再重启生效
                        Snackbar
                            .make(getActivity().getWindow().getDecorView(), "重启软件生效", Snackbar.LENGTH_LONG)
                            .setAction("重启", new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    FileUtils.restartApp(getActivity());
                                }

                            })
                        .setActionTextColor(getActivity().getColor(AppResources.ColorRes.snackbarAction))
                        .show();
                        break;
                    }
                }
                // Returning true lets the preference persist newValue; false would reject the
                // change.
                return true;
            }
        });

        findPreference("project_back_all").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

            private void showBackupResult(boolean success) {
                UiUtils.showToast(getActivity(), success ? "备份成功" : "备份失败");
            }

            private void runBackup() {
                // Runs on the worker thread started in onPreferenceClick, so a long copy never
                // blocks the UI; the boolean from copyDirectory is what the toast reports.
                boolean result = FileUtils.copyDirectory(AppPaths.dataDir, FileUtils.resolvePath("Webs/ProjectsBack"));
                // No activity once the user has left the screen; the copy is done, the message dropped.
                android.app.Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(() -> showBackupResult(result));
            }

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The click returns at once; the toast comes later via runOnUiThread.
                new Thread(() -> runBackup()).start();
                return true;
            }


        });

        Preference symbolListPreference = findPreference("editorSymboList");
        // Captured by the save lambda below as the fallback when the dialog's input is blank, and
        // used here when nothing is stored yet.
        String defaultSymbolList = AppPaths.defaultSymbolList;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The summary doubles as the current value, because the dialog pre-fills its text from
        // getSummary.
        symbolListPreference.setSummary(sharedPreferences.getString("editorSymboList", defaultSymbolList));
        symbolListPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

            private void saveSymbolList(EditText input, String symbols, Preference preference, DialogInterface dialog, int which) {
                // Blank or whitespace-only input trims to "", so the default list is saved;
                // otherwise the trimmed text replaces it.
                String trimmed = input.getText().toString().trim();
                if (!trimmed.equals("")) {
                    symbols = trimmed;
                }
                // Updating the summary first means the next dialog opens with the list just saved.
                preference.setSummary(symbols);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("editorSymboList", symbols);
                // apply writes to disk asynchronously but updates the in-memory preferences
                // immediately.
                editor.apply();
            }

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Inflated with a null root because the dialog supplies the parent when setView
                // attaches it.
                View vdialog = getLayoutInflater().inflate(AppResources.Layouts.dialogInput,null);
                EditText inputText = vdialog.findViewById(AppResources.Ids.editText);
                inputText.setSingleLine(false);
                inputText.setText(preference.getSummary());
                UiUtils.selectFileName(inputText, true);
                TextInputLayout provHintLayout = vdialog.findViewById(AppResources.Ids.hintLayout);
                provHintLayout.setHint("用空格隔开");
                new MaterialAlertDialogBuilder(getActivity())
                    .setTitle("自定义符号栏列表")
                    .setView(vdialog)
                    .setPositiveButton("确定",(di, which)-> saveSymbolList(inputText, defaultSymbolList, preference, di, which))
                    .setNegativeButton("取消", null)
                    .show();
                return true;
            }


        });
        Preference symbolEventPreference = findPreference("editorSymboEvent");
        symbolEventPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

            private void saveSymbolEvent(EditText input, DialogInterface dialog, int which) {
                String se = input.getText().toString().trim();
                // Empty input resets the event code to the script bundled in the assets instead of
                // storing an empty string.
                if (se.equals("")) se = FileUtils.readAsset(getContext(),"web_doc_gux/symbolEvent.js");
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("editorSymboEvent", se);
                editor.apply();
            }

            @Override
            public boolean onPreferenceClick(Preference preference) {
                View vdialog = getLayoutInflater().inflate(AppResources.Layouts.dialogInput,null);
                EditText inputText = vdialog.findViewById(AppResources.Ids.editText);
                inputText.setSingleLine(false);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The asset is read on every open, even when a stored value exists, because it is
                // evaluated as the getString default argument.
                String se = sp.getString("editorSymboEvent", FileUtils.readAsset(getContext(),"web_doc_gux/symbolEvent.js"));
                inputText.setText(se);
                UiUtils.selectFileName(inputText, true);
                TextInputLayout provHintLayout = vdialog.findViewById(AppResources.Ids.hintLayout);
                provHintLayout.setHint("使用JS代码编写");
                new MaterialAlertDialogBuilder(getActivity())
                    .setTitle("自定义符号栏事件")
                    .setView(vdialog)
                    .setPositiveButton("确定",(di, which)-> saveSymbolEvent(inputText,di, which))
                    .setNegativeButton("取消", null)
                    .show();
                return true;
            }


        });

        SeekBarPreference fontSizePreference = findPreference("editor_fontsize");
        // The seek bar's int value is shown as text, e.g. 14 becomes "14".
        fontSizePreference.setSummary(""+ fontSizePreference.getValue());
        fontSizePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is the new seek bar value; the summary changes before it is persisted
                // because true is returned.
                preference.setSummary(String.format("%s", newValue.toString()));
                return true;
            }
        });

        Preference versionPreference = findPreference("checkAppVersion");
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            // Flags 0 request no extra package data; only the name and code are needed.
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // getLongVersionCode needs API level 28 or higher.
            String versionCode = packageInfo.getLongVersionCode()+"";
            versionPreference.setSummary("当前版本："+versionName+"("+versionCode+")");
        } catch (Exception e) {
            e.printStackTrace();
            versionPreference.setSummary("无法获取版本信息" + e.toString());
        }
        versionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each click builds a fresh checker bound to the current activity.
                new UpdateChecker(getActivity()).retry();
                return true;
            }
        });

        findPreference("Thanks").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            // Reads the about fragment's root view, so it must run only after that fragment has
            // created its view; before then getView returns null.
            public static void setAboutBackground(AboutFragment about,ActivitySettings activitySettings){
                about.getView().setBackgroundColor(activitySettings.getColor(AppResources.ColorRes.background));
            }
            
            // Sleeps on the worker thread, not the UI thread, and then hops to the main thread
            // through mainHandler, since views may only be changed there.
            private void waitAndApply(AboutFragment about,ActivitySettings activitySettings) {
                // give the fragment time to create its view before tinting it
                try {
                    // The transaction below is committed asynchronously, so the fragment's view
                    // appears only some time after the click; this fixed 100 ms wait covers that
                    // gap.
                    Thread.sleep(100);
                }catch (Exception e){}
                mainHandler.post(()->{
                    setAboutBackground(about,activitySettings);
                });
            }
            
            @Override 
            public boolean onPreferenceClick(Preference preference) { 
                // The cast requires the host to be ActivitySettings; any other host throws
                // ClassCastException here.
                ActivitySettings activitySettings = ((ActivitySettings)getActivity());
                FragmentTransaction fragmentTransaction = activitySettings.getSupportFragmentManager().beginTransaction();
                AboutFragment about = new AboutFragment();
                // Replaces the settings fragment in the activity's container, and addToBackStack
                // lets Back return to this screen.
                fragmentTransaction.replace(activitySettings.binding.frameContainer.getId(),about);
                fragmentTransaction.addToBackStack(null);
                // commit only schedules the transaction, which is why the tint is applied later
                // from another thread.
                fragmentTransaction.commit();
                new Thread(()->{
                    waitAndApply(about,activitySettings);
                }).start();
                return true; 
            }
            
            
        });
        
        findPreference("joinQun").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Passes a fixed group number to the opener; nothing is stored.
                QqCardOpener.openQqGroupCard(getActivity(), "123456789");
                return true;
            }
        });
        
        findPreference("userAgreement").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The agreement body comes from AgreementText.text; the null listener means the
                // button only dismisses the dialog.
                UiUtils.showAlertDialog(getActivity(),"用户协议",AgreementText.text,"我已知晓",null);
                return true;
            }
        });
        findPreference("privacyPolicy").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
            
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the in-app browser, which reads the page address from the "url" extra.
                Intent intent = new Intent(getActivity(),BrowserActivity.class);
                intent.putExtra("url","http://app.example/privacy/index.html");
                getActivity().startActivity(intent);
                return true;
            }
        });
    }
}
