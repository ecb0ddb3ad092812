#!/bin/bash
# Combined exclude list: lead-excluded.txt less every line any helper took off its copy. Usage: comb.sh out helpers...
out=$1; shift; sort /work/notes/lead-excluded.txt > $out
for h in "$@"; do [ -f /work/notes/$h-excluded.txt ] && comm -12 $out <(sort /work/notes/$h-excluded.txt) > $out.t && mv $out.t $out; done
wc -l < $out
