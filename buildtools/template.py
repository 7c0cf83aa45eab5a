#!/usr/bin/env python3
"""Builds the APK template and its keystore that the app's "export as APK" starts from
(PackTasks, ApkUtils), from the sources in buildtools/template, into
target/generated-assets/WebS/Cache/ProjectModules/App/, which resources.py packs as assets:

- sample.apk: MainActivity compiled against android-all, dexed with d8, packaged with aapt
  together with the manifest and res/drawable/myicon.png (unsigned: the app signs each export);
- webs_sample.jks: a key made with the JDK's keytool (store and key password 123456, alias
  webs_sample), in PKCS12 form, which both the JVM and Android read.

Nothing is rebuilt while the outputs are newer than the sources.

Usage: template.py <project dir> <android-all jar> <r8 jar>
"""
import glob
import os
import shutil
import subprocess
import sys

BASE, ANDROID_ALL, R8 = sys.argv[1:4]
SRC = os.path.join(BASE, "buildtools/template")
WORK = os.path.join(BASE, "target/template")
OUT = os.path.join(BASE, "target/generated-assets/WebS/Cache/ProjectModules/App")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))


def newest(path):
    return max(os.path.getmtime(os.path.join(d, f)) for d, _, files in os.walk(path) for f in files)


def build_apk(apk):
    shutil.rmtree(WORK, ignore_errors=True)
    classes, dex = os.path.join(WORK, "classes"), os.path.join(WORK, "dex")
    os.makedirs(classes)
    os.makedirs(dex)
    sources = glob.glob(os.path.join(SRC, "java/**/*.java"), recursive=True)
    run(["javac", "-nowarn", "--release", "8", "-cp", ANDROID_ALL,
         "-d", classes] + sources)
    run(["java", "-cp", R8, "com.android.tools.r8.D8", "--release", "--min-api", "21",
         "--lib", ANDROID_ALL, "--output", dex]
        + glob.glob(os.path.join(classes, "**/*.class"), recursive=True))
    unsigned = os.path.join(WORK, "sample.apk")
    run(["aapt", "package", "-f", "-M", os.path.join(SRC, "AndroidManifest.xml"),
         "-S", os.path.join(SRC, "res"), "-I", FRAMEWORK, "-F", unsigned])
    run(["aapt", "add", unsigned, "classes.dex"], cwd=dex)
    shutil.copy(unsigned, apk)


def build_keystore(keystore):
    if os.path.exists(keystore):
        os.remove(keystore)
    run(["keytool", "-genkeypair", "-keystore", keystore, "-storetype", "PKCS12",
         "-storepass", "123456", "-keypass", "123456", "-alias", "webs_sample",
         "-keyalg", "RSA", "-keysize", "2048", "-validity", "36500",
         "-dname", "CN=WebS Sample, O=WebS"])


def main():
    os.makedirs(OUT, exist_ok=True)
    apk = os.path.join(OUT, "sample.apk")
    if not os.path.exists(apk) or os.path.getmtime(apk) < newest(SRC):
        build_apk(apk)
    keystore = os.path.join(OUT, "webs_sample.jks")
    if not os.path.exists(keystore):
        build_keystore(keystore)


main()
