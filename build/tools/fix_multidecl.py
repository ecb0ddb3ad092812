#!/usr/bin/env python3
"""Layouts: a view written as plain <View> whose id a class assigns to a field declared in a multi-variable
declaration (`private ImageView a, b;`) gets the declared type (the generator missed those declarations)."""
import re,glob,os
src='/work/main/src/main/java'; res='/work/main/src/main/res/layout'
ANDROID={'View','TextView','ImageView','Button','EditText','LinearLayout','RelativeLayout','FrameLayout','ScrollView',
 'ProgressBar','SeekBar','CheckBox','RadioButton','RadioGroup','Switch','ListView','GridView','ImageButton','WebView',
 'HorizontalScrollView','TableLayout','VideoView','SurfaceView','TextureView','Spinner','RatingBar','CheckedTextView','ViewFlipper','ToggleButton'}
changed=0
for f in glob.glob(src+'/**/*.java',recursive=True):
    s=open(f,encoding='utf-8',errors='ignore').read()
    imports={m.group(1).split('.')[-1]:m.group(1) for m in re.finditer(r'^import\s+([\w.]+);',s,re.M)}
    pkg=(re.search(r'^package\s+([\w.]+);',s,re.M) or [None,''])[1]
    decl={}
    for m in re.finditer(r'^\s*(?:private|protected|public)?\s*(?:static\s+)?(?:final\s+)?([A-Z]\w*)\s+(\w+(?:\s*,\s*\w+)+)\s*;',s,re.M):
        for n in m.group(2).split(','): decl[n.strip()]=m.group(1)
    if not decl: continue
    layouts=set(re.findall(r'R\.layout\.(\w+)',s))
    for n,t in decl.items():
        if t=='View': continue
        if t in ANDROID: q=t
        elif t in imports: q=imports[t]
        elif os.path.exists(os.path.join(src,pkg.replace('.','/'),t+'.java')): q=pkg+'.'+t
        else: continue
        if q.startswith('android.widget.') or q.startswith('android.view.'): q=t
        for m in re.finditer(r'\b'+n+r'\s*=\s*(?:\(\s*\w+\s*\)\s*)?(?:\w+\.)?findViewById\(\s*R\.id\.(\w+)',s):
            vid=m.group(1)
            for L in layouts:
                lp=os.path.join(res,L+'.xml')
                if not os.path.exists(lp): continue
                x=open(lp).read()
                pat=r'<View(\s+android:id="@\+id/'+vid+r'")'
                if re.search(pat,x):
                    x2=re.sub(pat,'<'+q+r'\1',x)
                    # a self-closing tag stays self-closing; a <View ...>...</View> keeps its end tag matched
                    open(lp,'w').write(x2); changed+=1
print('changed',changed)
