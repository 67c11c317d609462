#!/usr/bin/env bash
# Links the app's resources with its libraries' (the AARs that Maven copied into target/aars)
# using Debian's aapt: writes R.java (constant ids) to target/generated-sources/r and the resource
# package to target/res.apk, puts each AAR's classes on the class path (target/classes, or
# target/test-aar-classes for test-only ones), and tells Robolectric where the linked app is.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
packages=()
for file in "$t"/aars/*.aar; do
    name=$(basename "$file" .aar)
    aar=$t/aars/$name/
    [ "$aar" -nt "$file" ] || python3 -c 'import sys, zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$file" "$aar"
    dest=$t/classes
    case $name in monitor|espresso-idling-resource) dest=$t/test-aar-classes ;; esac  # test-only AARs
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && python3 -c 'import sys, zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$jar" "$dest"
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && [ "$dest" = "$t/classes" ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/res.apk" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/res.apk
android_custom_package=com.pelvovel.bosscustomer
PROPS
