#!/bin/sh
# Stand-in for the application server's stop tool (which cannot be had): records its command
# line and marks the server <name> stopped.
P=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$P/logs"
echo "stopServer.sh $*" >> "$P/logs/commands.log"
[ -n "$1" ] || { echo "ADMU0116E: a server name is required" >&2; exit 2; }
echo stopped > "$P/logs/$1.state"
echo "ADMU4000I: Server $1 stop completed."
