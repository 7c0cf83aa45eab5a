/*
 * Shows HTML from the code editor as an editable page and keeps a jsoup copy of that page in step
 * with it. loadPreview passes the editor text through VisualHelper.prepareDocument, writes the
 * result to a hidden temp file and loads it in a WebView with a JsBridge attached. Each edit
 * (moving, attributes, style, text, delete, clearing children) changes sourceController.document
 * first and then runs a matching script function in the page. The edit panels are either six
 * collapsible sections in an end drawer or nine pages of a vertical ViewPager2 behind a tab strip,
 * chosen by the "editor_visual_right" preference. Saving runs prepareForExport over the document
 * and writes the result to sourceFilePathTemp.
 */
package app.visual;

import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import org.jsoup.select.Elements;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.fileops.FileManager;

import app.ui.fragments.HtmlPreviewFragment;
import app.ui.fragments.CodeFragment;
import app.ui.fragments.HelpFragment;
import app.ui.fragments.ItemListFragment;
import app.ui.fragments.FontListFragment;
import app.ui.fragments.ElementPanelFragment;
import app.ui.fragments.ExtraFragment;
import app.ui.fragments.StyleEditorFragment;
import app.ui.fragments.ListFragment;
import app.ui.fragments.MainPagerAdapter;

import app.util.FileUtils;
import app.util.ViewAnimator;
import app.util.StringUtil;
import app.util.UiUtils;

import app.project.EditorFragment;
import app.project.WebViewConfigurator;

import app.ui.binding.HomeVisualBinding;

public class VisualEditorFragment extends androidx.fragment.app.Fragment {

    /**
     * Filled in onCreate from the host activity's projectPath.
     */
    public String sourceFilePath = "";
    /**
     * The edited file: saveVisualCode writes to it, and loadPreview takes its folder and name to
     * build tempPath.
     */
    public String sourceFilePathTemp = "";
    /**
     * Maps an element id to a row index in the tree list; loadBreadcrumb scrolls back to that row
     * when the id is selected again.
     */
    public java.util.Map<String, Integer> elementPositions = new java.util.HashMap<>();
    public FileManager webBridge;
    public EditorFragment editorFragment;
    public SharedPreferences preferences;
    public HomeVisualBinding binding;
    public OpenProjectActivity projectActivity;
    public WebView webView;
    public WebSettings webSettings;
    public androidx.appcompat.app.AlertDialog dialogHost;
    /**
     * Hidden preview file in the same folder as the source, named with a ".webs_ide_visual_"
     * prefix; onDestroy deletes it.
     */
    public String tempPath;
    public JsBridge jsBridge;
    /**
     * Event rows that buildEventList produced for the current element; loadEventsEditor copies
     * them into the events list.
     */
    public java.util.List<java.util.Map<String, Object>> eventItems = new ArrayList<>();
    /**
     * Holds an attribute name, not style text: applyElementAttribute sets the attribute with this
     * name.
     */
    public String lastStyleText = "";
    /**
     * Child-node index of the text that applyElementText replaces, as stored in a text row's
     * nodePosition.
     */
    public int visibleIndex = 0;
    /**
     * How many parent steps loadBreadcrumb climbed from the selected element; it is reset to 0 on
     * each call.
     */
    public int breadcrumbDepth;
    public VisualHelper sourceController;
    /**
     * Together with selectedIcon and selectedLabel, the highlighted tab; selectTab,
     * highlightSelection and refreshPanels return these three to the inactive look.
     */
    public View selectedItemView = null;
    public android.os.Handler mainHandler;
    /**
     * Tab the pager panel was last opened from; circularHide runs the close animation from this
     * view.
     */
    public View selectedTargetView;
    public ViewPager2 pager;
    public ImageView selectedIcon;
    public TextView selectedLabel;
    /**
     * Tab most recently recorded by a show*Page method when it opened the panel.
     */
    public View styleTab;
    public ElementPanelFragment elementsPanel;
    public com.google.android.material.bottomsheet.BottomSheetBehavior bottomSheet;
    public MainPagerAdapter pagerAdapter;
    public ExtraFragment extraFragment;
    public ListFragment textFragment;
    public ItemListFragment eventsFragment;
    public HtmlPreviewFragment elementsFragment;
    public FontListFragment treeFragment;
    public CodeFragment attributesFragment;
    public StyleEditorFragment stylesFragment;
    public HelpFragment domFragment;

