#!/usr/bin/env python3
"""Generate res/layout/*.xml holding the views the code looks up / binds.
Usage: gen.py WORKTREE [--write]"""
import os, re, sys, json, collections

WT = sys.argv[1]
WRITE = '--write' in sys.argv
# --src DIR: read the code (and its values) from another tree, e.g. a snapshot of main; write into WT
READ = sys.argv[sys.argv.index('--src') + 1] if '--src' in sys.argv else WT
SRC = os.path.join(READ, 'src/main/java')
RES = os.path.join(READ, 'src/main/res')
LAYDIR = os.path.join(WT, 'src/main/res/layout')

DECIMAL_IDS = {
    '2131299275': 'timerRl',
    '2131298862': 'user_store_recycler_view',
    '2131296787': 'register_confirm_reject',
    '2131298868': 'user_store_refresh_layout',
    '2131299296': 'tipsTitleTv',
    '2131297256': 'drawing_list_introduce_back_to_detail',
}

# only the placeholders named by the code are generated; layouts written by hand elsewhere stay
PLACEHOLDERS = set(l.split('\t')[0] for l in open('/work/tools/list_layout.tsv').read().splitlines() if l)
SKIP = {'activity_login'} | set(f[:-4] for f in os.listdir(os.path.join(sys.argv[1], 'src/main/res/layout'))
                               if f.endswith('.xml') and f[:-4] not in PLACEHOLDERS)
LAYOUTS = sorted(f[:-4] for f in os.listdir(LAYDIR) if f.endswith('.xml') and f[:-4] not in SKIP)
LAYSET = set(LAYOUTS)
IDS = set(re.findall(r'<item type="id" name="([^"]+)"', open(os.path.join(RES, 'values/ids.xml')).read()))
IDS |= set(DECIMAL_IDS.values())


def camel(idname):
    parts = idname.split('_')
    s = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return s[:1].lower() + s[1:]


def snake(c):
    return re.sub(r'([A-Z])', lambda m: '_' + m.group(1).lower(), c)


def field_to_id(fld):
    if fld in CAMEL2ID:
        return CAMEL2ID[fld]
    i = snake(fld)
    IDS.add(i)
    return i


CAMEL2ID = {}
for i in sorted(IDS):
    CAMEL2ID.setdefault(camel(i), i)

ANDROID_SHORT = {
    'View': 'View', 'ViewGroup': 'FrameLayout', 'SurfaceView': 'SurfaceView', 'TextureView': 'TextureView',
    'ViewStub': 'ViewStub', 'WebView': 'WebView',
}
for n in ('TextView EditText Button ImageView ImageButton CheckBox RadioButton RadioGroup Switch ToggleButton '
          'CompoundButton LinearLayout RelativeLayout FrameLayout TableLayout TableRow GridLayout ScrollView '
          'HorizontalScrollView ListView GridView ExpandableListView Spinner ProgressBar SeekBar RatingBar '
          'VideoView ViewFlipper ViewSwitcher TextSwitcher ImageSwitcher ViewAnimator NumberPicker DatePicker '
          'TimePicker CheckedTextView AutoCompleteTextView MultiAutoCompleteTextView Chronometer TextClock '
          'CalendarView SearchView Toolbar Gallery AbsoluteLayout Space QuickContactBadge ZoomControls '
          'TabHost TabWidget ActionMenuView StackView AdapterViewFlipper').split():
    ANDROID_SHORT[n] = n
ABSTRACT = {'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
            'CompoundButton': 'CheckBox', 'AbsSeekBar': 'SeekBar', 'Checkable': 'CheckBox',
            'AbsSpinner': 'Spinner', 'ViewParent': 'FrameLayout'}
KNOWN_FQN = {
    'RecyclerView': 'androidx.recyclerview.widget.RecyclerView',
    'ViewPager': 'androidx.viewpager.widget.ViewPager',
    'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout',
    'CardView': 'androidx.cardview.widget.CardView',
    'SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
    'DrawerLayout': 'androidx.drawerlayout.widget.DrawerLayout',
    'NestedScrollView': 'androidx.core.widget.NestedScrollView',
}
SUPER = {  # child -> parent among common android widgets
    'Button': 'TextView', 'EditText': 'TextView', 'CheckedTextView': 'TextView', 'Chronometer': 'TextView',
    'AutoCompleteTextView': 'EditText', 'CheckBox': 'CompoundButton', 'RadioButton': 'CompoundButton',
    'Switch': 'CompoundButton', 'ToggleButton': 'CompoundButton', 'CompoundButton': 'Button',
    'ImageButton': 'ImageView', 'SeekBar': 'AbsSeekBar', 'RatingBar': 'AbsSeekBar', 'AbsSeekBar': 'ProgressBar',
    'ListView': 'AbsListView', 'GridView': 'AbsListView', 'AbsListView': 'AdapterView', 'AdapterView': 'ViewGroup',
    'LinearLayout': 'ViewGroup', 'RelativeLayout': 'ViewGroup', 'FrameLayout': 'ViewGroup',
    'ScrollView': 'FrameLayout', 'HorizontalScrollView': 'FrameLayout', 'RadioGroup': 'LinearLayout',
    'TableLayout': 'LinearLayout', 'TableRow': 'LinearLayout', 'ViewGroup': 'View', 'TextView': 'View',
    'ImageView': 'View', 'ProgressBar': 'View', 'WebView': 'AbsoluteLayout', 'AbsoluteLayout': 'ViewGroup',
    'ViewAnimator': 'FrameLayout', 'ViewFlipper': 'ViewAnimator', 'ViewSwitcher': 'ViewAnimator',
    'TextSwitcher': 'ViewSwitcher', 'ImageSwitcher': 'ViewSwitcher', 'SurfaceView': 'View', 'VideoView': 'SurfaceView',
    'Spinner': 'AbsSpinner', 'AbsSpinner': 'AdapterView', 'GridLayout': 'ViewGroup', 'Toolbar': 'ViewGroup',
    'androidx.recyclerview.widget.RecyclerView': 'ViewGroup', 'androidx.viewpager.widget.ViewPager': 'ViewGroup',
    'androidx.constraintlayout.widget.ConstraintLayout': 'ViewGroup', 'androidx.cardview.widget.CardView': 'FrameLayout',
    'androidx.core.widget.NestedScrollView': 'FrameLayout',
    'androidx.appcompat.widget.AppCompatTextView': 'TextView', 'androidx.appcompat.widget.AppCompatImageView': 'ImageView',
    'androidx.appcompat.widget.AppCompatEditText': 'EditText', 'androidx.appcompat.widget.AppCompatButton': 'Button',
    'androidx.appcompat.widget.AppCompatCheckBox': 'CheckBox', 'pl.droidsonroids.gif.GifImageView': 'ImageView',
    'androidx.swiperefreshlayout.widget.SwipeRefreshLayout': 'ViewGroup',
}
FILL_TYPES = ('RecyclerView', 'ListView', 'GridView', 'ViewPager', 'WebView', 'RefreshLayout', 'ScrollView',
              'PullToRefresh', 'ExpandableListView', 'VerticalViewPager', 'SurfaceView', 'TextureView', 'VideoView',
              'MapView', 'PhotoView', 'BZListView', 'PlayerView', 'EasyRecyclerView', 'RecycleView', 'DrawerLayout',
              'ViewFlipper')
VIEWGROUP_HINT = ('Layout', 'Group', 'ScrollView', 'ViewPager', 'Pager', 'ListView', 'GridView', 'RecyclerView',
                  'CardView', 'Toolbar', 'Container', 'FlowView', 'Bar')


