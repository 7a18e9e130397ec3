#!/bin/sh
# Stand-in for the application server's admin tool (which cannot be had). It records its command
# line; -f <script> and -action <action> are required. EPMValidate.jacl checks that the cell or
# node named by its last two arguments (-cellName|-nodeName <name>) exists in this profile;
# -action getConfig appends the profile's settings to -propfile.
P=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$P/logs"
echo "wsadmin.sh $*" >> "$P/logs/commands.log"
script= action= propfile= key= name=
while [ $# -gt 0 ]; do
  case "$1" in
    -f) script=$2; shift ;;
    -action) action=$2; shift ;;
    -propfile) propfile=$2; shift ;;
    -*) key=$1; name=$2 ;;
  esac
  shift
done
if [ -z "$script" ] || [ -z "$action" ]; then
  echo "WASX7023E: -f <script> and -action <action> are required" >&2
  exit 2
fi
case "$script" in
  *EPMValidate.jacl)
    case "$key" in
      *ell*) [ -d "$P/config/cells/$name" ] ;;
      *ode*) ls -d "$P"/config/cells/*/nodes/"$name" >/dev/null 2>&1 ;;
      *) false ;;
    esac || { echo "$key $name not found in the profile" >&2; exit 1; }
    ;;
esac
if [ "$action" = getConfig ]; then
  [ -n "$propfile" ] || { echo "getConfig needs -propfile" >&2; exit 2; }
  mkdir -p "$(dirname "$propfile")" && grep -v '^#' "$P/profile.properties" >> "$propfile"
fi
echo "WASX7209I: $script $action done"
