/*
 * Stand-in for H4os' content server (Sina Weibo pages, NetEase 163 albums and their pictures),
 * which cannot be reached here. Serves the files of stubs/content on a loopback port: each request
 * is answered with the file named by the last segment of its path, 404 when there is none.
 * Requests sent through Java's http.proxyHost/http.proxyPort carry the full internet address, whose
 * last segment finds the file all the same.
 *
 * Run: java stubs/ContentServer.java [port] [folder]   (defaults: 8765, stubs/content)
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/content").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1)).normalize();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String name = file.getFileName().toString();
            String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : "image/jpeg";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file, out);
            }
        });
        server.start();
        System.out.println("content server on http://127.0.0.1:" + port + "/ serving " + folder);
    }
}