def strip_comments(t):
    # keep offsets: blank comments and string contents with spaces
    out = list(t)
    i, n = 0, len(t)
    while i < n:
        c = t[i]
        if c == '/' and i + 1 < n and t[i + 1] == '/':
            j = t.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j): out[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and t[i + 1] == '*':
            j = t.find('*/', i + 2)
            j = n if j < 0 else j + 2
            for k in range(i, j):
                if t[k] != '\n': out[k] = ' '
            i = j
        elif c == '"':
            if t.startswith('"""', i):
                j = t.find('"""', i + 3)
                j = n if j < 0 else j + 3
            else:
                j = i + 1
                while j < n and t[j] != '"' and t[j] != '\n':
                    j += 2 if t[j] == '\\' else 1
                j = min(j + 1, n)
            for k in range(i + 1, j - 1):
                if t[k] not in '\n': out[k] = ' '
            i = j
        elif c == "'":
            j = i + 1
            while j < n and t[j] != "'" and t[j] != '\n':
                j += 2 if t[j] == '\\' else 1
            i = j + 1
        else:
            i += 1
    return ''.join(out)


class SrcFile:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, WT)
        raw = open(path, encoding='utf-8', errors='replace').read()
        for d, name in DECIMAL_IDS.items():
            raw = re.sub(r'\b%s\b' % d, 'R.id.' + name, raw)
        self.raw = raw
        self.t = strip_comments(raw)
        self.kt = path.endswith('.kt')
        m = re.search(r'^\s*package\s+([\w.]+)', self.t, re.M)
        self.pkg = m.group(1) if m else ''
        self.name = os.path.basename(path).split('.')[0]
        self.imports = {}
        for m in re.finditer(r'^\s*import\s+([\w.]+)\.(\w+)\s*(?:as\s+(\w+))?\s*;?\s*$', self.t, re.M):
            self.imports[m.group(3) or m.group(2)] = m.group(1) + '.' + m.group(2)
        self.classes = []  # (name, start, end)
        for m in re.finditer(r'\b(?:class|object|interface)\s+(\w+)', self.t):
            b = self.t.find('{', m.end())
            nxt = re.search(r'\b(?:class|object|interface)\s+\w+', self.t[m.end():])
            if b < 0 or (nxt and m.end() + nxt.start() < b):
                continue
            # Kotlin: class Foo(...) : Bar() { ... } -- ensure no ';' or blank decl in between
            e = match_brace(self.t, b)
            self.classes.append((m.group(1), m.start(), e))
        self.supers = set(re.findall(r'\bextends\s+([\w.]+)', self.t)) | set(
            re.findall(r'class\s+\w+[^{]*?\)\s*:\s*([\w.]+)\s*\(', self.t))

    def scope(self, pos):
        best = None
        for c in self.classes:
            if c[1] <= pos < c[2] and (best is None or c[1] >= best[1]):
                best = c
        return best

    def scopes(self, pos):
        return sorted([c for c in self.classes if c[1] <= pos < c[2]], key=lambda c: -c[1])

    def resolve(self, typ):
        """short type name -> XML tag (FQN or android short)"""
        typ = typ.strip().rstrip('?').strip()
        typ = re.sub(r'<.*>', '', typ)
        if not typ or typ in ('var', 'val', 'final', 'T', 'V', 'Any', 'Object'):
            return 'View'
        if typ.startswith('android.'):
            s = typ.split('.')[-1]
            if s in ABSTRACT: return ABSTRACT[s]
            if typ in ('android.view.View',) or typ.startswith('android.widget.') or typ.startswith('android.webkit.') or typ.startswith('android.view.'):
                return s if s in ANDROID_SHORT else typ
            return typ
        if '.' in typ:
            first = typ.split('.')[0]
            if first[:1].isupper():
                base = self.resolve(first)
                if base == 'View':
                    return 'View'
                return base + '$' + '$'.join(typ.split('.')[1:])
            return typ
        if typ in self.imports:
            return self.resolve(self.imports[typ]) if self.imports[typ].startswith('android.') else self.imports[typ]
        if typ in ABSTRACT: return ABSTRACT[typ]
        if typ in ANDROID_SHORT: return ANDROID_SHORT[typ]
        if typ in KNOWN_FQN: return KNOWN_FQN[typ]
        if not typ[:1].isupper():
            return 'View'
        # same package
        return self.pkg + '.' + typ


def match_brace(t, b):
    d = 0
    for i in range(b, len(t)):
        if t[i] == '{': d += 1
        elif t[i] == '}':
            d -= 1
            if d == 0: return i + 1
    return len(t)


def all_sources():
    for root, ds, fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                yield os.path.join(root, f)


files = {}
for p in all_sources():
    files[p] = SrcFile(p)
byname = collections.defaultdict(list)
for f in files.values():
    byname[f.name].append(f)
    for c in f.classes:
        if c[0] != f.name:
            byname[c[0]].append(f)

# ------------------------------------------------------------------ results
views = collections.defaultdict(dict)       # layout -> id -> list of (type, source)
binding_info = {}                           # layout -> dict(root_type, tags{N:type}, includes{parentslot:[layout..]}, root_id)
unattributed = []
notes = collections.defaultdict(list)


def add(layout, idname, typ, src):
    if layout not in LAYSET or idname not in IDS:
        return
    views[layout].setdefault(idname, []).append((typ, src))


LOOKUP_FUNCS = r'(?:\$|findViewByIdInTopView|findViewById|findView|getView|getViewOrNull|findRequiredView|requireViewById|findViewWithTag)'
TYPE_RE = r'[A-Za-z_][\w.]*'


def lookup_type(f, m):
    """type of the lookup at match m (match of FUNC ( R.id.x ) )"""
    t = f.t
    s, e = m.start(), m.end()
    g = re.match(r'\s*<\s*(' + TYPE_RE + r')\s*\??>', t[m.end('fn'):m.end('fn') + 120])
    if g:
        return f.resolve(g.group(1))
    after = t[e:e + 60]
    g = re.match(r'\s*\)?\s*as\??\s+(' + TYPE_RE + ')', after)
    if g:
        return f.resolve(g.group(1))
    before = t[max(0, s - 200):s]
    # strip receiver chain (a.b().c.)
    b2 = re.sub(r'(?:[\w]+(?:\(\))?\s*(?:!!|\?)?\.\s*)+$', '', before)
    g = re.search(r'\(\s*(' + TYPE_RE + r')\s*\)\s*$', b2)
    if g and g.group(1) not in ('if', 'while', 'return') and g.group(1)[:1].isupper():
        return f.resolve(g.group(1))
    b3 = re.sub(r'\(\s*' + TYPE_RE + r'\s*\)\s*$', '', b2)
    # Java decl: Type name =
    g = re.search(r'(?:^|[\s(,;{])(' + TYPE_RE + r')(?:<[^=;]*>)?\s+(\w+)\s*=\s*$', b3)
    if g and not f.kt and g.group(1) not in ('return', 'new', 'else', 'final'):
        return f.resolve(g.group(1))
    g = re.search(r'\b(?:val|var)\s+(\w+)\s*:\s*(' + TYPE_RE + r')\??\s*=\s*$', b3)
    if g:
        return f.resolve(g.group(2))
    g = re.search(r'(?:^|[\s(;{])(?:this\.)?(\w+)\s*=\s*$', b3)
    if g:
        var = g.group(1)
        if f.kt:
            d = re.search(r'\b(?:val|var)\s+' + var + r'\s*:\s*(' + TYPE_RE + r')', t)
        else:
            d = re.search(r'(?:^|[\s(,;{])(' + TYPE_RE + r')(?:<[^=;()]*>)?\s+' + var + r'\s*[;=,)]', t)
            while d and d.group(1) in ('return', 'new', 'else', 'final', 'static', 'private', 'public', 'protected'):
                d = None
            if not d:
                # multi-variable declaration: Type a, b, var;
                d = re.search(r'(?:^|[\s(;{])(' + TYPE_RE + r')(?:<[^=;()]*>)?\s+(?:\w+\s*(?:=\s*[^,;()]*)?,\s*)+' + var + r'\s*[;=,]', t)
                if d and d.group(1) in ('return', 'new', 'else', 'final', 'static', 'private', 'public', 'protected', 'int', 'long', 'boolean', 'String', 'float', 'double'):
                    d = None
        if d:
            return f.resolve(d.group(1))
    return 'View'


