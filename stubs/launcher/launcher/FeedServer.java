// Stand-in for the app's remote feed host: serves a directory over HTTP on 127.0.0.1, with
// {{base}} in .json files replaced by this server's own address.
package launcher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {

    private final HttpServer server;
    private final File root;

    private FeedServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    public static FeedServer start(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final FeedServer feed = new FeedServer(server, root);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                feed.serve(exchange);
            }
        });
        server.start();
        return feed;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String name = file.getName();
        String type = "application/octet-stream";
        if (name.endsWith(".json")) {
            type = "application/json";
            String text = new String(body, StandardCharsets.UTF_8).replace("{{base}}", base());
            body = text.getBytes(StandardCharsets.UTF_8);
        } else if (name.endsWith(".png")) {
            type = "image/png";
        } else if (name.endsWith(".webp")) {
            type = "image/webp";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
