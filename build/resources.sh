#!/usr/bin/env bash
# Unpacks the support-library AARs, puts their classes on the class path (<build dir>/classes) and runs
# aapt: R classes for the app and each library package, and the resource package Robolectric loads.
set -euo pipefail
FRAMEWORK_RES="$1"
T="$2"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=(); extra=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    if [[ $name == androidx.test* ]]; then dest="$T/test-libs"; else dest="$T/classes"; fi
    if [ -f "$dir/classes.jar" ] && unzip -l "$dir/classes.jar" | grep '\.class$' >/dev/null; then
      unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$dest"
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
packages=$(IFS=:; echo "${extra[*]}")
# aapt runs again only when the resources or the manifest changed since the last package.
if [ ! -f "$T/app.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$T/app.ap_" -print -quit)" ]; then
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/app.ap_"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.com.dalberel
PROPS
