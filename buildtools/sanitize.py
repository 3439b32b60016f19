#!/usr/bin/env python3
"""Copies a library's res/ into OUT, rewritten so that Debian's aapt 1 accepts it (see shared build facts):
<id> tags in values become <item type="id">, android: attrs in a declare-styleable lose their format and
duplicates, "@id/ in non-values XML becomes "@+id/, percentage dimens become fraction items, folders for
API levels above 29 are left out, and inline <aapt:attr> resources are moved into files of their own."""
import os, re, sys, shutil
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
AAPT = "http://schemas.android.com/aapt"
ET.register_namespace("android", ANDROID)
ET.register_namespace("app", "http://schemas.android.com/apk/res-auto")
ET.register_namespace("aapt", AAPT)
KIND = {"vector": "drawable", "animated-vector": "drawable", "objectAnimator": "animator", "set": "animator",
        "animator": "animator", "pathInterpolator": "interpolator"}

def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0

def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    def styleable(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr\b)", m.group(0)):
            a = re.match(r'<attr\b[^>]*?name="([^"]+)"', line)
            if a:
                if a.group(1) in seen:
                    line = re.sub(r"^<attr\b.*?(/>|</attr>)", "", line, flags=re.S)
                seen.add(a.group(1))
                if a.group(1).startswith("android:"):
                    line = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r"\1", line)
            out.append(line)
        return "".join(out)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)

def extract_inline(path, out_root):
    tree = ET.parse(path)
    base = os.path.splitext(os.path.basename(path))[0]
    n = 0
    for parent in tree.iter():
        for child in list(parent):
            if child.tag != "{%s}attr" % AAPT:
                continue
            inner = list(child)[0]
            kind = KIND.get(inner.tag, "drawable")
            name = "%s__aapt_%d" % (base, n)
            n += 1
            os.makedirs(os.path.join(out_root, kind), exist_ok=True)
            ET.ElementTree(inner).write(os.path.join(out_root, kind, name + ".xml"), encoding="utf-8", xml_declaration=True)
            attr = child.get("name").split(":", 1)
            key = "{%s}%s" % (ANDROID, attr[1]) if attr[0] == "android" else attr[-1]
            parent.set(key, "@%s/%s" % (kind, name))
            parent.remove(child)
    if n:
        tree.write(path, encoding="utf-8", xml_declaration=True)

def main(src, out):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for folder in sorted(os.listdir(src)):
        if api_level(folder) > 29:
            continue
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(out, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = fix_values(text) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)
            if "aapt:attr" in text:
                extract_inline(d, out)

if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
