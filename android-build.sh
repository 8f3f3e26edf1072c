#!/usr/bin/env bash
# The Android part of the Maven build (generate-sources): unpacks each AAR that Maven copied, puts the
# classes of its classes.jar into target/classes (Maven puts no AAR on a class path), and builds the app's
# resources with Debian's aapt: R.java for com.deepriver.videolite, com.midenia.theorytest and each AAR
# package with resources, the resource package that Robolectric loads, and
# com/android/tools/test_config.properties that points Robolectric at it, at the manifest and at the assets.
set -euo pipefail
aars=$1 out=$2 framework=$3
top=$(cd "$(dirname "$0")" && pwd)
res=() packages=com.midenia.theorytest
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" || [ $? = 11 ]
  if [ -f "$dir/classes.jar" ] && [ "$dir/classes.jar" -nt "$out/classes/.aars" -o ! -f "$out/classes/.aars" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out/classes" || [ $? = 11 ]
    case $dir in */expandablerecyclerview-*) find "$out/classes/com/bignerdranch" -name '*.class' -exec python3 "$top/jetify.py" {} + ;; esac
  fi
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
touch "$out/classes/.aars"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.deepriver.videolite
PROPS