ACCESSOR_TYPES = [
    (r'setText|setHint|setTextColor|setTextSize|setSpannableText|setTypeface|setHtml', 'TextView'),
    (r'setImageResource|setImageBitmap|setImageDrawable|setImageUrl|setImageUri', 'ImageView'),
    (r'setChecked', 'CheckBox'),
    (r'setProgress|setMax', 'ProgressBar'),
    (r'setRating', 'RatingBar'),
    (r'replace|add', 'FrameLayout'),
    (r'check', 'RadioButton'),
]


def receiver_of(t, s):
    pre = t[max(0, s - 80):s]
    if re.search(r'(?:getActivity|requireActivity)\(\)\s*(?:!!|\?)?\.\s*$|(?<![\w.])activity\s*(?:!!|\?)?\.\s*$', pre):
        return '@host'
    g = re.search(r'([\w]+)\s*(?:!!|\?)?\.\s*$', t[max(0, s - 80):s])
    return g.group(1) if g else None


def collect_lookups(f):
    """-> list of (pos, id, type, receiver)"""
    t = f.t
    res = []
    for m in re.finditer(r'(?P<fn>' + LOOKUP_FUNCS + r')\s*(?:<[^>()]*>)?\s*\(\s*(?:\w+\s*,\s*)?R\.id\.(\w+)', t):
        idn = m.group(2)
        if m.group('fn') == 'findRequiredView':
            continue
        # find closing paren
        close = t.find(')', m.end())
        mm = re.match(r'.*', '')
        class M: pass
        mo = M()
        mo.start = lambda: m.start(); mo.end = lambda: close + 1
        mo.end_fn = m.end('fn')
        typ = lookup_type_wrapper(f, m, close)
        res.append((m.start(), idn, typ, receiver_of(t, m.start())))
    for m in re.finditer(r'\b(\w+)\s*\(\s*R\.id\.(\w+)', t):
        fn = m.group(1)
        for pat, typ in ACCESSOR_TYPES:
            if re.fullmatch(pat, fn):
                res.append((m.start(), m.group(2), typ, receiver_of(t, m.start())))
                break
        else:
            if fn in ('setOnClickListener', 'setVisible', 'setGone', 'addOnClickListener', 'setBackgroundRes',
                      'setBackgroundColor', 'setEnabled', 'setTag', 'setVisibility', 'addChildClickViewIds',
                      'setOnLongClickListener', 'setAlpha', 'setOnTouchListener', 'linkify', 'setTypeface'):
                res.append((m.start(), m.group(2), 'View', receiver_of(t, m.start())))
    # butterknife
    for m in re.finditer(r'@BindView\s*\(\s*R\.id\.(\w+)\s*\)\s*((?:@\w+\s*)*(?:(?:public|private|protected|lateinit|internal|var|val|static)\s+)*)(' + TYPE_RE + r')(?:<[^>]*>)?\s+(\w+)', t):
        typ = m.group(3)
        if f.kt:
            # Kotlin: @BindView(R.id.x) lateinit var name: Type
            g = re.match(r'\s*:\s*(' + TYPE_RE + ')', t[m.end():m.end() + 80])
            typ = g.group(1) if g else 'View'
        res.append((m.start(), m.group(1), f.resolve(typ), '@bk'))
    for m in re.finditer(r'@BindView\s*\(\s*R\.id\.(\w+)\s*\)\s*(?:(?:lateinit|var|val|internal|private|public)\s+)*(\w+)\s*:\s*(' + TYPE_RE + ')', t):
        res.append((m.start(), m.group(1), f.resolve(m.group(3)), '@bk'))
    for m in re.finditer(r'@OnClick\s*\(\s*\{?([^)]*)\)', t):
        for idn in re.findall(r'R\.id\.(\w+)', m.group(1)):
            res.append((m.start(), idn, 'View', '@bk'))
    for m in re.finditer(r'@On\w+\s*\(\s*\{?([^)]*)\)', t):
        if m.group(0).startswith('@OnClick'): continue
        for idn in re.findall(r'R\.id\.(\w+)', m.group(1)):
            res.append((m.start(), idn, 'View', '@bk'))
    return res


def lookup_type_wrapper(f, m, close):
    class M:
        def __init__(s): pass
        def start(s, g=None): return m.start()
        def end(s, g=None):
            return m.end('fn') if g == 'fn' else close + 1
    return lookup_type(f, M())


def viewbinding_lookups(f):
    """ButterKnife generated X_ViewBinding.java"""
    res = []
    t = f.t
    for m in re.finditer(r'findRequiredViewAsType\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,[^,]*,\s*(' + TYPE_RE + r')\.class', t):
        res.append((0, m.group(1), f.resolve(m.group(2)), '@bk'))
    for m in re.finditer(r'castView\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,[^,]*,\s*(' + TYPE_RE + r')\.class', t):
        res.append((0, m.group(1), f.resolve(m.group(2)), '@bk'))
    for m in re.finditer(r'findRequiredView\(\s*\w+\s*,\s*R\.id\.(\w+)', t):
        res.append((0, m.group(1), 'View', '@bk'))
    for m in re.finditer(r'findOptionalViewAsType\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,[^,]*,\s*(' + TYPE_RE + r')\.class', t):
        res.append((0, m.group(1), f.resolve(m.group(2)), '@bk'))
    return res


# ---------------------------------------------------------------- layout refs per file
BIND_DIR = os.path.join(SRC, 'com/galmelix/client/databinding')


def layout_refs(f):
    refs = []
    for m in re.finditer(r'R\.layout\.(\w+)', f.t):
        if m.group(1) not in LAYSET: continue
        pre = f.t[max(0, m.start() - 120):m.start()]
        bare = bool(re.search(r'(setContentView\s*\(\s*|return\s+|getLayoutId\(\)\s*=\s*|Id\(\)\s*(?::\s*Int\s*)?=\s*|super\(\s*|(?:val|var)\s+\w*[lL]ayout(?:Id|Res)?\s*(?::\s*Int\s*)?=\s*|get\(\)\s*=\s*)$', pre))
        var = None
        g = re.search(r'(?:^|[\s(;{])(?:this\.)?(\w+)\s*(?::\s*[\w.?]+\s*)?=\s*(?:\(\w+\)\s*)?[^;=\n]*?inflate\s*\(\s*(?:[\w.()]+\s*,\s*)?$', pre)
        if g:
            var = g.group(1)
        refs.append((m.start(), m.group(1), bare, var))
        g = re.search(r'(?:^|[\s(;{])(\w+)\s*=\s*$', pre)
        if g and not var and not bare:
            ASSIGNVAR[(f.path, m.start())] = g.group(1)
            cg = re.search(r'case\s+([\w.]+)\s*:\s*(?:\{\s*)?' + g.group(1) + r'\s*=\s*$', f.t[max(0, m.start() - 200):m.start()])
            if cg:
                CASECONST[(f.path, m.start())] = cg.group(1).split('.')[-1]
    return refs


ASSIGNVAR = {}
CASECONST = {}
NEST = collections.defaultdict(dict)   # layout -> parent id -> {child id: type}


def refine(f, refs, pos, r):
    """r: the ref chosen for a lookup at pos; a layout chosen through `var = R.layout.x` in a switch is
    matched to the branch (`== CONST`) the lookup sits in, else every layout given to var gets it"""
    av = ASSIGNVAR.get((f.path, r[0]))
    if not av:
        return [r[1]]
    sc = f.scope(r[0])
    group = [x for x in refs if ASSIGNVAR.get((f.path, x[0])) == av and f.scope(x[0]) == sc]
    conds = list(re.finditer(r'==\s*([\w.]+)\s*\)|case\s+([\w.]+)\s*:', f.t[max(0, pos - 2500):pos]))
    if conds:
        c = (conds[-1].group(1) or conds[-1].group(2)).split('.')[-1]
        hit = [x for x in group if CASECONST.get((f.path, x[0])) == c]
        if hit:
            return [hit[0][1]]
    return sorted(set(x[1] for x in group))


