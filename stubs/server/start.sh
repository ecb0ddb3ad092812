#!/bin/sh
# Starts the STAND-IN server (stubs/server/java/stubs/server/StandInServer.java, in place of the app's
# servers) on 127.0.0.1 with stubs/server/seed.json and points the app at it (GALMELIX_HOST).
#   stubs/server/start.sh                    serve until Ctrl-C
#   stubs/server/start.sh mvn -B -ntp test   run a command against it, then stop it
# PORT (default 8080) and SEED (default stubs/server/seed.json) may be set in the environment.
cd "$(dirname "$0")/../.." || exit 1
PORT="${PORT:-8080}"
SEED="${SEED:-stubs/server/seed.json}"
export GALMELIX_HOST="http://127.0.0.1:$PORT/"
if [ $# -eq 0 ]; then
  exec java stubs/server/java/stubs/server/StandInServer.java "$SEED" "$PORT"
fi
java stubs/server/java/stubs/server/StandInServer.java "$SEED" "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
i=0
until curl -s -o /dev/null "${GALMELIX_HOST}__standin/requests" || [ $i -ge 60 ]; do sleep 0.5; i=$((i+1)); done
"$@"
