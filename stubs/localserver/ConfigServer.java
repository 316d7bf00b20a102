/*
 * Local replacement for servers that can't be had here: the app-picks servers (the picks config,
 * the picks lists and their icons) and the ad-link servers (redirects and click tracking). It
 * answers from a routes file, re-read on every request, so an edited data file takes effect at
 * once. Plain JDK, no Android classes:
 *
 *     java -cp target/classes localserver.ConfigServer <port> [routes file]
 *
 * (by default stubs/localserver/picks/routes.txt). A test starts it with start(0, routesFile) on a
 * free port and points the app at url().
 *
 * Routes file: one route a line, "<path> <answer> <value>"; blank lines and lines starting with #
 * are skipped. The path is matched exactly, without the query.
 *   <path> file <name>      200 with the bytes of file <name>, which lies beside the routes file;
 *                           each "${server}" in it becomes this server's base URL
 *                           (http://127.0.0.1:<port>), so data files can link back to it
 *   <path> redirect <link>  302 to <link>, absolute or relative to this server
 *   <path> text <words>     200 with the rest of the line as the body
 * Any other path gets 404. Every request is counted by its path (count(path)) and logged.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigServer {
    private final HttpServer server;
    private final File routes;
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    private ConfigServer(int port, File routes) throws IOException {
        this.routes = routes;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ConfigServer start(int port, File routes) throws IOException {
        return new ConfigServer(port, routes);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = start(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/localserver/picks/routes.txt"));
        System.out.println("Serving " + server.url() + " from " + server.routes);
    }

    /** The base URL, e.g. http://127.0.0.1:8123. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests for path came in. */
    public synchronized int count(String path) {
        Integer count = counts.get(path);
        return count == null ? 0 : count;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            counts.put(path, count(path) + 1);
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " (" + count(path) + ")");
        int status = 404;
        byte[] body = new byte[0];
        List<String> lines = Files.readAllLines(routes.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] route = line.trim().split("\\s+", 3);
            if (route.length < 3 || route[0].startsWith("#") || !route[0].equals(path)) {
                continue;
            }
            if (route[1].equals("redirect")) {
                status = 302;
                exchange.getResponseHeaders().set("Location", route[2]);
            } else if (route[1].equals("text")) {
                status = 200;
                body = route[2].getBytes(StandardCharsets.UTF_8);
            } else if (route[1].equals("file")) {
                status = 200;
                // Latin-1 maps each byte to one char and back, so binary files pass unchanged.
                String data = new String(Files.readAllBytes(new File(routes.getAbsoluteFile().getParentFile(), route[2]).toPath()),
                        StandardCharsets.ISO_8859_1);
                body = data.replace("${server}", url()).getBytes(StandardCharsets.ISO_8859_1);
            }
            break;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
