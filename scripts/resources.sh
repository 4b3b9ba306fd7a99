#!/usr/bin/env bash
# Makes R for the app and every AAR package, and the resource APK, with Debian's aapt; puts the AARs'
# classes on the class path (target/classes, and androidx.test:monitor's in target/test-classes), and writes
# the test_config.properties through which Robolectric finds the resources.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=() packages=()
for file in "$aar"/*.aar "$aar"/*.jar; do
  name=$(basename "${file%.*}")
  dir=$aar/$name
  case $file in
    *.jar) mkdir -p "$dir" && cp "$file" "$dir/classes.jar" ;;
    *) [ -f "$dir/AndroidManifest.xml" ] || (mkdir -p "$dir" && cd "$dir" && unzip -qo "$file") ;;
  esac
  if [ -f "$dir/classes.jar" ]; then
    if [ "$name" = monitor ]; then out=$target/test-classes; else out=$target/classes; fi
    (cd "$out" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  fi
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ ! -f "$dir/.fixed" ]; then
    # aapt 1 rejects three forms that newer AAR tools write
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$dir/.fixed"
  fi
  [ "$name" = monitor ] && continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.melsaro.mobilepoker
PROPS
