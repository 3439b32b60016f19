#!/usr/bin/env bash
# Builds the app and runs all tests, with the stand-in backend running for them.
set -uo pipefail
cd "$(dirname "$0")/.."
started=0
if [ -f stubs/start-backend.sh ]; then
  bash stubs/start-backend.sh && started=1
fi
mvn -B test "$@"
rc=$?
[ "$started" = 1 ] && bash stubs/stop-backend.sh
exit $rc
