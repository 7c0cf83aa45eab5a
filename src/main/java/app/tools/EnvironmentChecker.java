/*
 * Reports whether the device shows signs of a hooking framework such as Xposed, Substrate or
 * Frida. detectHookFramework runs its checks in order and returns true at the first hit: an
 * installer data directory, loadable framework classes, getprop values read through
 * getSystemProperty, and library files found by hasNativeLib. The methods are static and keep no
 * state. Caught exceptions end in false or null rather than being thrown.
 */
package app.tools;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class EnvironmentChecker {
    /**
     * 环境检测的几种方式
     *
     * @return 是否可能存在
     */
    public static boolean detectHookFramework() {
        try {
            // 检查 Xposed 安装器的数据目录
            if (new File("/data/data/de.robv.android.xposed.installer").exists()) {
                return true;
            }
            // 1. 检查常见hook框架的特定类
            String[] suspiciousClasses = {
                    "com.saurik.substrate.MS$2",
                    "de.robv.android.xposed.XposedBridge",
                    "de.robv.android.xposed.XC_MethodHook",
                    "com.frida.server"
            };
            for (String className : suspiciousClasses) {
                try {
                    // Class.forName resolves through this class's loader, so a hit means the named
                    // class is reachable from the app process.
                    Class.forName(className);
                    return true;
                } catch (ClassNotFoundException ignored) {
                }
            }
            // 2. 检查系统属性
            String[] suspiciousProps = {
                    "ro.debuggable",
                    "ro.secure"
            };
            for (String prop : suspiciousProps) {
                // Compares the first output line of getprop to "1", or to "0" for ro.secure,
                // which is 1 on ordinary devices. A null result counts as no match.
                if ((prop.equals("ro.secure") ? "0" : "1").equals(getSystemProperty(prop))) {
                    return true;
                }
            }
            // 3. 检查特定的Native库（如Xposed、Frida）
            String[] suspiciousLibs = {
                    "xposed",
                    "substrate",
                    "frida"
            };
            for (String lib : suspiciousLibs) {
                // Each name is looked up as a lib<name>.so file, so frida checks for libfrida.so.
                if (hasNativeLib(lib)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否存在的库
     *
     * @param libName 库文件名
     * @return 是否存在库
     */
    public static boolean hasNativeLib(String libName) {
        // Example: xposed checks /system/lib/libxposed.so, then /system/lib64/libxposed.so, and
        // either file existing returns true.
        try {
            // 获取当前设备支持的 ABI 列表
            String[] abis = Build.SUPPORTED_ABIS;
            // 检查 /system/lib 和 /system/lib64 下的库文件是否存在
            for (String abi : abis) {
                // 构造库文件的完整路径
                String libPath = "/system/lib/" + "lib" + libName + ".so";
                File libFile = new File(libPath);
                if (libFile.exists()) {
                    return true;
                }
                libPath = "/system/lib64/" + "lib" + libName + ".so";
                libFile = new File(libPath);
                if (libFile.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过执行 getprop 系统属性命令获取系统属性
     *
     * @param name 系统属性名称
     * @return 系统属性值，出错时为 null
     */
    public static String getSystemProperty(String name) {
        String ret = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs getprop in a separate process, for example getprop ro.secure, and keeps only
            // the first output line; readLine gives null if the command prints nothing.
            Process process = Runtime.getRuntime().exec("getprop " + name);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            ret = bufferedReader.readLine();
            bufferedReader.close();
            process.destroy();
        } catch (Exception ignored) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The finally block still runs after this return, and closing a BufferedReader that is
            // already closed has no effect.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
