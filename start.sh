#!/usr/bin/env bash
# The start command: builds the app, starts the support-portal stand-in, then runs the app in Robolectric
# from its launcher activity, reading user actions from standard input (start/java/start/Driver.java).
set -e
cd "$(dirname "$0")"
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dstart.shots=target/screens \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" start.Shell
