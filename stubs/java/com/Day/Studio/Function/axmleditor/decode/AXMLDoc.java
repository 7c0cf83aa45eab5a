package com.Day.Studio.Function.axmleditor.decode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;
import pxb.android.axml.AxmlWriter;

/**
 * Stand-in for the axmleditor library's AXMLDoc (not served): a binary AndroidManifest.xml held
 * in memory. Reading and writing the binary XML are handed on to the served axml package
 * (org.soot-oss:axml, pxb.android.axml).
 */
public class AXMLDoc {
    private Axml axml;

    /** Reads the whole binary XML document and closes the stream. */
    public void parse(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            axml = new Axml();
            new AxmlReader(data.toByteArray()).accept(axml);
        }
    }

    /** Writes the (edited) document as binary XML and closes the stream. */
    public void build(OutputStream out) throws IOException {
        try (OutputStream output = out) {
            AxmlWriter writer = new AxmlWriter();
            axml.accept(writer);
            output.write(writer.toByteArray());
        }
    }

    public void release() {
        axml = null;
    }

    /** The root {@code <manifest>} element. */
    public Axml.Node getManifestNode() {
        for (Axml.Node node : axml.firsts) {
            if ("manifest".equals(node.name)) return node;
        }
        throw new IllegalStateException("no <manifest> element");
    }
}
