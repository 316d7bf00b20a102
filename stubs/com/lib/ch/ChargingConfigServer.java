/*
 * Stand-in for the remote config server of ChargingVersionService, which can't be had here: a
 * small local HTTP server that answers GET /charging/config with the JSON of its data file
 * (stubs/com/lib/ch/charging_config.json, read again for every request). Start it with
 * "java -cp target/classes com.lib.ch.ChargingConfigServer <port> [data file]" and point the app
 * at it with -Dcharging.server=http://127.0.0.1:<port>.
 */
package com.lib.ch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ChargingConfigServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/com/lib/ch/charging_config.json";

    private final File data;

    private ChargingConfigServer(File data) {
        this.data = data;
    }

    /** Starts a server on the port (0 picks a free one) that serves the data file. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/charging/config", new ChargingConfigServer(data));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = new byte[0];
        } else if (!exchange.getRequestURI().getPath().equals("/charging/config")) {
            status = 404;
            body = new byte[0];
        } else {
            status = 200;
            body = Files.readAllBytes(data.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : DATA_FILE));
        System.out.println("Charging config server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
