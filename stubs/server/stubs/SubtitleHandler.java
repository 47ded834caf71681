// Stands for the subtitle service (/subtitles/...), a REST API for registered api keys (Api-Key
// header): POST login ({"username", "password"} of an account) gives the user and a token; POST
// download ({"file_id": n}, with "Authorization: Bearer TOKEN") gives a one-file link and counts the
// user's downloads against the allowance; GET subtitles?query=TITLE lists the subtitles of the files
// whose title holds TITLE (ignoring case), each with its language, release and file; GET
// file/KEY/NAME is that subtitle file (SubRip). Api keys, accounts, the allowance and the files come
// from stubs/data/subtitles.json; tokens and links live in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class SubtitleHandler {
    private static final String JSON = "application/json; charset=utf-8";
    /** Issued tokens -> the user's name and downloads so far. */
    private static final Map<String, JsonObject> SESSIONS = new ConcurrentHashMap<>();
    /** Issued link keys -> file id. */
    private static final Map<String, Integer> LINKS = new ConcurrentHashMap<>();
    private static final AtomicLong ISSUED = new AtomicLong();

    private SubtitleHandler() {
    }

    static void register(HttpServer server) {
        server.createContext("/subtitles/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath().substring("/subtitles/".length());
                if (path.startsWith("file/")) {
                    file(exchange, path.substring("file/".length()));
                } else if ("subtitles".equals(path) && "GET".equals(exchange.getRequestMethod())
                        && contains(data().getAsJsonArray("api_keys"), header(exchange, "Api-Key"))) {
                    search(exchange);
                } else if (!"POST".equals(exchange.getRequestMethod())) {
                    error(exchange, HttpURLConnection.HTTP_BAD_METHOD, "Method not allowed");
                } else if (!contains(data().getAsJsonArray("api_keys"), header(exchange, "Api-Key"))) {
                    error(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "You cannot consume this service: unknown Api-Key");
                } else if ("login".equals(path)) {
                    login(exchange);
                } else if ("download".equals(path)) {
                    download(exchange);
                } else {
                    error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Not found");
                }
            } catch (Exception e) {
                StubServers.send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
        });
    }

    private static void login(HttpExchange exchange) throws IOException {
        String body = StubServers.body(exchange);
        String username = field(body, "username");
        String password = field(body, "password");
        JsonObject data = data();
        boolean known = false;
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            known |= account.get("username").getAsString().equals(username) && account.get("password").getAsString().equals(password);
        }
        if (!known) {
            error(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "Invalid username/password");
            return;
        }
        JsonObject rules = data.getAsJsonObject("user");
        String token = sha256(header(exchange, "Api-Key") + "\n" + username + "\n" + ISSUED.incrementAndGet());
        JsonObject session = new JsonObject();
        session.addProperty("username", username);
        session.addProperty("downloads", 0);
        // Each login makes a new session whose download count starts at zero, so in this stub the
        // allowance is counted per token, not per account, and a fresh login restores it in full.
        // Nothing here resets the count over time, unlike the daily renewal that the download
        // reply's message describes.
        SESSIONS.put(token, session);
        JsonObject user = rules.deepCopy();
        user.addProperty("user_id", Math.abs(username.hashCode()));
        user.addProperty("username", username);
        user.addProperty("remaining_downloads", rules.get("allowed_downloads").getAsInt());
        JsonObject reply = new JsonObject();
        reply.add("user", user);
        reply.addProperty("base_url", exchange.getRequestHeaders().getFirst("Host"));
        reply.addProperty("token", token);
        reply.addProperty("status", 200);
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply.toString());
    }

    private static void download(HttpExchange exchange) throws IOException {
        String authorization = header(exchange, "Authorization");
        JsonObject session = authorization.startsWith("Bearer ")
                ? SESSIONS.get(authorization.substring("Bearer ".length()).trim()) : null;
        if (session == null) {
            error(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized: log in first");
            return;
        }
        JsonObject data = data();
        String fileId = field(StubServers.body(exchange), "file_id");
        JsonObject file = findFile(data, fileId);
        if (file == null) {
            error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Invalid file_id " + fileId);
            return;
        }
        int allowed = data.getAsJsonObject("user").get("allowed_downloads").getAsInt();
        int used = session.get("downloads").getAsInt();
        if (used >= allowed) {
            error(exchange, HttpURLConnection.HTTP_NOT_ACCEPTABLE, "You have downloaded your allowed " + allowed + " subtitles");
            return;
        }
        session.addProperty("downloads", used + 1);
        String key = sha256(authorization + "\n" + fileId + "\n" + ISSUED.incrementAndGet()).substring(0, 24);
        LINKS.put(key, file.get("file_id").getAsInt());
        String name = file.get("file_name").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("link", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/subtitles/file/" + key + "/" + name);
        reply.addProperty("file_name", name);
        reply.addProperty("requests", used + 1);
        reply.addProperty("remaining", allowed - used - 1);
        reply.addProperty("message", "Your quota will be renewed tomorrow");
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply.toString());
    }

    private static void search(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        String query = raw == null || !raw.startsWith("query=") ? ""
                : java.net.URLDecoder.decode(raw.substring("query=".length()), StandardCharsets.UTF_8).toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement element : data().getAsJsonArray("files")) {
            JsonObject file = element.getAsJsonObject();
            if (!query.isEmpty() && file.get("title").getAsString().toLowerCase().contains(query)) {
                JsonObject listed = new JsonObject();
                listed.addProperty("file_id", file.get("file_id").getAsInt());
                listed.addProperty("file_name", file.get("file_name").getAsString());
                JsonArray files = new JsonArray();
                files.add(listed);
                JsonObject attributes = new JsonObject();
                attributes.addProperty("language", file.get("language").getAsString());
                attributes.addProperty("release", file.get("title").getAsString());
                attributes.add("files", files);
                JsonObject subtitle = new JsonObject();
                subtitle.add("attributes", attributes);
                found.add(subtitle);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_count", found.size());
        reply.add("data", found);
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply.toString());
    }

    /** KEY/NAME of an issued link: the file's cues as SubRip text. */
    private static void file(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Integer fileId = LINKS.get(parts[0]);
        JsonObject file = fileId == null ? null : findFile(data(), String.valueOf(fileId));
        if (file == null || parts.length != 2 || !parts[1].equals(file.get("file_name").getAsString())) {
            StubServers.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "");
            return;
        }
        StringBuilder srt = new StringBuilder();
        int number = 0;
        for (JsonElement element : file.getAsJsonArray("cues")) {
            JsonObject cue = element.getAsJsonObject();
            srt.append(++number).append('\n')
                    .append(time(cue.get("start").getAsDouble())).append(" --> ").append(time(cue.get("end").getAsDouble()))
                    .append('\n').append(cue.get("text").getAsString()).append("\n\n");
        }
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, "application/x-subrip; charset=utf-8", srt.toString());
    }

    private static String time(double seconds) {
        long ms = Math.round(seconds * 1000);
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private static JsonObject findFile(JsonObject data, String fileId) {
        JsonArray files = data.getAsJsonArray("files");
        for (JsonElement element : files) {
            if (element.getAsJsonObject().get("file_id").getAsString().equals(fileId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject data() throws IOException {
        return JsonParser.parseString(StubServers.data("subtitles.json")).getAsJsonObject();
    }

    /** A field of a JSON body as text, "" when the body or the field is missing. */
    private static String field(String body, String name) {
        try {
            JsonElement value = JsonParser.parseString(body).getAsJsonObject().get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        reply.addProperty("status", status);
        StubServers.send(exchange, status, JSON, reply.toString());
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte hashByte : hash) {
                hex.append(String.format("%02x", hashByte));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
