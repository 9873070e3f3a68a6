#!/usr/bin/env bash
# Stand-in for the clinic's backend (no registry serves it): starts and stops server.py.
#
#   start.sh start [dir]   make once, in dir (default <repo>/target/backend): a self-signed
#                          certificate (cert.pem, key.pem) whose subjectAltName lists every host of
#                          ./hosts, a Java trust store truststore.jks (password "changeit") holding
#                          it, and the working copy data.json of ./data.json (again when the seed
#                          is newer); then start server.py in the background unless something
#                          already listens on the port, and wait until it answers.
#                          Log: dir/server.log, pid: dir/server.pid.
#   start.sh stop [dir]    stop the server this script started (by its pid file).
# Port: MHV_BACKEND_PORT (default 443). Idempotent: safe to call repeatedly (e.g. from Maven).
set -euo pipefail

HERE=$(cd "$(dirname "$0")" && pwd)
CMD=${1:-start}
DIR=${2:-$HERE/../../target/backend}
PORT=${MHV_BACKEND_PORT:-443}
HOSTS_FILE=$HERE/hosts

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }

answers() {
  python3 - "$DIR/cert.pem" "$PORT" <<'EOF' >/dev/null 2>&1
import ssl, sys, urllib.request
ctx = ssl.create_default_context(cafile=sys.argv[1])
urllib.request.urlopen("https://127.0.0.1:%s/login/img/u2.png" % sys.argv[2], context=ctx, timeout=3).read()
EOF
}

make_cert() {
  local names san
  names=$(grep -v '^[[:space:]]*#' "$HOSTS_FILE" | awk '{for (i = 2; i <= NF; i++) print $i}' | sort -u)
  san=$(printf 'DNS:%s,' $names)IP:127.0.0.1
  rm -f "$DIR/truststore.jks"
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -sha256 \
    -keyout "$DIR/key.pem" -out "$DIR/cert.pem" \
    -subj "/CN=www.portal.example/O=Clinic backend stand-in" \
    -addext "subjectAltName=$san" -addext "basicConstraints=critical,CA:TRUE" >>"$DIR/setup.log" 2>&1
  keytool -importcert -noprompt -alias clinic-backend -file "$DIR/cert.pem" \
    -keystore "$DIR/truststore.jks" -storetype JKS -storepass changeit >>"$DIR/setup.log" 2>&1
}

start() {
  mkdir -p "$DIR"
  DIR=$(cd "$DIR" && pwd)
  # (Re)make the certificate when missing or older than the hosts file.
  if [[ ! -s $DIR/cert.pem || ! -s $DIR/key.pem || ! -s $DIR/truststore.jks || $HOSTS_FILE -nt $DIR/cert.pem ]]; then
    make_cert
  fi
  # The working copy keeps the app's changes between runs; a newer seed replaces it.
  if [[ ! -s $DIR/data.json || $HERE/data.json -nt $DIR/data.json ]]; then cp "$HERE/data.json" "$DIR/data.json"; fi
  if listening; then
    echo "clinic backend: something already listens on port $PORT"
  else
    nohup setsid python3 "$HERE/server.py" "$PORT" --data "$DIR/data.json" --seed "$HERE/data.json" \
      --cert "$DIR/cert.pem" --key "$DIR/key.pem" </dev/null >>"$DIR/server.log" 2>&1 &
    echo $! >"$DIR/server.pid"
  fi
  for _ in $(seq 1 100); do
    if answers; then
      echo "clinic backend: https://127.0.0.1:$PORT (trust store $DIR/truststore.jks, password changeit)"
      return 0
    fi
    if [[ -s $DIR/server.pid ]] && ! kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; then break; fi
    sleep 0.1
  done
  echo "clinic backend did not answer on port $PORT; see $DIR/server.log" >&2
  tail -n 20 "$DIR/server.log" >&2 || true
  return 1
}

stop() {
  local pid
  [[ -s $DIR/server.pid ]] || { echo "clinic backend: not started by this script"; return 0; }
  pid=$(cat "$DIR/server.pid")
  if kill -0 "$pid" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
  fi
  rm -f "$DIR/server.pid"
  echo "clinic backend: stopped"
}

case $CMD in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop [dir]" >&2; exit 2 ;;
esac
