// Stand-in for the game's score server (scores.example), which can't be had here. JDK only; start
// it with `java stubs/ScoreServer.java [port]` (default 8080) and point the emulator's JVM at it as
// its HTTP proxy. It keeps every submitted score in memory and answers the world table from them.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    static final List<Map<String, String>> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
        server.createContext("/backend/halloffame.asp", ScoreServer::hallOfFame);
        server.start();
        System.out.println("score server on port " + port);
    }

    /* Stores name, achko, email and mamlakat of one submission. */
    static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> entry = query(exchange);
        try {
            Integer.parseInt(entry.getOrDefault("achko", ""));
        } catch (NumberFormatException e) {
            answer(exchange, 400, "achko must be a number\n");
            return;
        }
        synchronized (entries) {
            entries.add(entry);
        }
        System.out.println("stored name=" + entry.get("name") + " achko=" + entry.get("achko")
                           + " email=" + entry.get("email") + " mamlakat=" + entry.get("mamlakat"));
        answer(exchange, 200, "OK\n");
    }

    /* Every stored entry, best achko first, one "name achko" line each. */
    static void hallOfFame(HttpExchange exchange) throws IOException {
        StringBuilder table = new StringBuilder();
        synchronized (entries) {
            entries.sort((a, b) -> Integer.parseInt(b.get("achko")) - Integer.parseInt(a.get("achko")));
            for (Map<String, String> entry : entries) {
                table.append(entry.get("name")).append(' ').append(entry.get("achko")).append('\n');
            }
        }
        answer(exchange, 200, table.toString());
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals),
                               URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
