#!/usr/bin/env bash
# Stand-in setting: starts Debian's prosody (the chat server) in the background with
# stubs/prosody.cfg.lua and waits until 127.0.0.1:8886 answers. Does nothing if it already does.
set -eu
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
up() { (exec 3<>/dev/tcp/127.0.0.1/8886) 2>/dev/null; }
up && exit 0
mkdir -p /tmp/funcar-prosody
nohup prosody -F --config "$cfg" >>/tmp/funcar-prosody/console.log 2>&1 &
for _ in $(seq 1 50); do
  up && exit 0
  sleep 0.2
done
echo "prosody did not answer on 127.0.0.1:8886; see /tmp/funcar-prosody/" >&2
exit 1
