#!/usr/bin/env bash
# Takes the assets that npm packages serve from the registry into target/npm-assets, which the
# resource step packs beside src/main/assets: the code editor's TextMate grammars (tm-grammars)
# and the formatter the tools page runs (js-beautify).
set -euo pipefail
base="$1"
out="$base/target/npm-assets"
stamp="$out/.tm-grammars-1.32.22_js-beautify-2.0.3_3"
[ -e "$stamp" ] && exit 0
work="$base/target/npm"
rm -rf "$out" "$work"
mkdir -p "$out/textmate" "$out/WebS/Cache/ProjectModules/tools_web" "$work/grammars" "$work/beautify"
(cd "$work" && npm pack --silent tm-grammars@1.32.22 js-beautify@2.0.3 >/dev/null)
tar -xzf "$work/tm-grammars-1.32.22.tgz" -C "$work/grammars"
tar -xzf "$work/js-beautify-2.0.3.tgz" -C "$work/beautify"
# tm4e reads every value of a captures map as a rule, where VS Code skips what is not one (the
# XML grammar has two such slips): those values are left out. joni 2.2.1, tm4e's regex engine here,
# refuses a look-behind holding nested alternatives of unequal length or a repeat of varying count,
# and tm4e then leaves the whole file without highlighting (and sora offers no completion in it):
# such look-behinds of the CSS, JavaScript and Markdown grammars are written in forms joni takes. All
# but the last match the same text; strikethrough's (?<=_\1) checks for two tildes, as the same
# pattern's (?<=\w~~) does.
python3 - "$work/grammars/package/grammars" "$out/textmate" <<'PY'
import json, os, sys
look_behinds = [(r"(^|[^:])\s", r"(?<!:)\s"),
                (r"*/|\\(?:\h{1,6}|.))", r"*/|\\.|\\\h{2}|\\\h{3}|\\\h{4}|\\\h{5}|\\\h{6})"),
                (r"(?:^|[^$._[:alnum:]]|^await\s+|[^$._[:alnum:]]await\s+)using", r"(?<![$._[:alnum:]])using"),
                (r"(?:^|[^$._[:alnum:]])", r"(?<![$._[:alnum:]])"), (r"(?<=_\1)", r"(?<=_~~)")]
def clean(node):
    if isinstance(node, dict):
        for key, value in list(node.items()):
            if key.endswith("aptures") and isinstance(value, dict):
                node[key] = {k: v for k, v in value.items() if isinstance(v, dict)}
            elif isinstance(value, str):
                for old, new in look_behinds:
                    node[key] = node[key].replace(old, new)
            clean(node[key])
    elif isinstance(node, list):
        for item in node:
            clean(item)
for g in "xml python javascript java css kotlin php json html markdown".split():
    grammar = json.load(open(os.path.join(sys.argv[1], g + ".json"), encoding="utf-8"))
    clean(grammar)
    json.dump(grammar, open(os.path.join(sys.argv[2], g + ".json"), "w", encoding="utf-8"), ensure_ascii=False)
PY
cp "$work/grammars/package/LICENSE" "$out/textmate/tm-grammars.LICENSE"
cp "$work/beautify/package/js/lib/beautifier.min.js" "$work/beautify/package/LICENSE" \
  "$out/WebS/Cache/ProjectModules/tools_web/"
touch "$stamp"
