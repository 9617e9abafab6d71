#!/bin/sh
# Stand-in certificate for the local session-server replacement (stubs/server/SessionServer): one
# self-signed key pair (CN=localhost) in stubs/server/session.p12, and its certificate (PEM) in
# stubs/server/session.crt, the file the SDK's setting rescuesdk.api.certificate names.
# Run from the project root: sh stubs/server/make-session-cert.sh
set -e
P=session-stand-in
KS=stubs/server/session.p12
rm -f "$KS"
keytool -genkeypair -alias session -keyalg RSA -keysize 2048 -sigalg SHA256withRSA \
  -startdate 2020/01/01 -validity 9862 \
  -dname "CN=localhost, OU=session, O=Session Server Stand-in" -ext SAN=dns:localhost \
  -keystore "$KS" -storetype PKCS12 -storepass "$P" -keypass "$P"
keytool -exportcert -rfc -alias session -keystore "$KS" -storepass "$P" -file stubs/server/session.crt
