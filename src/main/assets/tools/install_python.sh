# Installs Python into the terminal prefix (started by the project list when python is missing).
apt update && apt install -y python
