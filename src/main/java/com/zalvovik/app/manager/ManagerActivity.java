/*
 * Builds the home screen: a pager of two fragments kept in step with a bottom navigation bar, each
 * side moving the other. After the tabs are set up, it reads two intent extras. A URL is opened
 * through AppConfig.openUrl. A zip location is turned by zipPath into a readable path, and the
 * project list then imports it. The project list fragment is held in a field because both the
 * import and zipPath's temporary copy go through it.
 */
package com.zalvovik.app.manager;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.home.ProjectListFragment;
import app.settings.ProfileFragment;
import app.tools.TabPagerAdapter;
import app.ui.binding.BottomNavBinding;
import app.util.AppConfig;
import app.util.FileUtils;
import systemui.SystemUi;

/**
 * 主页：底部导航切换“项目”和“我的”两页，并处理 MainActivity 转来的链接和压缩包
 */
public class ManagerActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    public BottomNavBinding binding;
    public ProjectListFragment projectListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        binding = BottomNavBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FileUtils.installModules(this);
        SystemUi.setColor(this, AppResources.ColorRes.barBackground);

        // The order of addFragment sets the page indexes, 项目 at 0 and 我的 at 1, which the two
        // listeners below rely on.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        projectListFragment = ProjectListFragment.newInstance("", "");
        adapter.addFragment(projectListFragment, "项目");
        adapter.addFragment(ProfileFragment.newInstance("", ""), "我的");
        binding.viewPager.setAdapter(adapter);
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            // Any item other than nav_mine selects page 0.
            binding.viewPager.setCurrentItem(item.getItemId() == R.id.nav_mine ? 1 : 0);
            return true;
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position is used as a menu index, so the menu items must be in the same
                // order as the pages.
                binding.bottomNavigation.getMenu().getItem(position).setChecked(true);
            }
        });

        String url = getIntent().getStringExtra("external_url");
        if (url != null) {
            AppConfig.openUrl(this, url);
        }
        String zip = getIntent().getStringExtra("zip_file");
        if (zip != null) {
            // The path is resolved now, on the main thread; only the import waits for the post.
            String path = zipPath(Uri.parse(zip));
            // The list fragment is added when the pager lays out its pages.
            binding.viewPager.post(() -> projectListFragment.importZipFile(path));
        }
    }

    /**
     * A file or content URI becomes a readable path, as the project list does for a picked file:
     * when the path can't be read, the content is copied to a temporary .zip file.
     */
    private String zipPath(Uri uri) {
        // A string with no scheme, such as a bare file path, is passed on unchanged.
        if (uri.getScheme() == null) return uri.toString();
        String path = FileUtils.getPathFromUri(this, uri);
        if (path == null || !new File(path).exists()) {
            try (InputStream is = getContentResolver().openInputStream(uri)) {
                if (is != null) path = projectListFragment.copyStreamToTempFile(is).getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If neither the lookup nor the copy gave a path, the URI string itself is returned.
        return path != null ? path : uri.toString();
    }
}
