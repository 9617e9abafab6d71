#!/bin/sh
# Stand-in certificates for the local support-portal replacement (stubs/server/PortalServer).
# Makes seven self-signed key pairs (CN=localhost, each with its own OU so that KeyPinStore, which
# keys its trust store by subject name, keeps all seven), stores them in stubs/server/portal.p12
# and exports each certificate (PEM) to src/main/res/raw/<name>.crt, the raw resources KeyPinStore
# loads. PortalServer presents the first one (i3onecontact).
# Run from the project root: sh stubs/server/make-certs.sh
set -e
P=portal-stand-in
KS=stubs/server/portal.p12
RAW=src/main/res/raw
mkdir -p "$RAW"
rm -f "$KS"
for n in i3onecontact onecontactglobal usonecontact atosonecontactweb gmsonecontact eu2atosonecontact atosonecontactweb_com; do
  keytool -genkeypair -alias "$n" -keyalg RSA -keysize 2048 -sigalg SHA256withRSA \
    -startdate 2020/01/01 -validity 9862 \
    -dname "CN=localhost, OU=$n, O=Support Portal Stand-in" -ext SAN=dns:localhost \
    -keystore "$KS" -storetype PKCS12 -storepass "$P" -keypass "$P"
  keytool -exportcert -rfc -alias "$n" -keystore "$KS" -storepass "$P" -file "$RAW/$n.crt"
done
