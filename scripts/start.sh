#!/usr/bin/env bash
# Start command: scripts/start.sh [flavour] [action]...
# Builds the flavour (default babyfood), starts the server replacement on loopback, launches the app from
# its launcher under Robolectric and does the actions in order, printing the screen after each:
#   "tap TEXT_OR_ID"  "type ID TEXT"  back  "scroll [ID]"  grant  deny  wait  "open URI [EXTRA=VALUE]"
# The last screen is written to target/start-screen.png (the build goes to $BUILD_DIR if set, else target);
# START_LOG=true prints the app's log too.
set -euo pipefail
cd "$(dirname "$0")/.."
flavour=babyfood
if [ $# -gt 0 ] && [[ "$1" != *" "* ]] && [[ ! "$1" =~ ^(back|grant|deny|wait|scroll|tap|type|open)$ ]]; then
  flavour=$1; shift
fi
build=${BUILD_DIR:-$PWD/target}
mkdir -p "$build"
actions=$build/start-actions.txt
: > "$actions"
for action in "$@"; do printf '%s\n' "$action" >> "$actions"; done
mvn -q -B test -Dbuild.dir="$build" -Dflavour="$flavour" -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.actions="$actions" -Dstart.screen="$build/start-screen.png" -Dstart.log="${START_LOG:-false}" -DtrimStackTrace=false
