#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin at generate-sources).

1. Unpacks each AAR that copy-dependencies put in target/aar (main) and target/test-aar (test):
   classes.jar and libs/*.jar go to target/aar-classes (or target/test-aar-classes), which the
   pom copies to target/classes (or target/test-classes); res/ goes to target/aar-res/<name>.
2. Rewrites the unpacked library res where Debian's aapt (v1, API 29 framework table) can't read
   it, as shared/BUILD-NOTES.md describes.
3. Links the app's res with every library's res and packs resources and assets into
   target/resources.ap_ with aapt.
4. Writes com.zalvovik.app.R and each library's R class from the R.txt symbols into
   target/generated-sources/r, and Robolectric's test_config.properties.

Usage: resources.py <project dir> <android-all jar>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = sys.argv[1]
ANDROID_ALL = sys.argv[2]
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.zalvovik.app"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
ASSETS = os.path.join(BASE, "src/main/assets")
GENERATED_ASSETS = os.path.join(TARGET, "generated-assets")
AAR_RES = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources/r")
MAX_API = 29


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return result.stdout


def framework_attrs():
    out = run(["aapt", "dump", "resources", FRAMEWORK])
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+):", out))


def framework_attr_id(name):
    out = run(["javap", "-constants", "-cp", ANDROID_ALL, "android.R$attr"])
    match = re.search(r"int " + name + r" = (-?\d+);", out)
    return int(match.group(1)) & 0xFFFFFFFF


# Libraries built against the old support library (SmartRefreshLayout 2.x on Maven Central) name
# its classes; Gradle's Jetifier points them at AndroidX. The same is done here for the names
# those libraries use, in each class file's constant pool.
SUPPORT_TO_ANDROIDX = [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
    (b"android/support/v4/view/ScrollingView", b"androidx/core/view/ScrollingView"),
    (b"android/support/v4/view/NestedScrolling", b"androidx/core/view/NestedScrolling"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
]
CONSTANT_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4,
                  19: 2, 20: 2}


def jetify(path):
    with open(path, "rb") as f:
        data = f.read()
    if b"android/support/" not in data:
        return
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            size = CONSTANT_SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    with open(path, "wb") as f:
        f.write(bytes(out))


def unpack(aar_dir, classes_dir):
    """Unpacks the AARs of one folder; returns [(name, package, res dir, R.txt text)]."""
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for jar in [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]:
                with z.open(jar) as src, zipfile.ZipFile(src) as inner:
                    for entry in inner.namelist():
                        if entry.endswith("/") or entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                            continue
                        inner.extract(entry, classes_dir)
                        if entry.endswith(".class"):
                            jetify(os.path.join(classes_dir, entry))
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in names else ""
            res = os.path.join(AAR_RES, name)
            shutil.rmtree(res, ignore_errors=True)
            members = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            for member in members:
                z.extract(member, res)
            libs.append((name, package, os.path.join(res, "res") if members else None, rtxt))
    return libs


def api_of(folder):
    match = re.search(r"-v(\d+)(-|$)", folder)
    return int(match.group(1)) if match else 0


def rewrite(res_dirs, known_attrs, removed):
    """Rewrites the library res in place; records removed framework attrs per styleable."""
    ids = set()
    macros = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            if api_of(folder) > MAX_API:
                shutil.rmtree(os.path.join(res, folder))
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "values*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            for name, body in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                macros[name] = body.strip()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            new = text
            if "/values" in path:
                new = re.sub(r'<macro name="[^"]+">.*?</macro>', "", new, flags=re.S)
                new = re.sub(r"<id name=", '<item type="id" name=', new)

                def styleable(match):
                    body = match.group(2)

                    def attr(m):
                        attr_name = m.group(1)
                        if attr_name not in known_attrs:
                            removed.setdefault(match.group(1), []).append(attr_name)
                            return ""
                        return re.sub(r'\s+format="[^"]*"', "", m.group(0))
                    body = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>', attr, body)
                    return '<declare-styleable name="%s">%s</declare-styleable>' % (match.group(1), body)
                new = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, new, flags=re.S)
                new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            new = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    for res in res_dirs + [APP_RES]:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
    return ids


def parse_rtxt(text):
    """R.txt lines: 'int <type> <name> <value>' or 'int[] styleable <name> { a, b }'."""
    symbols = []
    for line in text.splitlines():
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols.append(tuple(parts))
    return symbols


def fix_styleables(symbols, removed, attr_ids):
    """Puts removed framework attrs back into their styleable arrays at their real ids."""
    out = [s for s in symbols if not (s[1] == "styleable" and s[2].split("_")[0] in removed)]
    for name, attrs in removed.items():
        array = [s for s in symbols if s[0] == "int[]" and s[2] == name]
        if not array:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", array[0][3])]
        pairs = [(ids[int(v)], n[len(name) + 1:]) for k, t, n, v in symbols
                 if k == "int" and t == "styleable" and n.startswith(name + "_")]
        pairs += [(attr_ids[a], "android_" + a) for a in set(attrs)]
        pairs.sort()
        out.append(("int[]", "styleable", name, "{ " + ", ".join("0x%08x" % p[0] for p in pairs) + " }"))
        out += [("int", "styleable", name + "_" + attr, str(i)) for i, (_, attr) in enumerate(pairs)]
    return out


def write_r(package, symbols, table, final):
    """Writes package.R; symbols from the library's R.txt, values from the app's table."""
    types = {}
    for kind, rtype, name, value in symbols:
        if (kind, rtype, name) in table:
            value = table[(kind, rtype, name)]
        elif kind == "int[]":
            value = "{ }"
        else:
            value = "-1" if rtype == "styleable" else "0"
        types.setdefault(rtype, {})[name] = (kind, value)
    mod = "public static final " if final else "public static "
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("  public static final class %s {" % rtype)
        for name, (kind, value) in sorted(types[rtype].items()):
            lines.append("    %s%s %s = %s;" % (mod, kind, name, value))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(lines) + "\n")


def pack_bootstrap():
    """Zips the stand-in bootstrap prefix in stubs/bootstrap into apt.zip, each folder before the
    files in it, as TermuxInstaller needs; lib/ and tmp/ start empty. Returns the zip's folder."""
    src = os.path.join(BASE, "stubs/bootstrap")
    out = os.path.join(TARGET, "bootstrap")
    os.makedirs(out, exist_ok=True)
    with zipfile.ZipFile(os.path.join(out, "apt.zip"), "w", zipfile.ZIP_DEFLATED) as apt:
        apt.writestr("lib/", "")
        apt.writestr("tmp/", "")
        for folder, _, files in os.walk(src):
            rel = os.path.relpath(folder, src)
            if rel != ".":
                apt.writestr(rel + "/", "")
            for name in files:
                apt.write(os.path.join(folder, name), os.path.normpath(os.path.join(rel, name)))
    return out


def main():
    os.makedirs(AAR_RES, exist_ok=True)
    libs = unpack(os.path.join(TARGET, "aar"), os.path.join(TARGET, "aar-classes"))
    unpack(os.path.join(TARGET, "test-aar"), os.path.join(TARGET, "test-aar-classes"))
    known = framework_attrs()
    removed = {}
    res_dirs = [res for _, _, res, _ in libs if res]
    ids = rewrite(res_dirs, known, removed)
    attr_ids = {a: framework_attr_id(a) for attrs in removed.values() for a in attrs}

    ids_res = os.path.join(TARGET, "ids-res")
    os.makedirs(os.path.join(ids_res, "values"), exist_ok=True)
    with open(os.path.join(ids_res, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    out = os.path.join(TARGET, "aapt")
    os.makedirs(out, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"),
           "-J", out, "--output-text-symbols", out, "-S", APP_RES]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-S", ids_res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    # assets taken from npm packages by buildtools/npm-assets.sh
    if os.path.isdir(os.path.join(TARGET, "npm-assets")):
        cmd += ["-A", os.path.join(TARGET, "npm-assets")]
    if os.path.isdir(GENERATED_ASSETS):
        cmd += ["-A", GENERATED_ASSETS]
    # the stand-in bootstrap, asset apt.zip, which FileUtils.installModules puts at WebS/Env/apt.zip
    cmd += ["-A", pack_bootstrap()]
    run(cmd)

    app_symbols = fix_styleables(parse_rtxt(open(os.path.join(out, "R.txt")).read()), removed, attr_ids)
    table = {(k, t, n): v for k, t, n, v in app_symbols}
    shutil.rmtree(GEN, ignore_errors=True)
    write_r(APP_PACKAGE, app_symbols, table, True)
    for _, package, _, rtxt in libs:
        if rtxt and package != APP_PACKAGE:
            write_r(package, parse_rtxt(rtxt), table, False)

    config = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
