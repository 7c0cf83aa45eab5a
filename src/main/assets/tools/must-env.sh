# Installs what the runner needs: Node.js, PHP, Python and fuser (psmisc).
apt update && apt install -y nodejs php python psmisc
