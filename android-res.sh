#!/bin/sh
# Run by exec-maven-plugin (generate-sources), with the build folder as $1, after maven-dependency-plugin has
# copied every AAR dependency (transitive, all scopes) into target/aar/.
#  1. unpack each AAR; its classes.jar and libs/*.jar go into target/classes
#  2. one aapt run: R.java for the app and every library package + resources apk
#  3. com/android/tools/test_config.properties for Robolectric
set -eu
B=$(cd "$(dirname "$0")" && pwd)
T=${1:-$B/target}
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

RES="-S $B/src/main/res" ASSETS="" PKGS=""
if [ -d "$B/src/main/assets" ]; then ASSETS="-A $B/src/main/assets"; fi
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -q "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -d "$d/assets" ]; then ASSETS="$ASSETS -A $d/assets"; fi
  PKGS="$PKGS:$(pkg "$d/AndroidManifest.xml")"
done

aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg "$B/src/main/AndroidManifest.xml")
P
