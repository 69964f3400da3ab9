#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by maven-antrun-plugin in generate-sources):
# 1. unpacks each AAR that Maven resolved: classes.jar into target/classes (arouter-api's jetified), res/ kept per AAR;
# 2. copies src/main/java less build/excluded-sources.txt into target/filtered-src;
# 3. links src/main/res (and the AARs' res) with Debian's aapt against framework-res.apk,
#    writing R.java for the app, every R package the code imports and every AAR package,
#    and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$1; target=$base/target; appres=$base/src/main/res
frameworks=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$target/aar" "$target/filtered-src" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/filtered-src" "$target/generated-sources/r"
res_args=(); packages=$(cat "$base/build/r-packages.txt" | tr '\n' ':' | sed 's/:$//')
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir=$target/aar/$name
  mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
  # ARouter's runtime checks and starts support-library types (Fragment, ActivityCompat); Jetifier rewrites them to AndroidX
  if [ "$name" = arouter-api ] && [ -f "$dir/classes.jar" ]; then
    java "$base/build/Jetify.java" "$dir/classes.jar" "$dir/classes-androidx.jar" && mv "$dir/classes-androidx.jar" "$dir/classes.jar"
  fi
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  # Kotlin finds an AAR's top-level functions (viewModelScope, viewModels ...) through its .kotlin_module
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt (v1) reads older resource syntax: <item type="id">, no format on android: attrs
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
# ARouter's processor looks up the support-library Fragment; rewrite it to AndroidX as Jetifier would
[ -f "$target/processors/arouter-compiler.jar" ] && \
  java "$base/build/Jetify.java" "$target/processors/arouter-compiler.jar" "$target/processors/arouter-compiler-androidx.jar"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
grep -vxF -f <(grep -v '^#' "$base/build/excluded-sources.txt" | sed '/^$/d') "$target/all-sources.txt" > "$target/included-sources.txt" || true
(cd "$base/src/main/java" && tar cf - -T "$target/included-sources.txt") | (cd "$target/filtered-src" && tar xf -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$appres" "${res_args[@]}" -I "$frameworks" \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
# the first commit's hand-written R$<type> classes stand in place of that type in their package's R
(cd "$base/src/main/java" && find . -name 'R$*.java') | while read -r f; do
  dir=$(dirname "${f#./}"); type=$(basename "$f" .java); type=${type#R\$}
  r=$target/generated-sources/r/$dir/R.java
  [ -f "$r" ] || continue
  awk -v t="$type" '$0 ~ "public static final class " t " [{]" {skip=1} !skip {print} skip && /^    }$/ {skip=0}' "$r" > "$r.tmp" && mv "$r.tmp" "$r"
done
