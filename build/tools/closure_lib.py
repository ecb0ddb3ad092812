#!/usr/bin/env python3
"""Static reference closure of given source files (imports, same-package simple names, fully qualified names)."""
import os, re, sys, glob
root='/work/main/src/main/java'
files=glob.glob(root+'/**/*.java',recursive=True)+glob.glob(root+'/**/*.kt',recursive=True)
cls={}   # fqcn -> file
pkgfiles={}
for f in files:
    rel=f[len(root)+1:]
    name=os.path.splitext(os.path.basename(f))[0].split('.')[0]
    pkg=os.path.dirname(rel).replace('/','.')
    cls[pkg+'.'+name]=f
    pkgfiles.setdefault(pkg,[]).append((name,f))
def refs(f):
    s=open(f,encoding='utf-8',errors='ignore').read()
    rel=f[len(root)+1:]; pkg=os.path.dirname(rel).replace('/','.')
    out=set()
    for m in re.finditer(r'^import\s+(?:static\s+)?([\w.]+)',s,re.M):
        q=m.group(1)
        while q:
            if q in cls: out.add(cls[q]); break
            q=q.rsplit('.',1)[0] if '.' in q else ''
        if m.group(1).endswith('.*') or s[m.end():m.end()+2]=='.*':
            pass
    for m in re.finditer(r'^import\s+([\w.]+)\.\*',s,re.M):
        for n,ff in pkgfiles.get(m.group(1),[]): 
            if re.search(r'\b'+n+r'\b',s): out.add(ff)
    for n,ff in pkgfiles.get(pkg,[]):
        if ff!=f and re.search(r'\b'+n+r'\b',s): out.add(ff)
    for m in re.finditer(r'\b(com\.galmelix\.[\w.]+|com\.task\.[\w.]+)',s):
        q=m.group(1)
        while q:
            if q in cls: out.add(cls[q]); break
            q=q.rsplit('.',1)[0] if '.' in q else ''
    return out
