// Stands for the panel, the app's own account server (/panel/...): a device's app info (its
// playlists and trial state) with the languages and their words, adding / editing / deleting a
// playlist, and the parent password. Requests are POSTs of {"data": payload} with six hash headers
// (p, ps, et, pd, is, s; only their presence is checked); the payload is decoded with the rules of
// the app's CryptoUtils, written out again here. Devices come from stubs/data/panel_devices.json
// (a MAC address seen for the first time is registered with no playlists); changes live in memory.
// It is the licence authority and always refuses: every device is an unpaid trial (is_trial 1,
// is_google_pay false) whose expiry date lies in the past. Its app info offers an update (apk_link)
// to a request whose version is older than the latest of stubs/data/panel_update.json, and it
// serves that update's APK (GET /panel/<apk>, a placeholder file of stubs/data).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PanelHandler {
    private static final String[] HASH_HEADERS = {"p", "ps", "et", "pd", "is", "s"};
    private static final String JSON = "application/json; charset=utf-8";
    private static final List<String> ENDPOINTS = List.of("app_info", "playlist_save", "playlist_delete", "parent_password");
    /** The devices by lower-case MAC address; loaded on the first request. */
    private static Map<String, JsonObject> devices;

    private PanelHandler() {
    }

    static void register(HttpServer server) {
        server.createContext("/panel/", PanelHandler::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/panel/".length());
        JsonObject update = JsonParser.parseString(StubServers.data("panel_update.json")).getAsJsonObject();
        if (endpoint.equals(text(update, "apk")) && "GET".equals(exchange.getRequestMethod())) {
            byte[] apk = Files.readAllBytes(Paths.get("stubs", "data", endpoint));
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
            return;
        }
        if (!ENDPOINTS.contains(endpoint)) {
            StubServers.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, JSON, refusal("no endpoint " + endpoint));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServers.send(exchange, HttpURLConnection.HTTP_BAD_METHOD, JSON, refusal("POST only"));
            return;
        }
        for (String header : HASH_HEADERS) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value == null || value.isEmpty()) {
                StubServers.send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, JSON, refusal("missing header " + header));
                return;
            }
        }
        JsonObject request;
        try {
            request = decode(JsonParser.parseString(StubServers.body(exchange)).getAsJsonObject().get("data").getAsString());
        } catch (RuntimeException e) {
            StubServers.send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, JSON, refusal("undecodable payload"));
            return;
        }
        String mac = text(request, "mac_address").toLowerCase(Locale.ROOT);
        if (mac.isEmpty()) {
            StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, refusal("mac_address missing"));
            return;
        }
        String reply;
        synchronized (PanelHandler.class) {
            JsonObject device = device(mac);
            switch (endpoint) {
                case "app_info" -> {
                    JsonObject answer = ok(null, device, request);
                    answer.add("languages", JsonParser.parseString(StubServers.data("panel_languages.json"))
                            .getAsJsonObject().get("languages"));
                    reply = answer.toString();
                }
                case "playlist_save" -> reply = save(device, request);
                case "playlist_delete" -> reply = delete(device, request);
                default -> reply = parentPassword(device, request);
            }
        }
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply);
    }

    /**
     * Reverses the payload encoding: the text is reversed (CryptoUtils.reverse), its last four characters are
     * the split point and the filler length as two decimal digits each (encodeNumber), the filler is
     * cut out at the split point, and the rest is Base64 (line breaks skipped) of the JSON text.
     */
    static JsonObject decode(String payload) {
        String text = new StringBuilder(payload).reverse().toString();
        int end = text.length() - 4;
        int split = Integer.parseInt(text.substring(end, end + 2));
        int filler = Integer.parseInt(text.substring(end + 2));
        String encoded = text.substring(0, split) + text.substring(split + filler, end);
        String json = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static JsonObject device(String mac) throws IOException {
        if (devices == null) {
            devices = new LinkedHashMap<>();
            for (JsonElement element : JsonParser.parseString(StubServers.data("panel_devices.json"))
                    .getAsJsonObject().getAsJsonArray("devices")) {
                JsonObject device = element.getAsJsonObject();
                devices.put(text(device, "mac_address").toLowerCase(Locale.ROOT), device);
            }
        }
        return devices.computeIfAbsent(mac, key -> {
            JsonObject device = new JsonObject();
            device.addProperty("mac_address", key);
            device.addProperty("device_key", String.format(Locale.ROOT, "%06d", Math.floorMod(key.hashCode(), 1000000)));
            device.addProperty("price", "9.99");
            device.addProperty("parent_password", "0000");
            device.add("playlists", new JsonArray());
            return device;
        });
    }

    /** The device's app info: its playlists, a trial that is unpaid and over, and the update for an older version. */
    private static JsonObject appInfo(JsonObject device, JsonObject request) throws IOException {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        LocalDate expiry = device.has("trial_end") ? LocalDate.parse(text(device, "trial_end")) : yesterday;
        JsonObject info = new JsonObject();
        info.add("result", device.getAsJsonArray("playlists").deepCopy());
        info.addProperty("expiredDate", (expiry.isBefore(yesterday) ? expiry : yesterday).toString());
        info.addProperty("is_trial", 1);
        info.addProperty("is_google_pay", false);
        info.addProperty("device_key", text(device, "device_key"));
        info.addProperty("price", text(device, "price"));
        JsonObject update = JsonParser.parseString(StubServers.data("panel_update.json")).getAsJsonObject();
        if (older(text(request, "version"), text(update, "version"))) {
            info.addProperty("apk_link", StubServers.baseUrl() + "panel/" + text(update, "apk"));
        }
        return info;
    }

    /** Whether dotted version is older than latest, part by part (a missing or non-numeric part counts 0). */
    private static boolean older(String version, String latest) {
        String[] versionParts = version.split("\\."), latestParts = latest.split("\\.");
        for (int i = 0; i < Math.max(versionParts.length, latestParts.length); i++) {
            int part = i < versionParts.length ? number(versionParts[i]) : 0;
            int latestPart = i < latestParts.length ? number(latestParts[i]) : 0;
            if (part != latestPart) {
                return part < latestPart;
            }
        }
        return false;
    }

    private static int number(String part) {
        return part.matches("\\d{1,9}") ? Integer.parseInt(part) : 0;
    }

    /** Adds a playlist (no playlist_id) or edits the one with that id, unless it is protected. */
    private static String save(JsonObject device, JsonObject request) throws IOException {
        String name = text(request, "name");
        String url = text(request, "url");
        if (name.isEmpty() || url.isEmpty()) {
            return refusal("name and url are required");
        }
        JsonArray playlists = device.getAsJsonArray("playlists");
        String id = text(request, "playlist_id");
        JsonObject playlist;
        if (id.isEmpty()) {
            int next = 1;
            for (JsonElement element : playlists) {
                next = Math.max(next, Integer.parseInt(text(element.getAsJsonObject(), "id")) + 1);
            }
            playlist = new JsonObject();
            playlist.addProperty("id", String.valueOf(next));
            playlist.addProperty("is_protected", "0");
            playlists.add(playlist);
        } else {
            playlist = find(playlists, id);
            if (playlist == null) {
                return refusal("no playlist " + id);
            }
            if ("1".equals(text(playlist, "is_protected"))) {
                return refusal("playlist " + id + " is protected");
            }
        }
        playlist.addProperty("name", name);
        playlist.addProperty("url", url);
        playlist.addProperty("username", text(request, "username"));
        playlist.addProperty("password", text(request, "password"));
        return ok("playlist saved", device, request).toString();
    }

    private static String delete(JsonObject device, JsonObject request) throws IOException {
        String id = text(request, "playlist_id");
        JsonArray playlists = device.getAsJsonArray("playlists");
        JsonObject playlist = find(playlists, id);
        if (playlist == null) {
            return refusal("no playlist " + id);
        }
        playlists.remove(playlist);
        return ok("playlist deleted", device, request).toString();
    }

    /** Records a new 4-character parent password when the device key matches the device's. */
    private static String parentPassword(JsonObject device, JsonObject request) {
        String password = text(request, "parent_password");
        if (!text(device, "device_key").equals(text(request, "device_key"))) {
            return refusal("wrong device key");
        }
        if (password.length() != 4) {
            return refusal("the parent password has 4 characters");
        }
        device.addProperty("parent_password", password);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("message", "parent password changed");
        return answer.toString();
    }

    private static JsonObject find(JsonArray playlists, String id) {
        for (JsonElement element : playlists) {
            if (text(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(String message, JsonObject device, JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        if (message != null) {
            answer.addProperty("message", message);
        }
        answer.add("app_info", appInfo(device, request));
        return answer;
    }

    private static String refusal(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("message", message);
        return answer.toString();
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
