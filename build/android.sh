#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that Maven copied to $OUT/aars, puts their classes on
# the class path (in $OUT/classes), merges their resources with the app's through Debian's aapt (R.java for
# the app and every library package, and the resource apk), and writes Robolectric's test_config.properties.
set -euo pipefail
OUT=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXPLODED=$OUT/aars-exploded
GEN=$OUT/generated-sources/r
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

stamp=$OUT/aars.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$ROOT/src/main/res" "$ROOT/src/main/AndroidManifest.xml" "$OUT/aars" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  res_args=()
  packages=()
  for aar in "$OUT"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 rejects two forms in AAR values; fix them on this copy
      if [ -f "$dir/res/values/values.xml" ]; then
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
                   s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g;
                   s#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g;
                   /<attr name="android:lStar"\/>/d' "$dir/res/values/values.xml"
      fi
    fi
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$OUT/classes"
    fi
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      packages+=("$pkg")
    fi
  done
  extra=$(IFS=:; echo "${packages[*]}")
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${res_args[@]}" -A "$ROOT/src/main/assets" \
    -I "$FRAMEWORK" -J "$GEN" -F "$OUT/resources.ap_" --extra-packages "$extra" 2>&1 | grep -v -e "^warning" -e "skipping file" || true
  [ -f "$OUT/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
  # androidx.core reads android:lStar (API 31), which the API 29 framework lacks: point it at its own lStar
  corer=$GEN/androidx/core/R.java
  if [ -f "$corer" ] && ! grep -q 'ColorStateListItem_android_lStar' "$corer"; then
    sed -i -E 's#(public static final int ColorStateListItem_lStar=([0-9]+);)#\1\n            public static final int ColorStateListItem_android_lStar=\2;#' "$corer"
  fi
  touch "$stamp"
fi

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=alo360.vn.aloloader
EOF
