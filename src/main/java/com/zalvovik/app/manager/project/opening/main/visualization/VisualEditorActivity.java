/*
 * Hosts an EditorFragment for editing one snippet, titled by the snippet's type. onCreate reads
 * the content, type, tag/id and description from the launching intent, styles the toolbar, builds
 * the title and adds the fragment. Both the back key and the toolbar's up arrow leave the screen,
 * by different routes.
 */
package com.zalvovik.app.manager.project.opening.main.visualization;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.ActivityVisualEditorBinding;

import app.util.UiUtils;

import app.project.EditorFragment;

import com.zalvovik.app.AppResources;

public class VisualEditorActivity extends AppCompatActivity {

    // 声明视图绑定对象，用于访问布局中的视图元素
    public ActivityVisualEditorBinding binding;
    // 代码编辑 Fragment
    public EditorFragment editorFragment;
    // 当前类型
    public String currentType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用视图绑定方式设置布局
        binding = ActivityVisualEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置状态栏和导航栏颜色
        UiUtils.setStatusBarColor(this, getColor(AppResources.ColorRes.bar_background));
        UiUtils.setNavigationBarColor(this, getColor(AppResources.ColorRes.bar_background));

        // 获取从 Intent 中传递过来的数据
        Intent intent = getIntent();
        String content = intent.getStringExtra("content_key");
        // type_key is required: a switch on a null String throws NullPointerException.
        String type = intent.getStringExtra("type_key");
        String tagAndId = intent.getStringExtra("tagAndId_key");
        String desc = intent.getStringExtra("desc_key");

        // 初始化 Toolbar
        setSupportActionBar(binding.toolbar);

        // 初始化 toolbar 配置
        Toolbar toolbar = binding.toolbar;
        ActionBar supportActionBar = getSupportActionBar();
        // Up navigation is enabled before the icon is read, since the toolbar has no navigation
        // icon until then.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleMargin(0, 0, 0, 0);
        Drawable navIcon = binding.toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setColorFilter(getColor(AppResources.ColorRes.toolbar_foreground), PorterDuff.Mode.SRC_ATOP);
        }
        binding.toolbar.setTitleTextColor(getColor(AppResources.ColorRes.toolbar_foreground));

        // 根据类型设置标题
        currentType = type;
        String title = "";
        // Element types prefix the tag/id: type "attr" with tagAndId "div#main" gives
        // "div#main属性", and "event" appends the description instead of a fixed word.
        switch (type) {
            case "global_style":
                title = "全局样式";
                break;
            case "global_event":
                title = "全局事件";
                break;
            case "text":
                title = tagAndId + "文本";
                break;
            case "attr":
                title = tagAndId + "属性";
                break;
            case "style":
                title = tagAndId + "样式";
                break;
            case "event":
                title = tagAndId + desc;
                break;
            // Unknown types leave the title empty.
            default:
                break;
        }
        setTitle(title);

        // 创建Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets the raw content and type; the field keeps a reference so onKeyDown can
        // reach its editor.
        editorFragment = EditorFragment.newSnippetInstance(content, type);
        transaction.add(AppResources.Ids.fragment_container, editorFragment);
        transaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 获取编辑框的文本内容
            editorFragment.codeEditor.getText().toString();
            // The back key clears the fragment's dirty flag and finishes. Returning true keeps the
            // framework's own back handling from also running for this key.
            editorFragment.setDirty(false);
            switch (currentType) {
                case "global_event":
                    break;
                case "global_style":
                    break;
                case "attr":
                    break;
                case "style":
                    break;
                case "event":
                    break;
            }

            // 结束当前Activity
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重写此方法以处理 Toolbar 上的菜单项点击事件
     *
     * @param item 被点击的菜单项
     * @return 如果成功处理了点击事件，返回 true，否则调用父类的实现
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 检查被点击的菜单项是否是 Home 按钮（返回按钮）
        if (item.getItemId() == android.R.id.home) {
            // 调用默认的返回逻辑
            onBackPressed();
            return true;
        }
        // 调用父类的实现，处理其他菜单项
        return super.onOptionsItemSelected(item);
    }
}
