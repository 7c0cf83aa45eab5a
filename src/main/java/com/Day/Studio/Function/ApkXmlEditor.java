/*
 * Edits a binary Android manifest file in place. The setters store the file path and the new
 * values in shared static fields, so they must be called before operation. operation then parses
 * the file, applies the application edit and then the package edit to the same parsed document,
 * and writes the result back over the file it read.
 */
package com.Day.Studio.Function;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;
import com.Day.Studio.Function.axmleditor.editor.ApplicationInfoEditor;
import com.Day.Studio.Function.axmleditor.editor.BaseEditor;
import com.Day.Studio.Function.axmleditor.editor.PackageInfoEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * apk manifest.xml edit
 */
public class ApkXmlEditor {

	/**
	 * Static fields shared by every caller; any value that was never set is still null or zero
	 * when operation runs.
	 */
	private static String xmlPath,appName,appPack,appBname;
	private static int appBcode;

	/**
	 * Rewrites the manifest in place at the path from setXmlPath, using the setter values. Returns
	 * false if any step throws.
	 */
	public static boolean operation() {
		boolean flag=false;
		try {
			File axmlFile = new File(xmlPath);
			AXMLDoc axmlDoc = new AXMLDoc();
			axmlDoc.parse(new FileInputStream(axmlFile));
			BaseEditor<ApplicationInfoEditor.EditorInfo> applicationEditor = new ApplicationInfoEditor(axmlDoc);
			applicationEditor.setEditorInfo(new ApplicationInfoEditor.EditorInfo(appName, false));
			applicationEditor.commit();
			BaseEditor<PackageInfoEditor.EditorInfo> packageEditor = new PackageInfoEditor(axmlDoc);
			packageEditor.setEditorInfo(new PackageInfoEditor.EditorInfo(appBcode,appBname,appPack));
			packageEditor.commit();
			// new FileOutputStream truncates the file before build writes to it.
			axmlDoc.build(new FileOutputStream(axmlFile));
			axmlDoc.release();
			flag=true;
		} catch (Exception e) {}
		return flag;
	}
	
	public static void setAppName(String name){
		appName=name;
	}

	public static void setAppPack(String pack){
		appPack=pack;
	}
	
	public static void setAppbcode (int code){
		appBcode=code;
	}
	
	public static void setAppbname(String name){
		appBname=name;
	}

	public static void setXmlPath(String path){
		xmlPath=path;
	}
}
