#!/usr/bin/env python3
"""For developers: finds which sources keep the app from compiling. Compiles a copy of the tree in
/tmp/shrink, moves each file with a compile error onto the pom's list of files not yet compiled,
and repeats until the rest compiles; then writes that list into app/pom.xml (--write) or prints it."""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DST = "/tmp/shrink"
MARK = "<!-- First-commit files not yet compiled (this list only shrinks). -->"

def set_list(pom, files):
    s = open(pom).read()
    body = "".join("                    <exclude>%s</exclude>\n" % f for f in sorted(files))
    s = re.sub(re.escape(MARK) + r".*?(\s*</excludes>)", lambda m: MARK + "\n" + body.rstrip("\n") + m.group(1), s, flags=re.S)
    open(pom, "w").write(s)

def current(pom):
    s = open(pom).read()
    return set(re.findall(r"<exclude>([^<]+)</exclude>", s.split(MARK)[1].split("</excludes>")[0]))

def main():
    pom = os.path.join(ROOT, "app/pom.xml")
    files = current(pom)
    subprocess.run(["rsync", "-a", "--delete", "--exclude", "target", "--exclude", ".git", "--exclude", "android-libs", ROOT + "/", DST + "/"], check=True)
    os.makedirs(DST + "/android-libs", exist_ok=True)
    subprocess.run(["cp", ROOT + "/android-libs/pom.xml", DST + "/android-libs/"], check=True)
    if not os.path.islink(DST + "/android-libs/target"):
        os.symlink(ROOT + "/android-libs/target", DST + "/android-libs/target")
    src = DST + "/app/target/app-src/"
    while True:
        set_list(DST + "/app/pom.xml", files)
        out = subprocess.run(["mvn", "-B", "-o", "-q", "-f", DST + "/app/pom.xml", "compile"], capture_output=True, text=True).stdout
        bad = set(re.findall(re.escape(src) + r"([\w/$.-]+\.(?:kt|java))", out))
        print("errors in %d files, %d excluded before" % (len(bad), len(files)), flush=True)
        if not bad:
            if "BUILD FAILURE" in out or "ERROR" in out:
                print(out[-3000:])
                sys.exit(1)
            break
        files |= bad
    if "--write" in sys.argv:
        set_list(pom, files)
    print("\n".join(sorted(files)))

main()
