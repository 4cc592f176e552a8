#!/usr/bin/env bash
# Build step before compiling (called by pom.xml at generate-sources with the build folder):
# unzips the support library AARs onto the class path and makes R with aapt.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
B=$1
mkdir -p "$B/classes" "$B/generated-r"
pkgs=()
res=()
for aar in "$B"/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$B/classes"
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -J "$B/generated-r" \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$B/classes/resources.ap_"
# src/main/java holds its own Manifest.java (the permission names); aapt's copy would clash with it
rm -f "$B/generated-r/jjz/fjz/com/fangjinzhou/Manifest.java"
mkdir -p "$B/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$B/classes/resources.ap_" "$top/src/main/AndroidManifest.xml" \
  > "$B/classes/com/android/tools/test_config.properties"
