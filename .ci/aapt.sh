#!/usr/bin/env bash
# Unpacks each AAR's classes into the class path and makes the R classes and the resource apk
# with Debian's aapt. Arguments: AAR folder, build folder, framework-res.apk, resource apk.
set -euo pipefail
aars=$1; target=$2; framework=$3; apk=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(); pkgs=com.xyz.sdk.e.core
for dir in "$aars"/*/; do
    aar=$(ls "$dir"*.aar)
    out="$target/aar-unpacked/$(basename "$dir")"
    rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
    # Robolectric's androidx.test AARs serve the tests alone.
    case "$(basename "$dir")" in monitor*|espresso*) dest="$target/test-classes" ;; *) dest="$target/classes" ;; esac
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res+=(-S "$out/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" -S "$base/src/main/res" "${res[@]}" --extra-packages "$pkgs" \
    -J "$target/generated-sources/r" -F "$apk"
