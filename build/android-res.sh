#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/aar-jars for javac,
# and unpacked to target/aar-classes for the tests; Debian's aapt makes R for the app and for each
# AAR's package, and target/resources.ap_ that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
jars=$target/aar-jars
gen=$target/generated-sources/r
classes=$target/aar-classes
rm -rf "$target/aar" "$jars" "$gen" "$classes"
mkdir -p "$target/aar" "$jars" "$gen" "$classes"
res=()
pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$jars/$name.jar"
  for lib in "$dir"/libs/*.jar; do
    [ -f "$lib" ] && cp "$lib" "$jars/$name-$(basename "$lib")"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for jar in "$jars"/*.jar; do
  unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]  # 11: nothing but META-INF
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
