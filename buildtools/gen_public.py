#!/usr/bin/env python3
"""Pins the app's resources to the ids of the committed R.java: writes RES/values/public.xml for every
resource that RES defines (all types but attr and anim, which aapt 1 cannot place where the committed
R has them), and RES/values/pinned_ids.xml declaring the ids that layouts and menus only create with @+id."""
import os, re, sys, glob

FILE_TYPES = {"layout", "drawable", "menu", "mipmap", "font", "animator", "xml", "raw", "color", "interpolator"}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "integer": "integer", "bool": "bool",
              "style": "style", "plurals": "plurals", "array": "array", "string-array": "array",
              "integer-array": "array", "fraction": "fraction", "drawable": "drawable"}

def committed_ids(r_java):
    ids, kind = {}, None
    for line in open(r_java, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+) = (-?\d+);", line)
        if m and kind not in ("styleable", "attr", "anim"):
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids

def defined(res):
    found, ids_made, ids_declared = set(), set(), set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for f in glob.glob(os.path.join(res, folder, "*")):
            text = open(f, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
            ids_made.update(re.findall(r'"@\+id/(\w+)"', text))
            if kind == "values":
                for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                    if tag == "item":
                        t = re.search(r'<item\s[^>]*?name="%s"[^>]*>' % re.escape(name), text).group(0)
                        ty = re.search(r'type="(\w+)"', t)
                        if ty:
                            found.add((ty.group(1), name))
                            if ty.group(1) == "id":
                                ids_declared.add(name)
                    elif tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[tag], name))
            elif kind in FILE_TYPES:
                found.add((kind, os.path.basename(f).split(".")[0]))
    return found, ids_made - ids_declared

def main(r_java, res):
    ids = committed_ids(r_java)
    found, new_ids = defined(res)
    found |= {("id", i) for i in new_ids}
    vals = os.path.join(res, "values")
    os.makedirs(vals, exist_ok=True)
    with open(os.path.join(vals, "pinned_ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(new_ids)))
    lines = []
    for kind, name in sorted(found):
        key = (kind, name.replace(".", "_"))
        if key in ids:
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[key]))
    with open(os.path.join(vals, "public.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(lines))

if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
