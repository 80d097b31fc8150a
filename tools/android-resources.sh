#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by the pom in generate-sources:
# unpacks the AARs that Maven copied into target/aar (their classes onto the class paths),
# makes R and the resource package with Debian's aapt, and writes what Robolectric and surefire need.
# $1: the android-all jar the build compiles against.
set -euo pipefail
cd "$(dirname "$0")/.."
ANDROID_ALL=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
mkdir -p $T/aar/unpacked $T/classes $T/test-classes $T/generated-sources/r

# Every R package the code imports gets the same ids.
packages=(com.nd.up91.p17 com.nd.android.lesson com.nd.hy.android.exercise com.up91.android.exercise
  com.nd.hy.android.platform.course com.nd.hy.android.video com.nd.hy.android.video.doc
  com.nd.hy.android.download.core com.nd.hy.android.reader.image com.tencent.bugly.beta.ui)
resources=()
unpack() { # aar, class folder
  local dir=$T/aar/unpacked/$(basename "$1" .aar)
  [ -d "$dir" ] || unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do # 11: an empty jar
    [ ! -e "$jar" ] || unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
  done
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}
for aar in $(ls $T/aar/main/*.aar | sort); do unpack "$aar" $T/classes; done
main_resources=("${resources[@]}")
main_packages=("${packages[@]}")
for aar in $(ls $T/aar/all/*.aar | sort); do
  [ -e "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${main_packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${main_resources[@]}" \
  "${assets[@]}" -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.nd.up91.p17
PROPS

# RxJava probes android.os.Build outside Robolectric's sandbox: surefire gets android-all without it.
if [ ! -e $T/android-all-no-build.jar ]; then
  cp "$ANDROID_ALL" $T/android-all-no-build.jar.tmp
  zip -q -d $T/android-all-no-build.jar.tmp 'android/os/Build.class' 'android/os/Build$*'
  mv $T/android-all-no-build.jar.tmp $T/android-all-no-build.jar
fi
