#!/bin/bash
# Puts the AARs' classes on the class paths and compiles the resources with aapt (no Android SDK here).
# $1: the framework-res.apk that aapt links against.
set -euo pipefail
T=target; RES_ARGS=(); PKGS=()
unpack() { # $1: list of AAR paths, $2: class folder
  mkdir -p "$2"
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    d=$T/aar/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    if [ -d "$d/res" ] && [ "$2" = "$T/classes" ]; then
      RES_ARGS+=(-S "$d/res")
      [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack $T/aars-main.txt $T/classes
unpack $T/aars-test.txt $T/test-classes
mkdir -p $T/generated-sources/r $T/android
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res "${RES_ARGS[@]}" \
  ${extra:+--extra-packages "$extra"} -J $T/generated-sources/r -F $T/android/resources.ap_ $([ -d src/main/assets ] && echo -A src/main/assets)
