#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes (androidx.test:monitor's to a jar that surefire adds to the test class path), and
# one aapt run over the app's and their resources makes R for the app and each library package, and
# the resource apk that Robolectric reads, with the manifest, through
# com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/../.."
t=$PWD/target
res=(-S src/main/res)
packages=
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for aar in "$t"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  if [[ $aar == *androidx.test* ]]; then
    cp "$dir/classes.jar" "$t/androidx-test-monitor.jar"
    continue
  fi
  [ -f "$dir/classes.jar" ] && (cd "$t/classes" && jar xf "$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -z "$package" ] || packages+=${packages:+:}$package
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$packages" -F "$t/blocklauncher.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/blocklauncher.apk" site.block.suren.blocklauncher > "$t/test-classes/com/android/tools/test_config.properties"
