/*
 * Models the project's file tree as linked nodes and keeps it in step with the disk. loadChildren
 * lists a directory and drops entries whose lowercased name starts with .webs_ide. It reuses any
 * existing child node of the same name, refreshing that node's own children through
 * findChildByName, then sorts folders before files and then by name. toJson and fromJson persist
 * the tree, and getPath rebuilds a node's relative path from the parent links. The add and set
 * methods point each child's parent at the node that holds it.
 */
package app.tree2;

import config.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件树节点类
 */
public class FileNode {

    public String name;          // 节点名称
    public boolean isFolder;     // 是否为文件夹
    /**
     * null marks a root; isRoot, getRoot and getPath all stop at the first node whose parent is
     * null.
     */
    public FileNode parent = null;      // 父节点引用
    public boolean isExpanded;   // 展开状态

    /**
     * The constructor replaces this with an empty list; setChildren later swaps in the caller's
     * list itself rather than copying into this one.
     */
    public List<FileNode> children = null;   // 子节点列表

    // 构造方法
    public FileNode(String name, boolean isFolder) {
        this.name = name;
        this.isFolder = isFolder;
        this.isExpanded = false;
        this.children = new ArrayList<>();
    }

    /**
     * Matches by exact name and, on a hit, reloads the match's children from dir/name before
     * returning it, so every reused node is rescanned. New nodes start with no children, so the
     * recursion only goes as deep as the tree already in memory. Returns null when no name
     * matches.
     */
    public static FileNode findChildByName(List<FileNode> children,String name,String dir)
    {
        for (FileNode f:children)
            {
            if (f.getName().equals(name)){
                    f.setChildren(loadChildren(f,dir+"/"+f.getName()));
                    return f;   }
            }
        return null;

    }


        public static List<FileNode> loadChildren(FileNode f,String s)
        {
            List<FileNode> fs=new ArrayList<>();
            List<FileNode> d=f.getChildren();
            File dir=new File(s);
            // A missing path or a plain file yields an empty list, as does a null listFiles
            // result.
            if (dir.exists()&&dir.isDirectory()){
                    File[] ls=dir.listFiles();
                    if(ls!=null){
                            for(File file:ls){
                                    // The prefix test is on the lowercased name, so .WEBS_IDE and
                                    // names such as .webs_ide_backup are hidden too.
                                    if(file.getName().toLowerCase().startsWith(".webs_ide")){
                                        }    else{
                                            FileNode existing=FileNode.findChildByName(d,file.getName(),s);
                                            if(existing!=null){
                                                    fs.add(existing);
                                                }else{
                                                    if(file.isDirectory()){
                                                            fs.add(new FileNode(file.getName(),true));
                                                        }else{
                                                            fs.add(new FileNode(file.getName(),false));
                                                        }
                                                }
                                        }
                                }
                            // Booleans order false before true, so reversed puts folders first;
                            // names then compare case-sensitively, e.g. Readme.md sorts before
                            // app.js.
                            fs=fs.stream().sorted(Comparator.comparing(
                                            FileNode::getFolder).reversed()
                                    .thenComparing(
                                        FileNode::getName))
                                .collect(
                                    Collectors.toList());
                        }
                }return fs;


            }

        /**
         * The tree fragment's name for loadChildren.
         */
        public static List<FileNode> listChildren(FileNode f,String s)
        {
            return loadChildren(f,s);
        }

