#!/bin/bash
# Packs src/main/res and the npm assets into target/resources.ap_ with aapt, each at R.java's id. $1: Maven's repository.
set -e
g=target/res
mkdir -p $g/{values,raw,drawable}
(cd target && jar xf "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar)
tr -s ' \n' ' ' <src/main/java/com/calmevan/wfapp/R.java | grep -oE 'class [a-z]+|int \w+ = [0-9]+' | awk '
  /^class/ { t = $2; next }
  { n = $2; if (t == "style") gsub("_", ".", n); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>", t, n, $4 }' |
  sed 's|.*|<resources>&</resources>|' >$g/values/public.xml
npm install --legacy-peer-deps --no-package-lock
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf node_modules/@react-navigation/elements/src/assets/back-icon{,-mask}.png; do
  n=$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  d=drawable; [[ $f == *.ttf ]] && d=raw
  cp "$f" $g/$d/$n.${f##*.}
  k=$k,@$d/$n
done
echo "<resources xmlns:tools=\"http://schemas.android.com/tools\" tools:keep=\"${k#,}\"/>" >$g/raw/keep.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $g --auto-add-overlay -F target/resources.ap_ \
  -I "$1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar"
