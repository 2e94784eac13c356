"""Reads and writes the exclude list of launcher/pom.xml (used by build/fit.sh)."""
import os, re, sys
POM = 'launcher/pom.xml'
ROOTS = ['src/main/java', 'stubs/src/main/java']

def load():
    s = open(POM).read()
    m = re.search(r'(<excludes>\n)(.*?)(\s*</excludes>)', s, re.S)
    return s, m, re.findall(r'<exclude>(.*?)</exclude>', m.group(2))

def save(s, m, ex):
    # The same list serves both source folders (src/main/java and stubs/src/main/java).
    body = ''.join('                    <exclude>%s</exclude>\n' % e for e in sorted(set(ex))).rstrip('\n')
    s = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda g: g.group(1) + body + g.group(2), s, flags=re.S)
    open(POM, 'w').write(s)

def classfile(name):
    rel = name.replace('.', '/')
    for r in ROOTS:
        for ext in ('.kt', '.java'):
            if os.path.exists(os.path.join(r, rel + ext)):
                return rel + ext
    return None

cmd = sys.argv[1]
s, m, ex = load()
if cmd == 'take':
    rx = re.compile(sys.argv[2])
    save(s, m, [e for e in ex if not rx.search(e)])
elif cmd == 'add':
    log = open(sys.argv[2], errors='replace').read()
    bad = set(re.findall(r'/target/src/(\S+?\.(?:kt|java))', log))
    for c in re.findall(r'class ([\w.$]+), unresolved supertypes', log):
        f = classfile(c.split('$')[0])
        if f: bad.add(f)
    new = bad - set(ex)
    save(s, m, list(set(ex) | bad))
    print(len(new))
