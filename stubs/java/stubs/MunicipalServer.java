package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Replacement for the municipality's server (and the vendor's privacy page): answers every request,
 * whatever its host, with the file of the same path under a data folder, or that path plus ".json";
 * the query is ignored and a path with no file answers 404. The app's hosts stay as written and
 * reach it through the JVM's HTTP proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port()).
 */
public class MunicipalServer {
    private final HttpServer server;

    public MunicipalServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(root, path);
                if (!file.isFile()) file = new File(root, path + ".json");
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}
