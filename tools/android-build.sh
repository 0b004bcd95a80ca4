#!/usr/bin/env bash
# Android steps that Maven has no plugin for here: unpack the AARs onto the class path, make R and the
# resource package with Debian's aapt2, write Robolectric's config.
# Usage: android-build.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk

# AAR classes onto the class path (test AARs onto the test class path), resources compiled.
mkdir -p "$out/aar" "$out/flat" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
links=(); packages=()
for kind in main test; do
  [ "$kind" = main ] && classes="$out/classes" || classes="$out/test-classes"
  for aar in "$out/aars-$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$out/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"; fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      flat="$out/flat/$name.zip"
      [ -f "$flat" ] && [ "$flat" -nt "$aar" ] || "$aapt2" compile --dir "$dir/res" -o "$flat"
      links+=(-R "$flat")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

# The app's resources, linked over the libraries'; R for the app and every library package.
rm -f "$out/flat/app.zip"
if [ -d "$base/src/main/res" ]; then
  "$aapt2" compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
  links+=(-R "$out/flat/app.zip")
fi
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
"$aapt2" link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" "${links[@]}" --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} --java "$out/generated-sources/r" -o "$out/resources.ap_"

# Robolectric reads the app's manifest and resources from here.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.obvario.wms.pda
PROPS
