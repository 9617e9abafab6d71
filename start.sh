#!/usr/bin/env bash
# The start command: builds the app, starts the support-portal stand-in, then runs the app in Robolectric
# from its launcher activity, reading user actions from standard input (start/java/start/Driver.java).
# `./start.sh chat <channel name> <company id>` runs the SDK's example instead (start/java/start/ChannelChat.java).
set -e
main=start.Shell
if [ "$1" = chat ]; then main=start.ChannelChat; shift; fi
cd "$(dirname "$0")"
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dstart.shots=target/screens \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" "$main" "$@"
