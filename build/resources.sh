#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: the classes of each onto the class path, and its res/ for
# Debian's aapt, which compiles them with src/main/res into the R classes of the app and of each
# library (generated-sources/r) and into the resource package that Robolectric loads (resources.ap_).
# Usage: build/resources.sh TARGET_DIR CLASSES_DIR TEST_CLASSES_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1 classes=$2 test_classes=$3 framework=$4
unpack() { # $1 aar, $2 folder for its classes
    local dir="${1%.aar}"
    mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1" classes.jar res AndroidManifest.xml 2>/dev/null || true)
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
}
args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    aar=$(realpath "$aar")
    unpack "$aar" "$classes"
    dir="${aar%.aar}"
    if [ -d "$dir/res" ]; then
        # aapt takes ids as items, not as the <id> tags that AARs now write, and no format on a framework attr.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        # Nor does it take an id that a layout names before the view that declares it.
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aar/test/*.aar; do
    [ -e "$aar" ] && unpack "$(realpath "$aar")" "$test_classes"
done
# The Kotlin module files stay: without them Kotlin finds no top-level function of a library (lifecycleScope).
find "$classes/META-INF" "$test_classes/META-INF" -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