# data binding classes, indexed by binding class name
def binding_name(layout):
    return ''.join(p[:1].upper() + p[1:] for p in layout.split('_')) + 'Binding'


BINDNAME2LAYOUT = {binding_name(l): l for l in LAYOUTS}
DB_LAYOUTS = set()
for line in open('/work/shared/plan/databinding.tsv').read().splitlines()[1:]:
    c = line.split('\t')
    if len(c) > 4 and c[4] in LAYSET:
        DB_LAYOUTS.add(c[4])
        BINDNAME2LAYOUT[c[0]] = c[4]

# ---------------------------------------------------------------- data binding Impl / Binding parse
for l in sorted(DB_LAYOUTS):
    bn = binding_name(l)
    for cand in BINDNAME2LAYOUT:
        if BINDNAME2LAYOUT[cand] == l:
            bn = cand
    bpath = os.path.join(BIND_DIR, bn + '.java')
    ipath = os.path.join(BIND_DIR, bn + 'Impl.java')
    info = {'root_type': None, 'root_id': None, 'tags': {}, 'ids': {}, 'includes': collections.OrderedDict(),
            'fields': {}, 'binding': bn, 'impl': os.path.exists(ipath), 'exists': os.path.exists(bpath)}
    binding_info[l] = info
    if os.path.exists(bpath):
        bf = files[bpath]
        for m in re.finditer(r'public\s+final\s+(' + TYPE_RE + r')\s+(\w+)\s*;', bf.t):
            info['fields'][m.group(2)] = bf.resolve(m.group(1)) if not m.group(1).endswith('Binding') else m.group(1)
    if os.path.exists(ipath):
        f = files[ipath]
        t = f.t
        ids = {}
        for m in re.finditer(r'sViewsWithIds\.put\(\s*R\.id\.(\w+)\s*,\s*(\d+)\s*\)', t):
            ids[int(m.group(2))] = m.group(1)
        slots = {}
        for m in re.finditer(r'\(\s*(' + TYPE_RE + r')\s*\)\s*bindings\[(\d+)\]', t):
            slots[int(m.group(2))] = m.group(1)
        incl = {}
        for m in re.finditer(r'setIncludes\(\s*(\d+)\s*,\s*new\s+String\[\]\s*\{([^}]*)\}\s*,\s*new\s+int\[\]\s*\{([^}]*)\}', f.raw):
            names = re.findall(r'"(\w+)"', m.group(2))
            idx = [int(x) for x in re.findall(r'\d+', m.group(3))]
            info['includes'][int(m.group(1))] = list(zip(names, idx))
            for n, i in zip(names, idx):
                incl[i] = n
        # super(...) argument order gives field -> slot
        sup = re.search(r'super\(\s*bindingComponent\s*,\s*root\s*,\s*\d+(.*?)\);', t, re.S)
        field_order = list(info['fields'].keys())
        if sup:
            args = re.findall(r'bindings\[(\d+)\]', sup.group(1))
            # Binding constructor params order
            if os.path.exists(bpath):
                cons = re.search(r'protected\s+' + bn + r'\s*\(([^)]*)\)', files[bpath].t, re.S)
                if cons:
                    pnames = re.findall(r'(\w+)\s*(?:,|$)', cons.group(1).strip())
                    pnames = pnames[3:]
                    body = files[bpath].t[cons.end():match_brace(files[bpath].t, files[bpath].t.find('{', cons.end()))]
                    p2f = dict((b, a) for a, b in re.findall(r'this\.(\w+)\s*=\s*(\w+)\s*;', body))
                    slot2field = {}
                    for pn, a in zip(pnames, args):
                        slot2field[int(a)] = p2f.get(pn, pn)
                    info['slot2field'] = slot2field
        for n, typ in slots.items():
            typ_r = f.resolve(typ) if not typ.endswith('Binding') else typ
            if n in incl:
                continue
            if n == 0:
                info['root_type'] = typ_r
                fld = info.get('slot2field', {}).get(0)
                if fld and fld in CAMEL2ID:
                    info['root_id'] = CAMEL2ID[fld]
                continue
            if n in ids:
                info['ids'][ids[n]] = typ_r
            else:
                info['tags'][n] = typ_r
        for n, idn in ids.items():
            if idn not in info['ids'] and n != 0:
                info['ids'][idn] = 'View'
        # tag slots not cast (mboundViewN declared)
        for m in re.finditer(r'this\.(\w+)\s*=\s*\(\s*(' + TYPE_RE + r')\s*\)\s*bindings\[(\d+)\]', t):
            n = int(m.group(3))
            if n != 0 and n not in ids and n not in incl:
                info['tags'][n] = f.resolve(m.group(2))
    elif info['fields']:
        # Binding exists, Impl to be written: every field by its id
        for fld, typ in info['fields'].items():
            if typ.endswith('Binding') and typ in BINDNAME2LAYOUT:
                info['includes'].setdefault(0, []).append((BINDNAME2LAYOUT[typ], None))
                continue
            info['ids'][field_to_id(fld)] = typ

# ---------------------------------------------------------------- usage-based typing (bindings without class, synthetic)
USAGE = [
    (r'\.(?:updatePreLayout|referencedIds)\b', 'androidx.constraintlayout.widget.Group'),
    (r'\.(?:loadUrl|settings|webViewClient|webChromeClient|evaluateJavascript|setWebViewClient|getSettings|addJavascriptInterface)\b', 'WebView'),
    (r'\.(?:currentItem|setCurrentItem|addOnPageChangeListener|offscreenPageLimit|setOffscreenPageLimit|setPageTransformer)\b', 'androidx.viewpager.widget.ViewPager'),
    (r'\.(?:layoutManager|setLayoutManager|addItemDecoration|scrollToPosition|smoothScrollToPosition|addOnScrollListener|setHasFixedSize|itemAnimator)\b', 'androidx.recyclerview.widget.RecyclerView'),
    (r'\.(?:setOnSeekBarChangeListener)\b', 'SeekBar'),
    (r'\.(?:setOnCheckedChangeListener|isChecked|setChecked|toggle)\b', 'CheckBox'),
    (r'\.(?:checkedRadioButtonId|check\()', 'RadioGroup'),
    (r'\.(?:addTextChangedListener|doAfterTextChanged|doOnTextChanged|setSelection|onEditorAction|setOnEditorActionListener|imeOptions|inputType)\b', 'EditText'),
    (r'\.(?:text\b|setText\b|hint\b|setHint\b|setTextColor\b|textSize\b|setTextSize\b|typeface\b|paint\b|maxLines\b|movementMethod|setCompoundDrawables|gravity\b)', 'TextView'),
    (r'\.(?:setImageResource|setImageBitmap|setImageDrawable|setImageURI|scaleType|imageTintList|setColorFilter|imageAlpha)\b', 'ImageView'),
    (r'\.(?:progress|max|setProgress|setMax|isIndeterminate)\b', 'ProgressBar'),
    (r'\.(?:addView|removeAllViews|childCount|getChildAt|removeView)\b', 'LinearLayout'),
    (r'\.(?:adapter|setAdapter)\b', 'androidx.recyclerview.widget.RecyclerView'),
]
PREFIX = [
    (r'(?:tv|text|txt|label)[A-Z_].*|.*(?:Tv|Text|Txt|TV|Title|Label)$', 'TextView'),
    (r'(?:iv|img|image)[A-Z_].*|.*(?:Iv|Img|Image|Icon|IV)$', 'ImageView'),
    (r'(?:et|edit)[A-Z_].*|.*(?:Et|Edit|Input)$', 'EditText'),
    (r'(?:btn|bt|button)[A-Z_].*|.*(?:Btn|Button)$', 'Button'),
    (r'(?:rv|recycler|recyclerView|list)[A-Z_].*|.*(?:Rv|Recycler|RecyclerView|List)$', 'androidx.recyclerview.widget.RecyclerView'),
    (r'(?:ll|linear)[A-Z_].*|.*(?:Ll|LL|Linear)$', 'LinearLayout'),
    (r'(?:rl)[A-Z_].*|.*(?:Rl|RL)$', 'RelativeLayout'),
    (r'(?:fl|frame)[A-Z_].*|.*(?:Fl|FL|Frame|Container)$', 'FrameLayout'),
    (r'(?:cl)[A-Z_].*|.*(?:Cl|CL)$', 'androidx.constraintlayout.widget.ConstraintLayout'),
    (r'(?:cb|check)[A-Z_].*|.*(?:Cb|CheckBox)$', 'CheckBox'),
    (r'(?:vp|viewPager|pager)[A-Z_].*|.*(?:Vp|Pager)$', 'androidx.viewpager.widget.ViewPager'),
    (r'(?:wv|webView|webview)[A-Z_]?.*|.*(?:WebView|Web)$', 'WebView'),
    (r'.*(?:Sv|ScrollView|Scroll)$', 'ScrollView'),
    (r'(?:sw|switch)[A-Z_].*|.*Switch$', 'Switch'),
]


