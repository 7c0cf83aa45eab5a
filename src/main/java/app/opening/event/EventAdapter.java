/*
 * Shows a list of events, each a map with name, description and content values, and opens the
 * visual editor for the tapped one. The constructor finds the host OpenProjectActivity and the
 * VisualEditorFragment of its current EditorFragment. Each bound row's click sends the row's
 * content and that fragment's current element label to VisualEditorActivity, which is started for
 * result with request code 3. Before launching, the event name is written to
 * project.lastStyleText, so that shared field carries which event is being edited.
 */
package app.opening.event;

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
import app.ui.fragments.ItemListFragment;
import app.util.UiUtils;
import app.visual.VisualEditorFragment;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {
    
    public int selectedPosition = 0;
    public List<Integer> selectedPositions = new ArrayList<>();
    public List<Map<String, Object>> items;
    public ItemListFragment fragment;
    public OpenProjectActivity activity;
    /**
     * Resolved once in the constructor from the editor at activity.currentIndex and not looked up
     * again, so later taps use the editor that was active when this adapter was built.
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
    public EventAdapter(ItemListFragment fragment, List<Map<String, Object>> dataList) {
        this.items = dataList;
        this.fragment = fragment;
        // The fragment must already be attached to an OpenProjectActivity: getActivity() returns
        // null when the fragment is detached, and the cast throws for any other host.
        this.activity = (OpenProjectActivity)fragment.getActivity();
        
        // 获取当前活跃的VisualEditorFragment
        EditorFragment editorFragment = (EditorFragment) activity.fragments.get(activity.currentIndex);
        this.project = editorFragment.htmlFragment;
    }
    
    private void openEventEditor(String value, String name, View view) {
        Intent intent = new Intent(activity, VisualEditorActivity.class);
        intent.putExtra("content_key", value);
        intent.putExtra("type_key", "event");
        intent.putExtra("desc_key", "");
        intent.putExtra("tagAndId_key", project.jsBridge.elementLabel);
        // Set before startActivityForResult, so the event name is on the project while
        // VisualEditorActivity runs.
        project.lastStyleText = name;
        activity.startActivityForResult(intent, 3);
    }

    
    public void setClickListener(ItemClickListener listener) {this.clickListener = listener;}
    
    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only for its layout params.
        View itemView = inflater.inflate(AppResources.Layouts.eventItem, parent, false);
        return new EventViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        // 设置相应的属性.
        Map<String, Object> item = items.get(position);
        // Every item needs non-null name, description and content entries, because toString() on a
        // missing key throws NullPointerException.
        String event = item.get("name").toString();
        String desc = item.get("description").toString();
        String value = item.get("content").toString();
        holder.nameView.setText(event);
        holder.descriptionView.setText(desc);
        holder.contentView.setText(value);
        // A new listener is set on each bind, so a recycled holder opens the content of its
        // current row rather than the row it showed before.
        holder.itemLayout.setOnClickListener(v -> {
            openEventEditor(value, event, v);
        });
        UiUtils.setCornerBackground(holder.iconLayout, 30, 30, 0, 0);
        UiUtils.setCornerBackground(holder.itemLayout, 0, 15, 15, 15);
        UiUtils.setRippleColor(holder.itemLayout,  "#44cccccc");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null until setTitleView has been called.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public LinearLayout itemLayout;
        public LinearLayout iconLayout;
        public TextView nameView;
        public TextView descriptionView;
        public TextView contentView;
        public EventViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(AppResources.Ids.eventContainer);
            nameView = itemView.findViewById(AppResources.Ids.eventNameView);
            descriptionView = itemView.findViewById(AppResources.Ids.eventDescriptionView);
            contentView = itemView.findViewById(AppResources.Ids.eventContentView);
            iconLayout = itemView.findViewById(AppResources.Ids.extraLayout);
            itemLayout = itemView.findViewById(AppResources.Ids.itemLayout);
        }
    }

    public void setTitleView(TextView resourceView) {
        this.titleView = resourceView;
    }
}
