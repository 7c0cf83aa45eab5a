/*
 * Helpers for turning a project into an installable app: writing a build description XML with
 * signing settings, signing APKs, editing a manifest through ApkXmlEditor, and installing the
 * result through FileProvider. Other helpers pick free project names and random package names,
 * start the terminal to run an environment script, and open a group card through a deep link. A
 * native library is loaded when the class initializes, so any first use of ApkUtils depends on it.
 */
package com.zalvovik.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Day.Studio.Function.ApkXmlEditor;
import com.mcal.apksigner.ApkSigner;
import com.zalvovik.app.terminal.MerminalActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.dom4j.Branch;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import app.util.FileUtils;
import app.util.StringUtil;

import config.AppPaths;

public class ApkUtils {

    // 这是另一个用于生成XML的方法
    public static boolean generateXml(String filePath, String apkName, String packageName, int versionCode, String versionName) {

        // 定义签名文件路径和密码
        String signingFilePath = FileUtils.resolvePath("WebS/Cache/ProjectModules/App/webs_sample.jks");
        String signingPassword = "123456";
        String keyName = "webs_sample";
        String key = "123456";

        return generateXml(signingFilePath, signingPassword, keyName, key, filePath, apkName, packageName, versionCode, versionName);
    }

    // 此方法用于根据提供的参数生成XML并保存到文件
    public static boolean generateXml(String signingFilePath, String signingPassword, String keyName, String key, String filePath, String apkName, String packageName, int versionCode, String versionName) {
        // Writes a manifest root with eight child elements in a fixed order. Anything thrown,
        // including I/O errors, is caught below and reported as false.
        try {
            // 创建XML文档对象
            Document document = DocumentHelper.createDocument();
            // 添加根元素 'manifest'
            Branch root = document.addElement("manifest");

            // 添加各种子元素
            root.addElement("apkName").setText(apkName);
            root.addElement("package").setText(packageName);
            root.addElement("versionCode").setText(String.valueOf(versionCode));
            root.addElement("versionName").setText(versionName);
            root.addElement("signingFilePath").setText(signingFilePath);
            root.addElement("signingPassword").setText(signingPassword);
            root.addElement("keyName").setText(keyName);
            root.addElement("key").setText(key);

            // 设置XML输出格式
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("UTF-8");  // 设置编码

            // 写入XML文件
            FileUtils.writeFile(filePath, "");
            // 使用FileWriter写入文件
            try (Writer fileWriter = new FileWriter(filePath)) {
                // The try-with-resources closes the FileWriter on both success and failure.
                XMLWriter xmlWriter = new XMLWriter(fileWriter, format);
                xmlWriter.write(document);
            }

            // 写入成功返回true
            return true;

        } catch (Exception e) {
            // 捕获异常并返回false
            e.printStackTrace();
            return false;
        }
    }

    public static String getCanUseName(String dir, String name, int num) {
        // Example with num 1: if "app" is free, "app" is returned. If "app" exists but "app1"
        // doesn't, "app1" is returned. If both exist, the search continues with the name "我的项目"
        // and num 2.
        if (!new File(dir + "/" + name).exists()) return name;
        if (new File(dir + "/" + name + num).exists()) {
            return getCanUseName(dir, "我的项目", ++num);
        }
        return name + num;
    }

    public static String getRandomPackageName(int number) {
        // The suffix comes from StringUtil.randomInt(1, number); nothing checks whether the
        // resulting name is already in use.
        return "com.zalvovik.sample" + StringUtil.randomInt(1, number);
    }

    public static int getTargetVersion(Context context) {
        ApplicationInfo info = context.getApplicationContext().getApplicationInfo();
        // Reads this app's own target SDK, not that of a built project.
        return info.targetSdkVersion;
    }

    public static void installApk(Context context, String filePath) {
        try {
            File file = new File(filePath);

            if (file.exists()) {
                // FileProvider 的授权 URI
                Uri apkUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".provider", file);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // NEW_TASK lets a non-Activity context start the installer; addFlags after
                // setFlags keeps both flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // 启动安装界面
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // 安装失败时忽略
        }
    }

    public static void installEnv(Context context) {
        // 在主线程启动终端执行环境安装脚本
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent terminal = new Intent(context, MerminalActivity.class);
                // The extra key "commond" must match the key the terminal reads; the value is the
                // script path followed by a space.
                terminal.putExtra("commond", AppPaths.baseDir + "/tools/must-env.sh ");

                // 只有 Activity 才能启动终端
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivity(terminal);
                } else {
                    // 处理非 Activity 的 Context 类型
                    throw new ClassCastException("Context must be an instance of Activity");
                }
            }
        });
    }

    public static void openQQGroup(Context context, String key) {
        String url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=" + key + "&card_type=group&source=qrcode";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity checks for an app that handles the mqqapi scheme before starting it.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        } else {
            // 未安装QQ
            try {
                // Otherwise the same URL is tried once more, and ActivityNotFoundException becomes
                // a short toast.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean signerApk(String keystorePath, String keystorePassword, String alias, String aliasPassword, String inPath, String outPath) {
        try {
            File inputApk = new File(inPath);
            File outputApk = new File(outPath);

            ApkSigner apkSigner = new ApkSigner(inputApk, outputApk);
            // Default version selection is turned off so the explicit flags apply: v1, v2 and v3
            // signing on, v4 off.
            apkSigner.setUseDefaultSignatureVersion(false);
            apkSigner.setV1SigningEnabled(true);
            apkSigner.setV2SigningEnabled(true);
            apkSigner.setV3SigningEnabled(true);
            apkSigner.setV4SigningEnabled(false);

            File keystoreFile = new File(keystorePath);

            apkSigner.signRelease(keystoreFile, keystorePassword, alias, aliasPassword);
        } catch (Exception e) {
            // Rethrown unchecked, so the caller's catch (Exception) reports it. true is
            // returned only when signing completes.
            throw new RuntimeException(e.getMessage(), e);
        }
        return true;
    }

    static {
        // Runs once when the class initializes; if the library can't be loaded, that first use
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("hello");
    }

    public static Boolean editorXml(String xmlPath, String label, String pack, int code, String name) {
        try {
            // ApkXmlEditor takes its settings through static setters, so all of them must be set
            // before operation(), and concurrent calls share that state. Any exception becomes
            // false.
            ApkXmlEditor.setXmlPath(xmlPath);
            ApkXmlEditor.setAppName(label);
            ApkXmlEditor.setAppPack(pack);
            ApkXmlEditor.setAppbcode(code);
            ApkXmlEditor.setAppbname(name);
            ApkXmlEditor.operation();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
