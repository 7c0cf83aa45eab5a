/*
 * Collects a new project's name, type, package name, entry file and icon, checks them as the user
 * types, and then either creates the project folder with starter files or, for Vue, writes a
 * create command into an embedded terminal. onCreate inflates the form, adds the terminal fragment
 * and calls initViews, which fills in defaults and then calls setupListeners to wire the chips,
 * radio buttons, text watchers, tutorial link and submit button. The chip listener and the radio
 * group both write projectBaseDir, which createProject later reads to build the project path.
 * Choosing an icon takes two chained activity results, pick and then crop, with cropOutputUri
 * carrying the crop target between them.
 */
package com.zalvovik.app.manager.project.newbuild;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.chip.Chip;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.terminal.MerminalActivity;
import com.zalvovik.app.utils.ApkUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.AppPaths;
import app.ui.binding.FilterFormBinding;
import app.terminal.TerminalFragment;
import app.util.AppConfig;
import app.util.FileUtils;
import app.util.ImageUtil;
import app.util.StringUtil;
import app.util.UiUtils;

public class ProjectNewbuildActivity extends AppCompatActivity {
    public FilterFormBinding binding;
    /**
     * Request codes that tell the gallery pick result apart from the crop result in
     * onActivityResult; the crop code is also handed to UCrop when it starts.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CROP_IMAGE = 2;
    /**
     * Cache file the crop writes to. It is set when a picked image arrives and read again when the
     * crop result returns, so it must keep its value between the two callbacks.
     */
    public Uri cropOutputUri;
    /**
     * Parent folder of the new project. It starts as AppPaths.projectsDir and is changed by the
     * radio group and by resetBaseDirToDefault; createProject joins it with the name, so "demo"
     * becomes projectBaseDir + "/demo".
     */
    public String projectBaseDir = AppPaths.projectsDir;
    /**
     * Terminal hosted in sectionLayout; createProject writes the Vue create command into its
     * current session.
     */
    public TerminalFragment terminalFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FilterFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UiUtils.setStatusBarColor(this, getColor(AppResources.ColorRes.windowBackground));
        UiUtils.setNavigationBarColor(this, getColor(AppResources.ColorRes.windowBackground));

