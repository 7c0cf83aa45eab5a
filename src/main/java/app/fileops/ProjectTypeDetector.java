/*
 * Classifies a project directory by walking its whole file tree and sorting file names into sets
 * by extension. It then applies a fixed priority: a package.json anywhere gives VUE or NODEJS, a
 * root AndroidManifest.xml gives APK, then any PHP, Python or HTML file, and otherwise UNKNOWN.
 * The result is the enum constant's name as a string, or "Invalid directory path" when the path is
 * missing or is not a directory.
 */
package app.fileops;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.util.FileUtils;

public class ProjectTypeDetector {
    
    public enum ProjectType {
        PHP, NODEJS, VUE, HTML, PYTHON, APK, UNKNOWN
    }
    
    public static String detect(String directoryPath) {
        File dir = new File(directoryPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return "Invalid directory path";
        }
        
        // The sets hold lowercased bare names, not paths, so equal names in different folders
        // count once; only whether a set is empty matters.
        Set<String> phpFiles = new HashSet<>();
        Set<String> pythonFiles = new HashSet<>();
        Set<String> jsFiles = new HashSet<>();
        Set<String> htmlFiles = new HashSet<>();
        Set<String> packageFiles = new HashSet<>();
        
        collectFiles(dir, phpFiles, pythonFiles, jsFiles, htmlFiles, packageFiles);
        
        // A package.json at any depth reaches this branch, but the text is read from the root
        // package.json only. "vue" is a plain substring test on the whole text.
        if (!packageFiles.isEmpty()) {
            String packageJson = FileUtils.readText(directoryPath + "/package.json");
            if (packageJson.contains("vue")) {
                return ProjectType.VUE.toString();
            }
            return ProjectType.NODEJS.toString();
        }
        
        // Only the root is checked, and only after the package.json test, so a tree containing any
        // package.json never yields APK.
        if (new File(directoryPath + "/AndroidManifest.xml").exists()) {
            return ProjectType.APK.toString();
        }
        
        if (!phpFiles.isEmpty()) {
            return ProjectType.PHP.toString();
        }
        
        if (!pythonFiles.isEmpty()) {
            return ProjectType.PYTHON.toString();
        }
        
        if (!htmlFiles.isEmpty() && phpFiles.isEmpty() && packageFiles.isEmpty()) {
            for (String file : htmlFiles) {
                if (file.endsWith(".php") || file.contains("node_modules")) {
                    return ProjectType.UNKNOWN.toString();
                }
            }
            return ProjectType.HTML.toString();
        }
        
        return ProjectType.UNKNOWN.toString();
    }
    
    public static void collectFiles(File dir, Set<String> phpFiles, Set<String> pythonFiles, Set<String> jsFiles, 
    Set<String> htmlFiles, Set<String> packageFiles) {
        // listFiles returns null on an I/O error, and such a folder is skipped without notice.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursion enters every subdirectory, node_modules included, so large trees
                    // take time in proportion to their size.
                    collectFiles(file, phpFiles, pythonFiles, jsFiles, htmlFiles, packageFiles);
                } else {
                    // Names are lowercased, so "INDEX.HTML" counts as HTML; the else-if chain puts
                    // each file in at most one set.
                    String fileName = file.getName().toLowerCase();
                    if (fileName.endsWith(".php")) {
                        phpFiles.add(fileName);
                    } else if (fileName.endsWith(".py")) {
                        pythonFiles.add(fileName);
                    } else if (fileName.endsWith(".js") && !fileName.equals("package.json")) {
                        jsFiles.add(fileName);
                    } else if (fileName.endsWith(".html") || fileName.endsWith(".htm")) {
                        htmlFiles.add(fileName);
                    } else if (fileName.equals("package.json")) {
                        packageFiles.add(fileName);
                    }
                }
            }
        }
    }
}
