#!/bin/sh
# Unpacks the AARs' classes into target/classes, compiles src/main/res with their resources
# into target/app.ap_ and generates the R classes for the app and for each AAR.
set -e
res=""; pkgs=""
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -q -o -d "$d" "$a" classes.jar 'res/*' 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o -d target/classes "$d/classes.jar"
  [ -d "$d/res" ] || continue
  # aapt 1 reads ids declared as <item type="id">, not as <id>
  sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' "$d"/res/values/values.xml 2>/dev/null || true
  res="$res -S $d/res"
  pkgs="$pkgs:$(unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p')"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/target/app.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.hcl.voltmx.android
P
