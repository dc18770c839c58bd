#!/usr/bin/env bash
# Links src/main/res (and each AAR's res) with Debian's aapt: R for the app, its library and the AARs,
# target/resources.ap_ and the config that points Robolectric at them. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; aar=$out/aar
mkdir -p $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res_args=(-S src/main/res); pkgs=(com.landatia.library)
for f in $aar/*.aar; do
  d=${f%.aar}; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $out/classes && unzip -qo "../../$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/resources.ap_ \
  --custom-package com.belnerel.buss.hbd --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own Manifest class (src/main/java) names its permissions; aapt's copy of it is not built.
rm -f $out/generated-sources/r/com/belnerel/buss/hbd/Manifest.java
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belnerel.buss.hbd
P
