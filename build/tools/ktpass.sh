#!/bin/bash
# Build a checkout with an exclude list, adding Kotlin files with errors to it until kotlinc passes (javac may fail).
# Usage: ktpass.sh <checkout> <exclude-file (edited in place)>
top=$1; ex=$2; cd "$top"
for i in 1 2 3 4 5 6; do
  rm -rf target/classes
  MAVEN_OPTS=-Xmx4g mvn -B -ntp -o compile -Dsources.excludes=$ex > /tmp/ktpass-build.log 2>&1
  bad=$(grep -oE "^\[ERROR\] file://$top/target/java/[^:]+\.kt" /tmp/ktpass-build.log | sed "s#.*target/java/#src/main/java/#" | sort -u)
  [ -z "$bad" ] && { echo "kotlinc passes (round $i)"; grep -q "BUILD SUCCESS" /tmp/ktpass-build.log && echo "BUILD SUCCESS"; break; }
  echo "round $i: excluding $(echo "$bad" | wc -l) Kotlin files"; echo "$bad" | tee -a /tmp/ktpass-excluded.txt >> $ex
done
