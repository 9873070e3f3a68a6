#!/usr/bin/env bash
# The start: builds the app, starts the backend replacement, then runs the app under Robolectric,
# reading device actions from standard input (see README).
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
bash stubs/backend/start.sh start </dev/null >&2
args=$(sed -n 's:.*<device.args>\(.*\)</device.args>.*:\1:p' pom.xml | sed "s:\${project.basedir}:$PWD:g; s:\${project.build.directory}:$PWD/target:g")
exec java $args -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.galtaro.MHVapp.DeviceSession
