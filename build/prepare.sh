#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy fetched, makes the R classes
# and the resource apk with aapt (for the library and for every AAR whose code reads its own R), and copies the
# sources that are not on build-pending.txt to where the compilers read them.
set -euo pipefail
target=$1
pending=${2:-build-pending.txt}
cd "$(dirname "$0")/.."

unpack() { # $1 = folder of AARs, $2 = folder that receives all their classes
  local aar name dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/unpacked/$name"
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then
      # this aapt reads neither the <id name=".."/> shorthand nor android:lStar (newer than its framework)
      { grep -rlE '<id name=|android:lStar' "$dir/res" || true; } | while read -r f; do
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"/d' "$f"
      done
    fi
    touch "$dir/.done"
  done
}
unpack "$target/aars/main" "$target/aar-classes"
unpack "$target/aars/test" "$target/aar-test-classes"

# R classes and resources: the library's own first, then each main AAR's, so that all ids agree
rsrc=(-S src/main/res)
packages=io.mpos.paybutton.toolkit:io.mpos.taptophone
for aar in "$target"/aars/main/*.aar; do
  dir="$target/aars/unpacked/$(basename "$aar" .aar)"
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then packages="$packages:$pkg"; fi
  if [ -d "$dir/res" ]; then rsrc+=(-S "$dir/res"); fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --non-constant-id --auto-add-overlay --extra-packages "$packages" \
  -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml "${rsrc[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

# sources that compile: everything under src/main/java and stubs/ less the lines of build-pending.txt
out="$target/filtered-sources"
rm -rf "$out"; mkdir -p "$out"
find src/main/java $(ls -d stubs 2>/dev/null) -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | sort \
  | { grep -vxF -f <(grep -v '^\s*\(#\|$\)' "$pending" || true) || true; } \
  | xargs -r -d '\n' cp --parents -t "$out"
mkdir -p "$out/src/main/java" "$out/stubs"
