#!/bin/bash
# javac with -sourcepath from start files: compiles exactly what they need (as the real build will); reports
# per-file error counts ($OUT, default /tmp/need.txt) and the list of source files javac had to read (/tmp/need-files.txt).
# Usage: need.sh <checkout> start.java...
top=$1; shift; out=${OUT:-/tmp/need.txt}
cd "$top"
rm -rf /tmp/need-out; mkdir -p /tmp/need-out
javac -J-Xmx3g -verbose -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 1000000 -Xprefer:source -XDshould-stop.ifError=FLOW -XDshould-stop.ifNoError=FLOW \
  -sourcepath "src/main/java:stubs/java:target/generated-sources/r:stubs/java-apklib:target/generated-sources/apklib" \
  -cp "target/classes:$(cat /work/tools/cp.txt)" -d /tmp/need-out "$@" > /tmp/need-log.txt 2>&1
grep -oE "^\[parsing started [^]]*\]" /tmp/need-log.txt | grep -oE "(src|stubs|target)/[^]]*\.java" | sed 's#java:#java/#' | sort -u > /tmp/need-files.txt
grep -oE "^[^ :]+\.java:[0-9]+: error" /tmp/need-log.txt | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn > "$out"
echo "files read: $(wc -l < /tmp/need-files.txt); files with errors: $(wc -l < $out); errors: $(grep -c ': error' /tmp/need-log.txt)"
