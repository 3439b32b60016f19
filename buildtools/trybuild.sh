#!/usr/bin/env bash
# For developers: compiles a private copy of the work tree (all sources, ignoring the pom's list of
# files not yet compiled) in /tmp/trybuild-NAME, so that several people can compile at once.
# Usage: bash buildtools/trybuild.sh NAME [maven goal, default compile] [more maven arguments]
#   e.g. bash buildtools/trybuild.sh me test -Dtest=StartTest (the stand-in backend must be running)
set -u
name="${1:?name}"; goal="${2:-compile}"; shift; shift
src="$(cd "$(dirname "$0")/.." && pwd)"; dst="/tmp/trybuild-$name"; log="/tmp/trybuild-$name.log"
mkdir -p "$dst/android-libs"
rsync -a --delete --exclude target --exclude .git --exclude android-libs "$src/" "$dst/"
cp "$src/android-libs/pom.xml" "$dst/android-libs/"
ln -sfn "$src/android-libs/target" "$dst/android-libs/target"
ln -sfn "$src/stubs/backend/target" "$dst/stubs/backend/target"
python3 - "$dst/app/pom.xml" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
s = re.sub(r"(<!-- First-commit files not yet compiled[^>]*-->).*?(</excludes>)", r"\1\n\2", s, flags=re.S)
open(p, "w").write(s)
PY
cd "$dst" && mvn -B -o -f app/pom.xml "$goal" "$@" -Dsurefire.failIfNoSpecifiedTests=false > "$log" 2>&1
rc=$?
echo "exit $rc; log: $log"
grep -E '^(e: |\[ERROR\] /)|error:|ERROR:|Tests run:|FAIL' "$log" | sed -E "s#file://##; s#$dst/app/target/app-src/#src/main/java/#g; s#$dst/##g" | sort | uniq | head -${TRY_LINES:-300}
