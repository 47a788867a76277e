#!/bin/bash
# Run once before `mvn test` (and again after deps or resources change), from the project root or with it as $1. Unpacks every AAR dependency:
#  - classes.jar (+ libs/*.jar) of main AARs -> build-aar/aar-main.jar, of test-only AARs -> build-aar/aar-test.jar
#    (the pom's profile `aar-classes` puts both on the class paths as system-scope deps);
#  - res/ of all AARs + src/main/res -> aapt -> build-aar/gen (R.java for app + every library package)
#    and build-aar/resources.ap_ (binary resources for Robolectric), plus test_config.properties.
set -euo pipefail
P=$(cd "${1:-.}" && pwd)
APP_PKG=${APP_PKG:-$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$P/src/main/AndroidManifest.xml" | head -1)}
OUT=$P/build-aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT"; mkdir -p "$OUT"/{aars/main,aars/all,unpacked,gen,cls-main,cls-test,test-config/com/android/tools}
cd "$P"
mvn -B -q -P '!aar-classes' dependency:copy-dependencies -DincludeTypes=aar -DincludeScope=runtime \
    -Dmdep.prependGroupId=true -DoutputDirectory="$OUT/aars/main"
mvn -B -q -P '!aar-classes' dependency:copy-dependencies -DincludeTypes=aar \
    -Dmdep.prependGroupId=true -DoutputDirectory="$OUT/aars/all"
# AARs fetched alone (their POMs import a BOM that no registry here serves, so they can't be dependencies)
# (dependency:copy reads the POM too and fails; dependency:get with transitive off takes the file alone)
M2=${M2_REPO:-$HOME/.m2/repository}
for a in com.google.maps.android:maps-compose:6.4.1; do
  IFS=: read -r g n v <<<"$a"
  (cd "$(mktemp -d)" && mvn -B -q dependency:get -Dartifact="$g:$n:$v:aar" -Dtransitive=false)
  for d in main all; do cp "$M2/${g//.//}/$n/$v/$n-$v.aar" "$OUT/aars/$d/$g.$n-$v.aar"; done
done
RES_ARGS=(); PKGS=()
for aar in "$OUT"/aars/all/*.aar; do
  n=$(basename "$aar" .aar); d="$OUT/unpacked/$n"
  unzip -q -o "$aar" -d "$d"
  if [ -e "$OUT/aars/main/$n.aar" ]; then dest="$OUT/cls-main"; else dest="$OUT/cls-test"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  pkg=$(python3 -c "import re,sys;s=open(sys.argv[1]).read();m=re.search(r'package=\"([^\"]+)\"',s);print(m.group(1) if m else '')" "$d/AndroidManifest.xml" 2>/dev/null || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 lacks aapt2's <id name=".."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
done
(cd "$OUT/cls-main" && jar cf "$OUT/aar-main.jar" .)
(cd "$OUT/cls-test" && jar cf "$OUT/aar-test.jar" .)
APP_RES=(); [ -d "$P/src/main/res" ] && APP_RES=(-S "$P/src/main/res")
# lodash from npm, which the form rules (res/raw/pidsl.js) run on, as R.raw.lodash
LODASH=4.17.21
mkdir -p "$OUT/res-npm/raw"
(cd "$OUT" && npm pack -q "lodash@$LODASH" >/dev/null && tar -xzf "lodash-$LODASH.tgz" -O package/lodash.min.js > res-npm/raw/lodash.js)
APP_RES+=(-S "$OUT/res-npm")
MANIFEST=${MANIFEST:-$P/src/main/AndroidManifest.xml}
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
# framework-res.apk is API 29: strip newer android: attributes that aapt reports missing, then retry
for try in $(seq 1 15); do
  if aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK" \
      "${APP_RES[@]}" "${RES_ARGS[@]}" -J "$OUT/gen" -F "$OUT/resources.ap_" --extra-packages "$EXTRA" \
      > "$OUT/aapt.log" 2>&1; then ok=1; break; fi
  ok=0
  attrs=$(grep -oE "attribute android:[A-Za-z_]+|attribute '[A-Za-z_]+' in package 'android'" "$OUT/aapt.log" \
          | sed -E "s/attribute android://; s/attribute '([A-Za-z_]+)'.*/\\1/" | sort -u)
  [ -z "$attrs" ] && break
  for a in $attrs; do
    echo "aapt: stripping android:$a (not in framework-res $FRAMEWORK)"
    for d in "${RES_ARGS[@]}"; do [ "$d" = -S ] && continue
      grep -rlE "android:$a\b" "$d" | xargs -r sed -i -E "s#<attr name=\"android:$a\"[^>]*/>##g; s#android:$a=\"[^\"]*\"##g; s#<item name=\"android:$a\">[^<]*</item>##g" || true
    done
  done
done
[ "$ok" = 1 ] || { head -40 "$OUT/aapt.log"; exit 1; }
cat > "$OUT/gen/${APP_PKG//.//}/BuildConfig.java" <<JAVA
package $APP_PKG;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
JAVA
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
# the backend stand-in's key, the certificate the test JVM trusts, and the hosts file that points the app's hosts here
bash "$P/stubs/backend/make-tls.sh" "$OUT/backend-tls"
echo "prepared: $(ls "$OUT"/aars/all | wc -l) AARs, $(ls "$OUT"/aars/main | wc -l) main; R for $APP_PKG + ${#PKGS[@]} library packages"
