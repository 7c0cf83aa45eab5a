/*
 * Binds a list of project maps to card rows and, on each bind, detects the project's type from its
 * directory so that the matching label shows. Tapping a card has two outcomes. If the project's
 * runtime is missing, it offers to run an install script in a terminal activity. Otherwise it can
 * zip the project on a background thread, then opens the project screen. The `activity` and
 * `fragment` fields must be set before the first bind, because binding and clicks dereference
 * both. `selectedPosition` picks the one row whose name is coloured as selected.
 */
package app.fileops;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.ManagerActivity;
import com.zalvovik.app.manager.project.helps.ProjectShowActivity;
import com.zalvovik.app.terminal.MerminalActivity;

import app.home.ProjectListFragment;
import app.image.ImagePlaceholder;
import config.AppPaths;
import app.util.UiUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder>{
    /**
     * Each map must hold non-null "name", "descript" and "path" (each is read with toString()) and
     * an optional Uri under "image"; binding writes the detected type back under "type", and
     * removeItem removes entries from this same list.
     */
    public List<Map<String, Object>> projects;
    public ManagerActivity activity;
    public ProjectListFragment fragment;
    /**
     * Row index drawn with the selected colour, the first row by default; bound rows only repaint
     * after a notify call, so changing this alone does not restyle them.
     */
    public int selectedPosition = 0;
    
    public ProjectListAdapter(List<Map<String, Object>> projects) {
        this.projects = projects;
    }
    
    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
        .inflate(AppResources.Layouts.projectItem, parent, false);
        return new ProjectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, final int position) {
        final Map<String, Object> project = projects.get(position);
        
        // The tag records the position as of this bind; it is only correct again after the row is
        // rebound.
        fragment.registerForContextMenu(holder.cardView);
        holder.cardView.setTag(position);
        
        holder.nameText.setText(project.get("name").toString());
        
        // The cast means "image" must be a Uri or absent; when absent, an android.resource Uri is
        // built from the package name and the default drawable id.
        Uri imageUri = (Uri) project.get("image");
        
        if (imageUri == null) {
            int defaultImageId = AppResources.Drawables.defaultImageId;
            imageUri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + defaultImageId);
        }
        
        // skipMemoryCache(true) keeps Glide from reusing an in-memory bitmap, so new content
        // behind the same Uri is loaded again.
        com.bumptech.glide.Glide.with(activity)
        .load(imageUri)
        .skipMemoryCache(true)
        .placeholder(ImagePlaceholder.placeholder)
        .into(holder.image);
        
        holder.descriptionText.setText(project.get("descript").toString());
        
        // Both branches set a colour because a recycled holder keeps the colour of the row it last
        // showed.
        if (position == selectedPosition) {
            holder.nameText.setTextColor(activity.getColor(AppResources.ColorRes.colorSelected));
        } else {
            holder.nameText.setTextColor(activity.getColor(AppResources.ColorRes.colorNormal));
        }
        
        // Every label is hidden first because a reused holder may still show the label of another
        // project type; detect returns a single string, so at most one label is made visible
        // below.
        holder.phpLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.phpLabel, 15);
        holder.pythonLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.pythonLabel, 15);
        holder.nodeLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.nodeLabel, 15);
        holder.vueLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.vueLabel, 15);
        holder.htmlLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.htmlLabel, 15);
        holder.apkLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.apkLabel, 15);
        holder.unknownLabel.setVisibility(View.GONE);
        UiUtils.setCornerRadiusKeepColor(holder.unknownLabel, 15);
        
        // Detection walks the whole directory tree on the main thread at every bind. A missing
        // path yields "Invalid directory path", which matches none of the checks, so no label
        // shows.
        String projectType = ProjectTypeDetector.detect(project.get("path").toString());
        project.put("type",projectType);
        if (projectType.equals("PHP")) {
            holder.phpLabel.setVisibility(View.VISIBLE);
        }
        if (projectType.equals("PYTHON")) {
            holder.pythonLabel.setVisibility(View.VISIBLE);
        }
        if (projectType.equals("NODEJS")) {
            holder.nodeLabel.setVisibility(View.VISIBLE);
        }
        if (projectType.equals("VUE")) {
            holder.vueLabel.setVisibility(View.VISIBLE);
        }
        if (projectType.equals("HTML")) {
            holder.htmlLabel.setVisibility(View.VISIBLE);
        }
        if (projectType.equals("APK")) {
            holder.apkLabel.setVisibility(View.VISIBLE);
        }
        if (projectType.equals("UNKNOWN")) {
            holder.unknownLabel.setVisibility(View.VISIBLE);
        }
        
        UiUtils.setRippleColor(holder.cardView, "#66CCCCCC");
        
        // The click uses projectType as captured at this bind, not a fresh detection.
        holder.cardView.setOnClickListener((v) -> {
            // The runtime check only matters for the project's own type: a missing runtime shows
            // an install dialog and returns before the backup and navigation. APK, HTML and
            // UNKNOWN projects skip all four checks.
            if (!new File(AppPaths.phpPath).exists() && projectType.equals("PHP")) {
                UiUtils.showAlertDialog(
                activity,
                "环境安装",
                "当前PHP环境未安装, 请先安装该环境",
                "安装",
                (dialog, which) -> onInstallPhpClicked(dialog, which)
                );
                return;
            }
            
            if (!new File(AppPaths.pythonPath).exists() && projectType.equals("PYTHON")) {
                UiUtils.showAlertDialog(
                activity,
                "环境安装",
                "当前PYTHON环境未安装, 请先安装该环境",
                "安装",
                (dialog, which) -> onInstallPythonClicked(dialog, which)
                );
                return;
            }
            
            if (!new File(AppPaths.nodePath).exists() && projectType.equals("NODEJS")) {
                UiUtils.showAlertDialog(
                activity,
                "环境安装",
                "当前node环境未安装, 请先安装该环境",
                "安装",
                (dialog, which) -> onInstallNodeClicked(dialog, which)
                );
                return;
            }
            
            if (!new File(AppPaths.vuePath).exists() && projectType.equals("VUE")) {
                UiUtils.showAlertDialog(
                activity,
                "环境安装",
                "当前VUE环境未安装, 请先安装该环境",
                "安装",
                (dialog, which) -> onInstallVueClicked(dialog, which)
                );
                return;
            }
            
            // "project_back" counts as true when unset, so a backup runs unless the user turns it
            // off. The zip thread is not awaited and runs alongside the opened screen.
            if (activity.preferences.getBoolean("project_back", true)) {
                new Thread(() -> backupProject(project)).start();
            }
            
            activity.startActivity(new Intent(activity, ProjectShowActivity.class)
            .putExtra("projectPath", project.get("path").toString())
            .putExtra("projectName", project.get("name").toString())
            .putExtra("projectType", projectType)
            );
        });
    }
    
    /**
     * The install handlers ignore the dialog arguments; each one launches the terminal with a
     * script path under baseDir in the "commond" extra.
     */
    private void onInstallPhpClicked(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MerminalActivity.class)
        .putExtra("commond", AppPaths.baseDir + "/tools/install_php.sh"));
    }
    
    private void onInstallNodeClicked(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MerminalActivity.class)
        .putExtra("commond", AppPaths.baseDir + "/tools/install_node.sh"));
    }
    
    private void onInstallPythonClicked(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MerminalActivity.class)
        .putExtra("commond", AppPaths.baseDir + "/tools/install_python.sh"));
    }
    
    private void onInstallVueClicked(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MerminalActivity.class)
        .putExtra("commond", AppPaths.baseDir + "/tools/install_vue.sh"));
    }
    
    /**
     * Static and free of UI, so it can run on the background thread started from the click
     * handler; it uses only the "path" entry.
     */
    public static void backupProject(Map<String, Object> project) {
        FileManager.zipProject(project.get("path").toString());
    }
    
    @Override
    public int getItemCount() {
        // Reads the live list size, so any change to projects must be followed by a notify call.
        return projects.size();
    }
    
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView image;
        public TextView nameText;
        public TextView descriptionText;
        public TextView phpLabel;
        public TextView htmlLabel;
        public TextView pythonLabel;
        public TextView nodeLabel;
        public TextView vueLabel;
        public TextView apkLabel;
        public TextView unknownLabel;
        /**
         * The views are looked up once for each inflated row and reused across binds.
         */
        public ProjectViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(AppResources.Ids.cardViewId);
            image = itemView.findViewById(AppResources.Ids.imageId);
            nameText = itemView.findViewById(AppResources.Ids.nameTextId);
            descriptionText = itemView.findViewById(AppResources.Ids.descriptionTextId);
            htmlLabel = itemView.findViewById(AppResources.Ids.htmlLabelId);
            phpLabel = itemView.findViewById(AppResources.Ids.phpLabelId);
            pythonLabel = itemView.findViewById(AppResources.Ids.pythonLabelId);
            nodeLabel = itemView.findViewById(AppResources.Ids.nodeLabelId);
            vueLabel = itemView.findViewById(AppResources.Ids.vueLabelId);
            apkLabel = itemView.findViewById(AppResources.Ids.apkLabelId);
            unknownLabel = itemView.findViewById(AppResources.Ids.unknownLabelId);
        }
    }
    
    /**
     * The item is removed from the list before the position is passed on. Rows below are bound
     * again, so their tags follow their new positions.
     */
    public void removeItem(int position) {
        projects.remove(position);
        notifyItemRemoved(position);
        // The count covers the rows that moved up; for example, removing position 1 from 5 rows
        // leaves 4 and rebinds positions 1 to 3.
        notifyItemRangeChanged(position, projects.size() - position);
    }
}
