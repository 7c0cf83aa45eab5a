/*
 * Lists text nodes, each a map with nodeName, content and nodePosition values, and opens the
 * visual editor for the tapped node. The constructor finds the host OpenProjectActivity and the
 * VisualEditorFragment of its current EditorFragment. A row tap first stores the node index in
 * project.visibleIndex. It then sends the node content and the fragment's element label to
 * VisualEditorActivity, which is started for result with request code 1.
 */
package app.opening.text;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.manager.project.opening.main.visualization.VisualEditorActivity;

import java.util.List;
import java.util.Map;

import java.util.ArrayList;
import app.project.EditorFragment;
import app.ui.fragments.ListFragment;
import app.util.UiUtils;
import app.visual.VisualEditorFragment;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {
    
    public int selectedPosition = 0;
    public List<Integer> selectedPositions = new ArrayList<>();
    public List<Map<String, Object>> items;
    public ListFragment fragment;
    public OpenProjectActivity activity;
    public VisualEditorFragment project;
    public TextView titleView;

    public TextAdapter(ListFragment fragment, List<Map<String, Object>> items) {
        this.items = items;
        this.fragment = fragment;
        // Requires the fragment to be attached to an OpenProjectActivity; otherwise getActivity()
        // is null or the cast throws.
        this.activity = (OpenProjectActivity)fragment.getActivity();
        
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        // Kept for the adapter's lifetime; switching the active editor tab later doesn't update
        // it.
        this.project = editorFragment.htmlFragment;
    }
    
    private void openEditor(String value, int index, View view) {
        Intent intent = new Intent(activity, VisualEditorActivity.class);
        intent.putExtra("content_key", value);
        intent.putExtra("type_key", "text");
        // The second putExtra replaces the first value under type_key, so a label that begins with
        // style sends style and any other label sends text.
        if (project.jsBridge.elementLabel.startsWith("style")) {
            intent.putExtra("type_key", "style");
        }
        intent.putExtra("desc_key", "");
        intent.putExtra("tagAndId_key", project.jsBridge.elementLabel);
        // Written before the activity starts, so the project holds the tapped node's index while
        // the editor is open.
        project.visibleIndex = index;
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(AppResources.Layouts.textItem, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // 设置相应的属性.
        Map<String, Object> item = items.get(position);
        String nodeName = item.get("nodeName").toString();
        String value = item.get("content").toString();
        // nodePosition must hold an Integer: the cast unboxes it, so a null value throws
        // NullPointerException and any other type throws ClassCastException.
        int index = (int) item.get("nodePosition");
        holder.nameView.setText(nodeName);
        holder.contentView.setText(value);
        // Rebound on every bind, so a recycled holder carries its current row's value and index.
        holder.itemLayout.setOnClickListener(v -> {
            openEditor(value, index, v);
        });
        UiUtils.setCornerRadiusKeepColor(holder.itemLayout, 30);
        UiUtils.setRippleColor(holder.itemLayout,  "#44cccccc");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public LinearLayout itemLayout;
        public LinearLayout extraLayout;
        public TextView nameView;
        public TextView contentView;
        public TextViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(AppResources.Ids.textContainer);
            nameView = itemView.findViewById(AppResources.Ids.textNameView);
            contentView = itemView.findViewById(AppResources.Ids.textContentView);
            extraLayout = itemView.findViewById(AppResources.Ids.extraLayout);
            itemLayout = itemView.findViewById(AppResources.Ids.itemLayout);
        }
    }
}
