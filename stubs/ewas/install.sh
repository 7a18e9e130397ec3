#!/bin/sh
# Stand-in for the embedded application server's installer (which cannot be had):
# install.sh -installRoot <dir> copies the server (bin, profileTemplates, properties) to <dir>.
I=$(cd "$(dirname "$0")" && pwd)
[ "$1" = -installRoot ] && [ -n "$2" ] || { echo "usage: install.sh -installRoot <dir>" >&2; exit 2; }
mkdir -p "$2" && cp -R "$I/bin" "$I/profileTemplates" "$I/properties" "$2/" || exit 1
echo "Installed the embedded application server in $2"
