#!/usr/bin/env python3
"""Readies the Android libraries for a plain JVM build (run by this module's pom).

Unpacks each AAR: its classes into target/classes, its res/ into target/aar/NAME/res, rewritten
where Debian's aapt (v1) can't read aapt2-era syntax. Then aapt builds the resource table of the
app's src/main/res and every library's res, writes the R classes of the libraries (the app's own
R.java in src/ is the one compiled) and Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, main = (os.path.abspath(p) for p in sys.argv[1:3])
classes = os.path.join(target, 'classes')
unpacked = os.path.join(target, 'aar')
framework = glob.glob(os.path.join(target, 'framework', 'android-all-*.jar'))[0]
os.makedirs(classes, exist_ok=True)


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen and line.strip().endswith('/>'):
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith('android:'):
                    line = re.sub(r'\s+format="[^"]*"', '', line)
            out.append(line)
        return '\n'.join(out)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text, macros


def fix_res(res):
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text, found = fix_values(f.read())
        macros.update(found)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if not os.path.basename(os.path.dirname(path)).startswith('values'):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


libs_res, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        if os.path.isdir(os.path.join(out, 'res')):
            fix_res(os.path.join(out, 'res'))
    with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        libs_res.append(res)
        packages.append(package)
    elif os.path.exists(os.path.join(out, 'R.txt')) and os.path.getsize(os.path.join(out, 'R.txt')):
        packages.append(package)

gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(main, 'AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', manifest,
       '-S', os.path.join(main, 'res')]
for res in libs_res:
    cmd += ['-S', res]
cmd += ['--extra-packages', ':'.join(sorted(set(packages))), '-I', framework, '-F', apk]
subprocess.run(cmd, check=True)
os.remove(os.path.join(gen, 'com', 'welvetia', 'threegoodthings', 'R.java'))

config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
            'android_custom_package=com.welvetia.threegoodthings\n')
