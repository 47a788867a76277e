#!/usr/bin/env bash
# Starts the app: the backend's stand-in, then App and MainActivity under Robolectric; runs until the first
# screen with text shows, saves a PNG of the window (target/start.png) and prints the screen's texts.
# Prepares the build first when build-aar/ is missing (as build/test.sh does).
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f build-aar/aar-main.jar ] || bash build/prepare-android.sh .
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" | grep '^START: '
