#!/bin/sh
# Stand-in for the embedded application server's profile tool (which cannot be had):
# manageprofiles.sh -create -profileName N -cellName C -nodeName X -profilePath P -templatePath T
# copies the template T to P and creates the cell and node folders.
create= cell= node= path= template=
while [ $# -gt 0 ]; do
  case "$1" in
    -create) create=1 ;;
    -cellName) cell=$2; shift ;;
    -nodeName) node=$2; shift ;;
    -profilePath) path=$2; shift ;;
    -templatePath) template=$2; shift ;;
    -profileName) shift ;;
    *) echo "unknown option $1" >&2; exit 2 ;;
  esac
  shift
done
[ -n "$create" ] && [ -n "$path" ] && [ -n "$cell" ] && [ -n "$node" ] && [ -d "$template" ] || { echo "manageprofiles.sh -create needs -cellName, -nodeName, -profilePath and an existing -templatePath" >&2; exit 2; }
mkdir -p "$path/config/cells/$cell/nodes/$node" && cp -R "$template/." "$path/" || exit 1
echo "INSTCONFSUCCESS: Success: Profile $(basename "$path") now exists."
