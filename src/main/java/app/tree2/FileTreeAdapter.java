/*
 * Binds one level of the project file tree to a RecyclerView and nests the next level inside each
 * row. Every bind builds a fresh FileTreeAdapter over the row node's children and puts it in the
 * row's inner RecyclerView, which is visible only for expanded folders. The tree therefore renders
 * by recursion through binds. A tap opens a file, or reloads a folder's children and toggles it on
 * a worker thread, then saves the whole tree and rebinds the row on the fragment's UI handler.
 * fragment must be set before any row is bound.
 */
package app.tree2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filetree.FileTreeFragment;
import app.util.FileSharer;
import app.util.FileUtils;
import app.util.UiUtils;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import config.AppPaths;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.List;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;

public class FileTreeAdapter extends RecyclerView.Adapter<FileTreeAdapter.ViewHolder> {

    public Context context;
    public OpenProjectActivity activity;
    public FileTreeFragment fragment;
    public List<FileNode> nodes;
    /**
     * Each bind overwrites childAdapter and childRecycler, so both refer only to the last bound
     * row.
     */
    public FileTreeAdapter childAdapter=null;

    public FileTreeAdapter parentAdapter=null;

    public String selectedPath="";
    /**
     * -1 means nothing is selected; selectPosition sets it and rebinds that row.
     */
    public int selectedPosition=-1;
    /**
     * Name of the row just created or imported into this list.
     */
    public String pendingName="";

    public RecyclerView childRecycler;
    public FileTreeAdapter(Context ctx,List<FileNode> n) {
        context=ctx;
        nodes=n;
        // Direct cast: any Context other than an OpenProjectActivity throws ClassCastException
        // here.
        activity=(OpenProjectActivity)ctx;
    }

    /**
     * No-op button listener for the error dialog in openFile; cancelDialog serves the other
     * button.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
    }

    public static void cancelDialog(DialogInterface dialog, int which) {
    }


    /**
     * ViewHolder 类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout itemLayout;
        public ImageView iconView;
        public LinearLayout childContainer;
        public ProgressBar progressBar;
        public ViewHolder(@NonNull View view) {
            super(view);
            nameView=view.findViewById(AppResources.Ids.nameText);
            itemLayout=view.findViewById(AppResources.Ids.itemLayout);
            childContainer=view.findViewById(AppResources.Ids.childContainer);
            iconView=view.findViewById(AppResources.Ids.iconImage);
            progressBar=view.findViewById(AppResources.Ids.progressBar);
        }
    }
/**
     * 切换展开/折叠状态
     */

private void toggleExpand(FileNode node, int pos, ViewHolder holder){


        // 更新展开状态
        if (node.getExpanded()) {
            // Runs on the worker thread started by expandFolder, so the state file is written off
            // the UI thread. The rebind is then posted to uiHandler because views may only change
            // on the main thread.
            node.collapse();
        } else{
            node.expand();
        }
        saveRootState();
        fragment.uiHandler.post(()->onLoadComplete(pos,holder));
    }
/**
 * Records which adapter and list the row belongs to, and tags the row with its position, so the
 * fragment's context-menu handler can find the node. Returns false when no fragment is attached,
 * leaving the long press unconsumed.
 */
private boolean onItemLongClick(final FileTreeAdapter adapter,final ViewHolder holder,final int pos,View v){
        if(fragment!=null){
                fragment.contextAdapter=adapter;
            fragment.nodes=nodes;
            holder.itemLayout.setTag(pos);
            // The menu is anchored at the row's bottom-right corner.
            v.showContextMenu(v.getMeasuredWidth(),v.getMeasuredHeight());
            return true;
        }
        return false;
    }


 public void saveTreeState(final FileNode node) {

        String path=activity.projectPath+"/.webs_ide/treeViewState.json";
        // getRoot walks up from any node, so the full tree is written whichever node is passed.
        String content=FileNode.toJson(node.getRoot());
        FileUtils.writeFile(path,content);

    }

