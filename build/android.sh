#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes or target/test-classes) and runs aapt
# over src/main/res and the AARs' res/ to make R, the resource table and Robolectric's config.
set -euo pipefail
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aapt" "$T/assets" "$T/aar-res"
res_args=(); pkgs=()
unpack() { # $1 = folder of AARs, $2 = where classes go
  local aar dir
  while IFS= read -r aar; do
    dir="$T/aar-res/$(echo "${aar#$1/}" | tr / _)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do  # unzip's 11: nothing but META-INF
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done < <(find "$1" -name '*.aar' | sort)
}
unpack "$T/aars/main" "$T/classes"
[ -d "$T/aars/test" ] && unpack "$T/aars/test" "$T/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FW" -A "$T/assets" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/aapt/resources.ap_"
# The project keeps its own copy of the Manifest class aapt writes for the declared permission.
rm -f "$T/generated-sources/r/ru/evlarix/android/flow/Manifest.java"
cp src/main/AndroidManifest.xml "$T/aapt/AndroidManifest.xml"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/aapt/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$T/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=ru.evlarix.android.flow
PROPS
