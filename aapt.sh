# Run by Maven (generate-sources) after dependency:copy-dependencies put the AARs in target/dependency.
# Each AAR: classes.jar into target/classes; its res/, if any, merged by aapt, which writes
# R.java for the app and each such library into target/r and builds target/resources.ap_.
set -e
cd target
for a in dependency/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  if [ "$(ls -A $d/res 2>/dev/null)" ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${P#:} -F resources.ap_
