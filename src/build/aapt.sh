#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied, puts their classes in the build, and has
# Debian's aapt make R (for this app, each package whose files use R, and each AAR's package) and
# the compiled resources that Robolectric loads. Argument: the build directory.
set -euo pipefail
target=$1
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
# Packages of this app's files that use R.
packages=(com.kk.handyswipe com.example.hotword com.example.demo)
res=()

unpack() { # aar, classes dir
    local dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$2"
    fi
}

for aar in "$aars"/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=${aar%.aar}
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$aars"/test/*.aar; do
    unpack "$aar" "$aars/test/classes"
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