STD_METHODS = set('setOnClickListener setVisibility visibility setText text setTextColor setTextSize setBackgroundResource '
                  'setBackgroundColor layoutParams setLayoutParams post postDelayed isSelected setSelected isEnabled '
                  'setEnabled alpha setAlpha tag setTag context width height measuredWidth measuredHeight '
                  'setPadding getLocationOnScreen requestFocus clearFocus invalidate requestLayout setOnTouchListener '
                  'firstClick setOnLongClickListener isVisible isGone isInvisible background setBackground '
                  'animate startAnimation clearAnimation translationX translationY setTranslationX setTranslationY '
                  'scaleX scaleY rotation id parent addView removeAllViews removeView childCount getChildAt left top right bottom x y '
                  'setImageResource setImageBitmap setImageDrawable adapter setAdapter layoutManager setLayoutManager '
                  'hint setHint isClickable setClickable isChecked setChecked performClick measure layout '
                  'setOnCheckedChangeListener currentItem setCurrentItem setTypeface typeface paint'.split())
VIEW_CLASSES = None


def view_class_index():
    global VIEW_CLASSES
    if VIEW_CLASSES is None:
        VIEW_CLASSES = collections.defaultdict(set)  # method -> FQN
        for f in files.values():
            if not re.search(r'(?:extends|:)\s*\w*(?:View|Layout|Group|Bar|Pager|Strip|Text|Image|Button)\w*\b', f.t):
                continue
            if not any(c[0] == f.name for c in f.classes):
                continue
            for mname in re.findall(r'(?:public|fun)\s+(?:[\w<>\[\]]+\s+)?(\w+)\s*\(', f.t):
                VIEW_CLASSES[mname].add(f.pkg + '.' + f.name)
    return VIEW_CLASSES


def infer_by_methods(text, ref):
    ms = set(re.findall(ref + r'\s*(?:!!|\?)?\.\s*(\w+)\s*\(', text)) - STD_METHODS
    ms = {m for m in ms if not m.startswith('get') or len(m) > 3}
    if not ms:
        return None
    idx = view_class_index()
    cands = None
    for m in ms:
        c = idx.get(m, set())
        cands = set(c) if cands is None else cands & c
    if cands and len(cands) == 1:
        return next(iter(cands))
    return 'UNKNOWN'  # members of a class not known here


def infer_usage(text, ref, name):
    """ref: regex for the expression naming the view (e.g. r'\bbinding\.tvTitle')"""
    bym = infer_by_methods(text, ref)
    if bym and bym != 'UNKNOWN':
        return bym
    types = []
    for m in re.finditer(ref + r'\s*(?:!!|\?)?(\.\s*\w+\(?)', text):
        member = m.group(1).replace(' ', '')
        for pat, typ in USAGE:
            if re.match(pat, member):
                types.append(typ)
                break
    # Glide into(binding.x)
    if re.search(r'into\(\s*' + ref + r'\s*\)', text):
        types.append('ImageView')
    if types:
        # most specific
        for pref in ('WebView', 'androidx.viewpager.widget.ViewPager', 'SeekBar', 'RadioGroup', 'EditText', 'CheckBox',
                     'androidx.recyclerview.widget.RecyclerView', 'ImageView', 'TextView', 'ProgressBar', 'LinearLayout'):
            if pref in types:
                if bym == 'UNKNOWN' and pref in ('TextView', 'ImageView', 'LinearLayout', 'ProgressBar', 'CheckBox'):
                    return 'View'
                if pref == 'androidx.recyclerview.widget.RecyclerView' and re.search(r'(?i)pager|vp', name):
                    return 'androidx.viewpager.widget.ViewPager'
                if pref == 'TextView' and re.match(r'(?:btn|bt)[A-Z_]|.*(?:Btn|Button)$', name):
                    return 'Button'
                if pref == 'TextView' and re.match(r'(?:et|edit)[A-Z_]|.*(?:Et|Edit)$', name):
                    return 'EditText'
                if pref == 'LinearLayout':
                    for pat, typ in PREFIX:
                        if re.fullmatch(pat, name) and typ in ('RelativeLayout', 'FrameLayout', 'androidx.constraintlayout.widget.ConstraintLayout'):
                            return typ
                return pref
    if bym == 'UNKNOWN':
        return 'View'
    for pat, typ in PREFIX:
        if re.fullmatch(pat, name):
            return typ
    return 'View'


# ---------------------------------------------------------------- attribution
nolayout_lookups = collections.defaultdict(list)   # file -> lookups
stats = collections.Counter()


def attribute(f, lookups, refs, src):
    bk = re.search(r'ButterKnife\.bind\(\s*(?:this|\w+)\s*,\s*(\w+)\s*\)', f.t)
    extra = []
    inflated_vars = set(re.findall(r'(\w+)\s*=\s*[^;\n]*inflate\s*\(', f.t))
    findvars = {}
    for m in re.finditer(r'(?<![\w.])(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?(?:[\w.()]+\.)?findViewById\s*(?:<[\w.]+>)?\(\s*R\.id\.(\w+)', f.t):
        if m.group(1) not in inflated_vars:
            findvars.setdefault(m.group(1), set()).add(m.group(2))
    findvars = {k: next(iter(v)) for k, v in findvars.items() if len(v) == 1}
    for (pos, idn, typ, recv) in lookups:
        target = None
        is_bk = recv == '@bk'
        if recv == '@bk':
            recv = bk.group(1) if bk else None
        if recv == '@host' and 'Fragment' in f.t:
            nolayout_lookups[f.path].append((pos, idn, typ, recv))
            stats['host'] += 1
            continue
        if recv == '@host':
            recv = None
        if recv:
            cands = [r for r in refs if r[3] == recv]
            if cands:
                prev = [r for r in cands if r[0] <= pos]
                target = (prev[-1] if prev else cands[0])[1]
        if target is None:
            for sc in f.scopes(pos) if pos else [c for c in f.classes if c[0] == f.name][:1]:
                inscope = [r for r in refs if sc[1] <= r[0] < sc[2] and f.scope(r[0]) == sc and (r[3] is None or r[2])]
                if not inscope:
                    continue
                if len(set(r[1] for r in inscope)) == 1:
                    target = inscope[0][1]
                    break
                if recv in (None, 'this', 'activity', 'mActivity', 'getActivity', 'requireActivity', 'window', 'decorView', 'rootView', 'mRootView', 'contentView', 'contentContainer', 'mContentView', 'view', 'itemView') or (is_bk and recv not in inflated_vars):
                    bare = [r for r in inscope if r[2]]
                    if len(set(r[1] for r in bare)) == 1:
                        target = bare[0][1]
                        break
                prev = [r for r in inscope if r[0] <= pos]
                tl = refine(f, refs, pos, prev[-1] if prev else inscope[0])
                target, extra = tl[0], tl[1:]
                break
        if target is None and refs:
            free = [r for r in refs if r[3] is None or r[2]]
            if len(set(r[1] for r in free)) == 1:
                target = free[0][1]
        if target is None:
            nolayout_lookups[f.path].append((pos, idn, typ, recv))
            stats['unattributed'] += 1
            continue
        stats['attributed'] += 1
        add(target, idn, typ, src)
        if recv in findvars and findvars[recv] != idn and not is_bk:
            NEST[target].setdefault(findvars[recv], {})[idn] = typ
        for x in extra:
            add(x, idn, typ, src + ' (one of the layouts given to a variable)')
        extra = []


