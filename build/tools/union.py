#!/usr/bin/env python3
# resolve conflict blocks in the given files by keeping both sides (ours then theirs), dropping duplicate lines of theirs
import re,sys
for p in sys.argv[1:]:
    s=open(p,encoding='utf-8').read()
    def rep(m):
        a=m.group(1); b=m.group(3)
        al=set(l.strip() for l in a.split('\n') if l.strip())
        b='\n'.join(l for l in b.split('\n') if not l.strip() or l.strip() not in al)
        return a+b
    s=re.sub(r'<<<<<<< [^\n]*\n(.*?)(\|\|\|\|\|\|\| [^\n]*\n.*?)?=======\n(.*?)>>>>>>> [^\n]*\n',rep,s,flags=re.S)
    open(p,'w',encoding='utf-8').write(s)
