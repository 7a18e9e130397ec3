#!/bin/sh
# Stand-in for the agent manager's RunInDbEnv script (not in this repository): records its command
# line and runs the command it is given (the database environment needs nothing here).
I=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$I/logs"
echo "RunInDbEnv.sh $*" >> "$I/logs/commands.log"
[ -n "$1" ] || { echo "a command is required" >&2; exit 2; }
exec "$@"
