/*
 * Replacement for the app's web backend (Constant.BASE_URL + RestClient.WallInterface.php), which
 * can't be reached here: a small HTTP server on 127.0.0.1 at the port given on its command line,
 * whatever the HTTP method. It keeps the registered users and the purchases in memory and answers
 * with the JSON that ServerResponse and ServerResponseItem read: result "1" when it stored the
 * record, result "0" and a message saying what is wrong otherwise.
 *
 * Start: java stubs/server/backend/BackendServer.java 8080
 */
package backend;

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

public final class BackendServer {

    /** The path that BASE_URL and RestClient.WallInterface.php make. */
    static final String PATH = "/6i_eF/4lfrewREcro.php";

    private static final List<Map<String, String>> users = new ArrayList<>();
    private static final List<Map<String, String>> purchases = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext(PATH, BackendServer::serve);
        server.start();
        System.out.println("backend: serving http://127.0.0.1:" + args[0] + PATH);
    }

    // Requests are served one at a time on the server's own thread.
    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String task = query.getOrDefault("task", "");
        String answer;
        if (task.equals("registerg")) {
            answer = store(users, query, "fullname", "email");
        } else if (task.equals("purchase")) {
            answer = store(purchases, query, "orderid", "email", "app", "amount");
        } else {
            answer = reply("0", "unknown task: " + task);
        }
        System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String store(List<Map<String, String>> records, Map<String, String> query, String... fields) {
        for (String field : fields) {
            if (query.getOrDefault(field, "").isEmpty()) {
                return reply("0", field + " is empty");
            }
        }
        records.add(query);
        return reply("1", "stored as number " + records.size());
    }

    private static String reply(String result, String message) {
        String text = message.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"response\":[{\"result\":\"" + result + "\",\"message\":\"" + text + "\"}]}";
    }
}
