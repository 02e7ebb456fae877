#!/bin/bash
# Compiles every main source (the pom's excludes aside only when EXCLUDES=pom) with javac into
# $1 (default target/check), so that one area's errors can be read while others work:
# prints "errors file" for each file with errors, most first; the full log is in $1.log.
cd "$(dirname "$0")/.."
out=${1:-target/check}; rm -rf "$out"; mkdir -p "$out"
[ -f target/cp.txt ] || mvn -q -B -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
cp="target/aar-classes:$(cat target/cp.txt)"
find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null \
  | grep -vE '\.[0-9]+\.java$' > "$out.files"
if [ "${EXCLUDES:-}" = pom ]; then
  sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | grep -v '\*' | sed 's#^#src/main/java/#' > "$out.excl"
  grep -vxFf "$out.excl" "$out.files" > "$out.f2"; mv "$out.f2" "$out.files"
fi
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -proc:none -cp "$cp" -d "$out" @"$out.files" > "$out.log" 2>&1
grep -oE '^[^ ]+\.java:[0-9]+: error' "$out.log" | cut -d: -f1 | sort | uniq -c | sort -rn
