#!/usr/bin/env bash
# The backend stand-in's TLS material, made with the JDK's keytool into $1 (build-aar/backend-tls):
# server.p12 (its key and a self-signed certificate for the app's hosts, listed in stubs/backend/hosts),
# truststore.p12 (that certificate alone, which the test JVM trusts) and hosts (a copy of the hosts
# list plus this machine's own name, for -Djdk.net.hosts.file). Password: changeit (test material only).
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=${1:?usage: make-tls.sh OUTDIR}
mkdir -p "$OUT"; rm -f "$OUT"/server.p12 "$OUT"/truststore.p12 "$OUT"/server.crt "$OUT"/hosts
NAMES=$(grep -v '^#' "$HERE/hosts" | awk '{for (i = 2; i <= NF; i++) print $i}' | grep -vx localhost | sort -u)
SAN=$(printf 'dns:%s\n' $NAMES | paste -sd, -)
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
  -ext "SAN=$SAN" -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -alias backend -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/server.crt" 2>/dev/null
keytool -importcert -noprompt -alias backend -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" \
  -storetype PKCS12 -storepass changeit 2>/dev/null
{ grep -v '^#' "$HERE/hosts"; echo "127.0.0.1 $(hostname)"; } > "$OUT/hosts"
echo "backend TLS: $OUT (certificate for: $(echo $NAMES))"
