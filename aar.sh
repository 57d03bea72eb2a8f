#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar onto the class path and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x && mkdir -p aar-x classes/com/android/tools generated-sources/r
res= pkgs=
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F classes/resources.ap_
echo "android_resource_apk=$PWD/classes/resources.ap_" > classes/com/android/tools/test_config.properties
