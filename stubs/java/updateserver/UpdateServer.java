package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's update server, which can't be had here: it serves one version file (the
 * JSON that UpdateChecker reads: versionId, versionName, updataDescription, downloadUrl, qqGroup,
 * cancelable, Notice) over HTTP on this machine's loopback address, read afresh on each request.
 * Run it with {@code java updateserver.UpdateServer <port> <versionFile>} and point the update
 * URL setting at {@link #url()}; tests start it in-process on a free port.
 */
public final class UpdateServer implements Closeable {
    private final HttpServer server;

    public UpdateServer(int port, File versionFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = versionFile.isFile();
            byte[] body = found ? Files.readAllBytes(versionFile.toPath())
                    : "no version file".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address of the version file. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/appConfigs.js";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " at " + server.url());
    }
}
