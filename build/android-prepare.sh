#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of every AAR dependency into target/classes
# (Maven puts no AAR on a class path), has aapt write R and the resource apk, and tells
# Robolectric where the manifest and the resource apk are.
set -eu
base=$1 target=$2
out=$target/classes r=$target/generated-sources/r tools=$target/test-classes/com/android/tools
mkdir -p "$out" "$r" "$tools"
for a in "$target"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" 'classes.jar' 'libs/*.jar' -d "$d" || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
done
aapt package -f -m -J "$r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.torreza.strobelight.soslight\n' \
  "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$tools/test_config.properties"
