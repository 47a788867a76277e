#!/usr/bin/env bash
# Starts the backend's stand-in alone (a stand-in for the app's backend, written for tests and the
# start): HTTPS on the loopback address, port 443 or $1, seeded from stubs/backend/seed.json, under the
# key in build-aar/backend-tls (made here if missing). A client reaches it under the app's own host
# names through a hosts file: -Djdk.net.hosts.file=build-aar/backend-tls/hosts, trusting
# build-aar/backend-tls/truststore.p12 (password changeit). Stop it with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")/../.."
TLS=build-aar/backend-tls OUT=build-aar/backend-classes
[ -f "$TLS/server.p12" ] || bash stubs/backend/make-tls.sh "$TLS"
mkdir -p "$OUT"
mvn -B -q -Dstyle.color=never dependency:build-classpath -P '!aar-classes' -DincludeArtifactIds=gson -Dmdep.outputFile="$OUT/classpath.txt" >/dev/null
CP=$(cat "$OUT/classpath.txt")
javac -nowarn -d "$OUT" -cp "$CP" stubs/backend/java/backend/*.java
exec java -Dbackend.keystore="$TLS/server.p12" -Dbackend.seed=stubs/backend/seed.json -cp "$OUT:$CP" backend.Backend "${1:-443}"
