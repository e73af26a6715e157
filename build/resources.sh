#!/usr/bin/env bash
# Run by the build (generate-sources). Maven puts no AAR on a class path, so this unpacks each AAR
# that the build fetched into target/aar-files, puts its classes into target/classes, makes every
# R class and the resource apk with one aapt run over the app's resources and the AARs', and writes
# the test_config.properties through which Robolectric reads those resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
aars=$target/aar
gen=$target/generated-sources/r
cfg=$target/generated-test-resources/com/android/tools
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$cfg" "$aars" "$target/classes"

for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j" && rm -rf META-INF)
  done
done

# resources: the app's, then each AAR's, and the packages whose R they need
res_args=(-S "$base/src/main/res")
packages=tw.com.quanodex.weldefen.framework:com.miterio.cgimagerecognitionsdk
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$gen" -F "$target/resources.apk" \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$packages"

cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=tw.net.zalratec.m.openpoint
CFG
