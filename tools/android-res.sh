#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every resolved AAR
# (copy-dependencies, includeTypes=aar) into $BUILD_DIR/aar-files/. It
#  1. unzips each AAR to $BUILD_DIR/aar/<artifactId>-<version>/ and its classes.jar (+ libs/*.jar) into
#     $BUILD_DIR/classes, which is on the compile and the test class path
#  2. copies each AAR's res/ and rewrites the copy for aapt v1 (tools/sanitize-res.pl)
#  3. runs Debian's aapt: R.java for the app and for every library package -> generated-sources/r,
#     compiled resources -> aapt/resources.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASEDIR=${BASEDIR:-$(pwd)}
BUILD_DIR=${BUILD_DIR:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_FILES=$BUILD_DIR/aar-files
AAR_DIR=$BUILD_DIR/aar
WORK=$BUILD_DIR/aapt
GEN=$BUILD_DIR/generated-sources/r
CLASSES=$BUILD_DIR/classes
APK=$WORK/resources.ap_
TEST_CFG=$BUILD_DIR/generated-test-resources/robolectric/com/android/tools/test_config.properties

command -v "$AAPT" >/dev/null || { echo "android-res.sh: no $AAPT: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: no $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")
shopt -s nullglob
mkdir -p "$AAR_DIR" "$CLASSES" "$WORK"

# 1. AAR set changed (or first run)? Re-extract everything, starting from an empty target/classes
#    (the compile phase, which comes later, rebuilds the app's own classes).
SIG=$(cd "$AAR_FILES" 2>/dev/null && ls -1 -- *.aar 2>/dev/null | sort | tr '\n' ' ')
if [ "$SIG" != "$(cat "$WORK/aars.sig" 2>/dev/null)" ]; then
  rm -rf "$AAR_DIR" "$CLASSES" "$APK"; mkdir -p "$AAR_DIR" "$CLASSES"
  for f in "$AAR_FILES"/*.aar; do
    d=$AAR_DIR/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"; done
  done
  echo "$SIG" > "$WORK/aars.sig"
fi

# Resources up to date? (inputs: app res, manifest, assets, the AAR set, these scripts)
if [ -f "$APK" ] && [ -f "$TEST_CFG" ] && grep -qF "=$MANIFEST" "$TEST_CFG" && [ -d "$GEN" ] && \
   [ -z "$(find "$APP_RES" "$MANIFEST" "$BASEDIR/tools" "$BASEDIR/pom.xml" "$WORK/aars.sig" $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") -newer "$APK" -print -quit)" ]; then
  echo "android-res.sh: up to date"; exit 0
fi

# 2. library resources, rewritten for aapt v1
rm -rf "$WORK/res" "$WORK/ids" "$GEN"; mkdir -p "$WORK/res" "$GEN" "$(dirname "$TEST_CFG")"
extra=()
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && cp -r "$d/res" "$WORK/res/$(basename "$d")"
  # the library package gets an R class when its R.txt declares any symbol
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then extra+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
lib_res=("$WORK"/res/*)
[ ${#lib_res[@]} -gt 0 ] && perl "$BASEDIR/tools/sanitize-res.pl" "${lib_res[@]}"

# ids used before their @+id (aapt2 allows it, aapt v1 does not): declare them all up front
mkdir -p "$WORK/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$APP_RES" "${lib_res[@]}" | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$WORK/ids/values/ids.xml"

# 3. aapt (v1): on duplicates the first -S wins, so the app's own res comes first
S=(-S "$APP_RES"); for r in "${lib_res[@]}"; do S+=(-S "$r"); done; S+=(-S "$WORK/ids")
A=(); [ -d "$APP_ASSETS" ] && A=(-A "$APP_ASSETS")
# plus the app's own packages whose R the code reads (R_PACKAGES, colon-separated, from the pom)
EXTRA=$(printf '%s\n' "${extra[@]}" $(echo "${R_PACKAGES:-}" | tr ':' ' ') | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S[@]}" "${A[@]}" -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" ${EXTRA:+--extra-packages "$EXTRA"}

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (API-31 attr, absent from API-29 framework-res,
# dropped by sanitize-res.pl): alias it to the app:lStar index, which the same code reads otherwise
grep -rl 'ColorStateListItem_lStar' "$GEN" | while read -r f; do
  grep -q 'ColorStateListItem_android_lStar' "$f" || \
    sed -i 's#^\(\s*\)public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);#&\n\1public static \2int ColorStateListItem_android_lStar=\3;#' "$f"
done

# 4. Robolectric 4.18.1 reads exactly these 3 keys from the test class path; assets travel inside the apk (-A)
{ echo "android_merged_manifest=$MANIFEST"
  echo "android_resource_apk=$APK"
  echo "android_custom_package=$APP_PKG"; } > "$TEST_CFG"
echo "android-res.sh: R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages; $(du -h "$APK" | cut -f1) $APK"
