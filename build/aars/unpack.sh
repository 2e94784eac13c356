#!/usr/bin/env bash
# Unpacks every AAR in $1/aar-files: classes.jar into $1/classes, res/ and manifest into $1/aar/<name>/.
set -euo pipefail
t=$1
mkdir -p "$t/classes" "$t/aar"
for a in "$t"/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  d="$t/aar/$n"
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$a" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true)
  [[ -f $d/classes.jar ]] && (cd "$t/classes" && unzip -qo "$d/classes.jar" -x "META-INF/*" || true)
done
exit 0
