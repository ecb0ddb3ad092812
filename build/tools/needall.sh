#!/bin/bash
# need.sh over the start files AND every file the exclude list lets in (what the real javac step compiles), with
# src/main/java on the source path so that excluded files they need are read too.
# Usage: OUT=... needall.sh <checkout> <exclude-file>; excluded-but-needed files -> $OUT.excl
top=$1; ex=$2; out=${OUT:-/tmp/needall.txt}; tag=$(basename $out .txt)
cd $top
find src/main/java -name "*.java" | sort | comm -23 - <(sort $ex) > /tmp/$tag-start.txt
cat /work/tools/need-start.txt >> /tmp/$tag-start.txt
sed "s#/tmp/need#/tmp/$tag-need#g" /work/tools/need.sh > /tmp/$tag-need.sh; chmod +x /tmp/$tag-need.sh
OUT=$out /tmp/$tag-need.sh $top @/tmp/$tag-start.txt
comm -12 <(sort /tmp/$tag-need-files.txt) <(sort $ex) > $out.excl
echo "excluded files it needs: $(wc -l < $out.excl) ($out.excl); log /tmp/$tag-need-log.txt"
