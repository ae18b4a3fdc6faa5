#!/bin/bash
# Android build steps that Maven has no plugin for: unpacks the AARs that Maven copied to
# target/aar-files (and Robolectric's test AARs), puts their classes on the class path and makes
# R and the resource table (target/resources.ap_) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars && mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=com.fenneza.hdwallpapersbycategory
for a in $T/aar-files/*.aar $T/test-aar-files/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aars/$(basename "$a" .aar)
    unzip -qq -o "$a" -d "$d"
    case "$a" in
        $T/test-aar-files/*) unzip -qq -o "$d/classes.jar" -x 'META-INF/*' -d $T/test-classes; continue ;;
        */androidx.*) continue ;;  # relocated by jarjar in pom.xml
    esac
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -x 'META-INF/*' -d $T/classes
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d $T/classes; done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --custom-package com.fenneza.appcore --extra-packages "$pkgs" -F $T/resources.ap_
find $T/generated-sources/r -name Manifest.java -delete  # the app keeps its own Manifest
