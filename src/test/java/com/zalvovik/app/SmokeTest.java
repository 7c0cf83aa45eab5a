package com.zalvovik.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.appcompat.content.res.AppCompatResources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0xFF1565C0, app.getColor(AppResources.ColorRes.barBackground));
        AppCompatResources.getColorStateList(app, com.google.android.material.R.color.m3_button_foreground_color_selector);
    }
}
