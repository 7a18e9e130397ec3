#!/bin/sh
# Stand-in for the agent manager's certificate script (not in this repository): records its
# command line; -amPassword and -arsPassword are required; writes the key and trust stores under
# certs/ (placeholder content).
I=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$I/logs" "$I/certs"
echo "GenerateCertificates.sh $*" >> "$I/logs/commands.log"
case " $* " in *" -amPassword "*" -arsPassword "*) ;; *) echo "-amPassword and -arsPassword are required" >&2; exit 2 ;; esac
echo "key store" > "$I/certs/agentManagerKeys.jks"
echo "trust store" > "$I/certs/agentManagerTrust.jks"
