#!/usr/bin/env bash
# Stops the stand-in backend started by stubs/start-backend.sh, and waits until it has gone, so that its ports are free
# for the next start.
PIDFILE="$(cd "$(dirname "$0")" && pwd)/backend/target/backend.pid"
[ -f "$PIDFILE" ] || exit 0
PID="$(cat "$PIDFILE")"
kill "$PID" 2>/dev/null || true
for _ in $(seq 1 100); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
rm -f "$PIDFILE"
