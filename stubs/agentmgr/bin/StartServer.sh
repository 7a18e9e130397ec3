#!/bin/sh
# Stand-in for the agent manager's StartServer script (not in this repository): records its
# command line and marks the agent manager's server started (logs/AgentManager.state).
I=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$I/logs"
echo "StartServer.sh $*" >> "$I/logs/commands.log"
echo started > "$I/logs/AgentManager.state"
