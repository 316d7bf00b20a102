package com.example.hotword.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the trends server, which can't be had here: a small local HTTP server that answers
 * the trends request, {@code /trends/hottrends/hotItems?ajax=1&pn=<region>&htd=<yyyyMMdd>&htv=l},
 * from its data file, re-read on every request (by default trends.tsv beside this file). The answer
 * is the JSON that TrendsParser reads: the region's words grouped by day, newest day first, each
 * day's words by traffic, most first; a non-empty htd leaves out the days after it. Plain Java, so
 * it also runs alone:
 * {@code java -cp target/classes com.example.hotword.server.TrendsServer <port> [data file]}.
 */
public final class TrendsServer {

    /** Starts the server on 127.0.0.1, answering from the data file; port 0 takes a free one. */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/trends/hottrends/hotItems", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]),
                new File(args.length > 1 ? args[1] : "stubs/com/example/hotword/server/trends.tsv"));
        System.out.println("Trends server at http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String region = params.getOrDefault("pn", "p1");
        String lastDay = params.getOrDefault("htd", "");

        // Columns: region, day, title, traffic, picture URL (may be empty), news title, link, snippet.
        TreeMap<String, List<String[]>> days = new TreeMap<>(Comparator.reverseOrder());
        try (BufferedReader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] word = line.split("\t");
                if (word.length == 8 && word[0].equals(region)
                        && (lastDay.isEmpty() || word[1].compareTo(lastDay) <= 0)) {
                    days.computeIfAbsent(word[1], day -> new ArrayList<>()).add(word);
                }
            }
        }

        // Only trendsByDateList is sent: the feed's paging fields such as lastPage and
        // oldestVisibleDate are absent, and every matching day comes in one answer rather than a
        // page of a few days.
        StringBuilder json = new StringBuilder("{\"trendsByDateList\":[");
        for (Map.Entry<String, List<String[]>> day : days.entrySet()) {
            day.getValue().sort(Comparator.comparingLong((String[] word) -> -traffic(word[3])));
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"date\":").append(quote(day.getKey())).append(",\"trendsList\":[");
            for (String[] word : day.getValue()) {
                json.append(word == day.getValue().get(0) ? "" : ",")
                        .append("{\"title\":").append(quote(word[2]))
                        .append(",\"formattedTraffic\":").append(quote(word[3]))
                        .append(word[4].isEmpty() ? "" : ",\"imgUrl\":" + quote(word[4]))
                        .append(",\"newsArticlesList\":[{\"title\":").append(quote(word[5]))
                        .append(",\"link\":").append(quote(word[6]))
                        .append(",\"snippet\":").append(quote(word[7])).append("}]}");
            }
            json.append("]}");
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "200,000+" gives 200000. */
    private static long traffic(String formatted) {
        String digits = formatted.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
