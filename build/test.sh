#!/usr/bin/env bash
# Builds the app and runs all tests: unpacks the AARs and makes R and the resource apk, then mvn test.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/prepare-android.sh .
mvn -B test "$@"
