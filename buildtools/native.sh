#!/usr/bin/env bash
# Builds each stubs/native/<name>.c into target/native/lib<name>.so for the test JVM's
# java.library.path (the stand-ins for native libraries the app loads and the repo lacks).
set -euo pipefail
base="$1"
out="$base/target/native"
mkdir -p "$out"
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for src in "$base"/stubs/native/*.c; do
  [ -e "$src" ] || continue
  name=$(basename "$src" .c)
  gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" -o "$out/lib$name.so" "$src"
done