        // The fragment is kept in terminalFragment so createProject can reach its session later.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        terminalFragment = TerminalFragment.newInstance("");
        transaction.add(binding.sectionLayout.getId(), terminalFragment);
        transaction.commit();
        initViews();
    }

    public void initViews() {
        // When the AppPaths flag is set, these four chips are hidden.
        if (AppPaths.hideExtraFields) {
             binding.chipFeatured.setVisibility(View.GONE);
             binding.chipPopular.setVisibility(View.GONE);
             binding.chipSort.setVisibility(View.GONE);
             binding.chipTag.setVisibility(View.GONE);
        }
        // Defaults are a name of "my-project-" plus three random characters, a random package
        // name, and the path projectsDir + "/" + name. nameInput is filled before setupListeners
        // adds its watcher, so the watcher does not run for this default, and the path is
        // therefore set here directly.
        String randomName = "my-project-" + StringUtil.randomString(3);
        binding.nameInput.setText(randomName);
        String randomPackageName = ApkUtils.getRandomPackageName(99999);
        binding.emailInput.setText(randomPackageName);
        String projectPath = AppPaths.projectsDir + "/" + randomName;
        binding.phoneInput.setText(projectPath);
        setupListeners();
    }

    public void setupListeners() {
        // radioYes selects AppPaths.projectsDir; any other checked id selects
        // AppPaths.defaultBaseDir.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == AppResources.Ids.radioYes) {
                projectBaseDir = AppPaths.projectsDir;
            } else {
                projectBaseDir = AppPaths.defaultBaseDir;
            }
        });

        binding.chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // findViewById gives null when the selection is cleared, and the null check skips that
            // case.
            Chip selectedChip = group.findViewById(checkedId);
            if (selectedChip != null) {
                String typeText = selectedChip.getText().toString();
                // radioNo is re-enabled on every chip change, which undoes the lock that
                // resetBaseDirToDefault sets; Vue and NodeJS apply the lock again below.
                binding.radioNo.setEnabled(true);
                // Only Apk shows the package-name field. HTML and Apk share index.html as the
                // suggested entry file, PHP gets index.php and Python gets index.py.
                if (typeText.equals("Apk")) {
                    binding.emailLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.emailLayout.setVisibility(View.GONE);
                }
                if (typeText.equals("HTML") || typeText.equals("Apk")) {
                    binding.notesInput.setText("index.html");
                }
                if (typeText.equals("PHP")) {
                    binding.notesInput.setText("index.php");
                }
                if (typeText.equals("Python")) {
                    binding.notesInput.setText("index.py");
                }
                // Vue suggests src/main.js and flags a name whose lowercased, trimmed form
                // contains a character in the U+4E00 to U+9FA5 range. It also forces the default
                // base directory.
                if (typeText.equals("Vue")) {
                    binding.notesInput.setText("src/main.js");
                    String project_name = binding.nameInput.getText().toString();
                    project_name = project_name.toLowerCase();
                    project_name = project_name.trim();
                    if (containsChinese(project_name)) {
                        binding.nameLayout.setError("Vue不支持中文命名");
                    }
                    resetBaseDirToDefault();
                }
                if (typeText.equals("NodeJS")) {
                    binding.notesInput.setText("src/index.js");
                    resetBaseDirToDefault();
                }
            }
        });
        binding.iconImage.setOnClickListener(v -> pickImage(v));
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // An empty name, or one containing any of \ / : * ? " < > | or a space, gets the
                // naming error; otherwise the path preview is rebuilt and the error cleared. For
                // example, "Demo App" fails on the space, while "DemoApp" with the Vue chip
                // checked previews AppPaths.defaultBaseDir + "/demoapp".
                if (name.equals("") || hasInvalidNameChars(name)) {
                    binding.nameLayout.setError("项目名称不规范");
                } else {
                    String previewPath;
                    if (ProjectNewbuildActivity.this.binding.chipGroup.getCheckedChipId() == AppResources.Ids.chipVue) {
                        previewPath = AppPaths.defaultBaseDir + "/" + name.toLowerCase();
                    } else {
                        previewPath = AppPaths.projectsDir + "/" + name;
                    }
                    binding.phoneInput.setText(previewPath);
                    // Moves the cursor to the end of the refreshed path.
                    binding.phoneInput.setSelection(previewPath.length());
                    binding.nameLayout.setErrorEnabled(false);
                }
            }
        });
        binding.emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the error follows the text as it is typed.
                validatePackageName(s.toString());
            }
        });
        setupTutorialLink();
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createProject();
            }
        });
    }

    public void setupTutorialLink() {
        String tutorialLinkText = "什么？新人小白，一点不会！点此学习";
        SpannableString spannableString = new SpannableString(tutorialLinkText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTutorial();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ProjectNewbuildActivity.this.getColor(AppResources.ColorRes.linkColor));
                ds.setUnderlineText(true);
            }
        };
        // Span 13 to 17 covers the last four characters of the 17-character label. Changing the
        // text means moving these indices with it, because setSpan throws when the end passes the
        // length.
        spannableString.setSpan(clickableSpan, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView labelText = binding.labelText;
        labelText.setText(spannableString);
        labelText.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what lets the span receive taps; the transparent highlight keeps
        // the tapped link from being painted in the default selection color.
        labelText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Checks run in order and stop at the first failure: the whole name starting with a digit,
     * then any dot-separated part starting with a digit, then the full lowercase pattern. For
     * example, "com.9app" fails the second check, "Com.app" passes both digit checks but fails the
     * pattern because of the capital, and "com.app" clears the error.
     */
    public void validatePackageName(String packageName) {
        if (packageName.matches("^\\d.*")) {
            binding.emailLayout.setError("包名不能以数字开头");
            return;
        }
        String[] parts = packageName.split("\\.");
        for (String part : parts) {
            if (part.matches("^\\d.*")) {
                binding.emailLayout.setError("包名的每个部分都不能以数字开头");
                return;
            }
        }
        String regex = "^[a-z][a-z0-9]*(\\.[a-z][a-z0-9]*)*$";
        if (!packageName.matches(regex)) {
            binding.emailLayout.setError("包名格式不正确");
        }
        else {
            binding.emailLayout.setErrorEnabled(false);
        }
    }

    /**
     * Accepts either a URL-like host with an optional http or https prefix and a path, or an
     * absolute slash-separated path whose last segment may carry one extension, such as
     * "/src/main". matches() requires the whole string to fit one of the two alternatives.
     */
    public void validateProjectPath(String path) {
        String urlRegex = "^(https?://)?([\\da-z.-]+)\\.([a-z.]{2,6})([/\\w .-]*)*/*$";
        String filePathRegex = "^(/[A-Za-z0-9_-]+)+(\\.[A-Za-z0-9_-]+)?$";
        String combinedRegex = String.format("(%s)|(%s)", urlRegex, filePathRegex);
        Pattern pattern = Pattern.compile(combinedRegex);
        Matcher matcher = pattern.matcher(path);
        if (!matcher.matches()) {
            binding.notesLayout.setError("路径格式不正确");
        } else {
            binding.notesLayout.setErrorEnabled(false);
        }
    }

    private void pickImage(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
    }

    /**
     * find() reports a match anywhere in the name, so a single bad character such as a space is
     * enough.
     */
    public static boolean hasInvalidNameChars(String name) {
        String regex = "[\\\\/:*?\"<>| ]"; // 正则表达式匹配非法字符
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        return m.find();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Each picked image gets a fresh cache file name stamped with the current time, so
            // every crop writes its own file, and then UCrop is started on it.
            if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                cropOutputUri = Uri.fromFile(new File(getCacheDir(), "croppedImage" + System.currentTimeMillis() + ".png"));
                startCropImage(imageUri, cropOutputUri);
            }
            // The cropped image is shown from cropOutputUri, the file handed to UCrop; data is
            // only checked for null.
            if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
                if (data != null && cropOutputUri != null) {
                    binding.iconImage.setImageURI(cropOutputUri);
                }
            }
        } catch (Exception e) {
            // Any exception from either step is shown in an alert dialog instead of being
            // propagated.
            UiUtils.showAlertDialog(this, "错误-回调", e.toString());
        }
    }

    public void openTutorial() {
        String type;
        // The label of the checked chip decides the action: HTML, PHP, NodeJS and Python open a
        // web tutorial, Apk shows help text read from the bundled assets in a dialog, and any
        // other label does nothing.
        Chip selectedChip = findViewById(binding.chipGroup.getCheckedChipId());
        type = selectedChip.getText().toString();
        
        if (type.equals("HTML")) {
            AppConfig.openUrl(this, "https://www.runoob.com/html");
        }
        if (type.equals("PHP")) {
            AppConfig.openUrl(this, "https://www.runoob.com/php/php-tutorial.html");
        }
        if (type.equals("NodeJS")) {
            AppConfig.openUrl(this, "https://www.runoob.com/NodeJS");
        }
        if (type.equals("Python")) {
            AppConfig.openUrl(this, "https://www.runoob.com/python3");
        }
        if (type.equals("Apk")) {
            String text = FileUtils.readAssetText(this, "web_doc_gux/webs_api_help.txt");
            UiUtils.showAlertDialog(this, "Apk学习", text);
        }
    }

    /**
     * Returns true as soon as one character in the range is found anywhere in text, so a name with
     * a single such character among Latin letters already counts.
     */
    public boolean containsChinese(String text) {
        // 定义中文字符的范围
        String pattern = "[\u4E00-\u9FA5]";
        // 编译正则表达式
        Pattern r = Pattern.compile(pattern);
        // 创建匹配器
        Matcher m = r.matcher(text);
        // 判断是否存在中文字符
        return m.find();
    }

    public void resetBaseDirToDefault() {
        // projectBaseDir is set directly as well as through check(), because check() does not fire
        // the listener when radioNo is already checked. radioNo stays disabled until the next chip
        // change re-enables it.
        projectBaseDir = AppPaths.defaultBaseDir;
        binding.radioGroup.check(AppResources.Ids.radioNo);
        binding.radioNo.setEnabled(false);  
    }

    public void createProject() {
        String type;
        // Apk needs a non-empty name, package name and entry file; every other type needs only the
        // name. An empty field makes the method return without any message.
        if (binding.chipGroup.getCheckedChipId() == AppResources.Ids.chipApk) {
            if (binding.nameInput.getText().length() == 0 || binding.emailInput.getText().length() == 0 || binding.notesInput.getText().length() == 0) {
                return;
            }
        } else if (binding.nameInput.getText().length() == 0) {
            return;
        }
        String name = binding.nameInput.getText().toString();
        // The same rule the name field shows its error by.
        if (hasInvalidNameChars(name)) {
            binding.nameLayout.setError("项目名称不规范");
            return;
        }
        String packageName = binding.emailInput.getText().toString();
        String projectPath = projectBaseDir + "/" + name;
        // The type comes from the checked chip's label, so the string comparisons below must match
        // the chip texts exactly.
        int selectedChipId = binding.chipGroup.getCheckedChipId();
        Chip selectedChip = binding.chipGroup.findViewById(selectedChipId);
        type = selectedChip.getText().toString();
        // An existing folder is never reused or overwritten. Vue creates its folder under the
        // lowercased name.
        if (new File(type.equals("Vue") ? projectBaseDir + "/" + name.toLowerCase() : projectPath).exists()) {
            binding.nameLayout.setError("该项目名已存在");
            return;
        }
        // Vue skips mkdirs because the vue create command makes the folder itself. For other
        // types, a failed mkdirs stops the method before any file is written.
        if (!type.equals("Vue")) {
            if (!new File(projectPath).mkdirs()) {
                Toast.makeText(this, "创建项目目录失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The icon is saved from whatever the image view currently draws, whether or not a crop
        // was made.
        ImageUtil.saveViewAsPng(binding.iconImage, projectPath + "/myicon.png");
        if (type.equals("HTML")) {
            String mycode = "<!DOCTYPE html>" + "\n" +
                    "<html>" + "\n" +
                    "<head>" + "\n" +
                    "    <title>" + name + "</title>" + "\n" +
                    "</head>" + "\n" +
                    "<body>" + "\n" +
                    "    <h1>" + name + "</h1>" + "\n" +
                    "</body>" + "\n" +
                    "</html>";
            FileUtils.writeTextFile(projectPath + "/index.html", mycode);
        }
        if (type.equals("PHP")) {
            String mycode = "<?php" + "\n" +
                    "    echo 'Welcome to " + name + "';" + "\n" +
                    "?>";
            FileUtils.writeTextFile(projectPath + "/index.php", mycode);
        }
        if (type.equals("Apk")) {
            String mycode = "<!DOCTYPE html>" + "\n" +
                    "<html>" + "\n" +
                    "<head>" + "\n" +
                    "    <title>" + name + "</title>" + "\n" +
                    "</head>" + "\n" +
                    "<body>" + "\n" +
                    "    <h1>" + name + "</h1>" + "\n" +
                    "</body>" + "\n" +
                    "</html>";
            FileUtils.writeTextFile(projectPath + "/index.html", mycode);
            
            // Apk also gets an AndroidManifest.xml built from the name and package name, with
            // version code 1 and version name "1.0".
            ApkUtils.generateXml(projectPath + "/AndroidManifest.xml", name, packageName, 1, "1.0");
        }

        if (type.equals("Python")) {
            // Python and NodeJS create src first because their entry files are written inside it.
            new File(projectPath + "/src").mkdirs();
            String mycode = "#" + name + "\n\ndef main():\n    print('Hello from " + name + "')\n\nif __name__ == '__main__':\n    main()";
            FileUtils.writeTextFile(projectPath + "/src/main.py", mycode);
            
            String requirementsContent = "# Python dependencies\n# Add your requirements here";
            FileUtils.writeTextFile(projectPath + "/requirements.txt", requirementsContent);
            
            String readmeContent = "# " + name + "\n\n## Setup\n" +
                    "1. Install requirements: `pip install -r requirements.txt`\n" +
                    "2. Run the project: `python src/main.py`";
            FileUtils.writeTextFile(projectPath + "/README.md", readmeContent);
        }

        if (type.equals("NodeJS")) {
            new File(projectPath + "/src").mkdirs();
            String mycode = "console.log('Welcome to " + name + "');\n\n// Your Node.js code here";
            FileUtils.writeTextFile(projectPath + "/src/index.js", mycode);
            
            // The package name is the lowercased project name, so "MyTool" becomes "mytool".
            String packageJsonContent = "{\n" +
                    "  \"name\": \"" + name.toLowerCase() + "\",\n" +
                    "  \"version\": \"1.0.0\",\n" +
                    "  \"main\": \"src/index.js\"\n" +
                    "}";
            FileUtils.writeTextFile(projectPath + "/package.json", packageJsonContent);
        }

        if (type.equals("Vue")) {
            String vueName = name.toLowerCase();
            // Without the Vue CLI at AppPaths.vueCliPath, a dialog offers to install it and
            // nothing is created.
            if (!new File(AppPaths.vueCliPath).exists()) {
                UiUtils.showAlertDialog(this, "环境安装", "当前VUE环境未安装, 请先安装该环境", "安装", (dialog, which) -> openVueInstaller(dialog, which));
                return;
            }
            // The trailing newline submits the line to the shell. Because of the &&, exit runs
            // only if vue create succeeds.
            String command = "vue create " + vueName + " --preset default --force && exit";
            command += " \n";
            terminalFragment.getTerminalView().getCurrentSession().write(command);
            binding.divider.setVisibility(View.GONE);
            // Vue leaves the activity open behind a progress dialog while creation continues in
            // the terminal; other types finish at once and show a success toast.
            UiUtils.showProgressDialog(this, "Vue创建中", "请保持前台运行，大约花费1-2分钟", View.generateViewId());
        } else {
            finish();
            Toast.makeText(this, "创建成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void openVueInstaller(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, MerminalActivity.class);
        // The install script path is passed under the extra key "commond", exactly as written
        // here.
        intent.putExtra("commond", AppPaths.appRootDir + "/tools/install_vue.sh");
        startActivity(intent);
    }

    public void startCropImage(Uri sourceUri, Uri destinationUri) {
        // The crop screen has white bars, visible bottom controls and a grid, and outputs PNG at
        // quality 100. The result is forced to a 1:1 square of at most 500 by 500 pixels and comes
        // back under REQUEST_CROP_IMAGE.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.WHITE);
        options.setStatusBarColor(Color.WHITE);
        options.setHideBottomControls(false);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG); 
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);
        UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1, 1)
            .withMaxResultSize(500, 500)
            .withOptions(options)
            .start(this, REQUEST_CROP_IMAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped so the views are not held after destruction; no callback that
        // reads binding may run after this.
        binding = null;
    }
}
