/*
 * Checks two web pages in Robolectric. The browser activity, started with a "url" extra, loads
 * exactly that address into its web view. The help fragment, attached to a bare AppCompat
 * activity, loads its docs page. Both checks read the shadow web view's last loaded URL, so
 * nothing is rendered.
 */
package com.zalvovik.app.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.fragments.HelpFragment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    @Test
    public void loadsTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", "http://127.0.0.1/page.html");
        // buildActivity hands this intent to the activity, and setup() takes it through creation,
        // so the load has happened by the time get() returns.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/page.html", shadowOf(activity.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void helpPageLoadsTheHelpDocs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HelpFragment help = HelpFragment.newInstance("", "");
        // commitNow attaches the fragment synchronously, so its view and binding exist before the
        // assertion reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, help).commitNow();
        assertEquals("https://help.example/docs/index.html", shadowOf(help.binding.webView).getLastLoadedUrl());
    }
}
