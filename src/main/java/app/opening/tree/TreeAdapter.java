/*
 * Lists elements of the project's HTML document, each a map with tagName and id, plus an
 * add-element placeholder row that opens the element panel instead of selecting anything. Ordinary
 * rows show the element's outer HTML, looked up by id in project.sourceController.document.
 * Tapping a row selects the element, and the copy, edit, remove and move buttons call the matching
 * VisualEditorFragment action on whichever editor is active at tap time. Every path except the
 * placeholder records scroll positions in project.elementPositions through saveScrollPosition. The
 * selected id gets the list's first visible row and the acted-on key gets 0.
 */
package app.opening.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import java.util.List;
import java.util.Map;

import java.util.ArrayList;
import app.ui.fragments.FontListFragment;
import app.util.UiUtils;
import app.project.EditorFragment;
import app.visual.VisualEditorFragment;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.TreeViewHolder> {
    
    public int selectedPosition = 0;
    public List<Integer> selectedPositions = new ArrayList<>();
    public List<Map<String, Object>> items;
    /**
     * Its binding supplies the RecyclerView whose layout manager saveScrollPosition reads.
     */
    public FontListFragment fragment;
    public OpenProjectActivity activity;
    /**
     * Captured once in the constructor. onElementClick, onBindViewHolder and saveScrollPosition
     * read this field, while the button handlers look up the active editor again on each tap.
     */
    public VisualEditorFragment project;
    public TextView titleView;
    public ItemClickListener clickListener;

    
    /**
     * Row click callback that takes the tapped view and its adapter position; it is set through
     * setClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // 判断当前项目.
    public TreeAdapter(FontListFragment fragment, List<Map<String, Object>> dataList) {
        this.items = dataList;
        this.fragment = fragment;
        // The fragment must be attached to an OpenProjectActivity when the adapter is built, or
        // this throws.
        this.activity = (OpenProjectActivity)fragment.getActivity();
        
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        this.project = editorFragment.htmlFragment;
    }
   
    /**
     * 处理元素点击事件
     * @param tagName 标签名
     * @param position 位置
     * @param key 元素key
     * @param v 视图
     */
    private void onElementClick(String tagName, int position, String key, View v) {
        // The placeholder row never selects or saves positions. It shows the right panel when the
        // editor_visual_right preference is true (the default) and otherwise jumps the pager to
        // page 0 without animation.
        if (tagName.equals("+ 添加元素...")) {
            boolean rightPanel = project.preferences.getBoolean("editor_visual_right", true);
            if (rightPanel) {
                project.binding.rightPanel.setVisibility(View.VISIBLE);
            } else {
                project.pager.setCurrentItem(0, false);
            }
            return;
        }
        // Saved before selectElement, so selectedId is still the previous selection. For example,
        // tapping row 4 while row 2 is first visible stores 2 for the old id and 0 for the tapped
        // key.
        saveScrollPosition(project.jsBridge.selectedId, position);
        saveScrollPosition(key, 0);
        project.selectElement(key);
    }
    
    /**
     * 编辑元素
     * @param key 元素key
     * @param position 位置
     * @param v 视图
     */
    private void onEditElement(String key, int position, View v) {
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        // The active editor is fetched at tap time instead of using the field. Here editElement
        // runs before the positions are saved, so jsBridge.selectedId is read after that call.
        VisualEditorFragment project = editorFragment.htmlFragment;
        project.editElement(key);
        saveScrollPosition(project.jsBridge.selectedId, position);
        saveScrollPosition(key, 0);
    }

    /**
     * @param key 元素key
     * @param position 位置
     * @param v 视图
     */
    private void onCopyElement(String key, int position, View v) {
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        VisualEditorFragment project = editorFragment.htmlFragment;
        // Same order as editing: the action runs first, and positions are saved from the
        // selectedId it leaves behind.
        project.copyElementHtml(key);
        saveScrollPosition(project.jsBridge.selectedId, position);
        saveScrollPosition(key, 0);
    }

    /**
     * @param key 元素key
     * @param position 位置
     * @param v 视图
     */
    private void onRemoveElement(String key, int position, View v) {
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        VisualEditorFragment project = editorFragment.htmlFragment;
        // confirmRemoveElement receives the key, and the positions are saved as soon as it
        // returns.
        project.confirmRemoveElement(key);
        saveScrollPosition(project.jsBridge.selectedId, position);
        saveScrollPosition(key, 0);
    }

    /**
     * @param key 元素key
     * @param position 位置
     * @param v 视图
     */
    private void onMoveElement(String key, int position, View v) {
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        VisualEditorFragment project = editorFragment.htmlFragment;
        // moveNodeDown gets the element key; the tapped row's position is used only to choose what
        // saveScrollPosition stores.
        project.moveNodeDown(key);
        saveScrollPosition(project.jsBridge.selectedId, position);
        saveScrollPosition(key, 0);
    }
    
    /**
     * Stores the callback and replaces any earlier one.
     */
    public void setClickListener(ItemClickListener listener) {this.clickListener = listener;}

    @Override
    public TreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(AppResources.Layouts.treeItem, parent, false);
        return new TreeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TreeViewHolder holder, int position) {
        // 设置相应的属性.
        Map<String, Object> item = items.get(position);
        // Every item needs tagName and id entries, because toString() on a missing one throws
        // NullPointerException.
        String tagName = item.get("tagName").toString();
        String key = item.get("id").toString();
        // Holders are recycled, so each branch sets visibility, color and text size in full.
        // Otherwise the placeholder's 10f text and hidden views would remain on an element row,
        // and the element row's settings on the placeholder.
        if (tagName.equals("+ 添加元素...")) {
            holder.nameView.setText(tagName);
            holder.nameView.setTextColor(activity.getColor(AppResources.ColorRes.tagColor));
            holder.nameView.setTextSize(10f);
            holder.propertyLayout.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
        } else {
            // Every non-add row's id must resolve through getElementById. The regex removes the
            // generated ids from the displayed HTML, e.g. <div id="id-webs-ide-12" class="a">
            // shows as <div  class="a">.
            String html = project.sourceController.document.getElementById(key).outerHtml();
            html = html.replaceAll("id=\"id-webs-ide-[0-9]+\"", "");
            holder.contentView.setText(html);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.nameView.setText(tagName);
            holder.nameView.setTextColor(activity.getColor(AppResources.ColorRes.tagColor));
            holder.propertyLayout.setVisibility(View.VISIBLE);
            holder.nameView.setTextSize(14f);
        }
        // 添加点击事件
        holder.rootLayout.setOnClickListener(v -> {
            onElementClick(tagName, position, key, v);
        });
        holder.copyButton.setOnClickListener(v -> {
            onCopyElement(key, position, v);
        });
        holder.editButton.setOnClickListener(v -> {
            onEditElement(key, position, v);
        });
        holder.removeButton.setOnClickListener(v -> {
            onRemoveElement(key, position, v);
        });
        holder.moveButton.setOnClickListener(v -> {
            onMoveElement(key, position, v);
        });
        UiUtils.setCornerRadiusKeepColor(holder.rootLayout, 30);
        UiUtils.setRippleColor(holder.rootLayout,  "#44cccccc");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    
    // 保存RecyclerView的滚动位置
    public void saveScrollPosition(String key, int position) {
        // Nothing is stored when the list is empty or the layout manager isn't a
        // LinearLayoutManager, and fragment.binding must be set. The stored value is never
        // position itself: 0 stays 0, and any other value is replaced by llm.findFirstVisibleItemPosition(). For
        // example, position 5 with findFirstVisibleItemPosition() returning 2 stores 2.
        if (items.size() > 0) {
            // Needs fragment.binding to be set; if it is null this throws.
            RecyclerView rv = fragment.binding.recyclerView;
            RecyclerView.LayoutManager lm = rv.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                // Returns RecyclerView.NO_POSITION (-1) when no child is laid out, and for a
                // nonzero position that -1 is what gets stored.
                int visiblePosition = llm.findFirstVisibleItemPosition();
                // 传入位置为0时保存0
                int savedPosition = position == 0 ? 0 : visiblePosition;
                // 存储滚动位置信息
                project.elementPositions.put(key, savedPosition);
            }
        }
    }

    /**
     * Returns null until setTitleView has been called.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView resourceView) {
        this.titleView = resourceView;
    }

    /**
     * Looks up the row views once per inflated item; onBindViewHolder reuses them on every bind.
     */
    public static class TreeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public LinearLayout copyButton;
        public LinearLayout editButton;
        public LinearLayout removeButton;
        public LinearLayout moveButton;
        public LinearLayout rootLayout;
        public LinearLayout extraLayout;
        public LinearLayout propertyLayout;
        public TextView nameView;
        public TextView contentView;
        public TreeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(AppResources.Ids.treeContainer);
            nameView = itemView.findViewById(AppResources.Ids.treeNameView);
            contentView = itemView.findViewById(AppResources.Ids.treeContentView);
            copyButton = itemView.findViewById(AppResources.Ids.copyButton);
            editButton = itemView.findViewById(AppResources.Ids.editButton);
            removeButton = itemView.findViewById(AppResources.Ids.removeButton);
            moveButton = itemView.findViewById(AppResources.Ids.moveButton);
            rootLayout = itemView.findViewById(AppResources.Ids.rootLayout);
            propertyLayout = itemView.findViewById(AppResources.Ids.propertyLayout);
            extraLayout = itemView.findViewById(AppResources.Ids.extraLayout);
        }
    }
}
