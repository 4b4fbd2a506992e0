// Stand-in for the feedback server: keeps each request it receives and answers with a message.
// Run: java stubs/server/FeedbackServer.java [port]   (18081 is the app's api_base_url)
// POST /feedback stores the JSON body; GET /feedback lists the stored bodies as a JSON array.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FeedbackServer {
    private static final List<String> received = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", FeedbackServer::handle);
        server.start();
        System.out.println("feedback server on port " + port);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String reply;
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = "{\"code\":200,\"message\":\"提交成功，感谢您的反馈\"}";
        } else {
            reply = "[" + String.join(",", received) + "]";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
