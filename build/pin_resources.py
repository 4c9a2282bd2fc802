#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that src/main/res defines and that the
first commit's R$<type>.java files record is pinned to the recorded value.
Run from the project's root after adding resources: python3 build/pin_resources.py"""
import os, re

SRC, RES = 'src/main/java', 'src/main/res'
recorded = {}
for root, _, files in os.walk(SRC):
    for f in files:
        m = re.match(r'R\$(\w+)\.java$', f)
        if not m:
            continue
        text = open(os.path.join(root, f), encoding='utf-8').read()
        for name, value in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', text):
            recorded[(m.group(1), name)] = int(value, 0)

defined = set()
for root, _, files in os.walk(RES):
    folder = os.path.basename(root)
    for f in files:
        path = os.path.join(root, f)
        if folder.startswith('values'):
            if f in ('public.xml', 'ids.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|color|dimen|style|integer|bool|array|string-array|integer-array|attr|plurals)\s+name="([\w.]+)"', text):
                kind = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                defined.add((kind, name.replace('.', '_')))
            for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                defined.add((kind, name))
        else:
            kind = folder.split('-')[0]
            defined.add((kind, os.path.splitext(os.path.splitext(f)[0])[0]))
            if f.endswith('.xml'):
                for name in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                    defined.add(('id', name))

layout_ids = sorted(n for k, n in defined if k == 'id')
ids = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by build/pin_resources.py: the ids that layouts give, so that public.xml may pin them. -->', '<resources>']
ids += ['    <item type="id" name="%s"/>' % n for n in layout_ids]
open(os.path.join(RES, 'values', 'ids.xml'), 'w', encoding='utf-8').write('\n'.join(ids + ['</resources>']) + '\n')
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by build/pin_resources.py: the ids that the first commit records. -->', '<resources>']
for kind, name in sorted(defined):
    if (kind, name) in recorded:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, recorded[(kind, name)]))
lines.append('</resources>')
open(os.path.join(RES, 'values', 'public.xml'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
