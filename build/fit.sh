#!/usr/bin/env bash
# Keeps the exclude list in launcher/pom.xml at the files that do not compile yet.
#   build/fit.sh [REGEX]   first takes back into the build every excluded file whose path matches
#                          REGEX (all when REGEX is "."), then compiles and leaves out each file
#                          that has an error, until the rest compiles. Errors go to target/fit.log.
set -uo pipefail
cd "$(dirname "$0")/.."
pom=launcher/pom.xml
mkdir -p target
python3 build/excludes.py take "${1:-^$}"
for i in $(seq 1 40); do
  mvn -o -q compile -pl launcher > target/fit.log 2>&1 && { echo "fit: compiles"; exit 0; }
  n=$(python3 build/excludes.py add target/fit.log)
  echo "fit: round $i left out $n file(s)"
  if [[ $n == 0 ]]; then echo "fit: errors that name no file, see target/fit.log"; exit 1; fi
done
