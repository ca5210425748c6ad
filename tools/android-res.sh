#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test},
# puts their classes on the class path (target/classes, target/test-classes),
# and runs Debian's aapt (v1) to merge resources and generate R.java for the app
# package and every library package. Run from the project dir (exec-maven-plugin does).
set -euo pipefail
T=$(realpath -m "${1:-target}")
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
rm -rf "$T/aars" "$GEN" "$T/resources.ap_"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$GEN"

# Two AARs holding the same class (e.g. savedstate 1.2.1 beside savedstate-android 1.4.0) is a
# version mix-up that Gradle would reject; here the later jar would silently win: report it.
dups=$(for j in "$T"/aar-files/*/*.aar; do unzip -p "$j" classes.jar > "$T/.cj.jar" 2>/dev/null \
         && unzip -Z1 "$T/.cj.jar" | grep '\.class$'; done | sort | uniq -d)
rm -f "$T/.cj.jar"
if [ -n "$dups" ]; then
  echo "android-res: WARNING: $(echo "$dups" | wc -l) classes are in more than one AAR, e.g.:" >&2
  echo "$dups" | head -n 5 >&2
fi

for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aars/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

# SmartRefreshLayout (kernel, classic header and footer) was built for the support library: its classes get the androidx names
java -cp "$T/tools-lib/*" tools/Jetify.java "$T/classes/com/scwang"

# The app's own res is normalised too, on a copy.
rm -rf "$T/app-res"; mkdir -p "$T/app-res"; cp -r src/main/res "$T/app-res/res"

# framework-res.apk is API 29: resource dirs qualified for a newer API (-v30 and up) refer to
# framework resources and attributes aapt v1 does not know. Drop them: the resources resolve as on API 29.
find "$T/aars/main" "$T/app-res" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' \
  | grep -E -- '-v(3[0-9]|[4-9][0-9])$' | xargs -r rm -rf

# Resources are written for aapt2; rewrite the aapt2-only forms that aapt v1 rejects:
#   "@id/x" in layouts etc. (forward references)  -> "@+id/x"  (aapt v1 only knows ids already seen)
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr format="..." name="android:x"/>  -> <attr name="android:x"/>   (framework attrs carry their own format)
#   <attr name="android:lStar"/> (API 31, unknown to framework-res 29) -> an app attr "android_lStar":
#      aapt still emits the field R.styleable.ColorStateListItem_android_lStar that androidx.core reads
#   <macro name="m">v</macro> (material >= 1.9) -> every "@macro/m" replaced by v, the macro deleted
macros=$T/aapt-macros.sed
{ grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$T/aars/main" "$T/app-res" --include='*.xml' || true; } \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' \
  | while IFS=$'\t' read -r name value; do
      value=${value//\\/\\\\}; value=${value//&/\\&}; value=${value//|/\\|}
      printf 's|@macro/%s([<"])|%s\\1|g\n' "$name" "$value"
    done > "$macros"
if [ -s "$macros" ]; then
  { find "$T/aars/main" "$T/app-res" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r grep -lZ '@macro/' || true; } \
    | xargs -0 -r sed -i -E -f "$macros" -f "$macros"
  find "$T/aars/main" "$T/app-res" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<macro name=/d'
fi
find "$T/aars/main" "$T/app-res" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#"@id/#"@+id/#g'
find "$T/aars/main" "$T/app-res" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
  -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'

# resource dirs (app first: the first match wins) and library packages that need an R class
res_args=(-S "$T/app-res/res")
asset_args=(); [ -d src/main/assets ] && asset_args+=(-A src/main/assets)
pkgs=()
for d in "$T"/aars/main/*/; do
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=1; fi
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n1)
  if [ -n "$pkg" ] && { [ $has_res = 1 ] || [ -s "$d/R.txt" ]; }; then pkgs+=("$pkg"); fi
done
# the app's own R packages besides the main one (imported by older code, or used there without an import)
pkgs+=(com.alrivel.cyrotia.context.car com.lanlevio.activity.myinfo com.lanlevio.dhplay com.lanlevio.hkplay
       com.lanlevio.ladinfo com.lanlevio.xrcl com.lanlevio.xrcl.login com.lanlevio.xrcl.main com.lanlevio.xrcl.message
       com.lanlevio.xrcl.loginbycar com.lanlevio.xrclsetting com.dorvevio.xrcl.umshare)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"

# Library R classes: the same ids as the app's R. Instead of a full copy per package (large, slow
# to compile), each library R nests subclasses of the app's R classes: the JVM resolves
# getstatic androidx/core/R$attr.x through the superclass com/example/app/R$attr.
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$APP_R"
classes=$(sed -n -E 's/^ *public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
for pkg in "${pkgs[@]}"; do
  [ "$pkg" = "$APP_PKG" ] && continue
  f=$GEN/${pkg//.//}/R.java
  { echo "package $pkg;"; echo "public final class R {"
    for c in $classes; do echo "  public static final class $c extends $APP_PKG.R.$c {}"; done
    echo "}"; } > "$f"
done

# Robolectric 4.18.1 (binary resources mode, the default) reads these three keys from
# com/android/tools/test_config.properties on the test class path (DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(ls "$T"/aars/main | wc -l) main AARs, $(ls "$T"/aars/test 2>/dev/null | wc -l) test AARs, R for: $APP_PKG:$extra"
