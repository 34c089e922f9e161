#!/usr/bin/env bash
# Called by Maven (maven-antrun-plugin, phase generate-sources). Needs: unzip, aapt,
# /usr/share/android-framework-res/framework-res.apk (apt: aapt android-framework-res unzip).
#
# 1. unpacks every AAR listed by dependency:build-classpath (main.txt / test.txt, ':'-separated,
#    Maven order = direct dependencies first) into target/aar/{main,test}/NN-name/
# 2. unzips each AAR's classes.jar and libs/*.jar into target/classes (main AARs) or
#    target/test-classes (test-scope AARs, e.g. androidx.test:monitor): that puts them on
#    javac's and surefire's class path
# 3. runs aapt over the app res + every AAR res: R.java for the app package and for each
#    library package that has resources in its R.txt, and the resources apk for Robolectric
set -euo pipefail

BASEDIR=$1      # ${basedir}
AAR_DIR=$2      # ${project.build.directory}/aar
R_DIR=$3        # generated R.java root
RES_APK=$4      # resources apk to write
FRAMEWORK=$5    # framework-res.apk for aapt -I
CLASSES=$BASEDIR/target/classes
TEST_CLASSES=$BASEDIR/target/test-classes
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

for tool in unzip aapt; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' missing (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-prepare: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

unpack() {   # $1 = list file, $2 = dest dir, $3 = classes dir
  local list=$1 dest=$2 classes=$3 i=0 aar dir
  rm -rf "$dest"; mkdir -p "$dest" "$classes"
  [ -s "$list" ] || return 0
  for aar in $(tr ':' ' ' < "$list"); do
    i=$((i + 1))
    dir=$dest/$(printf '%02d' $i)-$(basename "$aar" .aar)   # index: two AARs may share a file name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" >/dev/null 2>&1 || [ $? -eq 11 ]   # 11: no META-INF in jar
    done
  done
}
unpack "$AAR_DIR/main.txt" "$AAR_DIR/main" "$CLASSES"
unpack "$AAR_DIR/test.txt" "$AAR_DIR/test" "$TEST_CLASSES"

# aapt arguments: app res first (first -S wins), then AAR res in Maven order (pre-order: each
# direct dependency in pom order, then its own dependencies)
RES_ARGS=()
[ -d "$BASEDIR/src/main/res" ] && RES_ARGS+=(-S "$BASEDIR/src/main/res")
EXTRA=()
ASSETS=$BASEDIR/target/merged-assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for dir in "$AAR_DIR"/main/*/; do
  dir=${dir%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # androidx AARs (the runtime of utilcode) redefine the support libraries' attributes in other
  # formats: their res is left out, and their R classes are made from the merged support res
  if [[ "$pkg" != androidx.* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    if [ "$pkg" != "$APP_PKG" ] && [[ " ${EXTRA[*]-} " != *" $pkg "* ]]; then EXTRA+=("$pkg"); fi
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$ASSETS/"; fi
done
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$ASSETS/"; fi
ASSET_ARGS=()
[ -n "$(ls -A "$ASSETS")" ] && ASSET_ARGS=(-A "$ASSETS")

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
EXTRA_JOINED=$(IFS=:; echo "${EXTRA[*]-}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$R_DIR" \
  ${EXTRA_JOINED:+--extra-packages "$EXTRA_JOINED"} \
  --output-text-symbols "$(dirname "$RES_APK")" \
  -F "$RES_APK"
