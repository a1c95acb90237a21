set -e
apt-get update
apt-get install -y aapt ivy
mkdir -p out/c
cd out
tar xzf $(npm pack @capacitor/android@6.2.1)
C=package/capacitor/src/main
printf '<ivy-module version="2.0"><info organisation="x" module="x"/><dependencies defaultconf="default">%s</dependencies></ivy-module>' "$(printf '<dependency org="%s" name="%s" rev="%s"/>' org.robolectric robolectric 4.18.1 junit junit 4.13.2 org.robolectric android-all 14-robolectric-10818077 androidx.appcompat appcompat 1.7.0 androidx.coordinatorlayout coordinatorlayout 1.2.0 androidx.webkit webkit 1.12.1 org.apache.cordova framework 10.1.1 org.mockito mockito-core 5.14.2)" >ivy.xml
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve 'lib/[artifact]-[revision].[ext]'
for f in lib/*.aar; do unzip -qo $f -d $f.d; cp $f.d/classes.jar $f.jar; done
sed -i 's/<id /<item type="id" /' lib/*/res/values/values.xml
aapt p -fmJ c --auto-add-overlay -M ../src/main/AndroidManifest.xml $(printf -- '-S %s ' ../src/main/res $C/res lib/*/res) -A ../src/main/assets -A $C/assets -I lib/android-all* -F app.apk --custom-package com.getcapacitor.android --extra-packages $(grep -hoP 'package="\K[^"]+' lib/*/AndroidManifest.xml | paste -sd:)
javac -d c -cp 'lib/*' $(find ../src/*/java $C/java c -name '*.java')
java -Drobolectric.logging=stdout -cp 'c:../src/test/resources:lib/*' org.junit.runner.JUnitCore ru.torrovia.app.MainActivityTest
