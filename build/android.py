#!/usr/bin/env python3
"""Android part of the Maven build (run by maven-antrun-plugin at generate-sources).

1. Unzips each AAR that maven-dependency-plugin copied into target/aar/{main,test}; puts the
   classes of the main ones into target/classes and of the test-only ones into target/test-classes.
2. Runs Debian's aapt over src/main/res and the AARs' res to make R (target/generated-sources/aapt)
   and the resource package that Robolectric loads (target/aapt/resources.apk).
   aapt refuses '/' in intent-filter action names, but routes are paths: the manifest goes through
   aapt with '/' written as '.', and the compiled manifest gets the paths back (same length).
3. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.torvenix.pellanix.appcenter", "com.torvenix.pellanix.basecommons",
                "com.torvenix.pellanix.braroria", "com.torvenix.pellanix.forum",
                "com.torvenix.pellanix.usercenter"]


def unzip(aar, dest):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)


def unpack(kind, skip):
    src = os.path.join(T, "aar", kind)
    names = sorted(n for n in os.listdir(src) if n.endswith(".aar")) if os.path.isdir(src) else []
    out = []
    for n in names:
        if n in skip:
            continue
        dest = os.path.join(T, "aar", "x", n[:-4])
        unzip(os.path.join(src, n), dest)
        out.append(dest)
    return names, out


def classes_into(dirs, classes):
    os.makedirs(classes, exist_ok=True)
    for d in dirs:
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for j in jars:
            if os.path.isfile(j):
                with zipfile.ZipFile(j) as z:
                    for m in z.namelist():
                        if not m.startswith("META-INF/") or m.endswith(".kotlin_module"):
                            z.extract(m, classes)


def aar_package(d):
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def fix_values(d):
    """aapt v1 does not know aapt2's <id name="x"/> inside <resources>."""
    for base, _, files in os.walk(os.path.join(d, "res")):
        for fn in files:
            if fn.endswith(".xml") and os.path.basename(base).startswith("values"):
                p = os.path.join(base, fn)
                s = open(p, encoding="utf-8").read()
                s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                if s2 != s:
                    open(p, "w", encoding="utf-8").write(s2)


def main():
    main_names, main_dirs = unpack("main", set())
    _, test_dirs = unpack("test", set(main_names))
    classes_into(main_dirs, os.path.join(T, "classes"))
    classes_into(test_dirs, os.path.join(T, "test-classes"))

    res_dirs, packages = [], []
    for d in main_dirs:
        has_res = os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res"))
        rtxt = os.path.join(d, "R.txt")
        if has_res or (os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0):
            packages.append(aar_package(d))
        if has_res:
            fix_values(d)
            res_dirs.append(os.path.join(d, "res"))

    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    text = open(manifest, encoding="utf-8").read()
    routes = sorted(set(re.findall(r'<action android:name="(/[^"]+)"', text)))
    encoded = text
    for r in routes:
        encoded = encoded.replace('android:name="%s"' % r, 'android:name="%s"' % r.replace("/", "."))
    os.makedirs(os.path.join(T, "aapt"), exist_ok=True)
    tmp_manifest = os.path.join(T, "aapt", "AndroidManifest.xml")
    open(tmp_manifest, "w", encoding="utf-8").write(encoded)

    gen = os.path.join(T, "generated-sources", "aapt")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(T, "aapt", "resources.apk")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", tmp_manifest, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "--extra-packages", ":".join(APP_PACKAGES + sorted(set(packages))), "-F", apk]
    subprocess.run(cmd, check=True)

    if routes:
        with zipfile.ZipFile(apk) as z:
            entries = [(i, z.read(i.filename)) for i in z.infolist()]
        out = apk + ".tmp"
        with zipfile.ZipFile(out, "w") as z:
            for info, data in entries:
                if info.filename == "AndroidManifest.xml":
                    for r in routes:
                        enc = r.replace("/", ".")
                        for codec in ("utf-16-le", "utf-8"):
                            data = data.replace(enc.encode(codec), r.encode(codec))
                z.writestr(info, data)
        os.replace(out, apk)

    tools = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=com.torvenix.pellanix\n")


if __name__ == "__main__":
    sys.exit(main())
