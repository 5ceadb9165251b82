#!/bin/sh
# Unpacks each AAR of target/aars (its classes into target/classes) and runs aapt over the app's
# resources and the AARs', making every R class the code imports.  $1: the app's other R packages.
# R_OUT (default target/generated-sources/r) and RES_APK (default target/resources.ap_) may be set.
set -e
R_OUT=${R_OUT:-target/generated-sources/r}
RES_APK=${RES_APK:-target/resources.ap_}
mkdir -p target/classes "$R_OUT"
S=''
P="$1"
for f in target/aars/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$f")")
  fi
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then
    (cd target/classes && jar xf "../../$d/classes.jar" && for j in ../../$d/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; rm -rf META-INF) && touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"
  fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# a class that only javac may see (stubs/javac), left from an earlier build, would mislead Kotlin
rm -rf target/classes/androidx/fragment
A=''; [ -d src/main/assets ] && A='-A src/main/assets'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J "$R_OUT" -F "$RES_APK" --extra-packages "$P"