    public VisualEditorFragment() {
        // A main-looper handler lets the sleeping background threads post view work back to the UI
        // thread.
        this.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    /**
     * The path and editor are set as fields and not as arguments, so a fragment must come from
     * here before onCreateView, because loadPreview reads both.
     */
    public static VisualEditorFragment newInstance(String filePath, EditorFragment sourceEditorFragment) {
        VisualEditorFragment fragment = new VisualEditorFragment();
        fragment.sourceFilePathTemp = filePath;
        fragment.editorFragment = sourceEditorFragment;
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host must be an OpenProjectActivity; the cast fails for any other activity.
        this.projectActivity = (OpenProjectActivity) getActivity();
        this.sourceFilePath = this.projectActivity.projectPath;
        this.webBridge = new FileManager(getContext(), this.mainHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.binding = HomeVisualBinding.inflateAttach(inflater, viewGroup, false);
        this.layout = this.binding;
        // applyLayout has to run before loadPreview: its initWebView call creates sourceController
        // and webView, and loadPreview uses both.
        applyLayout();
        loadPreview();
        return this.binding.getRoot();
    }

    /**
     * Drawer mode: each header tap collapses or expands its container through toggleCollapse. The
     * six section fragments are created here and added straight into the containers.
     */
    public void setupChildFragments() {
        this.binding.endDrawerButton.setOnClickListener(view -> {
            this.openEndDrawer(view);
        });
        this.binding.elementsHeader.setOnClickListener(view -> {
            this.toggleElementsSection(view);
        });
        this.elementsFragment = new HtmlPreviewFragment();
        // All six section fragments go through one transaction, which is finished by the
        // commit call at the end.
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(this.binding.elementsContainer.getId(), this.elementsFragment);
        UiUtils.setRippleColor(this.binding.elementsHeader, Color.parseColor("#33000000"));
        this.binding.treeHeader.setOnClickListener(view -> {
            this.toggleTreeSection(view);
        });
        this.treeFragment = new FontListFragment();
        transaction.add(this.binding.treeContainer.getId(), this.treeFragment);
        UiUtils.setRippleColor(this.binding.treeHeader, Color.parseColor("#33000000"));
        this.binding.textHeader.setOnClickListener(view -> {
            this.toggleTextSection(view);
        });
        this.textFragment = new ListFragment();
        transaction.add(this.binding.textContainer.getId(), this.textFragment);
        UiUtils.setRippleColor(this.binding.textHeader, Color.parseColor("#33000000"));
        this.binding.attributesHeader.setOnClickListener(view -> {
            this.toggleAttributesSection(view);
        });
        this.attributesFragment = new CodeFragment();
        transaction.add(this.binding.attributesContainer.getId(), this.attributesFragment);
        UiUtils.setRippleColor(this.binding.attributesHeader, Color.parseColor("#33000000"));
        this.binding.stylesHeader.setOnClickListener(view -> {
            this.toggleStylesSection(view);
        });
        this.stylesFragment = new StyleEditorFragment();
        transaction.add(this.binding.stylesContainer.getId(), this.stylesFragment);
        UiUtils.setRippleColor(this.binding.stylesHeader, Color.parseColor("#33000000"));
        this.binding.eventsHeader.setOnClickListener(view -> {
            this.toggleEventsSection(view);
        });
        this.eventsFragment = new ItemListFragment();
        transaction.add(this.binding.eventsContainer.getId(), this.eventsFragment);
        UiUtils.setRippleColor(this.binding.eventsHeader, Color.parseColor("#33000000"));
        transaction.commit();
    }

    /**
     * Pager mode: every tab tap opens the matching pager page, and a tap on the open panel hides
     * it again. The pager fragments are only picked up later by bindFragments.
     */
    public void setupPagerLayout() {
        this.binding.elementsTab.setOnClickListener(view -> {
            this.showElementsPage(view);
        });
        this.binding.treeTab.setOnClickListener(view -> {
            this.showTreePage(view);
        });
        this.binding.textTab.setOnClickListener(view -> {
            this.showTextPage(view);
        });
        this.binding.attributesTab.setOnClickListener(view -> {
            this.showAttributesPage(view);
        });
        this.binding.eventsTab.setOnClickListener(view -> {
            this.showEventsPage(view);
        });
        this.binding.stylesTab.setOnClickListener(view -> {
            this.showStylesPage(view);
        });
        this.binding.panelTab.setOnClickListener(view -> {
            this.showPanelPage(view);
        });
        this.binding.extraTab.setOnClickListener(view -> {
            this.showExtraPage(view);
        });
        this.binding.helpTab.setOnClickListener(view -> {
            this.showHelpPage(view);
        });
        this.binding.pagerPanel.setOnClickListener(view -> {
            this.onRefreshClicked(view);
        });
        this.pager = this.binding.viewPager;
        this.pagerAdapter = new MainPagerAdapter(getActivity());
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // There are nine pages (0 to 8). With a limit of 9, every page stays within the limit from
        // any current page, so none is destroyed and getFragment can always find it.
        this.pager.setOffscreenPageLimit(9);
        // Swiping is turned off, so only the tab methods change the page, through setCurrentItem.
        this.pager.setUserInputEnabled(false);
        this.pager.setCurrentItem(0);
        // bindFragments runs about 900 ms later on the main thread, giving the adapter time to
        // create its pages. Until then the fragment fields stay null in this mode.
        new Thread(() -> {
            loadFragmentsDelayed();
        }).start();
        this.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                // The page index maps to the tab triple in the same order that the show*Page
                // methods use. For example, showStylesPage selects 5, and case 5 highlights
                // stylesTab.
                switch (i) {
                    case 0:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.elementsTab, VisualEditorFragment.this.binding.elementsTabIcon, VisualEditorFragment.this.binding.elementsTabLabel);
                        break;
                    case 1:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.treeTab, VisualEditorFragment.this.binding.treeTabIcon, VisualEditorFragment.this.binding.treeTabLabel);
                        break;
                    case 2:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.textTab, VisualEditorFragment.this.binding.textTabIcon, VisualEditorFragment.this.binding.textTabLabel);
                        break;
                    case 3:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.attributesTab, VisualEditorFragment.this.binding.attributesTabIcon, VisualEditorFragment.this.binding.attributesTabLabel);
                        break;
                    case 4:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.eventsTab, VisualEditorFragment.this.binding.eventsTabIcon, VisualEditorFragment.this.binding.eventsTabLabel);
                        break;
                    case 5:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.stylesTab, VisualEditorFragment.this.binding.stylesTabIcon, VisualEditorFragment.this.binding.stylesTabLabel);
                        break;
                    case 6:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.panelTab, VisualEditorFragment.this.binding.panelTabIcon, VisualEditorFragment.this.binding.panelTabLabel);
                        break;
                    case 7:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.extraTab, VisualEditorFragment.this.binding.extraTabIcon, VisualEditorFragment.this.binding.extraTabLabel);
                        break;
                    case 8:
                        VisualEditorFragment.this.selectTab(VisualEditorFragment.this.binding.helpTab, VisualEditorFragment.this.binding.helpTabIcon, VisualEditorFragment.this.binding.helpTabLabel);
                        break;
                }
            }
        });
    }

    public void applyLayout() {
        // The elements tab starts as the highlighted tab, so the first selectTab or
        // highlightSelection has a previous tab to reset.
        this.selectedItemView = this.binding.elementsTab;
        this.selectedIcon = this.binding.elementsTabIcon;
        this.selectedLabel = this.binding.elementsTabLabel;
        UiUtils.setCornerBackground(this.binding.menuButton, 0, 0, 40, 0);
        UiUtils.setCornerBackground(this.binding.resetSourceButton, 0, 0, 0, 40);
        UiUtils.setCornerBackground(this.binding.toolbarCorner, 0, 40, 0, 0);
        UiUtils.setCornerBackground(this.binding.sideCorner, 40, 0, 0, 0);
        UiUtils.setCornerBackground(this.binding.endDrawerButton, 10, 0, 0, 10);
        UiUtils.setCornerBackground(this.binding.pagerCorner, 0, 40, 40, 0);
        UiUtils.setRippleColor(this.binding.toolbarCorner, Color.parseColor("#33ffffff"));
        UiUtils.setRippleColor(this.binding.menuButton, Color.parseColor("#33ffffff"));
        UiUtils.setRippleColor(this.binding.sideCorner, Color.parseColor("#33ffffff"));
        UiUtils.setRippleColor(this.binding.resetSourceButton, Color.parseColor("#33ffffff"));
        UiUtils.setRippleColor(this.binding.endDrawerButton, Color.parseColor("#33ffffff"));
        // With no stored value the default is true, so the drawer layout is used and both
        // tab-strip panels are hidden.
        if (this.preferences.getBoolean("editor_visual_right", true)) {
            setupChildFragments();
            this.binding.sidePanel.setVisibility(View.GONE);
            this.binding.pagerPanel.setVisibility(View.GONE);
        } else {
            setupPagerLayout();
            this.binding.endDrawerButton.setVisibility(View.GONE);
            this.selectedTargetView = this.binding.elementsTab;
            // About 500 ms later highlightSelection resets the elements tab and closes the pager
            // panel, so pager mode starts with no tab lit and the panel shut.
            new Thread(() -> {
                reloadSourceDelayed();
            }).start();
        }
        // Both layouts share the toolbar buttons and the WebView set-up.
        bindClickListeners();
        initWebView();
    }

    /**
     * The casts depend on the adapter returning each fragment type at the fixed index used here;
     * the same index order appears in onPageSelected.
     */
    private void bindFragments() {
        this.elementsFragment = (HtmlPreviewFragment) this.pagerAdapter.getFragment(0);
        this.treeFragment = (FontListFragment) this.pagerAdapter.getFragment(1);
        this.textFragment = (ListFragment) this.pagerAdapter.getFragment(2);
        this.attributesFragment = (CodeFragment) this.pagerAdapter.getFragment(3);
        this.eventsFragment = (ItemListFragment) this.pagerAdapter.getFragment(4);
        this.stylesFragment = (StyleEditorFragment) this.pagerAdapter.getFragment(5);
        this.elementsPanel = (ElementPanelFragment) this.pagerAdapter.getFragment(6);
        this.extraFragment = (ExtraFragment) this.pagerAdapter.getFragment(7);
        this.domFragment = (HelpFragment) this.pagerAdapter.getFragment(8);
    }

    private void loadFragmentsDelayed() {
        try {
            // An interrupted sleep is ignored and the binding still goes ahead.
            Thread.sleep(900L);
        } catch (Exception e) {
        }
        this.mainHandler.post(() -> {
            bindFragments();
        });
    }


    @Override
    public void onDestroy() {
        this.binding = null;
        // The temp file that loadPreview wrote is removed together with the fragment.
        new File(this.tempPath).delete();
        super.onDestroy();
    }


    public void initWebView() {
        // The helper that holds the jsoup document is created here, and every edit method reads
        // sourceController.document, so this must come before loadPreview.
        this.sourceController = new VisualHelper(this);
        this.webView = this.binding.webView;
        WebViewConfigurator.configure(this.webView);
        this.webSettings = this.webView.getSettings();
        this.jsBridge = new JsBridge(this);
        // The bridge is added before loadPreview calls loadUrl, so scripts in the first loaded
        // page can already reach it under this name.
        this.webView.addJavascriptInterface(this.jsBridge, "websvisu");
    }

    private void reloadSourceDelayed() {
        try {
            Thread.sleep(500L);
        } catch (Exception e) {
        }
        this.mainHandler.post(() -> {
            highlightSelection();
        });
    }

    private void highlightSelection() {
        // Resets the current tab to the inactive background and tint, then hides the pager panel
        // with the close animation, starting from the last tab that opened it.
        if (this.selectedItemView != null) {
            this.selectedItemView.setBackgroundResource(AppResources.Drawable2.tabBackground);
            this.selectedIcon.setColorFilter(getActivity().getColor(AppResources.ColorRes.inactiveTint));
            this.selectedLabel.setTextColor(getActivity().getColor(AppResources.ColorRes.inactiveTint));
        }
        ViewAnimator.circularHide(this.selectedTargetView, this.binding.pagerPanel, 150L);
        this.selectedTargetView.setBackgroundResource(AppResources.Drawable2.tabBackground);
    }

    @android.webkit.JavascriptInterface
    public void saveVisualCode(boolean showToast) {
        try {
            // The whole jsoup document is serialised and passed through prepareForExport, and the
            // result overwrites the source file. Any exception from either step is shown in an
            // alert with its text.
            String exportedHtml = VisualHelper.prepareForExport(this.sourceController.document.outerHtml());
            FileUtils.writeFile(this.sourceFilePathTemp, exportedHtml);
            // Only the save button asks for the toast; the save-then-reset and save-then-reload
            // buttons pass false.
            if (showToast) {
                android.widget.Toast.makeText(getActivity(), new File(this.sourceFilePathTemp).getName() + "保存成功", android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            UiUtils.showAlertDialog(getActivity(), "出错-反静态化", e.toString());
        }
    }

    /**
     * Swaps the element with the element sibling before it in both copies. Example: siblings [a,
     * b, c] with c selected gives [a, c, b]; at index 0 nothing changes in Java. The page script
     * runs in every case, even when the id is not in the document.
     */
    public void moveNodeUp(String id) {
        Element element = this.sourceController.document.getElementById(id);
        if (element != null) {
            Elements siblings = element.parent().children();
            int indexOf = siblings.indexOf(element);
            // siblings was read before remove, so indexOf - 1 still names the previous sibling.
            // The moved element comes back as a copy parsed from its own outer HTML.
            if (indexOf > 0) {
                element.remove();
                ((Element) siblings.get(indexOf - 1)).before(element.outerHtml());
            }
        }
        webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(id) + "');moveSelectedUp(element);", null);
    }

    public void moveNodeDown(String id) {
        Element element = this.sourceController.document.getElementById(id);
        if (element != null) {
            Elements siblings = element.parent().children();
            int indexOf = siblings.indexOf(element);
            // Example: in [a, b, c] with a selected (index 0 < 2), a is inserted after b, giving
            // [b, a, c]. The last sibling does not move.
            if (indexOf >= 0 && indexOf < siblings.size() - 1) {
                element.remove();
                ((Element) siblings.get(indexOf + 1)).after(element.outerHtml());
            }
        }
        webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(id) + "');moveSelectedDown(element);", null);
    }

    /**
     * Builds one key=value line for each editable attribute. Keys are lowercased and newlines are
     * removed from values, so each attribute stays on one line. Example: <a href="x"
     * onclick="f()"> gives "href=x\n". With no current element the text is empty.
     */
    public void loadAttributeEditor() {
        Element element = this.jsBridge.currentElement;
        this.attributesFragment.binding.text.setText("属性编辑" + this.jsBridge.elementLabel);
        StringBuffer stringBuffer = new StringBuffer("");
        if (element != null) {
            Iterator<Attribute> it = element.attributes().iterator();
            while (it.hasNext()) {
                Attribute attribute = it.next();
                String key = attribute.getKey().toLowerCase();
                String value = attribute.getValue();
                // Editor-internal attributes, event handlers, style and generated ids are edited elsewhere
                if (!key.startsWith("webs_ide_visualhelper-on") && !key.startsWith("on") && !key.equalsIgnoreCase("style") && !value.startsWith("id-webs-ide")) {
                    stringBuffer.append(key);
                    stringBuffer.append("=");
                    stringBuffer.append(value.replaceAll("\n", ""));
                    stringBuffer.append("\n");
                }
            }
        }
        // This text is kept as the baseline that applyAttributes compares the edited text against.
        this.jsBridge.attributesText = stringBuffer.toString();
        this.attributesFragment.editor.setText(this.jsBridge.attributesText);
    }

    /**
     * Compares the baseline text with the edited text. A key missing from the edit is removed from
     * the element, except id, which is replaced with a generated one. Then every edited key is
     * written back. Example: baseline "href=a\nid=x", edit "href=b" gives href=b and id
     * "id-webs-ide-N", where N is the counter's next value, and nothing is removed.
     */
    public void applyAttributes(String editedText) {
        java.util.Map<String, String> parseMap = this.sourceController.parseMap(this.jsBridge.attributesText);
        java.util.Map<String, String> parseMap2 = this.sourceController.parseMap(editedText);
        java.util.HashMap hashMap = new java.util.HashMap();
        for (String key : parseMap.keySet()) {
            if (!parseMap2.containsKey(key)) {
                if (key.toLowerCase().equals("id")) {
                    // A removed id is replaced by a generated one so the element stays addressable
                    String newId = "id-webs-ide-" + this.sourceController.idCounter.getAndIncrement();
                    parseMap2.put(key, newId);
                    this.jsBridge.currentElement.attr(key, newId);
                    this.jsBridge.selectedId = newId;
                } else {
                    // Removed keys are collected with their old values so the page can delete the
                    // same attributes.
                    hashMap.put(key, parseMap.get(key));
                    this.jsBridge.currentElement.removeAttr(key);
                }
            }
        }
        for (String key : parseMap2.keySet()) {
            String value = parseMap2.get(key);
            this.jsBridge.currentElement.attr(key, value);
            // If the user changed the id, later selections follow the new value.
            if (key.toLowerCase().equals("id")) {
                this.jsBridge.selectedId = value;
            }
        }
        // Both maps go into template literals with backticks escaped; the id goes into a
        // single-quoted string through jsStringContent.
        this.webView.evaluateJavascript("deleteAttrsValue(`" + StringUtil.escapeBackticks(this.sourceController.formatMap(hashMap)) + "`);setAttrsValue(`" + StringUtil.escapeBackticks(this.sourceController.formatMap(parseMap2)) + "`, '" + jsStringContent(this.jsBridge.selectedId) + "');", null);
    }

    public void loadPreview() {
        // The preview is rebuilt from the editor's current text, not from the saved file.
        String code = this.editorFragment.codeEditor.getText().toString();
        String str = "    <html>\n\n<head></head>\n\n<body></body>\n\n</html>\n";
        try {
            // If preparing the document throws, the alert shows the error and the bare
            // html/head/body skeleton above is loaded instead.
            str = this.sourceController.prepareDocument(code);
        } catch (Exception e) {
            UiUtils.showAlertDialog(getActivity(), "出错-静态化", (e + "    <html>\n\n<head></head>\n\n<body></body>\n\n</html>\n"), "", "", (dialogInterface, i) -> {
                noopConfirm(dialogInterface, i);
            }, (dialogInterface2, i2) -> {
                noopCancel(dialogInterface2, i2);
            });
        }
        File file = new File(this.sourceFilePathTemp);
        // Example: a source of "/p/index.html" gives "/p/.webs_ide_visual_index.html", so relative
        // links in the page resolve from the source's own folder.
        this.tempPath = file.getParent() + java.io.File.separator + ".webs_ide_visual_" + file.getName();
        FileUtils.writeFile(this.tempPath, str);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Waits off the UI thread and then checks focus, so selection is restored once the
                // page's scripts have had time to start.
                new Thread(() -> {
                    delayedFocusCheck();
                }).start();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Every navigation is cancelled by returning true. Only a request for the temp
                // file's own URL is loaded again by hand, so links and redirects never leave the
                // preview.
                if (webResourceRequest.getUrl().toString().equals("file://" + VisualEditorFragment.this.tempPath)) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                    return true;
                }
                return true;
            }

            private void delayedFocusCheck() {
                try {
                    Thread.sleep(800L);
                    VisualEditorFragment.this.mainHandler.post(() -> {
                        checkFocus();
                    });
                } catch (Exception e) {
                }
            }

            private void checkFocus() {
                // The old selection is chosen again only when the code editor does not have focus,
                // so a reload caused by typing does not move the selection.
                if (!VisualEditorFragment.this.editorFragment.codeEditor.isFocused()) {
                    VisualEditorFragment.this.selectElement(VisualEditorFragment.this.jsBridge.selectedId);
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Each console message from the page opens an alert with its decoded source, line
                // number and text. Returning true stops the WebView's default console handling.
                UiUtils.showAlertDialog(VisualEditorFragment.this.getActivity(), "可视化浏览器调试", ("文件" + StringUtil.urlDecode(consoleMessage.sourceId()) + "\n第" + consoleMessage.lineNumber() + "行调试输出\n" + consoleMessage.message()));
                return true;
            }
        });
        this.webView.loadUrl("file://" + this.tempPath);
    }

    public void resetTempFile() {
        // Makes the same updatePreview call as pasting, with the HTML stored in the activity's
        // extraPath.
        this.sourceController.updatePreview(this.projectActivity.extraPath, "");
    }

    public void loadStyleEditor() {
        Element node = this.jsBridge.currentElement;
        this.stylesFragment.binding.titleView.setText("样式编辑" + this.jsBridge.elementLabel);
        // Puts one declaration on each line. Example: "color:red;margin:0" becomes
        // "color:red;\nmargin:0". The double-space replacement runs in one pass, so four spaces
        // become two.
        this.stylesFragment.binding.editor.setText(node.attr("style").replaceAll(";", ";\n").replaceAll("  ", " "));
    }

    public void applyStyleText(String text) {
        // Reverses loadStyleEditor's line breaks: "color:red;\nmargin:0" goes back to
        // "color:red;margin:0" before it is stored and sent to the page.
        String style = text.replaceAll(";\n", ";");
        this.jsBridge.currentElement.attr("style", style);
        this.webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(this.jsBridge.selectedId) + "'); element.setAttribute('style', `" + StringUtil.escapeBackticks(style) + "`);loadSelectElement(element);", null);
    }

    public void applyElementText(String text) {
        // If the child at visibleIndex is a text node, only that node changes; otherwise
        // element.text replaces all children with one text node. childNode needs visibleIndex to
        // be below childNodeSize.
        if (this.jsBridge.currentElement.childNode(this.visibleIndex) instanceof TextNode) {
            ((TextNode) this.jsBridge.currentElement.childNode(this.visibleIndex)).text(text);
        } else {
            this.jsBridge.currentElement.text(text);
        }
        // The text is placed in a JS template literal
        String escaped = text.replace("\\", "\\\\").replace("`", "\\`").replace("${", "\\${");
        // Backslashes are escaped first so the backslashes added for backticks and "${" are not
        // doubled. Example: a`b${c} becomes a\`b\${c}.
        this.webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(this.jsBridge.selectedId) + "'); setTextValue(`" + escaped + "`, " + this.visibleIndex + ");", null);
    }

    public void loadTextEditor() {
        // The element is looked up again by selectedId in the document instead of using
        // jsBridge.currentElement.
        Element element = this.sourceController.document.getElementById(this.jsBridge.selectedId);
        this.textFragment.binding.titleText.setText("文本编辑" + this.jsBridge.elementLabel);
        // Void tags have no text, so the list is hidden and the empty message is shown instead.
        if (this.voidTags.contains(element.tagName())) {
            this.textFragment.binding.itemsList.setVisibility(View.GONE);
            this.textFragment.binding.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        this.textFragment.binding.itemsList.setVisibility(View.VISIBLE);
        this.textFragment.binding.emptyText.setVisibility(View.GONE);
        this.textFragment.items.clear();
        // One row for each non-blank direct text node, with its child index as nodePosition.
        // Example: <p>Hi<b>x</b> there</p> gives rows at positions 0 and 2; text inside <b> is not
        // listed.
        for (int i = 0; i < element.childNodeSize(); i++) {
            Node node = element.childNode(i);
            if (node instanceof TextNode) {
                TextNode htmlTextNode = (TextNode) node;
                if (!htmlTextNode.isBlank()) {
                    java.util.Map<String, Object> item = new java.util.HashMap<>();
                    item.put("nodeName", "文本" + i);
                    item.put("content", htmlTextNode.text());
                    item.put("nodePosition", i);
                    this.textFragment.items.add(item);
                }
            }
        }
        if (this.textFragment.items.size() == 0) {
            java.util.Map<String, Object> emptyItem = new java.util.HashMap<>();
            emptyItem.put("nodeName", "文本");
            // jsoup keeps style and script content as data, not as text nodes, so for these tags
            // the fallback row shows element.data().
            if (element.tagName().equalsIgnoreCase("style") || element.tagName().equalsIgnoreCase("script")) {
                emptyItem.put("content", element.data());
            } else {
                emptyItem.put("content", "");
            }
            emptyItem.put("nodePosition", 0);
            this.textFragment.items.add(emptyItem);
        }
        // With no text at all, the single fallback row has position 0, which applyElementText then
        // uses as visibleIndex.
        this.textFragment.adapter.notifyDataSetChanged();
    }

    public void noopRefresh() {
    }

    public void loadEventsEditor() {
        Element element = this.jsBridge.currentElement;
        this.eventsFragment.binding.titleText.setText("事件编辑" + this.jsBridge.elementLabel);
        // The event definitions are read from this cache file on every call and combined with the
        // element's current attributes by buildEventList.
        String eventsJson = FileUtils.readFile(FileUtils.resolvePath("WebS/Cache/ProjectModules/tools_web/visualization/Events.json"));
        this.eventItems = this.sourceController.buildEventList(eventsJson, element);
        this.eventsFragment.items.clear();
        this.eventsFragment.items.addAll(this.eventItems);
        this.eventsFragment.adapter.notifyDataSetChanged();
    }

    public void loadBreadcrumb() {
        Element element = this.sourceController.document.getElementById(this.jsBridge.selectedId);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        this.breadcrumbDepth = 0;
        Element parentElement = element;
        // Build the path from the selected element up to body, each part clickable
        while (parentElement != null) {
            String elementId = parentElement.id();
            String name = parentElement.tagName().replaceAll("webs_ide_visualhelper-", "");
            // A copy of the depth is taken because the inner class needs a fixed value while
            // breadcrumbDepth keeps changing. Depth 0 (the selected element) uses the accent
            // colour.
            int nodeHeight = this.breadcrumbDepth;
            ClickableSpan spannable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    VisualEditorFragment.this.selectElement(elementId);
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    if (nodeHeight == 0) {
                        textPaint.setColor(VisualEditorFragment.this.getActivity().getColor(AppResources.ColorRes.accent));
                    } else {
                        textPaint.setColor(VisualEditorFragment.this.getActivity().getColor(AppResources.ColorRes.inactiveTint));
                    }
                }
            };
            String separator = "body".equals(parentElement.tagName()) ? "" : " / ";
            spannableStringBuilder.insert(0, separator + name);
            // The span covers only the name after the separator. For " / p" that is the range [3,
            // 4). Spans already present move right with the inserted text.
            spannableStringBuilder.setSpan(spannable, separator.length(), separator.length() + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if ("body".equals(parentElement.tagName())) {
                break;
            }
            parentElement = parentElement.parent();
            this.breadcrumbDepth++;
        }
        TextView textView = this.treeFragment.binding.pathView;
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        this.treeFragment.items.clear();
        for (Element result : element.children()) {
            // Child rows skip helper tags whose names start with "webs-ide-visu". A row with an
            // empty id is always added at the end for adding an element.
            if (!result.tagName().startsWith("webs-ide-visu")) {
                java.util.Map<String, Object> item = new java.util.HashMap<>();
                item.put("tagName", result.tagName().replaceAll("webs_ide_visualhelper-", ""));
                item.put("id", result.id());
                this.treeFragment.items.add(item);
            }
        }
        java.util.Map<String, Object> addItem = new java.util.HashMap<>();
        addItem.put("tagName", "+ 添加元素...");
        addItem.put("id", "");
        this.treeFragment.items.add(addItem);
        this.treeFragment.adapter.notifyDataSetChanged();
        if (this.elementPositions.containsKey(this.jsBridge.selectedId)) {
            int savedPosition = this.elementPositions.get(this.jsBridge.selectedId).intValue();
            // The stored row is used only if it still exists: a saved position of 5 with 4 rows is
            // skipped.
            if (savedPosition <= this.treeFragment.items.size() - 1) {
                this.treeFragment.recyclerView.requestFocus();
                this.treeFragment.recyclerView.scrollToPosition(savedPosition);
                ((LinearLayoutManager) this.treeFragment.binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(savedPosition, 0);
            }
        }
    }

    public void applyElementAttribute(String value) {
        // lastStyleText is the attribute name here; the page gets the value and then refreshes
        // its selection.
        this.jsBridge.currentElement.attr(this.lastStyleText, value);
        selectElement(this.jsBridge.selectedId);
        String selectedId = this.jsBridge.selectedId;
        this.webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(selectedId) + "'); element.setAttribute('" + jsStringContent(this.lastStyleText) + "', `" + StringUtil.escapeBackticks(value) + "`);loadSelectElement(element);", null);
    }

    /**
     * Returns the previous tab to the inactive look, then gives the new tab a rounded accent
     * background with white icon and label.
     */
    public void selectTab(View view, ImageView imageView, TextView textView) {
        if (this.selectedItemView != null) {
            this.selectedItemView.setBackgroundResource(AppResources.Drawable2.tabBackground);
            this.selectedIcon.setColorFilter(getActivity().getColor(AppResources.ColorRes.inactiveTint));
            this.selectedLabel.setTextColor(getActivity().getColor(AppResources.ColorRes.inactiveTint));
        }
        this.selectedItemView = view;
        this.selectedIcon = imageView;
        this.selectedLabel = textView;
        UiUtils.setRoundedBackground(this.selectedItemView, UiUtils.dpToPx(getActivity(), 1) * 10, getActivity().getColor(AppResources.ColorRes.accent));
        UiUtils.setRippleColor(this.selectedItemView, "#ccffffff");
        this.selectedIcon.setColorFilter(Color.parseColor("#ffffff"));
        this.selectedLabel.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Closes the pager panel from the tab that opened it and turns that tab back to inactive. The
     * tab strip keeps no active tab until the next open.
     */
    public void refreshPanels() {
        ViewAnimator.circularHide(this.selectedTargetView, this.binding.pagerPanel, 150L);
        if (this.selectedItemView != null) {
            this.selectedItemView.setBackgroundResource(AppResources.Drawable2.tabBackground);
            this.selectedIcon.setColorFilter(getActivity().getColor(AppResources.ColorRes.inactiveTint));
            this.selectedLabel.setTextColor(getActivity().getColor(AppResources.ColorRes.inactiveTint));
        }
        noopRefresh();
    }



    /**
     * The void tags plus script and style. isSkippedElement also counts the helper script tag, and
     * compares tag names in lower case.
     */
    public final java.util.List<String> skippedTags = java.util.Arrays.asList("script", "style", "img", "input", "br", "hr", "meta", "link", "base", "col", "command", "source", "track", "param", "area", "wbr");

    // Elements that cannot hold text content
    public final java.util.List<String> voidTags = java.util.Arrays.asList("img", "input", "br", "hr", "meta", "link", "base", "col", "command", "source", "track", "param", "area", "wbr");

    public boolean isSkippedElement(Element element) {
        if (element.tagName().equalsIgnoreCase("webs_ide_visualhelper-script")) {
            return true;
        }
        return this.skippedTags.contains(element.tagName().toLowerCase());
    }

    public void copyElementHtml(String id) {
        Node node = this.sourceController.document.getElementById(id);
        // Generated ids are stripped before the HTML is stored in the activity's extraPath, which
        // pasteHtml reads. Example: <p id="id-webs-ide-3">a</p> becomes <p >a</p>, while ids set
        // by the user are kept.
        this.projectActivity.extraPath = node.outerHtml().replaceAll("id=\"id-webs-ide-[0-9]+\"", "");
        UiUtils.showToast(getActivity(), "已复制");
    }

    public void bindClickListeners() {
        this.binding.saveButton.setOnClickListener(view -> {
            onSaveClicked(view);
        });
        this.binding.deleteButton.setOnClickListener(view -> {
            onDeleteClicked(view);
        });
        this.binding.clearButton.setOnClickListener(view -> {
            confirmClearChildren(view);
        });
        this.binding.copyButton.setOnClickListener(view -> {
            onCopyClicked(view);
        });
        this.binding.pasteButton.setOnClickListener(view -> {
            pasteHtml(view);
        });
        this.binding.reloadButton.setOnClickListener(view -> {
            saveAndReloadSource(view);
        });
        this.binding.resetButton.setOnClickListener(view -> {
            saveAndResetAll(view);
        });
        this.binding.resetSourceButton.setOnClickListener(view -> {
            saveAndResetSource(view);
        });
        this.binding.menuButton.setOnClickListener(view -> {
            openStartDrawer(view);
        });
    }

    private void openStartDrawer(View view) {
        this.projectActivity.binding.drawer.openDrawer(GravityCompat.START);
    }

    private void saveAndResetAll(View view) {
        // Saves without a toast, then calls resetSource on the code editor; saveAndResetSource
        // below makes the same two calls.
        saveVisualCode(false);
        this.editorFragment.resetSource();
    }

    private void saveAndResetSource(View view) {
        saveVisualCode(false);
        this.editorFragment.resetSource();
    }

    private void saveAndReloadSource(View view) {
        // Saves without a toast, then calls reloadSource on the code editor.
        saveVisualCode(false);
        this.editorFragment.reloadSource();
    }

    public void selectElement(String id) {
        // The id is stored first so later edits target this element, and then the page is asked to
        // load it.
        this.jsBridge.selectedId = id;
        this.webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(this.jsBridge.selectedId) + "');loadSelectElement(element);", null);
    }

    private static String jsStringContent(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void removeElementById(String id, DialogInterface dialogInterface, int i) {
        // The node is removed from the document first; the page then removes its copy and selects
        // the parent in its place.
        this.sourceController.document.getElementById(id).remove();
        this.webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(id) + "'); var elementP = element.parentNode ;  element.remove(); loadSelectElement(elementP);", null);
    }

    private void confirmClearChildren(View view) {
        // The dialog names the element by jsBridge.selectedElement's tag, but the removal acts on
        // the element that selectedId finds in the document.
        UiUtils.showAlertDialog(getActivity(), "清空子元素", "是否清空" + this.jsBridge.selectedElement.tagName().toLowerCase() + "的子元素", "删除", "取消", (dialogInterface, i) -> {
            removeChildrenConfirmed(dialogInterface, i);
        }, (dialogInterface2, i2) -> {
            noopDismiss(dialogInterface2, i2);
        });
    }

    public static void noopDismiss(DialogInterface dialogInterface, int i) {
    }

    public static void noopCancel(DialogInterface dialogInterface, int i) {
    }

    public static void noopRemove(DialogInterface dialogInterface, int i) {
    }

    public void confirmRemoveElement(String id) {
        UiUtils.showAlertDialog(getActivity(), "删除元素", "是否删除" + this.sourceController.document.getElementById(id).tagName().toLowerCase(), "删除", "取消", (dialogInterface, i) -> {
            removeElementById(id, dialogInterface, i);
        }, (dialogInterface2, i2) -> {
            noopRemove(dialogInterface2, i2);
        });
    }

    private void removeChildrenConfirmed(DialogInterface dialogInterface, int i) {
        // -1 is the positive button
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // children() returns a list separate from the node's own child list, so removing while
            // iterating does not skip entries. Only element children are removed, and text nodes
            // stay.
            Iterator<Element> it = this.sourceController.document.getElementById(this.jsBridge.selectedId).children().iterator();
            while (it.hasNext()) {
                it.next().remove();
            }
            this.webView.evaluateJavascript("var element = document.getElementById('" + jsStringContent(this.jsBridge.selectedId) + "'); removeChildrenByVisu(element);", null);
        }
    }

    private void pasteHtml(View view) {
        // An empty extraPath means nothing has been copied since the activity started.
        if (this.projectActivity.extraPath.equals("")) {
            UiUtils.showToast(getActivity(), "未复制");
        } else {
            this.sourceController.updatePreview(this.projectActivity.extraPath, "");
        }
    }

    private void onCopyClicked(View view) {
        copyElementHtml(this.jsBridge.selectedId);
    }

    private void onDeleteClicked(View view) {
        // The body is never offered for deletion; every other tag goes through the confirmation
        // dialog.
        if (this.jsBridge.selectedElement.tagName().equalsIgnoreCase("body")) {
            UiUtils.showToast(getActivity(), "body元素不支持删除");
        } else {
            confirmRemoveElement(this.jsBridge.selectedId);
        }
    }

    private void onSaveClicked(View view) {
        saveVisualCode(true);
    }

    public static void noopConfirm(DialogInterface dialogInterface, int i) {
    }

    private void toggleElementsSection(View view) {
        toggleCollapse(this.binding.elementsArrow, this.binding.elementsContainer);
    }

    private void openEndDrawer(View view) {
        this.binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    private void toggleStylesSection(View view) {
        toggleCollapse(this.binding.stylesArrow, this.binding.stylesContainer);
    }

    private void toggleEventsSection(View view) {
        toggleCollapse(this.binding.eventsArrow, this.binding.eventsContainer);
    }

    private void toggleTextSection(View view) {
        toggleCollapse(this.binding.textArrow, this.binding.textContainer);
    }

    private void toggleAttributesSection(View view) {
        toggleCollapse(this.binding.attributesArrow, this.binding.attributesContainer);
    }

    private void toggleTreeSection(View view) {
        toggleCollapse(this.binding.treeArrow, this.binding.treeContainer);
    }

    public void toggleCollapse(View view, View view2) {
        // A visible section collapses: its arrow turns to -90° and it scales to 0, becoming GONE
        // only when the animation ends. Expanding makes it VISIBLE at the start and scales back to
        // 1.
        if (view2.getVisibility() == View.VISIBLE) {
            view.animate().rotation(-90.0f).setDuration(100L).start();
            // setListener replaces the listener on the view's shared animator, so each branch
            // installs the callback that it needs.
            view2.animate().scaleY(0.0f).setDuration(100L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animator) {
                    super.onAnimationEnd(animator);
                    view2.setVisibility(View.GONE);
                }
            }).start();
            return;
        }
        view.animate().rotation(0.0f).setDuration(100L).start();
        view2.animate().scaleY(1.0f).setDuration(100L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animator) {
                super.onAnimationStart(animator);
                view2.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    private void showStylesPage(View view) {
        // The tab is recorded every time, but it is highlighted and the panel revealed only when
        // the panel is closed. Switching pages while the panel is open leaves the highlighting to
        // onPageSelected.
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            selectTab(this.binding.stylesTab, this.binding.stylesTabIcon, this.binding.stylesTabLabel);
            this.styleTab = this.binding.stylesTab;
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
        }
        // The page changes without a smooth scroll, so no in-between pages flash past in the
        // vertical pager.
        this.pager.setCurrentItem(5, false);
    }

    private void showTextPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            // Unlike the other tabs, this one styles the tapped view directly and leaves
            // selectedItemView, selectedIcon, selectedLabel and styleTab as they were.
            // onPageSelected still calls selectTab if the page actually changes to 2.
            UiUtils.setRoundedBackground(this.selectedTargetView, UiUtils.dpToPx(getActivity(), 1) * 10, getActivity().getColor(AppResources.ColorRes.accent));
            UiUtils.setRippleColor(this.selectedTargetView, "#ccffffff");
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
        }
        this.pager.setCurrentItem(2, false);
    }

    private void showElementsPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            // Here the reveal starts before selectTab; the outcome is the same as in the methods
            // that call selectTab first.
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
            selectTab(this.binding.elementsTab, this.binding.elementsTabIcon, this.binding.elementsTabLabel);
            this.styleTab = this.binding.elementsTab;
        }
        this.pager.setCurrentItem(0, false);
    }

    private void showTreePage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
            selectTab(this.binding.treeTab, this.binding.treeTabIcon, this.binding.treeTabLabel);
            this.styleTab = this.binding.treeTab;
        }
        this.pager.setCurrentItem(1, false);
    }

    private void showAttributesPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
            selectTab(this.binding.attributesTab, this.binding.attributesTabIcon, this.binding.attributesTabLabel);
            this.styleTab = this.binding.attributesTab;
        }
        this.pager.setCurrentItem(3, false);
    }

    private void showEventsPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            selectTab(this.binding.eventsTab, this.binding.eventsTabIcon, this.binding.eventsTabLabel);
            this.styleTab = this.binding.eventsTab;
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
        }
        this.pager.setCurrentItem(4, false);
    }

    private void showHelpPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            selectTab(this.binding.helpTab, this.binding.helpTabIcon, this.binding.helpTabLabel);
            this.styleTab = this.binding.helpTab;
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
        }
        this.pager.setCurrentItem(8, false);
    }

    private void showPanelPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            selectTab(this.binding.panelTab, this.binding.panelTabIcon, this.binding.panelTabLabel);
            this.styleTab = this.binding.panelTab;
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
        }
        this.pager.setCurrentItem(6, false);
    }

    private void showExtraPage(View view) {
        this.selectedTargetView = view;
        if (this.binding.pagerPanel.getVisibility() != View.VISIBLE) {
            selectTab(this.binding.extraTab, this.binding.extraTabIcon, this.binding.extraTabLabel);
            this.styleTab = this.binding.extraTab;
            ViewAnimator.circularShow(view, this.binding.pagerPanel, 150L);
        }
        this.pager.setCurrentItem(7, false);
    }

    private void onRefreshClicked(View view) {
        // A tap on the open panel closes it.
        refreshPanels();
    }

    /**
     * The binding under the name OpenProjectActivity reads it by (drawer, symbolBarView).
     */
    public HomeVisualBinding layout;

    /**
     * The code text changed while the code editor had focus: the page is rebuilt from it.
     */
    public void onEditorChanged() {
        // Each rebuild rewrites the temp file and installs new clients, and once the page finishes
        // its previous selection is restored.
        loadPreview();
    }

    /**
     * Selects the element of a tree row and brings its attribute editor into view.
     */
    public void editElement(String key) {
        selectElement(key);
        // In drawer mode the attributes section is made visible without the arrow or scale
        // animation of toggleCollapse; in pager mode the attributes page opens as if its tab were
        // tapped.
        if (this.preferences.getBoolean("editor_visual_right", true)) {
            this.binding.attributesContainer.setVisibility(View.VISIBLE);
        } else {
            showAttributesPage(this.binding.attributesTab);
        }
    }

    /**
     * Hides the panel the tab strip opened (symbolBarView), as a tap on it does.
     */
    public void hideSymbolBar() {
        refreshPanels();
    }
}
