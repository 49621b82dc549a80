#!/bin/sh
# Makes the R classes and the resource table with Debian's aapt, from the app's res and the res of
# every AAR that Maven copied into target/aar, puts the AARs' classes in target/classes (Maven puts
# no AAR on a class path) beside the compiled R classes, and tells Robolectric where the resources are.
set -e
aar=target/aar
res=""
packages=""
mkdir -p target/classes
for file in "$aar"/*.aar; do
  dir="${file%.aar}"
  [ -d "$dir" ] || (mkdir "$dir" && cd "$dir" && jar xf "../$(basename "$file")")
  (cd target/classes && jar xf "../../$dir/classes.jar")
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
# aapt rejects <id name="x"/> in some AARs' values.xml; <item type="id" name="x"/> means the same.
sed -i 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' "$aar"/*/res/values/values.xml
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
  -J target/generated-sources/r --extra-packages "${packages#:}"
javac -nowarn -d target/classes $(find target/generated-sources/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
