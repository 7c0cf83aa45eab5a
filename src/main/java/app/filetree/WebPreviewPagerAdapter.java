package app.filetree;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import app.fragment.ProjectFragment;
import app.terminal.TerminalFragment;

/**
 * The eight pages of the project screen's side pager, one per nav button: 0 the file tree, 1 the
 * project settings, 3 a terminal opened in the project folder, and the placeholder page for the
 * rest. getFragment answers by position, so the activity's casts hold whichever page was made
 * first.
 */
public class WebPreviewPagerAdapter extends FragmentStateAdapter {

    public static final int PAGE_COUNT = 8;

    public final OpenProjectActivity activity;
    public final Fragment[] pages = new Fragment[PAGE_COUNT];

    public WebPreviewPagerAdapter(OpenProjectActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment page;
        switch (position) {
            case 0:
                page = FileTreeFragment.newInstance(activity.projectPath, activity.projectType);
                break;
            case 1:
                page = ProjectSettingsFragment.newInstance(activity.projectPath, activity.projectType);
                break;
            case 3:
                activity.terminalFragment = TerminalFragment.newInstance("cd '" + activity.projectPath.replace("'", "'\\''") + "' && clear");
                page = activity.terminalFragment;
                break;
            default:
                page = ProjectFragment.newInstance(activity.projectPath, activity.projectType);
        }
        pages[position] = page;
        return page;
    }

    /**
     * The page made for this position, or null before the pager has made it.
     */
    public Fragment getFragment(int position) {
        return pages[position];
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }
}