 private void onItemClick(final ViewHolder holder,final FileNode node,final int pos,View v){

        // Runs before branching, so a row that was highlighted as newly created goes back to the
        // normal color on its first tap.
        updateNameColor(holder,node);
        if(node.getFolder()){
                expandFolder(holder,node,pos);

            }else{
                openFile(holder,node,pos);
            }

    }

private void onLoadComplete(final int pos,final ViewHolder holder){
        // Rebinding the row rebuilds its child adapter over the node's new children list; the old
        // child adapter still holds the list that setChildren replaced.
        notifyItemChanged(pos);
        fragment.binding.progressBar.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    public void saveRootState(){

        // Index 0 of the fragment's top-level list is taken as the tree, so that list must not be
        // empty.
        saveTreeState(fragment.getNodes().get(0));
    }

    public void openFile(final ViewHolder holder,final FileNode node,final int pos) {
        // Sets the same fragment fields as a long press, so later context actions target this row.
        fragment.contextAdapter=this;
        fragment.nodes=nodes;
        holder.itemLayout.setTag(pos);
        fragment.contextAnchor=holder.itemLayout;
        fragment.binding.progressBar.setVisibility(View.VISIBLE);
        String name=node.getName();
        String path=AppPaths.getParentDir(activity.projectPath)+"/"+node.getPath();
        String extensionName=FileUtils.getExtension(name);
        // These extensions go to the system share flow instead of the editor; the match is exact
        // against whatever getExtension returns.
        if(java.util.Set.of("mp3","mp4","zip","jar","7z","epub").contains(extensionName)){
                FileSharer.shareFileDefault(activity,new File(path));
                fragment.binding.progressBar.setVisibility(View.GONE);
                return;
            }
        try
            {
                activity.openFile(path,false);}catch (Exception e)
            {
                // Any exception from opening is shown in a dialog with empty button labels, and
                // the drawer still closes afterwards.
                UiUtils.showAlertDialog(activity,"错误",e.toString(),"","",FileTreeAdapter::dismissDialog,FileTreeAdapter::cancelDialog);
            }

        activity.binding.drawer.closeDrawer(Gravity.START);
    }

    public void expandFolder(final ViewHolder holder,final FileNode node,final int pos){
            // The listing runs on the UI thread before the worker starts, and on every tap, so
            // collapsing also rescans. If getParentDir returns /a and the node path is site/css,
            // the folder read is /a/site/css.
            node.setChildren(FileNode.loadChildren(node,AppPaths.getParentDir(activity.projectPath)+"/"+node.getPath()));
            holder.progressBar.setVisibility(View.VISIBLE);
            new Thread(()->{
                    toggleExpand(node,pos,holder);
                }).start();
        }

    public void refresh(){
        notifyDataSetChanged();
    }

    public void selectPosition(int pos){
        selectedPosition=pos;
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public void updateNameColor(final ViewHolder holder,FileNode node){
        String path=AppPaths.getParentDir(activity.projectPath)+"/"+node.getPath();
        // lastCreatedPath is cleared on the first match, so at most one row is highlighted, and
        // only until its next bind.
        if(path.equals(fragment.lastCreatedPath)){
                holder.nameView.setTextColor(activity.getColor(AppResources.ColorRes.highlight));
                fragment.lastCreatedPath="";
            }else{
                holder.nameView.setTextColor(activity.getColor(AppResources.ColorRes.foreground));
            }
    }

    public void removeItem(int pos){
            // In a nested adapter, nodes is the parent node's own children list, so this also
            // removes the node from the tree model; the node's parent field is left as is.
            nodes.remove(pos);
            this.notifyItemRemoved(pos);
        }


    /**
     * 重写 onBindViewHolder 方法
     */
@Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        final FileNode node=nodes.get(pos);
        // Registered on every bind; the context-menu handler reads the tag set on long press to
        // find the row.
        fragment.registerForContextMenu(holder.itemLayout);
        // pos is fixed at bind time and stays stale after inserts or removals until the row is
        // bound again, so the listeners ask the holder for its position when tapped.
        holder.itemLayout.setOnLongClickListener(view->onItemLongClick(this,holder,holder.getBindingAdapterPosition(),view));
        holder.nameView.setText(node.getName());
        updateNameColor(holder,node);
    childRecycler=holder.itemView.findViewById(AppResources.Ids.childRecyclerView);
    // Because a new child adapter is built on each bind, expansion changes show only after the row
    // is rebound, as onLoadComplete does.
    childAdapter=new FileTreeAdapter(context,node.getChildren());
childAdapter.fragment=fragment;
childAdapter.parentAdapter=this;
        childRecycler.setLayoutManager(new LinearLayoutManager(context));
       childRecycler.setAdapter(childAdapter);
            // Folders are checked first, then the FileTypes tests in this order; the first match
            // wins, with a default icon otherwise.
            if (node.getFolder()) {
ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);
                holder.iconView.setImageTintList(tint);
                if (node.getExpanded()) {
                    holder.iconView.setImageResource(AppResources.Drawables.folderExpanded);
                    childRecycler.setVisibility(View.VISIBLE);

                } else {
                    holder.iconView.setImageResource(AppResources.Drawables.folderCollapsed);
                    childRecycler.setVisibility(View.GONE);
                }
            }
            else if(FileTypes.isImage(node)){
                // Loads the image file itself as the icon with both caches off, so a changed image
                // shows on the next bind; the tint is cleared so the image keeps its colors.
                Glide.with(activity).load(AppPaths.getParentDir(activity.projectPath)+"/"+node.getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iconView);
            holder.iconView.setImageTintList(null);
            }else if(FileTypes.isConfig(node)){

                holder.iconView.setImageResource(AppResources.Drawables.fileConfig);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);
                if (tint != null) {
                holder.iconView.setImageTintList(tint);

                    }
            }else if(FileTypes.isHtml(node)){

                holder.iconView.setImageResource(AppResources.Drawables.fileHtml);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);

            }else if(FileTypes.isStyle(node)){

                holder.iconView.setImageResource(AppResources.Drawables.fileStyle);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);


        }else if(FileTypes.isScript(node)){

                holder.iconView.setImageResource(AppResources.Drawables.fileScript);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);

            }else if(FileTypes.isJson(node)){

                holder.iconView.setImageResource(AppResources.Drawables.fileJson);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);

            }else if(FileTypes.isPhp(node)){

                holder.iconView.setImageResource(AppResources.Drawables.filePhp);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);

        }else if(FileTypes.isPython(node)){

                holder.iconView.setImageResource(AppResources.Drawables.filePython);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);

        }else if(FileTypes.isXml(node)){

                holder.iconView.setImageResource(AppResources.Drawables.fileXml);
                ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);
                if (tint != null) {
                holder.iconView.setImageTintList(tint);

                    }
            }else{


                holder.iconView.setImageResource(AppResources.Drawables.fileDefault);
                    ColorStateList tint= ContextCompat.getColorStateList(context,AppResources.ColorRes.foreground);


                 if (tint != null) {
                holder.iconView.setImageTintList(tint);
                    }
            }
            // 设置点击监听
        holder.itemLayout.setOnClickListener(view -> onItemClick(holder,node,holder.getBindingAdapterPosition(),view));

            UiUtils.setCornerRadiusKeepColor(holder.itemLayout,15);
            UiUtils.setRippleColor(holder.itemLayout,"#66CCCCCC");

    }

    /**
     * 重写 onCreateViewHolder 方法
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(AppResources.Layouts.fileTreeItem,parent,false);
        return new ViewHolder(view);
    }


}
