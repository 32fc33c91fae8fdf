#!/usr/bin/env bash
# Native part of the Maven build: compiles src/main/c into $1/native/libserial_port.so (the library
# com.calrorix.serialport.SerialPort loads) with gcc and the JNI headers of the JDK running Maven.
set -euo pipefail
OUT=$1/native
ROOT=$(cd "$(dirname "$0")/.." && pwd)
JDK=${2:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}
mkdir -p "$OUT"
lib=$OUT/libserial_port.so
if [ ! -f "$lib" ] || [ -n "$(find "$ROOT/src/main/c" -newer "$lib" | head -1)" ]; then
  gcc -shared -fPIC -O2 -Wall -I"$JDK/include" -I"$JDK/include/linux" -o "$lib" "$ROOT"/src/main/c/*.c
fi
