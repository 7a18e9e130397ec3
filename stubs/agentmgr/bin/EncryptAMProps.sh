#!/bin/sh
# Stand-in for the agent manager's EncryptAMProps script (not in this repository): records its command line.
I=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$I/logs"
echo "EncryptAMProps.sh $*" >> "$I/logs/commands.log"
