#!/bin/bash
# Kotlin files that need.sh's log reports as missing symbols, still on the exclude list: print (and with -w, take off).
# Usage: ktneed.sh <checkout> <exclude-file> <need-log> [-w]
top=$1; ex=$2; log=$3; cd $top
for s in $(grep -E "^\s+symbol:\s+(class|variable) [A-Z]" $log | awk '{print $3}' | sort -u); do
  for f in $(find src/main/java -name "$s.kt"); do grep -qxF "$f" $ex && echo "$f"; done
done | sort -u > /tmp/ktneed.txt
cat /tmp/ktneed.txt
[ "$4" = "-w" ] && grep -vxF -f /tmp/ktneed.txt $ex > $ex.t && mv $ex.t $ex
true
