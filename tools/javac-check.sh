#!/usr/bin/env bash
# Quick compile check outside Maven: javac over the given sources (default: every file of
# src/main/java and stubs/lib) against the dependency jars, the unpacked AAR classes and the
# generated R. Other sources are found on the source path. BUILD names the Maven build folder
# (default target); make it once with
#   mvn -q -B -DbuildDir=$BUILD generate-sources dependency:build-classpath -Dmdep.outputFile=$BUILD/cp.txt
cd "$(dirname "$0")/.."
build=${BUILD:-target}
out=$(mktemp -d)
cp="$build/classes:$(tr ':' '\n' < "$build/cp.txt" | grep -v '\.aar$' | paste -sd: -)"
if [ $# -eq 0 ]; then
  set -- $(find src/main/java stubs/lib -name '*.java' ! -name 'R$*.java' 2>/dev/null)
fi
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -implicit:none \
  -sourcepath "src/main/java:stubs/lib:$build/generated-sources/r" -cp "$cp" -d "$out" "$@" 2>&1
rc=$?; rm -rf "$out"; exit $rc
