#!/bin/sh
# Starts the support-portal stand-in (stubs/server/PortalServer), a local replacement for the
# app's RemoteAPI/GMS/nice server, over HTTPS on localhost.
# Usage, from the project root:  sh stubs/server/run.sh [port]     (default port 8443)
# It prints the value to store in the app's "remoteURL" preference.
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}"
if [ ! -f "$GSON" ]; then
  mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
fi
OUT="${PORTAL_BUILD_DIR:-${TMPDIR:-/tmp}/portal-server-classes}"
mkdir -p "$OUT"
javac -d "$OUT" -cp "$GSON" stubs/server/java/stubs/server/PortalServer.java \
  stubs/server/java/stubs/server/GmsChatService.java stubs/server/java/stubs/server/Documents.java
exec java -cp "$OUT:$GSON" stubs.server.PortalServer "${1:-8443}"
