/*
 * Hosts a settings screen: inflates a layout holding a toolbar and a frame container, colors the
 * system bars and toolbar, and places a new SettingsFragment in the container. The up arrow
 * triggers back navigation.
 */
package com.zalvovik.app.manager.mine;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.zalvovik.app.AppResources;

import app.settings.SettingsFragment;

import app.ui.binding.AppBarContentBinding;

import app.util.UiUtils;

public class ActivitySettings extends AppCompatActivity {
    public AppBarContentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppBarContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UiUtils.setStatusBarColor(this,getColor(AppResources.ColorRes.statusBarColor));
        UiUtils.setNavigationBarColor(this,getColor(AppResources.ColorRes.navigationBarColor));
        // Must come before getSupportActionBar(), which returns the action bar this toolbar
        // becomes.
        setSupportActionBar(binding.toolbar);
        Toolbar toolbar = binding.toolbar;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleMargin(0, 0, 0, 0);
        setTitle("设置");
        
        // Read after home-as-up is enabled so the up arrow exists to tint; SRC_ATOP recolors the
        // icon but keeps its shape.
        Drawable navigationIcon = binding.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(getColor(AppResources.ColorRes.toolbarContentColor), PorterDuff.Mode.SRC_ATOP);
        }
        binding.toolbar.setTitleTextColor(getColor(AppResources.ColorRes.toolbarContentColor));

        // Uses replace rather than add, so after recreation the restored fragment is swapped for a
        // new one instead of two stacking.
        FragmentTransaction frag = getSupportFragmentManager().beginTransaction();
        frag.replace(binding.frameContainer.getId(),new SettingsFragment());
        frag.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references held by the public field once the activity is gone.
        binding = null;
    }

}
