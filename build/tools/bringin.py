#!/usr/bin/env python3
"""Take the given paths (or path prefixes) off build/excluded-sources.txt, then run the fixpoint, which puts back
whatever does not compile. Usage: bringin.py <checkout> <path-or-prefix>..."""
import sys, subprocess
top=sys.argv[1]; pats=sys.argv[2:]
EXC=top+'/build/excluded-sources.txt'
cur=[l.strip() for l in open(EXC) if l.strip()]
keep=[l for l in cur if not any(l==p or l.startswith(p) for p in pats)]
print('candidates', len(cur)-len(keep))
open(EXC,'w').write('\n'.join(keep)+'\n')
subprocess.run(['python3','/work/tools/fixpoint.py',top])
after=[l.strip() for l in open(EXC) if l.strip()]
print('brought in', len(cur)-len(after))
