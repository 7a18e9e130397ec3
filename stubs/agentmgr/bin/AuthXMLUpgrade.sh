#!/bin/sh
# Stand-in for the agent manager's AuthXMLUpgrade script (not in this repository): records its command line.
I=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$I/logs"
echo "AuthXMLUpgrade.sh $*" >> "$I/logs/commands.log"
