#!/usr/bin/env bash
# Compiles the Kotlin sources (reading the Java ones beside them) with kotlinc 1.7 and the Android
# Extensions plugin. $1 = main or test, $2 = Maven's class path, $3 = the compiler's class path.
# Without $2 and $3 it reuses the last ones (target/kotlinc-$1.env); OUT=dir compiles elsewhere.
set -euo pipefail
T=$PWD/target
env_file="$T/kotlinc-$1.env"
if [ $# -ge 3 ]; then printf 'CP=%q\nKCP=%q\n' "$2" "$3" > "$env_file"; fi
source "$env_file"
# android-all and androidx.test hold Kotlin 1.9 module files that kotlinc 1.7 can't read.
strip() {
  local jar=$1 copy="$T/stripped/$(basename "$1")"
  mkdir -p "$T/stripped"
  if [ ! -f "$copy" ]; then cp "$jar" "$copy"; zip -qd "$copy" 'META-INF/*.kotlin_module' >/dev/null 2>&1 || true; fi
  echo "$copy"
}
cp_out=()
IFS=: read -ra parts <<< "$CP"
for p in "${parts[@]}"; do
  case "$p" in *android-all*|*androidx/test/*|*test-parameter-injector*) cp_out+=("$(strip "$p")");; *) cp_out+=("$p");; esac
done
[ "$1" = test ] && cp_out+=("$T/test-classes")
classpath=$(IFS=:; echo "${cp_out[*]}")
ext=$(tr ':' '\n' <<< "$KCP" | grep kotlin-android-extensions- | head -1)
if [ "$1" = main ]; then
  srcs=(src/main/java stubs/android "$T/generated-sources/r"); out=${OUT:-$T/kotlin-classes}; dest=$T/classes
else
  srcs=(src/test/java stubs/server); out=${OUT:-$T/test-kotlin-classes}; dest=$T/test-classes
fi
existing=(); for s in "${srcs[@]}"; do [ -d "$s" ] && existing+=("$s"); done
mkdir -p "$out"
java -Xmx2g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -d "$out" -classpath "$classpath" -jvm-target 1.8 -no-stdlib -no-reflect -nowarn \
  -Xnullability-annotations=@android.support.annotation:warn -Xnullability-annotations=@javax.annotation:warn -Xnullability-annotations=@android.annotation:warn -Xnullability-annotations=@androidx.annotation:warn \
  -Xplugin="$ext" -P plugin:org.jetbrains.kotlin.android:package=ru.evlarix.android.flow \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  "${existing[@]}"
[ -z "${OUT:-}" ] && cp -r "$out"/. "$dest"/
exit 0
