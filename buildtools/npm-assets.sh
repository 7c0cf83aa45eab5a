#!/usr/bin/env bash
# Takes the assets that npm packages serve from the registry into target/npm-assets, which the
# resource step packs beside src/main/assets: the code editor's TextMate grammars (tm-grammars)
# and the formatter the tools page runs (js-beautify).
set -euo pipefail
base="$1"
out="$base/target/npm-assets"
stamp="$out/.tm-grammars-1.32.22_js-beautify-2.0.3"
[ -e "$stamp" ] && exit 0
work="$base/target/npm"
rm -rf "$out" "$work"
mkdir -p "$out/textmate" "$out/WebS/Cache/ProjectModules/tools_web" "$work/grammars" "$work/beautify"
(cd "$work" && npm pack --silent tm-grammars@1.32.22 js-beautify@2.0.3 >/dev/null)
tar -xzf "$work/tm-grammars-1.32.22.tgz" -C "$work/grammars"
tar -xzf "$work/js-beautify-2.0.3.tgz" -C "$work/beautify"
for g in xml python javascript java css kotlin php json html markdown; do
  cp "$work/grammars/package/grammars/$g.json" "$out/textmate/$g.json"
done
cp "$work/grammars/package/LICENSE" "$out/textmate/tm-grammars.LICENSE"
cp "$work/beautify/package/js/lib/beautifier.min.js" "$work/beautify/package/LICENSE" \
  "$out/WebS/Cache/ProjectModules/tools_web/"
touch "$stamp"
