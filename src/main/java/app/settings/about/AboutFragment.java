/*
 * Shows the about screen as a preference list inflated from XML, with no listeners;
 * SettingsFragment opens it and tints its background.
 */
package app.settings.about;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.zalvovik.app.AppResources;

public class AboutFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        setPreferencesFromResource(AppResources.XmlRes.aboutPreferences,s);
    }
}
