/*
 * Settings screen for an open project, hosted by OpenProjectActivity, whose projectType decides
 * which part of the form is shown and wired. APK projects get the app name, package name, email
 * and version fields with live validation and two save buttons; saving rewrites
 * AndroidManifest.xml in the project folder and stores the avatar image as myicon.png. PHP, NODEJS
 * and PYTHON projects each get one field, prefilled from a file under the project's .webs_ide
 * folder or from a default, and a button that writes it back. onCreateView must run before any
 * handler fires, since it sets both binding and activity.
 */
package app.filetree;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.utils.ApkUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import app.util.FileUtils;
import app.util.ImageUtil;
import app.util.UiUtils;

import app.ui.binding.FormBinding;

public class ProjectSettingsFragment extends Fragment {

    /**
     * Set to null in onDestroy; every listener below reads it.
     */
    public FormBinding binding;
    public OpenProjectActivity activity;

    /**
     * Both arguments are ignored, and the fragment is created without an arguments bundle.
     */
    public static ProjectSettingsFragment newInstance(String param1, String param2) {
        return new ProjectSettingsFragment();
    }

    /**
     * Starts the gallery picker through the host activity, so the result with request code 12 is
     * delivered to that activity's onActivityResult rather than to this fragment's.
     */
    private void pickIcon(View v) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 12);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding.inflate(inflater, container, false);
        // The cast requires the host to be OpenProjectActivity, or a ClassCastException is thrown;
        // initViews reads projectType and projectPath from it, so this assignment must come first.
        this.activity = (OpenProjectActivity) getActivity();
        initViews();
        return binding.getRoot();
    }

    public void initViews() {
        binding.avatarImage.setOnClickListener((v)-> pickIcon(v));
        // The four type checks are independent; a type that matches none of them leaves every
        // optional container untouched, and a null projectType throws here.
        if (activity.projectType.equals("APK")) {
            binding.emailContainer.setVisibility(View.VISIBLE);
            setupListeners();
        }
        if (activity.projectType.equals("PHP")) {
            binding.phoneContainer.setVisibility(View.VISIBLE);
            // PHP, NODEJS and PYTHON follow the same pattern: the stored value is read with its
            // newlines stripped, a default is shown when the file is absent, and the button's
            // lambda captures the file path so saving writes back to the same file.
            String f = activity.projectPath + "/.webs_ide/php_port";
            File pf = new File(f);
            if (pf.exists()) {
                binding.phoneInput.setText(FileUtils.readFile(f).replaceAll("\\n", ""));
            }
            else {

                binding.phoneInput.setText("8800");
            }
            // The port is saved on cancelButton's click; savePhpPort checks the range before
            // writing.
            binding.cancelButton.setOnClickListener((V)-> savePhpPort(f, V));
        }
        if (activity.projectType.equals("NODEJS")) {
            binding.nameContainer.setVisibility(View.VISIBLE);
            String f = activity.projectPath + "/.webs_ide/node_address";
            File pf = new File(f);
            if (pf.exists()) {
                binding.nameInput.setText(FileUtils.readFile(f).replaceAll("\\n", ""));
            }
            else {

                binding.nameInput.setText("127.0.0.1:3000");
            }
            binding.submitButton.setOnClickListener((V)-> saveNodeAddress(f, V));
        }
        if (activity.projectType.equals("PYTHON")) {
            binding.optionsContainer.setVisibility(View.VISIBLE);
            String f = activity.projectPath + "/.webs_ide/python_address";
            File pf = new File(f);
            if (pf.exists()) {
                binding.notesInput.setText(FileUtils.readFile(f).replaceAll("\\n", ""));
            }
            else {

                binding.notesInput.setText("127.0.0.1:3726");
            }
            binding.helpButton.setOnClickListener((V)-> savePythonAddress(f, V));
        }
    }

    /**
     * Writes the field text exactly as typed, with no format check, and echoes it in the toast.
     */
    private void saveNodeAddress(String f, View V) {
       String address = binding.nameInput.getText().toString();
       FileUtils.writeFile(f, address);
       UiUtils.showToast(activity, "已保存" + address);
    }

    private void savePythonAddress(String f, View V) {
        String address = binding.notesInput.getText().toString();
        FileUtils.writeFile(f, address);
        UiUtils.showToast(activity, "已保存" + address);
    }

    /**
     * Parses the field with newlines removed; empty or non-numeric text raises
     * NumberFormatException, and the catch turns it into a toast of the exception text.
     */
    private void savePhpPort(String f, View V) {
        try {
            int port = Integer.parseInt(binding.phoneInput.getText().toString().replaceAll("\\n", ""));
            // Both bounds are exclusive, so only 1025 to 49150 pass: 8800 is written as "8800",
            // while 1024 or 80 only show the range toast and nothing is written.
            if (port <= 1024 || port >= 49151) {
                UiUtils.showToast(activity, "端口应在1024~49151之间");
                return;
            }
            FileUtils.writeFile(f, port + "");
            UiUtils.showToast(activity, "再次打开项目生效" + port);
        }
        catch (Exception e) {
            UiUtils.showToast(activity, e.toString());
        }


    }

    /**
     * Wired only for APK projects. Validation runs on every edit, but it only sets or clears the
     * error on the layout and never blocks saving.
     */
    public void setupListeners() {
        binding.addressInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Do nothing
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Do nothing
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty name, or one holding any character that containsInvalidChars
                    // rejects, shows the error; otherwise the error is cleared. For example, "my
                    // app" passes and "a/b" fails.
                    if (s.toString().equals("")||containsInvalidChars(s.toString())) {
                        binding.addressLayout.setError("项目名称不规范");
                    } else {
                        binding.addressLayout.setErrorEnabled(false);
                    }
                }
            });

        binding.cityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // 包名验证
                    validatePackageName(s.toString());
                }
            });

        // 按钮点击监听
        binding.saveButton.setOnClickListener((V)-> onSaveClick(V));
        binding.retryButton.setOnClickListener((V)-> onSaveAndReloadClick(V));
    }

    private void onSaveClick(View V) {

        // true makes saveSettings show the success toast.
        saveSettings(true);
    }

    private void onSaveAndReloadClick(View V) {

        // false suppresses the success toast, and then the activity packs the APK.
        saveSettings(false);
        activity.packApk();
    }

    /**
     * Reads the four signing values back from the current AndroidManifest.xml, then passes them,
     * with the form's name, package, version and email, to ApkUtils.generateXml, which targets
     * that same file; after that the avatar view is saved as myicon.png. Any exception inside the
     * try, such as a missing manifest or a missing signing element (dom4j's element() returns
     * null), ends in the failure toast with the exception text.
     */
    public	void saveSettings(boolean isOnce) {
	    String appName = binding.addressInput.getText().toString();
	    String packageName = binding.cityInput.getText().toString();
	    String projectPath = activity.projectPath;
	    File manifest = new File(projectPath + "/AndroidManifest.xml");
	    File projectFile = new File(projectPath);
	    String email = binding.emailInput.getText().toString();
	    // An empty version field becomes 0; any other text is parsed as an int.
	    int version = (binding.passwordInput.getText().toString().equals("") ? 0 : Integer.parseInt(binding.passwordInput.getText().toString())) ;
        try {
            SAXReader reader = new SAXReader();
            Document document = reader.read(manifest);
            Element root = document.getRootElement();
            String path = root.element("signingFilePath").getText();
            String signingPassword = root.element("signingPassword").getText();
            String keyName = root.element("keyName").getText();
            String keyPassword = root.element("key").getText();
            ApkUtils.generateXml(path, signingPassword, keyName, keyPassword, projectPath + "/AndroidManifest.xml", appName, packageName, version, email);
            // The PNG is rendered from the avatarImage view itself, so it is written on every
            // save, whether or not a new icon was picked.
            ImageUtil.saveViewAsPng(binding.avatarImage, projectPath + "/myicon.png");

            if (isOnce)Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
            // Hides the keyboard only on success; the catch path leaves it open.
            UiUtils.hideKeyboard(activity, binding.footerContainer);
        }
        catch (Exception e) {
            Toast.makeText(getActivity(), "修改失败：" + e, Toast.LENGTH_SHORT).show();
        }
	   
}
	 /**
	  * The pattern requires a first character that is a lowercase letter or underscore, then
	  * lowercase letters, digits or underscores, then zero or more dot-led segments of at least
	  * one such character. "com.example.app" and "app" pass, while "Com.app", "1app", "com..app",
	  * "com.app." and the empty string fail.
	  */
	 public void validatePackageName(String packageName) {
        // 包名格式：com.company.projectname（小写字母、数字和下划线）
        Pattern pattern = Pattern.compile("^[a-z_][a-z0-9_]*(\\.[a-z0-9_]+)*$");
        Matcher matcher = pattern.matcher(packageName);

        if (!matcher.matches()) {
            binding.cityLayout.setError("项目包名格式不正确");
        } else {
            binding.cityLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view binding; the activity reference is kept.
        binding = null;
    }
	public static boolean containsInvalidChars(String str) {
		// 使用正则表达式进行检查
		String regex = "[\\\\/:*?\"<>|]"; // 文件名中通常不允许的字符
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);

		// 检查是否找到非法字符
		return matcher.find();
	}
	public void refreshIcon() {
		// Writes the icon view to the same myicon.png path that saveSettings uses, without
		// touching the manifest.
		ImageUtil.saveViewAsPng(binding.avatarImage, activity.projectPath + "/myicon.png");
	}
}