for p, f in files.items():
    if p.startswith(BIND_DIR) or f.name == 'DataBinderMapperImpl':
        continue
    if f.name.endswith('_ViewBinding'):
        continue
    lk = collect_lookups(f)
    vbp = os.path.join(os.path.dirname(p), f.name + '_ViewBinding.java')
    if os.path.exists(vbp):
        lk += viewbinding_lookups(files[vbp])
    refs = layout_refs(f)
    if not lk:
        continue
    attribute(f, lk, refs, f.rel)

# second pass: classes without own layout -> instantiators' / subclasses' layout
for p, lks in list(nolayout_lookups.items()):
    f = files[p]
    names = [f.name]
    targets = collections.Counter()
    for g in files.values():
        if g is f or g.path.startswith(BIND_DIR): continue
        grefs = layout_refs(g)
        if not grefs: continue
        for n in set(names):
            for m in re.finditer(r'(?:new\s+|[\s(=,]|^)' + n + r'\s*\(', g.t):
                stmt = g.t[m.end():m.end() + 300].split(';')[0]
                inarg = [r for r in grefs if m.end() <= r[0] < m.end() + len(stmt)]
                if inarg:
                    targets[inarg[0][1]] += 1
                    continue
                prev = [r for r in grefs if m.start() - 600 <= r[0] <= m.start() and g.scope(r[0]) == g.scope(m.start())]
                if prev:
                    targets[prev[-1][1]] += 1
    host_l = [x for x in lks if x[3] == '@host']
    lks = [x for x in lks if x[3] != '@host']
    if host_l:
        hosts = collections.Counter()
        for g in files.values():
            if g is f or g.path.startswith(BIND_DIR): continue
            if not re.search(r'(?:new\s+|[\s(=,]|^)' + f.name + r'\s*(?:\(|\.newInstance\(|\.getInstance\(|\.class\b|::class)', g.t):
                continue
            for r in layout_refs(g):
                if r[2]:
                    hosts[r[1]] += 1
        for (pos, idn, typ, recv) in host_l:
            for tgt in hosts:
                add(tgt, idn, typ, f.rel + ' (host activity)')
        stats['host_attr'] += len(host_l) if hosts else 0
        stats['host_lost'] += 0 if hosts else len(host_l)
    nolayout_lookups[p] = lks
    if not lks:
        del nolayout_lookups[p]
        continue
    if targets:
        for (pos, idn, typ, recv) in lks:
            for tgt in targets:
                add(tgt, idn, typ, f.rel + ' (via instantiation)')
        stats['via_inst'] += len(lks)
        del nolayout_lookups[p]

# third pass: loose (nearest ref of any kind in the innermost scope that has refs)
for p, lks in list(nolayout_lookups.items()):
    f = files[p]
    refs = layout_refs(f)
    left = []
    for (pos, idn, typ, recv) in lks:
        target = None
        for sc in f.scopes(pos) if pos else [c for c in f.classes if c[0] == f.name][:1]:
            inscope = [r for r in refs if sc[1] <= r[0] < sc[2]]
            if inscope:
                prev = [r for r in inscope if r[0] <= pos]
                target = (prev[-1] if prev else inscope[0])[1]
                break
        if target:
            add(target, idn, typ, f.rel + ' (loose)')
            stats['loose'] += 1
        else:
            left.append((pos, idn, typ, recv))
    if left:
        nolayout_lookups[p] = left
    else:
        del nolayout_lookups[p]

SYN_STOP = set('content name text image add title view root it data list type id url time status result message '
               'context activity intent bundle item position value key info bean user model adapter layout'.split())
# kotlin synthetic
for p, f in files.items():
    for m in re.finditer(r'import\s+kotlinx\.android\.synthetic\.main\.(\w+)(\.view)?\.\*', f.t):
        l = m.group(1)
        used = set(re.findall(r'\b([A-Za-z_]\w*)\b', f.t)) & IDS
        for idn in used:
            if m.group(2):
                if not re.search(r'(?<!R\.id)\.\s*' + idn + r'\s*(?:!!|\?)?\.', f.t):
                    continue
            elif not re.search(r'(?<![\w.])' + idn + r'\s*(?:!!|\?)?\.', f.t):
                continue
            if re.search(r'\b(?:val|var|fun)\s+' + idn + r'\b|[(,]\s*' + idn + r'\s*:|[{,]\s*' + idn + r'\s*->', f.t):
                continue
            if '_' not in idn and not re.search('[A-Z]', idn) and idn in SYN_STOP:
                continue
            typ = infer_usage(f.t, (r'(?<!R\.id)\.\s*' if m.group(2) else r'(?<![\w.])') + idn, camel(idn))
            add(l, idn, typ, f.rel + ' (synthetic)')

KOTLIN_STOP = {'root', 'lifecycleOwner', 'executePendingBindings', 'unbind', 'invalidateAll', 'setVariable', 'apply',
               'run', 'also', 'let', 'javaClass', 'hashCode', 'toString', 'setLifecycleOwner', 'getRoot'}
_ft = collections.defaultdict(set)
for _l, _i in binding_info.items():
    if _i['exists']:
        for _f, _t in _i['fields'].items():
            if not _t.endswith('Binding'):
                _ft[_f].add(_t)
FIELD_TYPES = {k: next(iter(v)) for k, v in _ft.items() if len(v) == 1 and next(iter(v)) != 'View'}

