package com.Day.Studio.Function.axmleditor.editor;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;

import pxb.android.axml.Axml;
import pxb.android.axml.NodeVisitor;

/**
 * Stand-in for the axmleditor library's ApplicationInfoEditor (not served): sets the
 * {@code <application>} element's android:label and android:debuggable.
 */
public class ApplicationInfoEditor extends BaseEditor<ApplicationInfoEditor.EditorInfo> {
    private static final int LABEL = 0x01010001;
    private static final int DEBUGGABLE = 0x0101000f;

    public ApplicationInfoEditor(AXMLDoc doc) {
        super(doc);
    }

    @Override
    protected void edit(Axml.Node manifest) {
        Axml.Node application = child(manifest, "application");
        if (editorInfo.label != null) {
            setAttr(application, ANDROID_NS, "label", LABEL, NodeVisitor.TYPE_STRING, editorInfo.label);
        }
        setAttr(application, ANDROID_NS, "debuggable", DEBUGGABLE, NodeVisitor.TYPE_INT_BOOLEAN, editorInfo.debuggable);
    }

    public static class EditorInfo {
        public final String label;
        public final boolean debuggable;

        public EditorInfo(String label, boolean debuggable) {
            this.label = label;
            this.debuggable = debuggable;
        }
    }
}
