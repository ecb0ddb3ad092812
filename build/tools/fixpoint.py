#!/usr/bin/env python3
"""Compile; add every source file with an error to build/excluded-sources.txt; repeat until it compiles."""
import re, subprocess, sys, os
os.chdir(sys.argv[1] if len(sys.argv)>1 else '/work/main')
EXC='build/excluded-sources.txt'
env=dict(os.environ, MAVEN_OPTS='-Xmx3g')
for it in range(60):
    subprocess.run(['rm','-rf','target/classes'])
    r=subprocess.run(['mvn','-B','-ntp','-o','-Dkotlin.compiler.daemon=false','compile'],capture_output=True,text=True,env=env)
    log=r.stdout+r.stderr
    open('/tmp/fixpoint-last.log','w').write(log)
    bad=set(re.findall(r'^\[ERROR\] file:///\S+?/target/java/(\S+?\.kt):\d+', log, re.M))
    bad|=set(re.findall(r'\[ERROR\] /\S+?/target/java/(\S+?\.(?:java|kt)):\[\d+', log))
    cur=set(l.strip() for l in open(EXC) if l.strip())
    new={'src/main/java/'+b for b in bad}-cur
    print(it, 'rc', r.returncode, 'new', len(new), flush=True)
    if r.returncode==0: print('COMPILES'); break
    if not new:
        print('errors outside the tree:'); print('\n'.join([l for l in log.splitlines() if 'ERROR' in l][:40])); break
    open(EXC,'w').write('\n'.join(sorted(cur|new))+'\n')
