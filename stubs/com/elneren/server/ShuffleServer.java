/*
 * Stand-in for the shuffle wallpaper service, which can't be had: a small local HTTP server. At
 * /shuffle.php it answers a JSON array of the addresses of its wallpapers in a random order (the
 * app keeps all but the last for later and downloads the last); at /wallpapers/<name>.png it serves
 * each one, drawn as a gradient from its line of wallpapers.txt beside it. Start: java -cp
 * target/classes com.elneren.server.ShuffleServer <port> [list]; the app reaches it when the
 * system property shuffle.server is http://127.0.0.1:<port>.
 */
package com.elneren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public final class ShuffleServer {
    public static final String LIST = "stubs/com/elneren/server/wallpapers.txt";

    /** Each wallpaper: name, width, height, top colour, bottom colour. */
    private final List<String[]> wallpapers = new ArrayList<String[]>();

    private ShuffleServer(String list) throws IOException {
        for (String line : Files.readAllLines(Paths.get(list), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                wallpapers.add(line.trim().split(";"));
            }
        }
    }

    /** Starts a server on a port (0 for a free one) that serves the wallpapers of a list. */
    public static HttpServer start(int port, String list) throws IOException {
        System.setProperty("java.awt.headless", "true");
        final ShuffleServer shuffle = new ShuffleServer(list);
        return WeatherServer.serve(port, exchange -> shuffle.answer(exchange));
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : LIST);
        System.out.println("Shuffle wallpaper server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "image/png";
        if (path.equals("/shuffle.php")) {
            List<String[]> order = new ArrayList<String[]>(wallpapers);
            Collections.shuffle(order);
            StringBuilder json = new StringBuilder("[");
            for (String[] wallpaper : order) {
                json.append(json.length() > 1 ? "," : "").append("\"http://")
                        .append(exchange.getRequestHeaders().getFirst("Host"))
                        .append("/wallpapers/").append(wallpaper[0]).append(".png\"");
            }
            body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            for (String[] wallpaper : wallpapers) {
                if (path.equals("/wallpapers/" + wallpaper[0] + ".png")) {
                    body = draw(wallpaper);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        if (body != null) {
            out.write(body);
        }
        out.close();
    }

    private static byte[] draw(String[] wallpaper) throws IOException {
        int width = Integer.parseInt(wallpaper[1]);
        int height = Integer.parseInt(wallpaper[2]);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setPaint(new GradientPaint(0, 0, Color.decode(wallpaper[3]), 0, height, Color.decode(wallpaper[4])));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
