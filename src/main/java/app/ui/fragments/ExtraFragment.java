package app.ui.fragments;

/**
 * A page of the visual editor's tab pager (MainPagerAdapter), created with the others and kept
 * by bindFragments; like ElementPanelFragment, it holds no views of its own yet.
 */
public class ExtraFragment extends ElementPanelFragment {
}
