#!/usr/bin/env bash
# Starts the app: the stand-in backend, then the launcher activity under Robolectric (LaunchApp),
# which prints where the app lands and saves a screenshot to app/target/screenshot.png.
set -uo pipefail
cd "$(dirname "$0")/.."
bash stubs/start-backend.sh || exit 1
mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false | grep -E 'Landed on|Screenshot|ERROR|FAIL'
rc=${PIPESTATUS[0]}
bash stubs/stop-backend.sh
exit $rc
