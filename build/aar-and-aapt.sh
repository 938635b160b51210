#!/usr/bin/env bash
# Unzips the AARs' classes onto the class path (an apklib's src is a source root in the pom) and
# writes R (for the app and every imported R package) and the resources apk with aapt. Run by Maven
# from the project root.
set -e
cd target; mkdir -p classes test-classes generated-sources/r
for a in aar/*/*.aar aar/*/*.apklib; do if [ -e "$a" ]; then unzip -qo "$a" -d "${a%.*}"; fi; done
for j in aar/compile/*/classes.jar; do unzip -qo "$j" -d classes; done
for j in aar/test/*/classes.jar; do if [ -e "$j" ]; then unzip -qo "$j" -d test-classes; fi; done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/compile/*/AndroidManifest.xml | paste -sd:)
# R packages the sources import, and those whose files use their own package's R without an import
own=$( (grep -rhoE 'import [a-zA-Z0-9_.]+\.R;' ../src/main/java | sed 's/import \(.*\)\.R;/\1/'; echo nd.com.handwrite) | sort -u | grep -vx com.nd.app.factory.women.voice | paste -sd:)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res -A ../src/main/assets $(printf -- '-S %s ' aar/compile/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs:$own" \
  -J generated-sources/r -F resources.ap_
