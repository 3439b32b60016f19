#!/usr/bin/env bash
# Compiles the resources with Debian's aapt 1: the app's res/ (pinned to the committed R.java's ids)
# first, then a sanitised copy of each library's res/. Writes R for app.pair and for every library
# package, the resource package, and Robolectric's test_config.properties.
# Usage: aapt.sh <repo root> <app module target dir> <android-libs aars dir>
set -euo pipefail
root="$1"; t="$2"; aars="$3"
here="$(cd "$(dirname "$0")" && pwd)"
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/app-res" "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r" "$t/lib-res" "$t/generated-test-resources/robolectric/com/android/tools"
cp -r "$root/src/main/res" "$t/app-res"
python3 "$here/gen_public.py" "$root/src/main/java/app/pair/R.java" "$t/app-res"
libs=(); pkgs=()
for d in "$aars"/com.google.android.material.* $(ls -d "$aars"/* | grep -v '/com.google.android.material\.'); do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  n="$(basename "$d")"
  if [ ! -d "$t/lib-res/$n" ] || [ "$d/res" -nt "$t/lib-res/$n" ]; then
    python3 "$here/sanitize.py" "$d/res" "$t/lib-res/$n"
  fi
  libs+=(-S "$t/lib-res/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$t/app-res" "${libs[@]}" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app.pair
P
