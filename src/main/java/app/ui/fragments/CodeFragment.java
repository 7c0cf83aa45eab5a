/*
 * Shows a read-only, word-wrapped text editor and links it to the visual editor of the project's
 * current tab. onCreateView casts the host to OpenProjectActivity, takes the VisualEditorFragment
 * of its current EditorFragment, and then setupEditor styles the editor and wires up the clicks. A
 * click on the editor is forwarded to the container, which starts the visual editor screen with
 * the editor's text and the element label from the fragment's jsBridge; a toolbar click copies the
 * text to the clipboard and shows a toast.
 */
package app.ui.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.manager.project.opening.main.visualization.VisualEditorActivity;

import io.github.rosemoe.sora.widget.CodeEditor;

import io.github.rosemoe.sora.langs.textmate.TextMateLanguage;
import io.github.rosemoe.sora.langs.textmate.TextMateColorScheme;

import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;

import io.github.rosemoe.sora.event.ClickEvent;

import app.project.EditorFragment;
import app.ui.binding.CodeEditorPanelBinding;
import app.util.DeviceUtil;
import app.util.UiUtils;
import app.visual.VisualEditorFragment;

public class CodeFragment extends Fragment {
    public OpenProjectActivity activity;
    public VisualEditorFragment visualFragment;
    public CodeEditorPanelBinding binding;
    public CodeEditor editor;

    /**
     * An editor ClickEvent is forwarded as a container click, which opens the visual editor
     * through the listener set in setupEditor.
     */
    private void onEditorClick(ClickEvent event) {
        binding.editorContainer.performClick();
    }


    private void openVisualEditor(VisualEditorFragment visualFragment, View view) {
        // The extras carry the current editor text, the fixed type "attr", the element label and
        // an empty description. The activity, not the fragment, starts the screen, so the result
        // for request code 2 goes to the activity's onActivityResult.
        Intent intent = new Intent(activity, VisualEditorActivity.class);
        intent.putExtra("content_key", editor.getText().toString());
        intent.putExtra("type_key", "attr");
        intent.putExtra("tagAndId_key", visualFragment.jsBridge.elementLabel);
        intent.putExtra("desc_key", "");
        activity.startActivityForResult(intent, 2);
    }

    private void copyToClipboard(View view) {
        String attr = editor.getText().toString();
        DeviceUtil.copyToClipboard(getActivity(), attr);
        UiUtils.showToast(activity, "复制成功");
    }

    public static CodeFragment newInstance(String param1, String param2) {
        CodeFragment fragment = new CodeFragment();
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
        binding = CodeEditorPanelBinding.inflate(inflater, container, false);
        // The host must be an OpenProjectActivity whose current fragment is an EditorFragment;
        // otherwise these casts throw ClassCastException.
        activity = (OpenProjectActivity) getActivity();
        visualFragment = ((EditorFragment) activity.fragments.get(activity.currentIndex)).htmlFragment;
        initialize();
        return binding.getRoot(); // 返回布局视图
    }

    //释放资源
    @Override
    public void onDestroy() {
        // 释放 binding
        binding = null;
        super.onDestroy();
    }

    public void initialize() {
        setupEditor();
    }

    public void setupEditor() {
        OpenProjectActivity activity = ((OpenProjectActivity) getActivity());
        // These locals shadow the fields. The click listener captures this local visualFragment.
        VisualEditorFragment visualFragment = ((EditorFragment) activity.fragments.get(activity.currentIndex)).htmlFragment;
        // Both appends add nothing, so the editor opens with empty text.
        String attr = "";
        attr += "";
        editor = binding.editor;
        int padding = UiUtils.dpToPx(getActivity(), 7);
        editor.setPadding(padding, padding, padding, padding);
        editor.setLineSpacing(1.1f, 1.1f);
        editor.setTextSize(18);
        editor.setText(attr);
        editor.setWordwrap(true);
        editor.setTypefaceText(Typeface.SANS_SERIF);
        editor.setLineNumberEnabled(false);
        editor.setPinLineNumber(true);
        editor.setEditable(false);
        // A failure to build the TextMate scheme is ignored and the editor keeps its current color
        // scheme.
        try {
            editor.setColorScheme(TextMateColorScheme.create(ThemeRegistry.getInstance()));
        } catch (Exception e) {
        }
        TextMateLanguage language = TextMateLanguage.create("source.attr", false);
        editor.setEditorLanguage(language);

        // The listener ignores its unsubscribe handle, so it stays subscribed and forwards every
        // editor click.
        editor.subscribeEvent(ClickEvent.class, (event, unsubscribe) -> onEditorClick(event));

        // 事件监听
        binding.editorContainer.setOnClickListener(view -> {
            openVisualEditor(visualFragment, view);
        });
        binding.toolbar.setOnClickListener(view -> {
            copyToClipboard(view);
        });
    }

}
