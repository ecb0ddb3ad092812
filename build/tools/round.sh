#!/bin/bash
# Merge the helpers' branches into main, rebuild the exclude list from their exclude copies, fixpoint, re-try pass.
set -u
cd /work/main
for b in "$@"; do
  echo "== merge $b"
  git merge -q --no-edit "$b" 2>&1 | grep -i conflict
  if git status --short | grep -qE "^(UU|AA|DU|UD|AU|UA)"; then echo "CONFLICT in $b: resolve, commit, rerun"; exit 1; fi
done
rm -f /tmp/removed.txt
for f in /work/notes/*-excluded.txt; do sort "$f" > /tmp/h.txt; comm -23 /tmp/orig.txt /tmp/h.txt >> /tmp/removed.txt; done
sort -u /tmp/removed.txt -o /tmp/removed.txt
sort build/excluded-sources.txt | comm -23 - /tmp/removed.txt > /tmp/newex.txt
echo "list $(wc -l < build/excluded-sources.txt) -> $(wc -l < /tmp/newex.txt)"
cp /tmp/newex.txt build/excluded-sources.txt
python3 /work/tools/fixpoint.py /work/main
sort build/excluded-sources.txt | comm -23 - /tmp/newex.txt > /tmp/added.txt
echo "re-try $(wc -l < /tmp/added.txt)"
[ -s /tmp/added.txt ] && [ -z "${NORETRY:-}" ] && python3 /work/tools/bringin.py /work/main $(cat /tmp/added.txt)
echo ROUND DONE
