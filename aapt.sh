#!/bin/bash
# unpacks the AARs, puts their classes into target/classes, and compiles the app's and the AARs' resources with aapt
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/classes $T/generated-sources/r
res=(-S src/main/res); pkgs=(com.company.common)
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  case "${a##*/}" in support-*|qmui-*) continue;; esac
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ ${extra:+--extra-packages $extra}