# binding usages in user code (for bindings whose class is missing, and Binding-without-Impl root)
for p, f in files.items():
    if p.startswith(BIND_DIR): continue
    for bn, l in BINDNAME2LAYOUT.items():
        if bn not in f.t: continue
        info = binding_info.get(l)
        if info is None:
            continue
        for m in re.finditer(bn + r'\.bind\(\s*[\w.]*findViewById(?:<\w+>)?\(\s*R\.id\.(\w+)', f.t):
            info['root_id'] = m.group(1)
        vars_ = set(re.findall(r'\b(?:val|var)\s+(\w+)\s*:\s*' + bn + r'\b', f.t))
        vars_ |= set(re.findall(r'\b' + bn + r'\s+(\w+)\s*[;=,)]', f.t))
        vars_ |= set(re.findall(r'\b(?:val|var)\s+(\w+)\s*=\s*' + bn + r'\.(?:inflate|bind)', f.t))
        vars_ |= set(re.findall(r'\b(?:val|var)\s+(\w+)\s*=\s*DataBindingUtil\.\w+<' + bn + '>', f.t))
        for v in vars_:
            # binding.parent.findViewById(R.id.child): child sits inside parent
            for m in re.finditer(r'(?<![\w.])' + v + r'\s*(?:!!|\?)?\.\s*(\w+)\s*(?:!!|\?)?\.\s*findViewById\s*<\s*(' + TYPE_RE + r')\s*>\s*\(\s*R\.id\.(\w+)', f.t):
                NEST[l].setdefault(field_to_id(m.group(1)), {})[m.group(3)] = f.resolve(m.group(2))
        if info['exists']:
            continue
        for v in vars_:
            for m in re.finditer(r'(?<![\w.])' + v + r'\s*(?:!!|\?)?\.\s*(\w+)', f.t):
                fld = m.group(1)
                if fld in ('root', 'getRoot', 'lifecycleOwner', 'setLifecycleOwner', 'executePendingBindings',
                           'unbind', 'invalidateAll', 'setVariable', 'apply', 'run', 'also', 'let'):
                    continue
                if not re.match(r'[a-z]', fld) or fld in KOTLIN_STOP or re.search(r'(?<![\w.])' + v + r'\s*(?:!!|\?)?\.\s*' + fld + r'\s*\(', f.t):
                    continue
                idn = field_to_id(fld)
                typ = infer_usage(f.t, r'(?<![\w.])' + v + r'\s*(?:!!|\?)?\.\s*' + fld + r'\b', fld)
                if typ == 'androidx.viewpager.widget.ViewPager':
                    # a project pager whose nested listener types the file uses
                    own = [q for n, q in f.imports.items() if n.endswith('ViewPager') and not q.startswith('androidx.')
                           and re.search(r'\b' + n + r'\.On\w+Listener', f.t)]
                    if len(own) == 1:
                        typ = own[0]
                if typ == 'View' and FIELD_TYPES.get(fld):
                    typ = FIELD_TYPES[fld]
                info['fields'][fld] = typ
                info['ids'][idn] = typ
        # root found by id: Binding.bind(x.findViewById(R.id.y))
        for m in re.finditer(bn + r'\.bind\(\s*[\w.]*findViewById(?:<\w+>)?\(\s*R\.id\.(\w+)', f.t):
            info['root_id'] = m.group(1)

# binding.parent.findViewById<T>(R.id.child) in files that do not name the binding class
for p, f in files.items():
    if p.startswith(BIND_DIR): continue
    for m in re.finditer(r'(?<![\w.])(?:binding|mBinding|viewBinding)\s*(?:!!|\?)?\.\s*(\w+)\s*(?:!!|\?)?\.\s*findViewById\s*<\s*(' + TYPE_RE + r')\s*>\s*\(\s*R\.id\.(\w+)', f.t):
        par = field_to_id(m.group(1))
        for l, info in binding_info.items():
            if par in info['ids']:
                NEST[l].setdefault(par, {})[m.group(3)] = f.resolve(m.group(2))

ROOTCASTS = collections.defaultdict(list)
for p, f in files.items():
    for m in re.finditer(r'R\.layout\.(\w+)', f.t):
        l = m.group(1)
        if l not in LAYSET: continue
        pre = f.t[max(0, m.start() - 200):m.start()]
        post = f.t[m.end():m.end() + 200]
        g = re.search(r'\(\s*(' + TYPE_RE + r')\s*\)\s*(?:[\w.]+(?:\([^()]*\))?\s*\.\s*)*inflate\s*\(\s*(?:[\w.()]+\s*,\s*)?$', pre)
        if g and g.group(1)[:1].isupper():
            ROOTCASTS[l].append(f.resolve(g.group(1))); continue
        if re.search(r'inflate\s*\(\s*(?:[\w.()]+\s*,\s*)?$', pre):
            g = re.match(r'[^;\n]*?\)\s*as\??\s+(' + TYPE_RE + ')', post)
            if g:
                ROOTCASTS[l].append(f.resolve(g.group(1))); continue
        if re.search(r'(?:ArrayAdapter\s*(?:<[^>]*>)?\s*\(\s*[\w.@]+\s*,\s*|setDropDownViewResource\s*\(\s*)$', pre) and not re.match(r'\s*,\s*R\.id\.', post):
            ROOTCASTS[l].append('TextView')

# ---------------------------------------------------------------- merge and emit
def is_sub(a, b):
    """a is subclass of b (known hierarchy)"""
    x = a
    seen = 0
    while x in SUPER and seen < 20:
        x = SUPER[x]
        seen += 1
        if x == b:
            return True
    return False


def pick(types):
    ts = [t for t in types if t != 'View']
    if 'FrameLayout' in ts and any(t != 'FrameLayout' and is_group(t) for t in ts):
        ts = [t for t in ts if t != 'FrameLayout']
    if not ts:
        return 'View', []
    uniq = list(dict.fromkeys(ts))
    best = uniq[0]
    conflicts = []
    for t in uniq[1:]:
        if is_sub(t, best):
            best = t
        elif is_sub(best, t):
            pass
        elif '.' in t and '.' not in best:
            # custom/3rd-party class vs android class: trust custom (unknown hierarchy)
            conflicts.append((best, t)); best = t
        elif '.' in best and '.' not in t:
            conflicts.append((t, best))
        else:
            conflicts.append((best, t))
            # majority
            if ts.count(t) > ts.count(best): best = t
    return best, conflicts


def is_group(typ):
    s = typ.split('.')[-1].split('$')[-1]
    if typ in ('LinearLayout', 'RelativeLayout', 'FrameLayout', 'ScrollView', 'HorizontalScrollView', 'RadioGroup',
               'TableLayout', 'TableRow', 'GridLayout', 'ViewFlipper', 'ViewAnimator', 'Toolbar'):
        return True
    return any(h in s for h in ('Layout', 'Group', 'Container', 'CardView', 'Toolbar', 'ScrollView'))


def fills(typ):
    s = typ.split('.')[-1].split('$')[-1]
    return any(h in s for h in FILL_TYPES)


def xml_tag(typ):
    if '$' in typ:
        return 'view', ' class="%s"' % typ
    return typ, ''


def _strings(res):
    out = set()
    for _fn in os.listdir(os.path.join(res, 'values')):
        if 'strings' in _fn:
            out |= set(re.findall(r'<string name="([^"]+)"', open(os.path.join(res, 'values', _fn)).read()))
    return out


STRINGS = _strings(RES) & _strings(os.path.join(WT, 'src/main/res'))


def view_xml(typ, idn=None, tag=None, parent='LinearLayout', indent='    ', children=None, item=False):
    name, extra = xml_tag(typ)
    a = []
    if idn: a.append('android:id="@+id/%s"' % idn)
    if tag: a.append('android:tag="%s"' % tag)
    w, h, wt = 'wrap_content', 'wrap_content', None
    if fills(typ):
        w = 'match_parent'
        if item:
            pass
        elif parent == 'LinearLayout':
            h, wt = '0dp', '1'
        else:
            h = 'match_parent'
    elif typ in ('LinearLayout', 'RelativeLayout', 'FrameLayout') or is_group(typ):
        w = 'match_parent'
    a.append('android:layout_width="%s"' % w)
    a.append('android:layout_height="%s"' % h)
    if wt: a.append('android:layout_weight="%s"' % wt)
    if idn and typ in ('TextView', 'Button', 'CheckBox', 'RadioButton'):
        for cand in (idn, re.sub(r'^(?:tv|btn|bt)_', '', idn)):
            if cand in STRINGS:
                a.append('android:text="@string/%s"' % cand)
                break
    if typ == 'LinearLayout' and children:
        a.append('android:orientation="vertical"')
    sep = '\n' + indent + '    '
    head = '%s<%s%s%s%s' % (indent, name, extra, sep, sep.join(a))
    if children:
        return head + '>\n' + ''.join(children) + '%s</%s>\n' % (indent, name)
    return head + ' />\n'


