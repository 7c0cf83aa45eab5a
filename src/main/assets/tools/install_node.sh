# Installs Node.js into the terminal prefix (started by the project list when node is missing).
apt update && apt install -y nodejs
