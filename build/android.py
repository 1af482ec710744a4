#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources).

Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
androidx.test:monitor into target/test-classes), rewrites their resources for Debian's aapt 1,
runs aapt over the app's manifest and res with the libraries' res (R for the app and each library
package, the resource apk), and writes Robolectric's test_config.properties.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.dirname(target)
aar_dir = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def extract_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            # META-INF keeps the .kotlin_module files (Kotlin's top-level functions) and services
            if name.endswith("/") or name.startswith("META-INF/") and not (
                    name.startswith("META-INF/services/") or name.endswith(".kotlin_module")):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def macros(res):
    found = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            found[m.group(1)] = m.group(2).strip()
    return found


def rewrite_values(text, macro_map):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr\b([^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r"<attr\1\2", text)
    text = re.sub(r'(<attr\b[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr\b[^>]*name="([^"]+)"[^>]*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, text, flags=re.S)
    return text


def rewrite_res(src, dest):
    macro_map = macros(src)
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for root, _, files in os.walk(os.path.join(src, folder)):
            for name in files:
                path = os.path.join(root, name)
                out = os.path.join(dest, os.path.relpath(path, src))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if not name.endswith(".xml"):
                    shutil.copy(path, out)
                    continue
                text = open(path, encoding="utf-8").read()
                for key, value in macro_map.items():
                    text = text.replace("@macro/" + key, value)
                if folder.startswith("values"):
                    text = rewrite_values(text, macro_map)
                else:
                    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                if folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                open(out, "w", encoding="utf-8").write(text)


def unpack():
    if os.path.isdir(unpacked):
        return
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(unpacked, name)
        jar_dest = test_classes if name.startswith("monitor-") else classes
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or re.match(r"libs/[^/]+\.jar$", entry):
                    extract_jar(z.read(entry), jar_dest)
                elif entry == "AndroidManifest.xml" or entry.startswith("res/"):
                    z.extract(entry, os.path.join(dest, "raw"))
        raw_res = os.path.join(dest, "raw", "res")
        if os.path.isdir(raw_res):
            rewrite_res(raw_res, os.path.join(dest, "res"))


def packages():
    found = []
    for manifest in sorted(glob.glob(os.path.join(unpacked, "*", "raw", "AndroidManifest.xml"))):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if m and m.group(1) not in found:
            found.append(m.group(1))
    return found


def inputs_hash():
    digest = hashlib.sha1()
    paths = [os.path.join(base, "src", "main", "AndroidManifest.xml")]
    for root, dirs, files in os.walk(os.path.join(base, "src", "main", "res")):
        dirs.sort()
        paths += [os.path.join(root, f) for f in sorted(files)]
    for path in paths:
        digest.update(path.encode())
        digest.update(open(path, "rb").read())
    return digest.hexdigest()


def aapt_manifest():
    # aapt 1 (Android 10) does not know the foreground service type "systemExempted" (API 34);
    # Robolectric reads the manifest itself (test_config), so only aapt's copy drops it.
    text = open(os.path.join(base, "src", "main", "AndroidManifest.xml"), encoding="utf-8").read()
    os.makedirs(os.path.join(target, "aapt"), exist_ok=True)
    out = os.path.join(target, "aapt", "AndroidManifest.xml")
    open(out, "w", encoding="utf-8").write(re.sub(r'\s*android:foregroundServiceType="[^"]*"', "", text))
    return out


def aapt():
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    lib_res = sorted(glob.glob(os.path.join(unpacked, "*", "res")))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", aapt_manifest(),
           "-S", os.path.join(base, "src", "main", "res")]
    for res in lib_res:
        cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages()), "-F", apk]
    subprocess.run(cmd, check=True)
    # R is compiled here, once per change of the resources, into target/classes
    sources = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", classes] + sources, check=True)


def test_config():
    out = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_custom_package=de.obtato.timebox\n")


unpack()
stamp = os.path.join(target, "resources.sha1")
current = inputs_hash()
if not (os.path.exists(apk) and os.path.exists(stamp) and open(stamp).read() == current):
    aapt()
    open(stamp, "w").write(current)
test_config()
