#!/usr/bin/env bash
# Copies the sources that both compilers read (src/main/java and stubs/) into BUILD_DIR/src-filtered,
# leaving out the files that match the pom's list `excluded.sources` (glob patterns relative to the
# project root; `*` also matches `/`), unless they match `included.sources` (a try-out override).
set -euo pipefail
T=$(realpath -m "$1"); excluded=${2:-}; included=${3:-}
out=$T/src-filtered
rm -rf "$out"; mkdir -p "$out"
set -f
kept=0; left=0
while IFS= read -r f; do
  skip=0
  for p in $excluded; do [[ $f == $p ]] && { skip=1; break; }; done
  if [ $skip = 1 ]; then for p in $included; do [[ $f == $p ]] && { skip=0; break; }; done; fi
  if [ $skip = 1 ]; then left=$((left+1)); continue; fi
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$out/$(dirname "$rel")"; cp "$f" "$out/$rel"; kept=$((kept+1))
done < <(find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort)
# non-source files of the stand-ins (e.g. the backend's seed data) go to the class path as they are
mkdir -p "$T/classes"
if [ -d stubs ]; then (cd stubs && find . -type f ! -name '*.java' ! -name '*.kt' -exec cp --parents {} "$T/classes" \;); fi
echo "filter-sources: $kept files in the build, $left left out"
