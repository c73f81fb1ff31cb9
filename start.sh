#!/usr/bin/env bash
# Starts the app under Robolectric (its host) and plays Unity's part with the calls given, e.g.
#   ./start.sh loginJ loadRewardVideoJ isRewardVideoReadyJ showRewardVideoJ wait:15000 tap:close
# Settings: -Dads.inventory=FILE and -Dpolling.config=FILE in JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 \
    -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 ${JAVA_OPTS:-} \
    -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.alteria.UnityExample "$@"
