#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path,
# links the resources with Debian's aapt into R and target/resources.ap_, and tells
# Robolectric where the manifest and the resource APK are.
# Arguments: the project folder, the build folder, the framework-res.apk to link against.
set -e
base=$1; build=$2; framework=$3
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r"
res=""
for aar in "$build"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$build/classes" && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res="$res -S $dir/res"; fi
done
rm -rf "$build/classes/META-INF"
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res $assets -I "$framework" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.v7.recyclerview:android.support.graphics.drawable:android.support.drawerlayout:android.support.swiperefreshlayout:android.support.customview:android.support.v7.viewpager:android.support.loader:android.support.v4:android.support.coordinatorlayout:android.support.mediacompat:android.support.asynclayoutinflater:android.support.slidingpanelayout
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.valdator
PROPS
