/*
 * Supplies the nine pages of a ViewPager2, building a new fragment of a fixed type for each
 * position and recording every fragment it builds. getFragment reads that record by index, so it
 * sees only fragments the pager has already asked for.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The count of 9 in getItemCount must match the cases 0 to 8 in createFragment. Any other position throws
 * IllegalArgumentException.
 */
public class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * Kept in creation order, not by position, so an index equals a page position only when pages
     * were created in order and never created again.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    
    public final FragmentActivity activity;
    
    public MainPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // 根据位置返回相应的片段实例
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new HtmlPreviewFragment();
                break;
            case 1:
                fragment = new FontListFragment();
                break;
            case 2:
                fragment = new ListFragment();
                break;
            case 3:
                fragment = new CodeFragment();
                break;
            case 4:
                fragment = new ItemListFragment();
                break;
            case 5:
                fragment = new StyleEditorFragment();
                break;
            case 6:
                fragment = new ElementPanelFragment();
                break;
            case 7:
                fragment = new ExtraFragment();
                break;
            case 8:
                fragment = new HelpFragment();
                break;
            default:
                throw new IllegalArgumentException("Invalid position");
        }
        // Every call appends, including a repeat call for a position whose fragment was created
        // before.
        fragments.add(fragment); // 将新创建的片段添加到片段列表中
        return fragment; // 返回片段实例
    }

    @Override
    public int getItemCount() {
        return 9; // 返回适配器中的项目总数
    }

    // 通过索引获取已添加的片段
    public Fragment getFragment(int index) {
        // Throws IndexOutOfBoundsException for an index that createFragment has not reached yet.
        return fragments.get(index); // 返回指定位置的片段
    }
}
