#!/usr/bin/env bash
# Compiles src/main/res with each AAR's res/ through Debian's aapt: R classes for the app, its
# library packages and every AAR package into $2, the resource package into $3/resources.ap_,
# and Robolectric's test_config.properties into $3/test-classes.
set -euo pipefail
root=$1 gen=$2 target=$3
aars=$root/build/aars/target/aar
manifest=$root/src/main/AndroidManifest.xml
own=com.zalnerex.launcher.application:com.zalnerex.launcher.common:com.zalnerex.launcher.control:com.zalnerex.launcher.library:com.zalnerex.launcher.user:com.zalnerex.launcher.usercenter
args=() pk=()
for d in "$aars"/*/; do
  [[ -d $d/res ]] && args+=(-S "$d/res")
  [[ -f $d/AndroidManifest.xml ]] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$own
for p in "${pk[@]}"; do [[ -n $p ]] && extra+=":$p"; done
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -A "$root/src/main/assets" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalnerex.launcher
PROPS
