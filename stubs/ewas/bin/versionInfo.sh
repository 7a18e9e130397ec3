#!/bin/sh
# Stand-in for the embedded application server's versionInfo tool (which cannot be had): reports
# the installation directory and the product in ../properties/version.properties.
R=$(cd "$(dirname "$0")/.." && pwd)
[ -f "$R/properties/version.properties" ] || { echo "No product is installed in $R" >&2; exit 1; }
echo "Installation"
echo "Product Directory $R"
echo "Product List"
sed -n 's/^\(ID\|Name\|Version\)=/\1 /p' "$R/properties/version.properties"
