#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes onto the class path, their res/ for aapt)
# and links the app's resources with them through Debian's aapt into R classes and resources.ap_.
# The test AARs' classes go to a folder of their own that surefire adds to the test class path.
# Arguments: AAR folder (main/ and test/ below it), R source folder, classes folder.
set -euo pipefail
aars=$1 gen=$2 classes=$3 testClasses=$1/test-classes
framework=/usr/share/android-framework-res/framework-res.apk
work=$aars/unpacked
rm -rf "$work" "$gen" "$testClasses"
mkdir -p "$work" "$gen" "$classes" "$testClasses"

resArgs=() packages=()
unpack() { # aar, classes folder
    local dir=$work/$(basename "$1" .aar)
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resArgs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in "$aars"/main/*.aar; do unpack "$aar" "$classes"; done
for aar in "$aars"/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$testClasses"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resArgs[@]}" \
    -I "$framework" -J "$gen" -F "$aars/resources.ap_" --extra-packages "$extra"
