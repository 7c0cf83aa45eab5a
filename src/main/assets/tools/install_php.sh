# Installs PHP into the terminal prefix (started by the project list when PHP is missing).
apt update && apt install -y php
