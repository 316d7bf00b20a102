/*
 * Stand-in for the weather services the weather widget was written for (Yahoo's weather and place
 * queries and a country lookup), which can't be had: a small local HTTP server that answers the
 * same requests, in the formats the app's parsers read, from its table of cities,
 * weather_cities.txt beside it. Start: java -cp target/classes com.elneren.server.WeatherServer
 * <port> [table]; the app reaches it when the system property weather.server is
 * http://127.0.0.1:<port>.
 */
package com.elneren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WeatherServer {
    public static final String TABLE = "stubs/com/elneren/server/weather_cities.txt";
    private static final Pattern PLACES = Pattern.compile("/v1/places\\.q\\('([^']*)'\\)(;count=(\\d+))?");
    private static final Pattern POSITION = Pattern.compile("(-?[\\d.]+),(-?[\\d.]+)");
    private static final Pattern TEXT = Pattern.compile("text=\"([^\"]*)\"");
    private static final Pattern UNITS = Pattern.compile("u='([cf])'");

    /** One row of the table. */
    private static final class City {
        String[] fields;

        String get(int index) {
            return fields[index].trim();
        }

        double distanceTo(double latitude, double longitude) {
            return Math.hypot(Double.parseDouble(get(4)) - latitude, Double.parseDouble(get(5)) - longitude);
        }
    }

    private final List<City> cities = new ArrayList<City>();

    private WeatherServer(String table) throws IOException {
        for (String line : Files.readAllLines(Paths.get(table), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                City city = new City();
                city.fields = line.split(";");
                cities.add(city);
            }
        }
    }

    /** Starts a server on a port (0 for a free one) that answers from a table. */
    public static HttpServer start(int port, String table) throws IOException {
        final WeatherServer weather = new WeatherServer(table);
        return serve(port, exchange -> weather.answer(exchange));
    }

    /** Starts a server on this machine, at a port (0 for a free one), with one handler for all paths. */
    static HttpServer serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : TABLE);
        System.out.println("Weather server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8");
        Matcher places = PLACES.matcher(path);
        String body = null;
        String type = "application/json";
        if (places.matches()) {
            body = places(places.group(1), places.group(3));
        } else if (path.equals("/v1/public/yql")) {
            body = weather(query);
            type = "text/xml";
        } else if (path.equals("/rest/v1/alpha")) {
            body = country(query.replaceFirst(".*codes=", ""));
        }
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        // A request that matches nothing gets status 404 with the four-byte body null, where YQL
        // answered an unmatched city with status 200 and empty results.
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Cities whose name starts with the text ("Par*"), or the one nearest a position ("48.8,2.3"). */
    private String places(String search, String count) {
        List<City> found = new ArrayList<City>();
        Matcher position = POSITION.matcher(search);
        if (position.matches()) {
            double latitude = Double.parseDouble(position.group(1));
            double longitude = Double.parseDouble(position.group(2));
            City nearest = cities.get(0);
            for (City city : cities) {
                if (city.distanceTo(latitude, longitude) < nearest.distanceTo(latitude, longitude)) {
                    nearest = city;
                }
            }
            found.add(nearest);
        } else {
            String prefix = search.replace("*", "").trim().toLowerCase(Locale.ROOT);
            int limit = count == null ? 10 : Integer.parseInt(count);
            for (City city : cities) {
                if (found.size() < limit && city.get(1).toLowerCase(Locale.ROOT).startsWith(prefix)) {
                    found.add(city);
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"places\":{\"place\":[");
        for (int i = 0; i < found.size(); i++) {
            City city = found.get(i);
            json.append(i > 0 ? "," : "").append("{\"woeid\":\"").append(city.get(0))
                    .append("\",\"locality1\":\"").append(city.get(1))
                    .append("\",\"country\":\"").append(city.get(2)).append("\"}");
        }
        return json.append("],\"count\":").append(found.size()).append("}}").toString();
    }

    /** A country's capital: the first city of the table in that country. */
    private String country(String code) {
        // Unlike REST Countries, the capital is just the table's first city with that code, and
        // only code, name and capital come back.
        for (City city : cities) {
            if (city.get(3).equalsIgnoreCase(code)) {
                return "[{\"alpha2Code\":\"" + city.get(3) + "\",\"name\":\"" + city.get(2)
                        + "\",\"capital\":\"" + city.get(1) + "\"}]";
            }
        }
        return null;
    }

    /** The weather of the city named in the query's text="City, Country", in C or F. */
    private String weather(String query) {
        Matcher text = TEXT.matcher(query);
        Matcher units = UNITS.matcher(query);
        // With no u='…' in the query the answer is in Celsius, whereas Yahoo's weather.forecast
        // table answered in Fahrenheit unless u='c' was asked.
        boolean fahrenheit = units.find() && units.group(1).equals("f");
        String name = text.find() ? text.group(1) : "";
        City city = null;
        for (City each : cities) {
            if ((each.get(1) + ", " + each.get(2)).equalsIgnoreCase(name)) {
                city = each;
            }
        }
        if (city == null) {
            return null;
        }
        LocalDate today = LocalDate.now();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<query xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><results><channel>");
        xml.append("<yweather:units distance=\"").append(fahrenheit ? "mi" : "km")
                .append("\" speed=\"").append(fahrenheit ? "mph" : "km/h")
                .append("\" temperature=\"").append(fahrenheit ? "F" : "C").append("\"/>");
        xml.append("<yweather:wind direction=\"").append(city.get(12))
                .append("\" speed=\"").append(length(city.get(11), fahrenheit)).append("\"/>");
        xml.append("<yweather:atmosphere humidity=\"").append(city.get(9))
                .append("\" visibility=\"").append(length(city.get(10), fahrenheit)).append("\"/>");
        xml.append("<yweather:astronomy sunrise=\"").append(city.get(13))
                .append("\" sunset=\"").append(city.get(14)).append("\"/>");
        // Dates come out in ISO form from LocalDate, not in Yahoo's day, month-name and year text,
        // and the condition date has no time of day.
        xml.append("<item><yweather:condition code=\"").append(city.get(6))
                .append("\" date=\"").append(today).append("\" temp=\"")
                .append(temperature(city.get(8), fahrenheit)).append("\" text=\"").append(city.get(7)).append("\"/>");
        String[] days = city.get(15).split(" ");
        for (int i = 0; i < days.length; i++) {
            String[] day = days[i].split("/");
            LocalDate date = today.plusDays(i);
            xml.append("<yweather:forecast code=\"").append(day[0]).append("\" date=\"").append(date)
                    .append("\" day=\"").append(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))
                    .append("\" high=\"").append(temperature(day[1], fahrenheit))
                    .append("\" low=\"").append(temperature(day[2], fahrenheit)).append("\"/>");
        }
        return xml.append("</item></channel></results></query>").toString();
    }

    private static long temperature(String celsius, boolean fahrenheit) {
        int value = Integer.parseInt(celsius);
        return fahrenheit ? Math.round(value * 9 / 5.0 + 32) : value;
    }

    /** Kilometres, or miles for Fahrenheit units. */
    private static long length(String kilometres, boolean miles) {
        int value = Integer.parseInt(kilometres);
        return miles ? Math.round(value * 0.621371) : value;
    }
}
