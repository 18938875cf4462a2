#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-resources: Maven puts no AAR on a class path, so this unzips each
# AAR's classes.jar into the class path (test-only AARs into test classes), compiles every AAR's res/ and
# the app's src/main/res with aapt2 and links them into target/resources.ap_ with the R classes.
# It also links src/main/java into target/src-main, the folder the compilers read, leaving out the files
# that build/pending.txt lists: files that do not compile yet.
set -euo pipefail
target=$1
base=$(dirname "$target")
work=$target/android
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" "$gen" "$target/src-main"
(cd "$base/src/main/java" && find . -type f -name '*.[jk]*' | sed 's|^\./||') | grep -vxF -f <(grep -v '^#' "$base/build/pending.txt") |
  while read -r f; do mkdir -p "$target/src-main/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$target/src-main/$f"; done
mkdir -p "$work/flat" "$work/lstar/res/values" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar, classes dir
  local aar=$1 into=$2 name
  name=$(basename "$aar" .aar)
  mkdir -p "$work/aar/$name"
  unzip -q -o "$aar" -d "$work/aar/$name"
  if [ -f "$work/aar/$name/classes.jar" ]; then
    unzip -q -o "$work/aar/$name/classes.jar" -d "$into"
  fi
}

packages=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  name=$(basename "$aar" .aar)
  dir=$work/aar/$name
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
  fi
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# android:lStar (API 31) is missing from Android 10's framework-res: a stub package declares it.
cat > "$work/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$work/lstar/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt2 compile --dir "$work/lstar/res" -o "$work/lstar.zip"
aapt2 link --manifest "$work/lstar/AndroidManifest.xml" \
  -o "$work/lstar.apk" "$work/lstar.zip"

aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link --auto-add-overlay -I "$framework" -I "$work/lstar.apk" \
  --manifest "$base/src/main/AndroidManifest.xml" --java "$gen" --extra-packages "$extra" \
  -o "$target/resources.ap_" $(printf -- '-R %s ' "$work"/flat/*.zip) -R "$work/app.zip"
