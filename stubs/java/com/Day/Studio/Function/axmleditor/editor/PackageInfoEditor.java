/*
 * Writes EditorInfo's package, versionCode and versionName onto the manifest node through setAttr;
 * a null package or versionName is skipped, but the versionCode never is.
 */
package com.Day.Studio.Function.axmleditor.editor;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;

import pxb.android.axml.Axml;
import pxb.android.axml.NodeVisitor;

/**
 * Stand-in for the axmleditor library's PackageInfoEditor (not served): sets the
 * {@code <manifest>} element's package, android:versionCode and android:versionName.
 */
public class PackageInfoEditor extends BaseEditor<PackageInfoEditor.EditorInfo> {
    private static final int VERSION_CODE = 0x0101021b;
    private static final int VERSION_NAME = 0x0101021c;

    public PackageInfoEditor(AXMLDoc doc) {
        super(doc);
    }

    @Override
    protected void edit(Axml.Node manifest) {
        if (editorInfo.packageName != null) {
            setAttr(manifest, null, "package", -1, NodeVisitor.TYPE_STRING, editorInfo.packageName);
        }
        setAttr(manifest, ANDROID_NS, "versionCode", VERSION_CODE, NodeVisitor.TYPE_FIRST_INT, editorInfo.versionCode);
        if (editorInfo.versionName != null) {
            setAttr(manifest, ANDROID_NS, "versionName", VERSION_NAME, NodeVisitor.TYPE_STRING, editorInfo.versionName);
        }
    }

    public static class EditorInfo {
        public final int versionCode;
        public final String versionName;
        public final String packageName;

        public EditorInfo(int versionCode, String versionName, String packageName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
        }
    }
}
