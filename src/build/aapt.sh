#!/usr/bin/env bash
# Build step that Maven runs before compiling (pom.xml, exec-maven-plugin): unpacks each aar
# that the dependency plugin copied, puts its classes on the class path (target/classes, or
# target/test-classes for the test aars), makes R for the app, the ad network and every aar with
# Debian's aapt, and writes the config through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=$PWD/target
res=(-S src/main/res)
packages=com.lorrono.aesadsnetwork
unpack() { # aar, class output folder
    local dir=$t/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF)
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
}
for aar in "$t"/aar/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar-test/*.aar; do unpack "$aar" "$t/test-classes"; done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$packages"
config=$t/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.rl.lockscreen.passcode
END
