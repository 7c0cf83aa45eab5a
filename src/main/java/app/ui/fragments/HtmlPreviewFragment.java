/*
 * Builds one tab per component folder under a fixed cache directory, and when a tab is chosen,
 * loads that folder's load_file.html into the visual editor of the project's current tab. loadTabs
 * lists only subdirectories, sorts them by modification time, and feeds the same sorted array to
 * the pager adapter, the tabs and the selection listener, so a tab's position is also its index in
 * that array.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import androidx.annotation.NonNull;

import app.pager.FolderPagerAdapter;
import app.project.EditorFragment;
import app.ui.binding.TabPagerBinding;
import app.util.FileUtils;
import app.util.UiUtils;
import app.visual.VisualEditorFragment;

public class HtmlPreviewFragment extends Fragment {

    public FolderPagerAdapter pagerAdapter;
    public TabPagerBinding binding;
    public ViewPager2 viewPager;
    public String directoryPath = FileUtils.resolvePath("WebS/Cache/ProjectModules/tools_web/visualization/AddView/");

    public static boolean isDirectoryEntry(File dir, String name) {
        return new File(dir, name).isDirectory();
    }

    public static HtmlPreviewFragment newInstance(String param1, String param2) {
        HtmlPreviewFragment fragment = new HtmlPreviewFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //加载布局
        binding = TabPagerBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot(); // 返回布局视图
    }

    //释放资源
    @Override
    public void onDestroy() {
        // 释放 binding
        binding = null;
        super.onDestroy();
    }

    public void setupViews() {
        UiUtils.setCornerBackground(binding.viewPager, 0, 0, 40, 0);
        UiUtils.setCornerBackground(binding.contentLayout, 0, 40, 0, 0);
        loadTabs();
    }

    // 按修改时间加载各组件目录为标签页
    public final void loadTabs() {
        File rootLayout = new File(directoryPath);
        // The filter keeps only subdirectories, so plain files in the directory never become tabs.
        File[] files = rootLayout.listFiles((dir, name) -> isDirectoryEntry(dir, name));
        // The sort is oldest first, by ascending lastModified, so the most recently changed folder
        // becomes the last tab.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        viewPager = binding.viewPager;
        pagerAdapter = new FolderPagerAdapter(getActivity(), files);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is disabled, so the page changes only through the tab layout.
        viewPager.setUserInputEnabled(false);
        TabLayout tabLayout = binding.tabLayout;

        int position = 0;
        for (File file : files) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(file.getName());
            tabLayout.addTab(tab);
            pagerAdapter.addPage(position);
            ++position;
        }

        com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager,
                new com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // The tab position matches the index in the sorted files array, so each
                        // tab is titled with its folder name.
                        tab.setText(files[position].getName());
                    }
                });
        mediator.attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                OpenProjectActivity activity = (OpenProjectActivity) getActivity();
                VisualEditorFragment visualFragment = ((EditorFragment) activity.fragments.get(activity.currentIndex)).htmlFragment;
                // For example, with sorted folders [a, b], selecting tab 1 builds
                // <dir>/b/load_file.html, turns it into a URL with FileUtils.toUrl and loads it.
                // The host activity and its current EditorFragment are looked up again on each
                // selection.
                String fullPath = files[tabPosition].getPath();
                fullPath += File.separator + "load_file.html";
                String loadUrl = fullPath;
                loadUrl = FileUtils.toUrl(loadUrl);
                visualFragment.sourceController.load(loadUrl);
            }
        });
    }

}