     /**
      * Children are held in the array as JSON strings, as toJson writes them, and are parsed
      * recursively. Any error returns null. A null child makes addChildren throw inside this try,
      * so one bad child turns its whole parent into null.
      */
     public static FileNode fromJson(String j)
        {
            try{
                    JSONObject o=new JSONObject(j);
                    String name=o.getString("name");
                    boolean isFolder=o.getBoolean("isFolder");
                    // isExpanded is optional and defaults to false.
                    boolean hasExpanded=o.has("isExpanded");
                    boolean expanded=false;
                    if(hasExpanded){
                            expanded=o.getBoolean("isExpanded");
                        }
                    FileNode n=new FileNode(name,isFolder);
                    n.setExpanded(expanded);
                    if(isFolder&&o.has("children")){
                            JSONArray c=o.getJSONArray("children");
                            List<FileNode> ch=new ArrayList<>();
                            for(int i=0; i<c.length(); i++){
                                    ch.add(fromJson(c.getString(i)));
                                }
                            n.addChildren(ch);
                        }
                    return n;
                }catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
        }
 public static String toJson(FileNode node)
        {
            if(node==null){
                    return "{}";
                }

            try
                {JSONObject o=new JSONObject();

                    o.put("name",node.getName());
                o.put("isFolder",node.getFolder());
                o.put("isExpanded",node.getExpanded());
                    // Children are written only for expanded folders, so a collapsed folder
                    // reloads with no children and the expansion state of its subtree is lost.
                    if(node.getFolder()&&node.getExpanded()){
                            JSONArray c=new JSONArray();
                            for(FileNode child:node.getChildren()){
                                    c.put(toJson(child));
                                }
                            o.put("children",c);
                        }
                    return o.toString();
                }catch(Exception e){
                    return "{}";
                }

        }


    /**
     * Appends after any existing children, whereas setChildren replaces the list.
     */
    public void addChildren(List<FileNode> nodes) {
        for (FileNode i : nodes) {
            i.parent=this;
            children.add(i);
        }
    }

    public void addChild(FileNode node) {
        node.parent=this;
        children.add(node);
    }
       public String getName() {
        return name;
    }

    public FileNode getParent() {
        return parent;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public FileNode getParentNode() {
        return parent;
    }

    public boolean isFolderFlag() {
        return isFolder;
    }


    public void collapse() {
        this.isExpanded = false;

        }

    public void expand() {
        this.isExpanded = true;
}

    public boolean getExpanded() {
        return isExpanded;
    }
    public boolean getFolder() {
        return isFolder;
    }

    public void setFolder(boolean f) {
        this.isFolder=f;
    }

    public void setParent(FileNode node) {
        this.parent=node;
    }

    public void setName(String name) {
        this.name=name;
    }

    public List<FileNode> getChildren() {
        return children;
    }

    /**
     * Joins names from the root down with /, e.g. root site, then css, then a.css gives
     * site/css/a.css; a root returns just its name.
     */
    public String getPath() {
        if(isRoot()){
            return name;
        } List<String> listPath=new ArrayList<>();
        FileNode current=this;

        // 向上遍历到根节点

        while (current != null) {
            listPath.add(0,current.name); // 添加到开头
            current=current.getParent();
        }
        return String.join("/",listPath);
    }

    /**
     * 清空所有子节点（包括递归清理子子节点的父引用）
     */
    public void detachChildren() {
        // Clears the whole subtree depth-first, leaving every descendant with no parent and no
        // children.
        if (children != null) {
            for (FileNode child : children) {
                child.parent = null;  // 清理子节点的父引用
                child.detachChildren(); // 递归清理
            }
            children.clear();
        }

    }

    public void removeChild(FileNode c) {
        // contains and remove use equals, which FileNode does not override, so only the same
        // instance matches.
        if (children != null && children.contains(c)) {
            c.parent = null;
            children.remove(c);
        }
    }

    public void setExpanded(boolean b) {
        isExpanded=b;
    }

    /**
     * Nodes in the old list are not detached and still name this node as parent; a null argument
     * throws at the loop.
     */
    public void setChildren(List<FileNode> newChildren) {
        for(FileNode i:newChildren){
                i.parent=this;
            }
        children=newChildren;
    }

    public FileNode getRoot() {
        FileNode r=this;
        while(r.getParent()!=null){
            r=r.getParent();
        }
        return r;
    }

    public boolean isRoot() {
        return parent == null;
    }


}
