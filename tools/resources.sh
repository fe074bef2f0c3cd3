#!/bin/bash
# Puts the classes of each AAR on the class path and makes R.java and the resource APK with Debian's aapt.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  out="$target/classes"
  case "$name" in androidx.*) out="$target/test-classes" ;; esac
  rm -rf "$target/aar-tmp" && mkdir -p "$target/aar-tmp"
  (cd "$target/aar-tmp" && unzip -qo "$aar" classes.jar 'res/*' 2>/dev/null || true)
  [ -f "$target/aar-tmp/classes.jar" ] && (cd "$out" && unzip -qo "$target/aar-tmp/classes.jar")
  case "$name" in
    com.android.support.recyclerview-v7-*) rm -rf "$target/aar-res/recyclerview" && mv "$target/aar-tmp/res" "$target/aar-res/recyclerview" ;;
  esac
done
rm -rf "$target/aar-tmp"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  -S "$target/aar-res/recyclerview" --extra-packages android.support.v7.recyclerview \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ralteto.lqgk
PROPS
