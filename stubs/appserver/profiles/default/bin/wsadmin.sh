#!/bin/sh
# Stand-in for the application server's admin tool (which cannot be had). It records its command
# line; -f <script> is required. EPMValidate.jacl checks that the cell or node named by its last
# two arguments (-cellName|-nodeName <name>) exists in this profile; -action getConfig appends the
# profile's settings to -propfile; SSLConfig.py <SSL config name> <file> writes the profile's
# password settings (encrypted, as kept) to <file> in the working directory.
P=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$P/logs"
echo "wsadmin.sh $*" >> "$P/logs/commands.log"
script= action= propfile= key= name= sslname= sslfile=
while [ $# -gt 0 ]; do
  case "$1" in
    -f) script=$2; shift ;;
    -action) action=$2; shift ;;
    -propfile) propfile=$2; shift ;;
    -*) key=$1; name=$2 ;;
    *) if [ -z "$script" ]; then :; elif [ -z "$sslname" ]; then sslname=$1; elif [ -z "$sslfile" ]; then sslfile=$1; fi ;;
  esac
  shift
done
if [ -z "$script" ]; then
  echo "WASX7023E: -f <script> is required" >&2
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
  *SSLConfig.py)
    [ -n "$sslfile" ] || { echo "SSLConfig.py needs <SSL config name> <properties file>" >&2; exit 2; }
    grep 'Password=' "$P/profile.properties" > "$sslfile" || exit 1
    ;;
esac
if [ "$action" = getConfig ]; then
  [ -n "$propfile" ] || { echo "getConfig needs -propfile" >&2; exit 2; }
  mkdir -p "$(dirname "$propfile")" && grep -v '^#' "$P/profile.properties" >> "$propfile"
fi
echo "WASX7209I: $script $action done"
