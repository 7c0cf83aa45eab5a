/*
 * Tests the new-project form reached from the project list's header. open() follows that header
 * click to ProjectNewbuildActivity, and create() picks a type chip, enters a name and submits.
 * Each project type is checked by the files it writes: HTML, PHP, APK, Python and Node. Node
 * projects go under AppPaths.defaultBaseDir instead of projectsDir. The other tests cover the
 * validation messages, the Vue path through the terminal, the tutorial link for each type, and the
 * square crop of a chosen icon.
 */
package com.zalvovik.app.manager.project.newbuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zalvovik.app.R;
import com.zalvovik.app.manager.BrowserActivity;
import com.zalvovik.app.manager.ManagerActivity;
import com.zalvovik.app.terminal.MerminalActivity;
import com.zalvovik.app.terminal.MerminalActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.home.ProjectTestSupport;
import app.terminal.FileModeShadow;
import app.util.FileUtils;
import config.AppPaths;

/** The new-project form as the project list's header opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectNewbuildActivityTest {

    @Before
    public void setUp() {
        ProjectTestSupport.setUp();
    }

    private ProjectNewbuildActivity open() {
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        manager.projectListFragment.binding.headerLayout.performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        // Checks that the header click targets the form, so a wrong intent fails here and not
        // later in the test.
        assertEquals(ProjectNewbuildActivity.class.getName(), intent.getComponent().getClassName());
        ProjectNewbuildActivity form = Robolectric.buildActivity(ProjectNewbuildActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private ProjectNewbuildActivity create(int chip, String name) {
        ProjectNewbuildActivity form = open();
        form.findViewById(chip).performClick();
        form.binding.nameInput.setText(name);
        form.binding.submitButton.performClick();
        // Idles after submitting, so any dialog or terminal work the submit posted has run before
        // the caller inspects the form.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void createsEachTypeWithItsFilesAndIcon() throws IOException {
        ProjectNewbuildActivity form = open();
        // The form opens with a suggested name, "my-project-" plus three word characters, and the
        // path field shows projectsDir joined with that name.
        assertTrue(form.binding.nameInput.getText().toString().matches("my-project-\\w{3}"));
        assertEquals(AppPaths.projectsDir + "/" + form.binding.nameInput.getText(), form.binding.phoneInput.getText().toString());
        form.binding.nameInput.setText("page");
        form.binding.submitButton.performClick();
        // Submitting a valid HTML project finishes the form at once; index.html carries the name
        // in an h1, and an icon file is written beside it.
        assertTrue(form.isFinishing());
        assertTrue(FileUtils.readString(new File(AppPaths.projectsDir, "page/index.html")).contains("<h1>page</h1>"));
        assertTrue(new File(AppPaths.projectsDir, "page/myicon.png").isFile());

        assertTrue(create(R.id.chipPhp, "shop").isFinishing());
        assertTrue(FileUtils.readString(new File(AppPaths.projectsDir, "shop/index.php")).contains("Welcome to shop"));

        ProjectNewbuildActivity apk = open();
        // For APK the package name goes into the field bound as emailInput; the config records it
        // with versionCode 1, next to a generated index.html.
        apk.findViewById(R.id.chipApk).performClick();
        apk.binding.nameInput.setText("app");
        apk.binding.emailInput.setText("com.example.app");
        apk.binding.submitButton.performClick();
        assertTrue(new File(AppPaths.projectsDir, "app/index.html").isFile());
        String config = FileUtils.readString(new File(AppPaths.projectsDir, "app/AndroidManifest.xml"));
        assertTrue(config.contains("<package>com.example.app</package>"));
        assertTrue(config.contains("<versionCode>1</versionCode>"));

        create(R.id.chipPython, "tool");
        assertTrue(FileUtils.readString(new File(AppPaths.projectsDir, "tool/src/main.py")).contains("print('Hello from tool')"));
        assertTrue(new File(AppPaths.projectsDir, "tool/requirements.txt").isFile());
        assertTrue(FileUtils.readString(new File(AppPaths.projectsDir, "tool/README.md")).startsWith("# tool"));

        // Node projects go under the terminal's home, whatever the radio said.
        ProjectNewbuildActivity node = create(R.id.chipNode, "Api");
        // Choosing Node disables radioNo, and package.json holds the name in lower case ("Api"
        // becomes "api") while the folder keeps "Api".
        assertFalse(node.binding.radioNo.isEnabled());
        assertTrue(FileUtils.readString(new File(AppPaths.defaultBaseDir, "Api/package.json")).contains("\"name\": \"api\""));
        assertTrue(new File(AppPaths.defaultBaseDir, "Api/src/index.js").isFile());
    }

    @Test
    public void refusesEmptyOrMalformedInput() {
        ProjectNewbuildActivity form = open();
        form.binding.nameInput.setText("");
        // Errors appear as the name is typed: an empty name and a name with a space get the same
        // message, and submitting then creates nothing and keeps the form open.
        assertEquals("项目名称不规范", form.binding.nameLayout.getError().toString());
        form.binding.submitButton.performClick();
        form.binding.nameInput.setText("my site");
        assertEquals("项目名称不规范", form.binding.nameLayout.getError().toString());
        form.binding.submitButton.performClick();
        assertFalse(new File(AppPaths.projectsDir, "my site").exists());
        assertFalse(form.isFinishing());

        // The package checks apply in order: a digit at the start of the whole name, then a digit
        // at the start of any later part, then a general format rule that rejects the capital in
        // "Com". "com.app" clears the error.
        form.binding.emailInput.setText("1com.app");
        assertEquals("包名不能以数字开头", form.binding.emailLayout.getError().toString());
        form.binding.emailInput.setText("com.1app");
        assertEquals("包名的每个部分都不能以数字开头", form.binding.emailLayout.getError().toString());
        form.binding.emailInput.setText("Com.app");
        assertEquals("包名格式不正确", form.binding.emailLayout.getError().toString());
        form.binding.emailInput.setText("com.app");
        assertEquals(null, form.binding.emailLayout.getError());

        // Apk needs the package and the entry file too.
        form.findViewById(R.id.chipApk).performClick();
        form.binding.nameInput.setText("app");
        form.binding.emailInput.setText("");
        // An empty package blocks the APK submit, so no folder is created.
        form.binding.submitButton.performClick();
        assertFalse(new File(AppPaths.projectsDir, "app").exists());

        create(R.id.chipHtml, "taken");
        // A second HTML project with an existing name is refused, with the error on the name field
        // and the form left open.
        ProjectNewbuildActivity again = create(R.id.chipHtml, "taken");
        assertEquals("该项目名已存在", again.binding.nameLayout.getError().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    @Config(shadows = FileModeShadow.class)
    public void vueRunsVueCreateInTheTerminalOrOffersItsInstaller() throws Exception {
        ProjectNewbuildActivity form = create(R.id.chipVue, "MyVue");
        // Choosing Vue fills the entry-file field with src/main.js and checks radioNo.
        assertEquals("src/main.js", form.binding.notesInput.getText().toString());
        assertTrue(form.binding.radioNo.isChecked());
        // Without vue-cli present the form offers the installer; accepting starts the terminal
        // activity with the install script as its "commond" extra.
        ProjectTestSupport.press(DialogInterface.BUTTON_POSITIVE);
        Intent install = shadowOf(form).getNextStartedActivity();
        assertEquals(MerminalActivity.class.getName(), install.getComponent().getClassName());
        assertEquals(AppPaths.appRootDir + "/tools/install_vue.sh", install.getStringExtra("commond"));

        // With vue-cli in the prefix the command runs in the form's own terminal.
        MerminalActivityTest.installPrefix(RuntimeEnvironment.getApplication());
        File vue = new File(AppPaths.vueCliPath);
        FileUtils.writeFile(vue.getPath(), "#!/bin/sh\necho vue-ran \"$@\"\n");
        vue.setExecutable(true);
        ProjectNewbuildActivity vueForm = create(R.id.chipVue, "MyVue");
        // Now the form stays open and runs vue create in its own terminal fragment: the name is
        // lower-cased to myvue, and the default preset is forced.
        assertFalse(vueForm.isFinishing());
        MerminalActivityTest.awaitScreen(vueForm.terminalFragment.getTerminalView().getCurrentSession(),
                "vue-ran create myvue --preset default --force");

        // An existing myvue folder under defaultBaseDir makes the name count as taken, even though
        // "MyVue" was entered.
        new File(AppPaths.defaultBaseDir, "myvue").mkdirs();
        assertEquals("该项目名已存在", create(R.id.chipVue, "MyVue").binding.nameLayout.getError().toString());
    }

    @Test
    public void tutorialLinkOpensTheTypesGuide() {
        ProjectNewbuildActivity form = open();
        TextView label = form.binding.labelText;
        // The label holds one clickable span, and what it opens depends on the selected type.
        ClickableSpan link = ((Spanned) label.getText()).getSpans(0, label.length(), ClickableSpan.class)[0];
        link.onClick(label);
        Intent browser = shadowOf(form).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // For HTML the link opens BrowserActivity with a tutorial page in the "url" extra.
        assertEquals("https://www.runoob.com/html", browser.getStringExtra("url"));

        form.findViewById(R.id.chipApk).performClick();
        // For APK the same span shows a dialog instead, and its message mentions
        // AndroidManifest.xml.
        link.onClick(label);
        TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(help.getText().toString().contains("AndroidManifest.xml"));
    }

    @Test
    public void iconIsPickedAndCroppedSquare() throws IOException {
        ProjectNewbuildActivity form = open();
        // The picture is tall, 60×200 and red; the saved icon must come out square with red still
        // at its centre.
        ProjectTestSupport.pickAndCrop(form, form.binding.iconImage, ProjectTestSupport.redPicture(60, 200));
        form.binding.nameInput.setText("iconic");
        form.binding.submitButton.performClick();
        Bitmap icon;
        try (FileInputStream in = new FileInputStream(new File(AppPaths.projectsDir, "iconic/myicon.png"))) {
            icon = BitmapFactory.decodeStream(in);
        }
        assertEquals(icon.getWidth(), icon.getHeight());
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
