#!/usr/bin/env bash
# Unzips each AAR that android-libs copied: its classes (and libs/*.jar) into target/classes,
# the rest (res/, AndroidManifest.xml, R.txt) into target/aars/<group.artifact-version>/ for aapt.
set -euo pipefail
t="$1"
mkdir -p "$t/classes" "$t/aars"
for aar in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$aar" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"
  done
done
rm -f "$t"/classes/META-INF/*.SF "$t"/classes/META-INF/*.RSA "$t"/classes/META-INF/*.DSA "$t"/classes/module-info.class
m="$t/test-aar"
[ -f "$m/monitor-1.8.0.aar" ] && unzip -q -o "$m/monitor-1.8.0.aar" classes.jar -d "$m" && mv -f "$m/classes.jar" "$m/monitor-classes.jar"
exit 0
