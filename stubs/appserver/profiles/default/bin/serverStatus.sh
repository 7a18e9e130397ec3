#!/bin/sh
# Stand-in for the application server's status tool (which cannot be had): reports the state that
# startServer.sh/stopServer.sh left for the server <name> (ADMU0508I started, ADMU0509I stopped).
P=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$P/logs"
echo "serverStatus.sh $*" >> "$P/logs/commands.log"
[ -n "$1" ] || { echo "ADMU0116E: a server name is required" >&2; exit 2; }
if [ "$(cat "$P/logs/$1.state" 2>/dev/null)" = started ]; then
  echo "ADMU0508I: The Application Server \"$1\" is STARTED"
else
  echo "ADMU0509I: The Application Server \"$1\" cannot be reached. It appears to be stopped."
fi
