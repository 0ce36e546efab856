#!/usr/bin/env bash
# Compiles the Android resources with Debian's aapt (apt-get install aapt android-framework-res):
#  - target/generated-sources/r/**/R.java for the app package and for every AAR package that has resources
#    (same ids everywhere, like a Gradle build's non-namespaced R classes),
#  - target/resources.ap_ (compiled manifest + resources.arsc + res/), which Robolectric loads,
#  - target/test-classes/com/android/tools/test_config.properties, which tells Robolectric where they are.
# Arguments: a file with the test class path (from dependency:build-classpath), and the build directory
# (default target/). For each class-path entry X.jar that has an X.aar beside it in the local repository,
# the AAR's res/ is merged in.
set -euo pipefail
PROJECT=$(cd "$(dirname "$0")/.." && pwd)
CP_FILE=${1:-$PROJECT/target/classpath.txt}
T=${2:-$PROJECT/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar-res" "$T/generated-sources/r" && mkdir -p "$T/aar-res" "$T/generated-sources/r"

res_args=(-S "$PROJECT/src/main/res")
pkgs=()
tr ':' '\n' <"$CP_FILE" | while read -r jar; do
  aar=${jar%.jar}.aar
  [ -f "$aar" ] || continue
  name=$(basename "${jar%.jar}")
  d=$T/aar-res/$name
  mkdir -p "$d"
  unzip -q -o "$aar" 'AndroidManifest.xml' 'R.txt' 'res/*' -d "$d" 2>/dev/null || true
  # aapt (v1) rejects the short form <id name="x"/> that aapt2-era AARs use
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  echo "$d"
done >"$T/aar-res/dirs.txt"

# Debian's framework-res.apk is Android 10 (API 29): attrs newer than that (e.g. android:lStar, used by
# androidx.core's ColorStateListItem styleable) are turned into app attrs named android_X, which keeps
# the R.styleable field names (ColorStateListItem_android_lStar) that library code reads.
aapt dump resources "$FRAMEWORK" 2>/dev/null | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' \
  | sed 's#.*android:attr/##' | sort -u >"$T/aar-res/framework-attrs.txt"
grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$T/aar-res" --include='*.xml' | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' \
  | sort -u | comm -13 "$T/aar-res/framework-attrs.txt" - >"$T/aar-res/missing-attrs.txt"
while read -r attr; do
  echo "framework-res lacks android:$attr: declaring it as app attr android_$attr" >&2
  grep -rlE "android:$attr\b" "$T/aar-res" --include='*.xml' | while read -r f; do
    sed -i -E -e "s#<attr name=\"android:$attr\"[[:space:]]*/>#<attr name=\"android_$attr\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
              -e "s#[[:space:]]android:$attr=\"[^\"]*\"##g" "$f"
  done
done <"$T/aar-res/missing-attrs.txt"

while read -r d; do
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
done <"$T/aar-res/dirs.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$PROJECT/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$T/test-classes/com/android/tools"
cat >"$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PROJECT/src/main/AndroidManifest.xml
android_custom_package=$(grep -oE 'package="[^"]+"' "$PROJECT/src/main/AndroidManifest.xml" | cut -d'"' -f2)
PROPS
echo "R classes: $(find "$T/generated-sources/r" -name R.java | wc -l), resources: $T/resources.ap_"
