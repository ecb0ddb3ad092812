#!/bin/bash
# javac over ALL Java sources of a checkout (no exclusions), against its last build's target/classes (Kotlin output +
# AAR classes) and the Maven class path; prints per-file error counts to $2 (default /tmp/javac-all.txt).
# Usage: javac-all.sh <checkout> [out]
set -u
top=${1:-/work/main}; out=${2:-/tmp/javac-all.txt}
cd "$top"
find src/main/java stubs/java -name "*.java" > /tmp/javac-all-srcs.$$ 2>/dev/null
find target/generated-sources/r target/generated-sources/apklib -name "*.java" >> /tmp/javac-all-srcs.$$
rm -rf /tmp/javac-all-out.$$; mkdir -p /tmp/javac-all-out.$$
javac -J-Xmx4g -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -XDshould-stop.ifNoError=FLOW \
  -cp "target/classes:$(cat /work/tools/cp.txt)" -d /tmp/javac-all-out.$$ @/tmp/javac-all-srcs.$$ > /tmp/javac-all-log.$$ 2>&1
grep -oE "^[^ :]+\.java:[0-9]+: error" /tmp/javac-all-log.$$ | sed 's/:[0-9]*: error//' | sort | uniq -c | sort -rn > "$out"
echo "files with errors: $(wc -l < "$out"); log: /tmp/javac-all-log.$$"
rm -rf /tmp/javac-all-out.$$ /tmp/javac-all-srcs.$$
