/*
 * Shows read-only style code in a CodeEditor inside a host OpenProjectActivity, with taps routed
 * to a visual editor and a header that copies the text. onCreateView inflates the binding, stores
 * the host activity and the current tab's VisualEditorFragment, and then configureEditor sets up
 * the editor and its listeners. A tap on the editor is forwarded to the body layout, whose
 * listener starts VisualEditorActivity with the editor's text. A tap on the header copies that
 * text to the clipboard.
 */
package app.ui.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.github.rosemoe.sora.event.ClickEvent;
import app.project.EditorFragment;
import app.util.DeviceUtil;
import app.util.UiUtils;
import app.ui.binding.CodeEditorLayoutBinding;
import app.visual.VisualEditorFragment;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.manager.project.opening.main.visualization.VisualEditorActivity;

import io.github.rosemoe.sora.widget.CodeEditor;

import io.github.rosemoe.sora.langs.textmate.TextMateColorScheme;
import io.github.rosemoe.sora.langs.textmate.TextMateLanguage;
import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;

public class StyleEditorFragment extends Fragment {

    public CodeEditorLayoutBinding binding;
    
    public CodeEditor editor;
    
    public VisualEditorFragment projectInfo;
    
    public ItemListFragment adapter;
             
    public OpenProjectActivity activity;

    // Factory method to create a new instance of the fragment
    public static StyleEditorFragment newInstance(String param1, String param2) {
        StyleEditorFragment fragment = new StyleEditorFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout using ViewBinding
        binding = CodeEditorLayoutBinding.inflate(inflater, container, false);
        // The host must be an OpenProjectActivity whose entry at currentIndex is an
        // EditorFragment, or the casts throw ClassCastException. This field must be set before
        // setup, because openVisualEditor and copyContent use it.
        activity = (OpenProjectActivity) getActivity();
        projectInfo = ((EditorFragment) activity.fragments.get(activity.currentIndex)).htmlFragment;
        setup();
        return binding.getRoot();
    }
    
    public void setup() {
        configureEditor();
    }
    
    // 代码编辑器配置 start
    
    private void onEditorClick(ClickEvent event) {
        // Forwards the tap to the body layout's click listener set in configureEditor, so tapping
        // the editor opens the visual editor.
        binding.bodyLayout.performClick();
    }
    
    private void openVisualEditor(VisualEditorFragment visualFragment, View v) {
        Intent intent = new Intent(activity, VisualEditorActivity.class);
        // The editor's whole current text is sent, and request code 4 identifies the result when
        // it comes back to the activity.
        intent.putExtra("content_key", editor.getText().toString());
        intent.putExtra("type_key", "style");
        // elementLabel is read at click time from the fragment captured when configureEditor ran.
        intent.putExtra("tagAndId_key", visualFragment.jsBridge.elementLabel);
        intent.putExtra("desc_key", "");
        activity.startActivityForResult(intent, 4);
    }
    
    private void copyContent(View v) {
    	String text = editor.getText().toString();
        DeviceUtil.copyToClipboard(getActivity(), text);
        UiUtils.showToast(activity, "复制成功");
    }
 
    public void configureEditor() {
        OpenProjectActivity activity = (OpenProjectActivity) getActivity();
        // The body click listener below captures visualFragment now. A later change of currentIndex
        // does not change whose tagAndId is sent.
        VisualEditorFragment visualFragment = ((EditorFragment) activity.fragments.get(activity.currentIndex)).htmlFragment;
        // The editor starts with empty text.
        String text = new StringBuilder().toString();
        editor = binding.editor; // 初始化编辑器
        int padding = UiUtils.dpToPx(getActivity(), 7);
        editor.setPadding(padding, padding, padding, padding);
        float scaleRatio = 1.1f;
        editor.setLineSpacing(scaleRatio, scaleRatio); 
        editor.setTextSize(18);
        editor.setText(text); // 设置文本
        editor.setWordwrap(true); // 启用自动换行
        editor.setLineNumberEnabled(false); // 禁用行号
        editor.setTypefaceText(Typeface.SANS_SERIF); // 设置字体样式为无衬线字体
        editor.setPinLineNumber(true); // 固定行号
        // With editing off, the text can change only through code that calls setText.
        editor.setEditable(false); // 设置为不可编辑
        try {
            // If the TextMate scheme cannot be built, the exception is dropped and the editor
            // keeps the color scheme it already had.
            editor.setColorScheme(TextMateColorScheme.create(ThemeRegistry.getInstance())); // 设置颜色方案
        } catch (Exception ignored) {}
        TextMateLanguage lang = TextMateLanguage.create("source.style", false); // 加载语言包
        editor.setEditorLanguage(lang); // 设置语言
        // The unsubscribe handle is never called, so this listener stays for the editor's
        // lifetime.
        editor.subscribeEvent(ClickEvent.class, (event, unsubscribe) -> onEditorClick(event)); // 添加事件监听器
        binding.bodyLayout.setOnClickListener(v -> this.openVisualEditor(visualFragment, v));
        binding.headerLayout.setOnClickListener(v -> this.copyContent(v));
    }// 代码编辑器配置 end
}
