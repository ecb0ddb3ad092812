#!/usr/bin/env python3
"""Shortest reference chain from start files to a target: chain.py TARGET_SUBSTR start1 start2 ..."""
import sys, importlib.util
spec=importlib.util.spec_from_file_location('c','/work/tools/closure_lib.py')
c=importlib.util.module_from_spec(spec); sys.argv_saved=sys.argv; spec.loader.exec_module(c)
root=c.root; tgt=sys.argv[1]
start=[root+'/'+a for a in sys.argv[2:]]
par={s:None for s in start}; q=list(start)
import collections; q=collections.deque(start)
while q:
    f=q.popleft()
    if tgt in f and f not in start:
        ch=[]
        while f: ch.append(f[len(root)+1:]); f=par[f]
        print(' <- '.join(ch)); break
    for r in c.refs(f):
        if r not in par: par[r]=f; q.append(r)
