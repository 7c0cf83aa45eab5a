/*
 * Robolectric tests of PackTasks.packProject on a project folder named demo under
 * AppPaths.projectsDir. Each test writes the project files, packs, and then checks what the
 * activity shows or starts. The cases are a signed APK offered for install with the manifest
 * values, assets and icon inside, and scripts rewritten through a page that the test answers by
 * hand. Two more cover a signing failure that replaces the progress dialog with an error, and a
 * refusal when index.html is missing. Packing runs in the background, so the tests poll with
 * waitFor or their own loop.
 */
package app.fileops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.apksig.ApkVerifier;
import com.zalvovik.app.SandboxReset;
import com.zalvovik.app.utils.ApkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.util.FileUtils;
import config.AppPaths;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;
import tools.scanner.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class PackTasksTest {
    private AppCompatActivity activity;
    private File project;

    @Before
    public void setUp() throws Exception {
        SandboxReset.fileProviderRoots();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // What the app does where it starts: the template APK and keystore go to the work root.
        assertTrue(FileUtils.installModules(activity));
        project = new File(AppPaths.projectsDir, "demo");
    }

    /** A new project's icon, as ProjectNewbuildActivity saves it. */
    private byte[] icon() throws Exception {
        // The template icon is read relative to the working directory, and its bytes are returned
        // so the APK's copy can be compared with them.
        byte[] icon = Files.readAllBytes(new File("buildtools/template/res/drawable/myicon.png").toPath());
        Files.createDirectories(project.toPath());
        Files.write(new File(project, "myicon.png").toPath(), icon);
        return icon;
    }

    @Test
    public void packsASignedApkOfTheProjectAndOffersToInstallIt() throws Exception {
        FileUtils.writeFile(project + "/index.html", "<script src='js/app.js'></script>");
        FileUtils.writeFile(project + "/js/app.js", "var a = 1;");
        // A file under .webs_ide, which must not reach the APK's assets.
        FileUtils.writeFile(project + "/.webs_ide/state.json", "{}");
        // The manifest has label 演示, package com.example.demo, version code 7 and version name
        // 2.1, all checked in the APK below.
        ApkUtils.generateXml(project + "/AndroidManifest.xml", "演示", "com.example.demo", 7, "2.1");
        byte[] icon = icon();

        PackTasks.packProject(activity, new WebView(activity), project.getPath(), new JsBridge(activity));
        // Packing finishes off the main thread, so the test waits for the install intent to
        // appear.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The file name is label_versionName_signed.apk: 演示 and 2.1 give 演示_2.1_signed.apk.
        File signed = new File(project, ".webs_ide/演示_2.1_signed.apk");
        ApkVerifier.Result verified = new ApkVerifier.Builder(signed).build().verify();
        assertTrue(verified.getErrors().toString(), verified.isVerified());
        assertTrue(verified.isVerifiedUsingV2Scheme());

        try (ZipFile apk = new ZipFile(signed)) {
            Axml manifest = new Axml();
            // The binary manifest is decoded, and its root's attributes are read by name.
            new AxmlReader(read(apk, "AndroidManifest.xml")).accept(manifest);
            Axml.Node root = manifest.firsts.get(0);
            Map<String, Object> attrs = attrs(root);
            assertEquals("com.example.demo", attrs.get("package"));
            assertEquals(7, attrs.get("versionCode"));
            assertEquals("2.1", attrs.get("versionName"));
            Map<String, Object> application = attrs(child(root, "application"));
            assertEquals("演示", application.get("label"));
            assertEquals(false, application.get("debuggable"));

            assertEquals("<script src='js/app.js'></script>", new String(read(apk, "assets/index.html"), "UTF-8"));
            assertEquals("var a = 1;", new String(read(apk, "assets/js/app.js"), "UTF-8"));
            assertNull(apk.getEntry("assets/.webs_ide/state.json"));
            assertArrayEquals(icon, read(apk, "res/drawable/myicon.png"));
            assertNotNull(apk.getEntry("classes.dex"));
        }
    }

    @Test
    public void obfuscationRewritesScriptsThroughThePageButLeavesIgnoredOnes() throws Exception {
        // commit writes synchronously, so the switch is on before packProject reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("packapp_obfuscator", true).commit();
        FileUtils.writeFile(project + "/index.html", "<p>hi</p>");
        FileUtils.writeFile(project + "/js/app.js", "var a = 1;");
        FileUtils.writeFile(project + "/js/keep.js", "var b = 2;");
        // The first line is a comment and is skipped; js/keep.js is left as written.
        FileUtils.writeFile(project + "/.ignore_obfusion", "#此处是忽略混淆的文件\njs/keep.js");
        icon();
        WebView page = new WebView(activity);
        JsBridge bridge = new JsBridge(activity);

        PackTasks.packProject(activity, page, project.getPath(), bridge);
        String answered = null;
        // At most 400 rounds of 50 ms, about 20 seconds, which is below FileScanner's 30 second
        // wait for each answer.
        for (int i = 0; i < 400 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the posted UI work, including evaluateJavascript.
            shadowOf(Looper.getMainLooper()).idle();
            // What the page does with obfuscate(id, code): it answers through the "webs" bridge.
            String call = shadowOf(page).getLastEvaluatedJavascript();
            // Each new call is answered once; only app.js is sent, so it must carry id 1 and the
            // code quoted as a JSON string.
            if (call != null && !call.equals(answered)) {
                answered = call;
                assertEquals("obfuscate(1,\"var a = 1;\")", call);
                bridge.obfuscated(1, "eval(\"var a = 1;\")");
            }
        }
        // No manifest is written here, and the expected name uses the folder name and version 1.0.
        try (ZipFile apk = new ZipFile(new File(project, ".webs_ide/" + project.getName() + "_1.0_signed.apk"))) {
            assertEquals("eval(\"var a = 1;\")", new String(read(apk, "assets/js/app.js"), "UTF-8"));
            assertEquals("var b = 2;", new String(read(apk, "assets/js/keep.js"), "UTF-8"));
        }
    }

    @Test
    public void aSigningFailureClosesTheProgressAndShowsTheError() throws Exception {
        FileUtils.writeFile(project + "/index.html", "<p>hi</p>");
        icon();
        // Writes the manifest together with settings for the sample keystore whose other values
        // are "wrong", which the test expects to make signing fail.
        ApkUtils.generateXml(FileUtils.resolvePath("WebS/Cache/ProjectModules/App/webs_sample.jks"), "wrong", "webs_sample", "wrong",
                project + "/AndroidManifest.xml", "demo", "com.example.demo", 1, "1.0");

        PackTasks.packProject(activity, new WebView(activity), project.getPath(), new JsBridge(activity));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is kept so the test can wait until a newer dialog, the error, takes
        // its place.
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        assertFalse(progress.isShowing());
        TextView error = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(error.getText().toString(), error.getText().toString().contains("Exception"));
        // A failed pack starts no install.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusesAProjectWithoutIndexHtml() {
        FileUtils.writeFile(project + "/main.html", "<p>hi</p>");
        PackTasks.packProject(activity, new WebView(activity), project.getPath(), new JsBridge(activity));
        // The refusal is a toast only: no progress dialog and no .webs_ide folder are made.
        assertEquals("请新建入口文件index.html", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(project, ".webs_ide").exists());
    }

    private static byte[] read(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        // Names the missing entry in the failure message.
        assertNotNull(name, entry);
        try (InputStream in = zip.getInputStream(entry)) {
            return in.readAllBytes();
        }
    }

    private static Map<String, Object> attrs(Axml.Node node) {
        Map<String, Object> map = new HashMap<>();
        for (Axml.Node.Attr attr : node.attrs) map.put(attr.name, attr.value);
        return map;
    }

    private static Axml.Node child(Axml.Node node, String name) {
        // Only the first child with that name is returned.
        for (Axml.Node child : node.children) if (name.equals(child.name)) return child;
        throw new AssertionError("no " + name);
    }
}
