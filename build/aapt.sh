#!/usr/bin/env bash
# Build step (exec from pom.xml): unpacks each AAR that Maven copied, puts the classes of each unpacked AAR on the class path and has
# Debian's aapt write R (one per package, all with the app's ids) and the resources .ap_.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"
res=() assets=() packages=(com.pushsdk com.chinaums.pppay com.sobot.chat)
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
  fi
  # an AAR's assets (e.g. the Iconify font) go into the .ap_ beside the app's
  if [ -d "$aar"assets ] && [ -n "$(ls -A "$aar"assets)" ]; then
    assets+=(-A "$aar"assets)
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$extra"
