#!/usr/bin/env bash
# The replacement server's certificate, the trust store the app's JVM uses, and the hosts file that
# points the backend's names at this machine (run by Maven in generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
d=target/tls; mkdir -p $d
[ -f $d/server.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.shop.example" -ext "SAN=dns:api.shop.example,dns:api.ordering.example,dns:www.merchant-portal.example" \
  -keystore $d/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
[ -f $d/trust.p12 ] || { keytool -exportcert -alias stub -keystore $d/server.p12 -storepass changeit -file $d/stub.crt
  keytool -importcert -noprompt -alias stub -file $d/stub.crt -keystore $d/trust.p12 -storetype PKCS12 -storepass changeit; }
printf '127.0.0.1 %s\n' api.shop.example api.ordering.example www.merchant-portal.example www.payportal.example www.withdraw-service.example www.shop-images.example > $d/hosts
