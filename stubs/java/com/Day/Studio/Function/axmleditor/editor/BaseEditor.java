package com.Day.Studio.Function.axmleditor.editor;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;

import pxb.android.axml.Axml;

/**
 * Stand-in for the axmleditor library's BaseEditor (not served): holds the values to set and
 * writes them into the document's manifest on commit.
 */
public abstract class BaseEditor<T> {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    protected final AXMLDoc doc;
    protected T editorInfo;

    public BaseEditor(AXMLDoc doc) {
        this.doc = doc;
    }

    public void setEditorInfo(T editorInfo) {
        this.editorInfo = editorInfo;
    }

    public void commit() {
        if (editorInfo != null) {
            edit(doc.getManifestNode());
        }
    }

    protected abstract void edit(Axml.Node manifest);

    /** Replaces the attribute's value, or adds the attribute when the element lacks it. */
    protected static void setAttr(Axml.Node node, String ns, String name, int resourceId, int type, Object value) {
        for (Axml.Node.Attr attr : node.attrs) {
            if (name.equals(attr.name) && (ns == null ? attr.ns == null : ns.equals(attr.ns))) {
                attr.type = type;
                attr.value = value;
                return;
            }
        }
        node.attr(ns, name, resourceId, type, value);
    }

    protected static Axml.Node child(Axml.Node node, String name) {
        for (Axml.Node child : node.children) {
            if (name.equals(child.name)) return child;
        }
        throw new IllegalStateException("no <" + name + "> element");
    }
}
