#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into what a plain Maven + Robolectric build needs:
#   * each AAR's classes.jar (+ libs/*.jar) unpacked into target/classes (main)
#     or target/test-classes (test-only AARs such as androidx.test:monitor),
#   * R.java for the app package and for every library package whose classes
#     reference their own R class, in target/generated-sources/aapt,
#   * target/resources.ap_ (binary resources, linked by Debian's aapt v1
#     against the API 29 framework-res.apk),
#   * com/android/tools/test_config.properties for Robolectric.
# Run from the project base directory (exec-maven-plugin does that).
set -euo pipefail

T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
APP_RES=src/main/res
APP_ASSETS=src/main/assets
EX=$T/aar-exploded
GEN=$T/generated-sources/aapt
AP=$T/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$EX" "$GEN"
mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # target/aar/test holds every AAR of the test class path: keep the test-only ones
    [ "$scope" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
    d=$EX/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    # Library code goes straight into the output dir, which javac and surefire
    # already have on their class paths.
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
  done
done

# aapt v1 cannot read some constructs that aapt2 writes into AARs; patch copies.
if [ ${#res_args[@]} -gt 0 ]; then
  # <id name="x"/>  ->  <item type="id" name="x"/>   ("Found tag id where item is expected")
  # <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>
  #                                              ("Attribute "android:alpha" has already been defined")
  grep -rlE '<id |<attr [^>]*format="[^"]*" name="android:' "$EX"/*/res/values* 2>/dev/null \
    | xargs -r sed -i -E 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  # Forward references to ids declared later in the same layout ("No resource found
  # that matches the given name (at '...' with value '@id/...')").
  grep -rl '"@id/' "$EX"/*/res --include=*.xml 2>/dev/null | grep -v '/values' \
    | xargs -r sed -i 's#"@id/#"@+id/#g'
fi

# Library packages that need an R class: those whose compiled code references pkg.R$*.
extra=$(for j in "$EX"/*/classes.jar; do unzip -p "$j" 2>/dev/null | grep -a -o '[a-z][a-zA-Z0-9_/]*/R\$' || true; done \
  | sed 's#/R\$$##' | { grep -vx android || true; } | sort -u | tr / . | paste -sd: -)

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

extra="com.gardevik.common${extra:+:$extra}"

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" ${extra:+--extra-packages "$extra"} -F "$AP"

# Robolectric (4.x, binary resources) reads this from the test class path.
pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | sed 's/package="//;s/"$//')
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$AP
android_custom_package=$pkg
PROPS
echo "android-prep: $(ls "$EX" | wc -l) AARs unpacked; R classes for $pkg:${extra}"
