# Installs Node.js and the Vue CLI into the terminal prefix (started when vue is missing).
apt update && apt install -y nodejs && npm install -g @vue/cli
