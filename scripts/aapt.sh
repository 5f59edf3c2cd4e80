#!/usr/bin/env bash
# Android resource step of the Maven build (maven-antrun-plugin, phase generate-sources).
#
#   bash scripts/aapt.sh BASEDIR TARGET [EXTRA_PACKAGES]
#
# Inputs: TARGET/aar/runtime.txt and TARGET/aar/test.txt, the AAR files of the runtime and test
# class paths in Maven's dependency order (maven-dependency-plugin build-classpath, includeTypes=aar).
#  1. unpacks each runtime AAR to TARGET/aar/NAME/ (classes.jar, libs/, res/, AndroidManifest.xml)
#     and its classes into TARGET/classes, so javac, kotlinc, surefire and exec see them with no
#     class-path entry of their own; test-only AARs (androidx.test:monitor, ...) go to TARGET/test-classes;
#  2. rewrites each AAR's res/ for aapt v1 and API 29 (scripts/AarResources.java compat) into res-aapt1/;
#  3. runs aapt once: R.java for the manifest package and for EXTRA_PACKAGES (':'-separated,
#     --extra-packages), TARGET/R.txt, and the resource apk TARGET/app-res.apk that Robolectric
#     loads (com/android/tools/test_config.properties: android_resource_apk);
#  4. writes an R.java for each AAR's package with the symbols of its R.txt and the app's values
#     (scripts/AarResources.java r); an AAR without R.txt gets aapt's full copy (--extra-packages).
# Skips all of it when nothing changed since the last run.
set -euo pipefail

basedir=$1
target=$2
app_extra_packages=${3:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}

aardir=$target/aar
# RES_OUT=DIR: only the resource step, into DIR (gen/, R.txt, app-res.apk), for scripts/fixpoint.py --try
res_out=${RES_OUT:-}
gen=${res_out:+$res_out/gen}
gen=${gen:-$target/generated-sources/aapt}
symbols=${res_out:-$target}
classes=$target/classes
testclasses=$target/test-classes
stamp=$target/aapt.stamp
mkdir -p "$aardir" "$gen" "$classes" "$testclasses"

command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }

if [ -z "$res_out" ] && [ -f "$stamp" ] && [ -f "$classes/.aar-classes" ] && [ -f "$testclasses/.aar-classes" ] \
   && [ -z "$(find "$basedir/src/main/AndroidManifest.xml" "$basedir/src/main/res" "$basedir/scripts" \
                   "$basedir/pom.xml" "$aardir/runtime.txt" "$aardir/test.txt" -newer "$stamp" -print -quit)" ]; then
  exit 0 # up to date
fi

# Another set of AARs than last time (a version changed): start from empty class directories, so
# that no class of the old versions stays behind (kotlinc and javac then recompile everything).
if [ -z "$res_out" ] && { [ ! -f "$stamp" ] || [ "$aardir/runtime.txt" -nt "$stamp" ] || [ "$aardir/test.txt" -nt "$stamp" ]; }; then
  rm -rf "$classes" "$testclasses"
  mkdir -p "$classes" "$testclasses"
fi

# build-classpath writes one line, entries separated by ':'
read_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | grep -v '^$' || true; fi; }
mapfile -t runtime_aars < <(read_list "$aardir/runtime.txt")
mapfile -t test_aars < <(read_list "$aardir/test.txt")

unpack_aar() { # AAR_FILE CLASS_OUTPUT_DIR
  local aar=$1 out=$2 dir jar
  dir=$aardir/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true)
    touch "$dir/.unpacked"
  fi
  if [ -n "$res_out" ]; then return; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
}

res_dirs=()
res_args=()
rtxt_dirs=()
extra=()
if [ -n "$app_extra_packages" ]; then extra+=("$app_extra_packages"); fi
for aar in "${runtime_aars[@]}"; do
  unpack_aar "$aar" "$classes"
  dir=$aardir/$(basename "$aar" .aar)
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -f "$dir/R.txt" ]; then rtxt_dirs+=("$dir"); elif [ -n "$pkg" ]; then extra+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=("$dir")
    res_args+=(-S "$dir/res-aapt1")
  fi
done
for aar in "${test_aars[@]}"; do
  case " ${runtime_aars[*]} " in *" $aar "*) continue ;; esac
  unpack_aar "$aar" "$testclasses"
done
# a jar's module descriptor or manifest has no business at the root of a class directory
rm -f "$classes/module-info.class" "$classes/META-INF/MANIFEST.MF" \
      "$testclasses/module-info.class" "$testclasses/META-INF/MANIFEST.MF"

# the framework's public resources (type/name), for AarResources compat
fwlist=$aardir/framework-public.txt
if [ ! -s "$fwlist" ] || [ "$framework" -nt "$fwlist" ]; then
  "$aapt" dump resources "$framework" \
    | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\): flags=0x4[0-9a-f]*.*/\1/p' > "$fwlist"
fi
if [ ${#res_dirs[@]} -gt 0 ]; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$basedir/scripts/AarResources.java" compat "$fwlist" "${res_dirs[@]}"
fi

rm -rf "$gen" && mkdir -p "$gen"
cmd=("$aapt" package -f -m --auto-add-overlay --no-version-vectors
  -M "$basedir/src/main/AndroidManifest.xml"
  -S "$basedir/src/main/res" "${res_args[@]}"
  -I "$framework"
  -J "$gen"
  --output-text-symbols "$symbols"
  -F "$symbols/app-res.apk")
if [ ${#extra[@]} -gt 0 ]; then cmd+=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi
printf '%q ' "${cmd[@]}" > "$symbols/aapt-command.txt"
"${cmd[@]}"
if [ ${#rtxt_dirs[@]} -gt 0 ]; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$basedir/scripts/AarResources.java" r "$symbols/R.txt" "$gen" "${rtxt_dirs[@]}"
fi

# a package whose R.java the project's own sources hold gets no second one (its ids are pinned in res/values/public.xml)
while IFS= read -r own; do
  rm -f "$gen/${own#$basedir/src/main/java/}"
done < <(find "$basedir/src/main/java" -name R.java)

if [ -z "$res_out" ]; then touch "$stamp" "$classes/.aar-classes" "$testclasses/.aar-classes"; fi
