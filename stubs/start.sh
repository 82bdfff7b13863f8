#!/usr/bin/env bash
# The start command (README, "Start"): installs what the build and the chat server need if they
# are missing, starts prosody (stubs/prosody-start.sh), then boots the app under Robolectric
# through the runner src/start/java/StartApp (Maven profile "start"), which starts the backend
# stand-in in-process and prints the screen reached; its picture goes to target/start-screen.png.
set -eu
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v mvn >/dev/null || ! command -v prosody >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res maven prosody >/dev/null
fi
bash stubs/prosody-start.sh
mvn -B -q -Pstart test "$@"
