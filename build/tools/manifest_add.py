#!/usr/bin/env python3
"""Add to the manifest every compiled Activity/Service/Receiver it does not name yet (plain entries)."""
import subprocess, re, sys
import os
top=os.environ.get('TOP','/work/main')
inc=subprocess.run(f"cd {top} && find src/main/java -type f | sort | comm -23 - <(sort build/excluded-sources.txt)",shell=True,executable='/bin/bash',capture_output=True,text=True).stdout
open('/tmp/inc-now.txt','w').write(inc)
out=subprocess.run(['java','-cp','/work/tools/mf','Components',top+'/target/classes','/tmp/inc-now.txt','/work/tools/cp.txt'],capture_output=True,text=True).stdout
p=top+'/src/main/AndroidManifest.xml'; s=open(p).read()
def short(n): return n[len('com.galmelix.client'):] if n.startswith('com.galmelix.client.') else n
added=[]
for line in out.split('\n'):
    if not line: continue
    kind,name=line.split('\t')
    if kind=='application': continue
    if re.search(r'android:name="(%s|%s)"'%(re.escape(name),re.escape(short(name))),s): continue
    entry={'activity':'        <activity android:name="%s" />','service':'        <service android:name="%s" android:exported="false" />','receiver':'        <receiver android:name="%s" android:exported="false" />'}[kind]%short(name)
    added.append(entry)
if added:
    s=s.replace('    </application>','\n'.join(added)+'\n    </application>')
    open(p,'w').write(s)
print('\n'.join(added))
