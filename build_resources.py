#!/usr/bin/env python3
"""Build step that Maven runs in generate-sources, after copy-dependencies has put the AARs in target/aar.

Unpacks each AAR's classes into target/classes, copies its res/ with the changes that Debian's aapt (API 29)
needs to read it, and compiles the app's and the libraries' resources into target/resources.ap_ (loaded by
Robolectric) and the libraries' R classes into target/generated-sources/r. The committed R classes of the app
and of navigation-common are the ones compiled, so their generated twins are deleted."""
import glob, io, os, re, shutil, subprocess, zipfile

TARGET = "target"
CLASSES = os.path.join(TARGET, "classes")
LIBRARY_RES = os.path.join(TARGET, "aar-res")
GENERATED = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
COMMITTED_R = ["com/brivenor/diceroller/R.java", "androidx/navigation/common/R.java"]

# Folders that aapt (API 29) can't read (API 31 and up) and translations, which no job needs.
SKIPPED_FOLDER = re.compile(r"^[a-z]+-(.*-)?v(3[1-9]|[4-9]\d)(-|$)|^[a-z]+-([a-z]{2,3}|b\+[^-]+)(-r[A-Z]{2})?(-|$)")


def unpack_classes(aar, package):
    """Unpacks the AAR's jars into target/classes; tells whether its classes use the package's own R."""
    reference = (package.replace(".", "/") + "/R$").encode()
    uses_own_r = False
    for name in aar.namelist():
        if name == "classes.jar" or name.startswith("libs/") and name.endswith(".jar"):
            with zipfile.ZipFile(io.BytesIO(aar.read(name))) as jar:
                jar.extractall(CLASSES)
                if name == "classes.jar":
                    uses_own_r = any(reference in jar.read(entry) for entry in jar.namelist()
                                     if entry.endswith(".class"))
    return uses_own_r


def copy_res(aar, folder):
    for name in aar.namelist():
        parts = name.split("/")
        if parts[0] == "res" and len(parts) == 3 and parts[2] and not SKIPPED_FOLDER.match(parts[1]):
            path = os.path.join(folder, parts[1], parts[2])
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(aar.read(name))


def read_macros():
    macros = {}
    for path in glob.glob(os.path.join(LIBRARY_RES, "*", "res", "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    return macros


def patch(path, macros):
    """Rewrites the aapt2-only syntax of one library resource file into what aapt (API 29) reads."""
    with open(path, encoding="utf-8") as f:
        text = original = f.read()
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    while "@macro/" in text:
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    if os.path.basename(os.path.dirname(path)).startswith("values"):
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
        text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
        text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    if text != original:
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def main():
    shutil.rmtree(LIBRARY_RES, ignore_errors=True)
    shutil.rmtree(GENERATED, ignore_errors=True)
    os.makedirs(GENERATED)
    res_dirs, packages = ["src/main/res"], []
    for path in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        with zipfile.ZipFile(path) as aar:
            package = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml")).group(1).decode()
            if unpack_classes(aar, package):
                packages.append(package)
            folder = os.path.join(LIBRARY_RES, os.path.basename(path)[:-4], "res")
            copy_res(aar, folder)
            if os.path.isdir(folder):
                res_dirs.append(folder)
    macros = read_macros()
    for path in glob.glob(os.path.join(LIBRARY_RES, "*", "res", "*", "*.xml")):
        patch(path, macros)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", GENERATED,
               "-F", os.path.join(TARGET, "resources.ap_"), "--extra-packages", ":".join(packages)]
    for folder in res_dirs:
        command += ["-S", folder]
    subprocess.run(command, check=True)
    for path in COMMITTED_R:
        os.remove(os.path.join(GENERATED, path))
    # androidx.core reads the styleable index of android:lStar, an API 31 attr that aapt can't compile:
    # it points at lStar, the library's own attr of that name.
    core_r = os.path.join(GENERATED, "androidx", "core", "R.java")
    with open(core_r, encoding="utf-8") as f:
        text = f.read()
    text = re.sub(r"(public static( final)? int ColorStateListItem_lStar\s*=\s*(\d+);)",
                  r"\1 public static final int ColorStateListItem_android_lStar = \3;", text)
    with open(core_r, "w", encoding="utf-8") as f:
        f.write(text)


if __name__ == "__main__":
    main()
