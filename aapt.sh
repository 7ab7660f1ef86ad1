# Unpacks the AARs that Maven copied into target/: their classes into the class folders, their
# resources into aapt, which makes R and the resource APK that Robolectric loads.
set -e
X=target/x; rm -rf $X; mkdir -p target/generated-sources/r target/test-classes/com/android/tools; S=; P=
for a in target/aars/*/*.aar target/test-aars/*/*.aar; do
  d=$X/${a#target/}; c=target/classes; case $a in target/test-aars/*) c=target/test-classes;; esac
  mkdir -p $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $c; done
  [ $c = target/classes ] || continue
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  # aapt 1 takes no <id name=".."/> in values
  [ ! -d $d/res ] || { S="$S -S $d/res"; find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S --extra-packages ${P#:} -J target/generated-sources/r -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.pelvalio.base\n' \
  $PWD/src/main/AndroidManifest.xml $PWD/target/resources.ap_ > target/test-classes/com/android/tools/test_config.properties
