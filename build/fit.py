#!/usr/bin/env python3
"""Build maintenance, run by hand (not by the build): finds the largest set of src/main/java files
that compiles. It runs mvn compile, excludes every file with an error, and repeats; then the same
for the tests. It writes the lists into pom.xml (EXCLUDES, STUB-EXCLUDES, TEST-EXCLUDES). Files in
build/keep-out.txt (globs; the README's files kept out for good) always stay out.
usage: python3 build/fit.py [--start-from-pom]"""
import os, re, subprocess, sys, fnmatch, collections
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); SRC=ROOT+'/src/main/java'
POM=ROOT+'/pom.xml'
def all_files():
    out=[]
    for d,_,fs in os.walk(SRC):
        for f in fs:
            if f.endswith('.java') or f.endswith('.kt'):
                out.append(os.path.relpath(os.path.join(d,f),SRC))
    return sorted(out)
def keep_out():
    p=ROOT+'/build/keep-out.txt'
    return [l.strip() for l in open(p) if l.strip() and not l.startswith('#')] if os.path.exists(p) else []
def compress(excl, files):
    # a directory whose every file (recursively) is excluded becomes dir/**
    excl=set(excl); bydir=collections.defaultdict(list)
    for f in files:
        parts=f.split('/')
        for i in range(1,len(parts)):
            bydir['/'.join(parts[:i])].append(f)
    pats=[]; covered=set()
    for d in sorted(bydir, key=lambda x:(x.count('/'),x)):
        if any(d.startswith(c+'/') for c in covered): continue
        if all(f in excl for f in bydir[d]):
            pats.append(d+'/**'); covered.add(d)
    for f in sorted(excl):
        if not any(f.startswith(c+'/') for c in covered): pats.append(f)
    return sorted(pats)
def write_pom(pats, marker='<!-- EXCLUDES:'):
    s=open(POM).read()
    a=s.index(marker); a=s.index('\n',a)+1
    if 'TEST-EXCLUDES' in marker:
        b=s.index('              </testExcludes>',a)
        body=''.join(f'                <testExclude>{p}</testExclude>\n' for p in pats)
        open(POM,'w').write(s[:a]+body+s[b:]); return
    b=s.index('                  </fileset>',a)
    body=''.join(f'                    <exclude name="{p}"/>\n' for p in pats)
    open(POM,'w').write(s[:a]+body+s[b:])
def read_pom():
    s=open(POM).read()
    a=s.index('<!-- EXCLUDES:'); b=s.index('</fileset>',a)
    return re.findall(r'<exclude name="([^"]+)"/>', s[a:b])
def matches(f, pats):
    for p in pats:
        if p.endswith('/**') and f.startswith(p[:-3]+'/'): return True
        if fnmatch.fnmatch(f,p): return True
    return False
def compile_errors():
    r=subprocess.run(['mvn','-q','-o','compile'],cwd=ROOT,capture_output=True,text=True)
    out=re.sub(r'\x1b\[[0-9;]*m','',r.stdout+r.stderr)
    bad=set(); other=[]
    for m in re.finditer(r'(?:ERROR\] |e: )(?:file://)?(/[^\s:]+\.(?:java|kt))[:\[]', out):
        path=m.group(1)
        if '/target/main-src/' in path: bad.add(path.split('/target/main-src/')[1])
        elif '/target/stubs-src/' in path: bad.add('stubs:'+path.split('/target/stubs-src/')[1])
        else: other.append(path)
    return r.returncode, bad, sorted(set(other)), out
def main():
    files=all_files(); ko=keep_out()
    excl=set(f for f in files if matches(f, ko))
    if '--start-from-pom' in sys.argv:
        pats=read_pom(); excl|=set(f for f in files if matches(f,pats))
    n=0
    while True:
        n+=1
        write_pom(compress([f for f in excl if not f.startswith('stubs:')], files))
        write_pom(sorted(f[6:] for f in excl if f.startswith('stubs:')), '<!-- STUB-EXCLUDES:')
        rc,bad,other,out=compile_errors()
        print(f'round {n}: excluded {len(excl)}, new bad {len(bad)}, errors outside src {len(other)}', flush=True)
        if other:
            print('errors in', other[:20]); open('/tmp/fit_last.log','w').write(out)
            if not bad: return 1
        if rc==0:
            print('compiles', flush=True)
            t=fit_tests()
            if t is None: continue
            return t
        if not bad:
            open('/tmp/fit_last.log','w').write(out); print('failure without file errors, see /tmp/fit_last.log'); return 1
        excl|=bad
def fit_tests():
    texcl=set()
    while True:
        write_pom(sorted(texcl), '<!-- TEST-EXCLUDES:')
        r=subprocess.run(['mvn','-q','-o','test-compile'],cwd=ROOT,capture_output=True,text=True)
        out=re.sub(r'\x1b\[[0-9;]*m','',r.stdout+r.stderr)
        bad=set(m.group(1) for m in re.finditer(r'/src/test/java/([^\s:]+\.java)', out))
        if '/target/main-src/' in out or '/target/stubs-src/' in out:
            print('main changed under us: refit main', flush=True); return None
        print(f'tests: excluded {len(texcl)}, new bad {len(bad)}', flush=True)
        if r.returncode==0: return 0
        if not bad or bad<=texcl:
            open('/tmp/fit_last.log','w').write(out); print('test compile fails otherwise'); return 1
        texcl|=bad
main()
