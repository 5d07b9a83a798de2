#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars/{main,test}: their classes go into
# target/classes (test ones into target/test-classes), their res/ into target/aar/<name>/res. Then Debian's
# aapt links src/main/res with every AAR's res and writes R for the app and each library package.
# Arguments: target dir, framework-res.apk, generated-sources dir.
set -euo pipefail
T=$1 FRAMEWORK=$2 GEN=$3
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$GEN"
unpack() {
  for f in "$T"/aars/$1/*.aar; do
    d="$T/aar/$(basename "$f" .aar)"
    rm -rf "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/$2"; fi
    done
  done
}
unpack main classes
unpack test test-classes
res=() pkgs=
for f in "$T"/aars/main/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  # aapt v1 knows <item type="id">, not the <id> tag of newer lifecycle/savedstate AARs
  find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} + 2>/dev/null || true
  pkgs="${pkgs:+$pkgs:}$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" -A src/main/assets -J "$GEN" --extra-packages "$pkgs" -F "$T/app.ap_"
