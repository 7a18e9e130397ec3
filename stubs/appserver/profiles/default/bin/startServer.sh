#!/bin/sh
# Stand-in for the application server's start tool (which cannot be had): records its command
# line and marks the server <name> started.
P=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$P/logs"
echo "startServer.sh $*" >> "$P/logs/commands.log"
[ -n "$1" ] || { echo "ADMU0116E: a server name is required" >&2; exit 2; }
echo started > "$P/logs/$1.state"
echo "ADMU3000I: Server $1 open for e-business"
