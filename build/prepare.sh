#!/bin/bash
# Puts the library AARs' classes on the class path and makes R and the resource package with aapt.
set -e
T=target X=target/aar/x
rm -rf $X
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r
# SmartRefreshLayout's classes still name android.support types: rewrite them to androidx.
[ -d $T/jetifier ] || mvn -q -f build/jetifier.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$T/jetifier"
for k in $T/aar/main/refresh-*.aar; do
  java -cp "$T/jetifier/*" build/Jetify.java "$k" $X/jetified.aar
  mv $X/jetified.aar "$k"
done
res=() packages=com.minefunnymore.wifimypleasure
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar) out=$T/classes
  if [[ $aar == */test/* ]]; then [ -f $T/aar/main/$name.aar ] && continue; out=$T/test-classes; fi
  unzip -qo "$aar" -d $X/$name
  for jar in $X/$name/classes.jar $X/$name/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  if [ -d $X/$name/res ]; then
    # aapt v1 does not take some of the newer resource syntax: rewrite the unpacked copies.
    find $X/$name/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name="/<item type="id" name="/g' \
      -e 's/<\/id>/<\/item>/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
    find $X/$name/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
    res+=(-S $X/$name/res)
    packages+=:$(grep -o 'package="[^"]*"' $X/$name/AndroidManifest.xml | cut -d'"' -f2)
  fi
done
rm -f $T/classes/module-info.class $T/test-classes/module-info.class
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $packages -F $T/resources.ap_
