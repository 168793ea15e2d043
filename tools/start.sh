#!/bin/bash
# Start command: builds if needed, starts the backend and IM stand-ins (stubs/), launches the app in
# Robolectric from its launcher activity, saves a PNG of each screen it reaches in target/screens/,
# prints the texts on each, then stops the stand-ins (see src/test/java/com/gardevik/glodonmain/AppStart.java).
# Extra arguments go to Maven, e.g. -Dgardevik.backend.data=/path/to/data -Dgardevik.screens=/tmp/shots
cd "$(dirname "$0")/.." && exec mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
