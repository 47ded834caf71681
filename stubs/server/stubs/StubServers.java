// Stand-in servers for the app's outside services, on the JDK's HTTP server, for tests and the run
// command: the panel (/panel/...), the IPTV provider (/player_api.php, /get.php, stream paths), the
// subtitle service (/subtitles/...), plain pages for the Bx web views (/pages/...) and the movie
// database of cast and credits (/moviedb/...). Each answer is
// computed from the request and the data files in stubs/data. Nothing here is part of the app.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServers {
    /** The port the app's default settings point at. */
    public static final int DEFAULT_PORT = 18080;

    private static HttpServer server;

    private StubServers() {
    }

    /** Starts the servers once per JVM on 127.0.0.1:DEFAULT_PORT and returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", DEFAULT_PORT), 0);
            server.setExecutor(Executors.newFixedThreadPool(4));
            PanelHandler.register(server);
            ProviderHandler.register(server);
            SubtitleHandler.register(server);
            PagesHandler.register(server);
            MovieDbHandler.register(server);
            server.start();
        }
        return baseUrl();
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + DEFAULT_PORT + "/";
    }

    /** A data file of stubs/data as text. */
    public static String data(String name) throws IOException {
        Path path = Paths.get("stubs", "data", name);
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    /** The query string's or form body's parameters. */
    public static Map<String, String> params(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
