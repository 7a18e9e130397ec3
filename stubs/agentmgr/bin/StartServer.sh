#!/bin/sh
# Stand-in for the agent manager's StartServer script (not in this repository): records its
# command line and starts the agent manager's server through the application server, with the
# profile and server named in install/AMInstall.properties.
I=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$I/logs"
echo "StartServer.sh $*" >> "$I/logs/commands.log"
prop() { sed -n "s/^CASInstall\.$1=//p" "$I/install/AMInstall.properties"; }
exec "$(prop WASProfileLocation)/bin/startServer.sh" "$(prop WASAppServerName)" "$@"
