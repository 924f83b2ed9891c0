#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/aar-jars (all.jar
# names them all for the test class path), and Debian's aapt makes R for the app and for each AAR's
# package, and target/resources.ap_ that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
jars=$target/aar-jars
gen=$target/generated-sources/r
rm -rf "$target/aar" "$jars" "$gen"
mkdir -p "$target/aar" "$jars" "$gen"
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
(cd "$jars" && { echo "Class-Path: ."; ls *.jar | sed 's/^/  /'; } > manifest.txt && jar cfm all.jar manifest.txt && rm manifest.txt)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
