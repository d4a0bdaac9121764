#!/bin/bash
# Run by exec-maven-plugin in generate-sources. Links every source file under src/main/java into
# $BUILD_DIR/built-src, but for those README.md lists under "## Not built yet" (lines "- `path` ..."; a path
# ending in / stands for the whole folder). Kotlin and javac compile built-src, so that list is the one place
# that says which first-commit files are still out of the build.
set -euo pipefail
BASEDIR=${BASEDIR:-$(pwd)}
BUILD_DIR=${BUILD_DIR:-$BASEDIR/target}
OUT=$BUILD_DIR/built-src
out_list=$(awk '/^## /{on = ($0 ~ /^## Not built yet/)} on && /^- `src\/main\/java\//' "$BASEDIR/README.md" \
  | sed -E 's/^- `([^`]+)`.*/\1/')
rm -rf "$OUT"; mkdir -p "$OUT"
n=0; skipped=0
while IFS= read -r f; do
  skip=0
  while IFS= read -r x; do
    [ -z "$x" ] && continue
    case "$x" in */) [[ "$f" == "$x"* ]] && skip=1 ;; *) [ "$f" = "$x" ] && skip=1 ;; esac
    [ $skip = 1 ] && break
  done <<< "$out_list"
  if [ $skip = 1 ]; then skipped=$((skipped + 1)); continue; fi
  rel=${f#src/main/java/}
  mkdir -p "$OUT/$(dirname "$rel")"
  ln -s "$BASEDIR/$f" "$OUT/$rel"
  n=$((n + 1))
done < <(cd "$BASEDIR" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort)
echo "select-sources.sh: $n source files built, $skipped not built yet (README.md)"
