/*
 * Stand-in for the launcher's forecast service, for development and tests (plain JDK, no build step).
 * Run: java stubs/ForecastServer.java PORT FORECAST_FILE   (PORT 0 takes a free port; the first line printed names the address)
 * Answers GET /forecast?city=NAME with {"city","condition","current","days":[{"min","max"} x4]} (degrees C)
 * from the line of FORECAST_FILE for that city (case-insensitive), read anew on every request;
 * 400 without a city, 404 for a city the file lacks, 500 for a malformed line.
 * File lines: city|condition|now|min1|max1|min2|max2|min3|max3|min4|max4, '#' starts a comment line.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ForecastServer {
    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/forecast", ex -> {
            String city = param(ex.getRequestURI().getRawQuery(), "city");
            String line = city == null ? null : find(file, city);
            String json = null;
            try { json = line == null ? null : toJson(line.split("\\|")); } catch (RuntimeException malformed) { }
            if (city == null) reply(ex, 400, "{\"error\":\"city missing\"}");
            else if (line == null) reply(ex, 404, "{\"error\":\"unknown city\"}");
            else if (json == null) reply(ex, 500, "{\"error\":\"bad forecast line\"}");
            else reply(ex, 200, json);
        });
        server.start();
        System.out.println("Forecast service on http://127.0.0.1:" + server.getAddress().getPort() + " from " + file);
    }

    static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim();
        }
        return null;
    }

    static String find(Path file, String city) throws java.io.IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.split("\\|", 2)[0].trim().equalsIgnoreCase(city)) return line;
        }
        return null;
    }

    static String toJson(String[] f) {
        StringBuilder days = new StringBuilder();
        for (int d = 0; d < 4; d++) {
            days.append(d == 0 ? "" : ",").append("{\"min\":").append(Integer.parseInt(f[3 + 2 * d].trim()))
                .append(",\"max\":").append(Integer.parseInt(f[4 + 2 * d].trim())).append('}');
        }
        return "{\"city\":\"" + esc(f[0].trim()) + "\",\"condition\":\"" + esc(f[1].trim()) + "\",\"current\":"
            + Integer.parseInt(f[2].trim()) + ",\"days\":[" + days + "]}";
    }

    static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void reply(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
