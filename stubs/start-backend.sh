#!/usr/bin/env bash
# Starts the stand-in backend (stubs/backend) on 127.0.0.1:443 (API, photos, analytics, GIF search) and :3444 (socket.io).
# Builds it when needed and makes its self-signed certificate and the app's trust store (certs/truststore.jks, password changeit) in stubs/backend/certs.
# Prints the server's pid. Stop it with stubs/stop-backend.sh.
set -euo pipefail
DIR="$(cd "$(dirname "$0")" && pwd)"
BK="$DIR/backend"
CERTS="$BK/certs"
PASS=changeit
HOSTS="api.dating-service.example api.stage.dating-service.example sockets.example analytics.example api.giphy.com"

if [ -f "$BK/target/backend.pid" ] && kill -0 "$(cat "$BK/target/backend.pid")" 2>/dev/null; then
  cat "$BK/target/backend.pid"
  exit 0
fi

if [ ! -d "$BK/target/lib" ] || [ -n "$(find "$BK/src" "$BK/pom.xml" -newer "$BK/target/lib" -print -quit)" ]; then
  (cd "$BK" && { mvn -B -q -o -DskipTests package || mvn -B -q -DskipTests package; }) >&2
  touch "$BK/target/lib"
fi

if [ ! -f "$CERTS/truststore.jks" ]; then
  mkdir -p "$CERTS"
  rm -f "$CERTS/server.p12" "$CERTS/stub.pem"
  SAN="ip:127.0.0.1"
  for h in $HOSTS; do SAN="$SAN,dns:$h"; done
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.dating-service.example" \
    -ext "SAN=$SAN" -keystore "$CERTS/server.p12" -storetype PKCS12 -storepass $PASS -keypass $PASS >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore "$CERTS/server.p12" -storepass $PASS -file "$CERTS/stub.pem" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$CERTS/stub.pem" -keystore "$CERTS/truststore.jks" -storetype JKS \
    -storepass $PASS >/dev/null 2>&1
fi

LOG="$BK/target/backend.log"
nohup java -Dorg.slf4j.simpleLogger.defaultLogLevel=warn -cp "$BK/target/classes:$BK/target/lib/*" stub.Web \
  "$CERTS/server.p12" $PASS >"$LOG" 2>&1 &
PID=$!
echo $PID >"$BK/target/backend.pid"
for _ in $(seq 1 60); do
  if grep -q "stand-in backend ready" "$LOG"; then echo $PID; exit 0; fi
  if ! kill -0 $PID 2>/dev/null; then cat "$LOG" >&2; exit 1; fi
  sleep 0.5
done
echo "backend did not start, see $LOG" >&2
exit 1