out = {}
report = {'conflicts': {}, 'types': collections.Counter()}
for l in LAYOUTS:
    vs = views.get(l, {})
    info = binding_info.get(l)
    idtypes = {}
    for idn, lst in vs.items():
        best, conf = pick([t for t, s in lst])
        idtypes[idn] = best
        if conf:
            report['conflicts'].setdefault(l, []).append((idn, conf, sorted(set(s for t, s in lst))))
    root_type = 'LinearLayout'
    root_id = None
    tags = {}
    includes = {}
    if info:
        for idn, typ in info['ids'].items():
            if idn in idtypes and idtypes[idn] != typ and typ != 'View':
                if idtypes[idn] != 'View' and not is_sub(typ, idtypes[idn]):
                    report['conflicts'].setdefault(l, []).append((idn, [(idtypes[idn], typ)], ['binding']))
            idtypes[idn] = typ if typ != 'View' else idtypes.get(idn, 'View')
        tags = info['tags']
        includes = info['includes']
        if info['root_type']:
            root_type = info['root_type']
        if info.get('root_id'):
            root_id = info['root_id']
            idtypes.pop(root_id, None)
            rt = pick([t for t, _s in vs.get(root_id, [])])[0]
            if rt != 'View' and root_type in ('View', 'LinearLayout') and is_group(rt):
                root_type = rt  # the type the code finds the bound root as
        if not info['impl'] and info['fields'] and root_id:
            # root = the field named after the id bind() is given
            fld = camel(root_id)
            if fld in info['fields']:
                if info['fields'][fld] != 'View':
                    root_type = info['fields'][fld]
                idtypes.pop(field_to_id(fld), None)
    # root cast by code: (Type) inflate(R.layout.l ...)
    if ROOTCASTS.get(l):
        rt, conf = pick(ROOTCASTS[l])
        if rt != 'View' and not (info and info['root_type']):
            root_type = rt
    if root_id and root_id in idtypes:
        idtypes.pop(root_id)
    if not is_group(root_type) and (idtypes or tags or includes):
        root_type_eff = 'LinearLayout' if root_type == 'View' else root_type
    else:
        root_type_eff = root_type
    if root_type_eff in ('View',):
        root_type_eff = 'LinearLayout'
    if not info and not is_group(root_type_eff) and root_type_eff != 'LinearLayout' and idtypes:
        # the code casts the inflated root to a plain view: it holds no children
        notes[l].append('dropped %s: root is %s' % (sorted(idtypes), root_type_eff))
        idtypes = {}
    ptype = 'LinearLayout' if root_type_eff == 'LinearLayout' else 'other'
    children = []
    item = re.search(r'(^|_)items?(_|$)|holder|_cell|tag_tv|toast|^tab_|_tab$|_foot|_header|spinner', l)
    # include in root
    def child_list(parent_kind, indent):
        return []
    for n in sorted(tags):
        typ = tags[n]
        if typ in ABSTRACT: typ = ABSTRACT[typ]
        kids = None
        if n in includes:
            kids = ['%s        <include layout="@layout/%s" />\n' % ('    ', inc) for inc, _ in includes[n]]
            if typ == 'View': typ = 'LinearLayout'
        children.append(view_xml(typ, None, 'binding_%d' % n, ptype, '    ', kids, item))
    drawer_ids = [i for i, t in idtypes.items() if t.endswith('DrawerLayout')]
    drawer = None
    if not info and drawer_ids and 'drawer_content' in idtypes:
        # a DrawerLayout root: the screen's views in its content child, drawer_content as the end drawer
        drawer = (drawer_ids[0], idtypes.pop(drawer_ids[0]), idtypes.pop('drawer_content'))
        ptype = 'LinearLayout'
    nest = {}
    for par, kids in NEST.get(l, {}).items():
        if par == root_id:
            continue
        if par not in idtypes:
            continue
        ptyp = idtypes[par]
        if not (ptyp == 'View' or is_group(ptyp)):
            continue  # the parent is not a container: its children stay siblings
        for c, ct in kids.items():
            if c == par or c == root_id:
                continue
            if c not in idtypes:
                idtypes[c] = ct
            nest.setdefault(par, set()).add(c)
    # a child has one parent; drop cycles
    parent_of = {}
    for par in sorted(nest):
        for c in sorted(nest[par]):
            if c in parent_of:
                continue
            x, ok = par, True
            while x in parent_of:
                x = parent_of[x]
                if x == c:
                    ok = False
                    break
            if ok:
                parent_of[c] = par
    kids_of = collections.defaultdict(list)
    for c, par in parent_of.items():
        kids_of[par].append(c)

    def emit(idn, ind, ptp):
        typ = idtypes[idn]
        kids = None
        if kids_of.get(idn):
            kids = [emit(c, ind + '    ', 'LinearLayout') for c in sorted(kids_of[idn])]
            if typ == 'View':
                typ = 'LinearLayout'
        return view_xml(typ, idn, None, ptp, ind, kids, item or ind != '    ')

    for idn in sorted(idtypes):
        if idn in parent_of:
            continue
        children.append(emit(idn, '    ' if not drawer else '        ', ptype))
    if drawer:
        content = '    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="match_parent"\n        android:orientation="vertical">\n' + ''.join(children) + '    </LinearLayout>\n'
        dname, dextra = xml_tag(drawer[2] if drawer[2] != 'View' else 'FrameLayout')
        dview = ('    <%s%s\n        android:id="@+id/drawer_content"\n        android:layout_width="300dp"\n'
                 '        android:layout_height="match_parent"\n        android:layout_gravity="end" />\n' % (dname, dextra))
        children = [content, dview]
        root_type_eff = drawer[1]
        root_id = drawer[0]
    children = ['    <include layout="@layout/%s" />\n' % inc for inc, _ in includes.get(0, []) if inc in LAYSET] + children
    if re.search(r'ScrollView$', root_type_eff) and len(children) > 1:
        # a scroll view holds one child: the views go into a vertical LinearLayout
        children = ['    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n'
                    '        android:orientation="vertical">\n'] + ['    ' + ln + '\n' for c in children for ln in c.rstrip('\n').split('\n')] + ['    </LinearLayout>\n']
    name, extra = xml_tag(root_type_eff)
    a = ['xmlns:android="http://schemas.android.com/apk/res/android"']
    if root_id: a.append('android:id="@+id/%s"' % root_id)
    item = re.search(r'(^|_)items?(_|$)|holder|_cell|tag_tv|toast|^tab_|_tab$|_foot|_header|spinner', l)
    if root_type_eff in ('TextView', 'Button', 'CheckBox', 'RadioButton', 'ImageView', 'CheckedTextView'):
        a.append('android:layout_width="%s"' % ('match_parent' if 'spinner' in l else 'wrap_content'))
        a.append('android:layout_height="wrap_content"')
    else:
        a.append('android:layout_width="match_parent"')
        a.append('android:layout_height="%s"' % ('wrap_content' if item else 'match_parent'))
    if root_type_eff == 'LinearLayout':
        a.append('android:orientation="vertical"')
    if info:
        a.append('android:tag="layout/%s_0"' % l)
    x = '<?xml version="1.0" encoding="utf-8"?>\n<%s%s\n    %s' % (name, extra, '\n    '.join(a))
    if children:
        x += '>\n\n' + ''.join(children) + '\n</%s>\n' % name
    else:
        x += ' />\n'
    out[l] = x
    for t in list(idtypes.values()) + list(tags.values()) + [root_type_eff]:
        report['types'][t] += 1

empty = [l for l in LAYOUTS if l not in views and l not in binding_info]
print('stats', dict(stats), 'layouts with views', len(views), 'binding', len(binding_info), 'empty', len(empty))
contrib = {l: sorted(set(src for lst in vs.values() for t, src in lst)) for l, vs in views.items()}
json.dump({'contrib': contrib, 'empty': empty, 'nolayout': {files[p].rel: [(i, t, r) for _, i, t, r in v] for p, v in nolayout_lookups.items()},
           'conflicts': report['conflicts'], 'types': report['types'].most_common(), 'notes': notes},
          open('/work/tools/layouts/report.json', 'w'), indent=1, ensure_ascii=False)
if WRITE:
    for l, x in out.items():
        open(os.path.join(LAYDIR, l + '.xml'), 'w').write(x)
