#!/usr/bin/env bash
# Quick compile check outside Maven: javac over the given sources (default: all of src/main/java,
# stubs/lib and the generated R) against the dependency jars and the unpacked AAR classes.
# Run `mvn generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` once first.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
cp="target/classes:$(tr ':' '\n' < target/cp.txt | grep -v '\.aar$' | paste -sd: -)"
if [ $# -eq 0 ]; then
  set -- $(find src/main/java stubs/lib target/generated-sources/r -name '*.java' ! -name 'R$*.java' 2>/dev/null)
fi
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -cp "$cp" -d "$out" "$@" 2>&1
rc=$?; rm -rf "$out"; exit $rc
