#!/bin/bash
# Unpacks each AAR's classes into target/classes and links all resources with aapt (R for the
# manifest's package, the project's other R packages and each AAR's package). Like the Android
# build, the packaged manifest carries the application id (com.diankuangjs.tjp), so that is the
# app's package name at run time; R stays in the manifest's package.
set -e
T=target; mkdir -p $T/classes $T/aar $T/generated-sources/r
pkgs=(cn.jiguang.junion com.ab.ads com.prineto.taskcentersdk com.talrirex.prineto); res=()
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n
  rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*' > /dev/null
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $extra --rename-manifest-package com.diankuangjs.tjp
# The project's own com.rennolix.tjp.Manifest holds the permission names: keep it, not aapt's copy.
rm -f $T/generated-sources/r/com/rennolix/tjp/Manifest.java
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.rennolix.tjp
P
