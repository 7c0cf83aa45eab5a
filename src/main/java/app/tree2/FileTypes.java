/*
 * Classifies tree nodes by file-name suffix to pick their icons. Every test except isImage
 * lowercases the name first, so Logo.PNG is not an image while Style.CSS counts as a style file.
 * The tests are independent of each other; the order in which the adapter calls them decides which
 * icon a name gets.
 */
package app.tree2;

public class FileTypes {


    /**
     * Case-sensitive, so only lowercase suffixes match; .svg is handled by isXml, not here.
     */
    public static boolean isImage(FileNode f) {
        String n = f.getName();
        return n.endsWith(".jpg") ||
            n.endsWith(".png") ||
            n.endsWith(".jpeg") ||
            n.endsWith(".gif") ||
            n.endsWith(".bmp") ||
            n.endsWith(".tiff");
    }
    /**
     * A file named just .env also matches, since its whole name is the suffix.
     */
    public static boolean isConfig(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".conf") ||
            p.endsWith(".config") ||
            p.endsWith(".ini") ||
            p.endsWith(".env") ||
            p.endsWith(".yml") ||
            p.endsWith(".yaml");
    }

    /**
     * .jsonld needs its own entry because a name ending in .jsonld does not end with .json.
     */
    public static boolean isJson(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".json") ||
            p.endsWith(".jsonld");
    }

    public static boolean isMarkdown(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".md") ||
            p.endsWith(".markdown");
    }

 /**
  * Includes .svg and .rss, both XML formats.
  */
 public static boolean isXml(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".xml") ||
            p.endsWith(".xsl") ||
            p.endsWith(".xsd") ||
            p.endsWith(".svg") ||
            p.endsWith(".rss");
    }
   /**
    * .php3 to .php5 need their own entries for the same reason as .jsonld.
    */
   public static boolean isPhp(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".php") ||
            p.endsWith(".php3") ||
            p.endsWith(".php4") ||
            p.endsWith(".php5") ||
            p.endsWith(".phtml");
    }
    // 纯文本文件
    public static boolean isText(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".txt") ||
            p.endsWith(".log") ||
            p.endsWith(".csv");
    }
    // Python文件
    public static boolean isPython(FileNode f){
        String p=f.getName().toLowerCase();
        // Compiled .pyc, .pyo and .pyd files count as Python too.
        return p.endsWith(".py") ||
            p.endsWith(".pyw") ||
            p.endsWith(".pyc") ||
            p.endsWith(".pyo") ||
            p.endsWith(".pyd");
    }
    // 样式文件
    public static boolean isStyle(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".css") ||
            p.endsWith(".scss") ||
            p.endsWith(".sass") ||
            p.endsWith(".less");
    }
    // HTML文件
    public static boolean isHtml(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".html") ||
            p.endsWith(".htm") ||
            p.endsWith(".xhtml");
    }
    // JavaScript/TypeScript文件
    public static boolean isScript(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".js") ||
            p.endsWith(".jsx") ||
            p.endsWith(".ts") ||
            p.endsWith(".tsx") ||
            p.endsWith(".mjs");
    }

    public static boolean isArchive(FileNode f){
        String p=f.getName().toLowerCase();
        return p.endsWith(".zip") ||
            p.endsWith(".rar") ||
            p.endsWith(".7z") ||
            p.endsWith(".tar") ||
            p.endsWith(".gz") ||
            p.endsWith(".jar") ||
            p.endsWith(".apk");
    }
}
