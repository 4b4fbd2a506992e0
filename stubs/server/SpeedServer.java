// Stand-in for the speed test server: answers the ping request and streams a body of the size asked for.
// Run: java stubs/server/SpeedServer.java [port]   (18082 is the app's speed_test_url)
// GET /ping answers "pong"; GET /download?size=N streams N bytes.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class SpeedServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18082;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ping", SpeedServer::ping);
        server.createContext("/download", SpeedServer::download);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("speed server on port " + port);
    }

    private static void ping(HttpExchange exchange) throws IOException {
        byte[] body = "pong".getBytes();
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void download(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        long size = Long.parseLong(query == null ? "1048576" : query.replaceAll(".*size=(\\d+).*", "$1"));
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
        exchange.close();
    }
}
