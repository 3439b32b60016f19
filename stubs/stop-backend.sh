#!/usr/bin/env bash
# Stops the stand-in backend started by stubs/start-backend.sh.
PIDFILE="$(cd "$(dirname "$0")" && pwd)/backend/target/backend.pid"
[ -f "$PIDFILE" ] || exit 0
kill "$(cat "$PIDFILE")" 2>/dev/null || true
rm -f "$PIDFILE"
