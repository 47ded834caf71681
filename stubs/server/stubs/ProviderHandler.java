// Stands for the IPTV provider, an Xtream-style server: /player_api.php (the account, live / movie /
// series categories and streams, a movie's and a series' details, a channel's short EPG and its
// catch-up table), /get.php (the M3U file of the same content), the stream paths /live/, /movie/,
// /series/, /timeshift/ and /USER/ (a few empty MPEG-TS packets, enough for a player to be
// prepared), and the logos and posters under /logos/ (a small PNG of one colour). Content and
// accounts come from stubs/data/provider.json; a wrong user name or password gets user_info.auth 0,
// as the real API answers. EPG programmes repeat each day from midnight UTC; times are in UTC.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

final class ProviderHandler {
    private static final String JSON = "application/json; charset=utf-8";
    private static final long DAY = 86400;

    private ProviderHandler() {
    }

    static void register(HttpServer server) {
        server.createContext("/player_api.php", guarded(ProviderHandler::playerApi));
        server.createContext("/get.php", guarded(ProviderHandler::playlist));
        for (String kind : new String[] {"/live/", "/movie/", "/series/", "/timeshift/"}) {
            server.createContext(kind, guarded(ProviderHandler::stream));
        }
        server.createContext("/logos/", guarded(ProviderHandler::logo));
        // The short live form /USER/PASS/ID, one path per account.
        try {
            for (JsonElement element : data().getAsJsonArray("accounts")) {
                server.createContext("/" + str(element.getAsJsonObject(), "username") + "/", guarded(ProviderHandler::stream));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A failing handler answers 500 with the error instead of dropping the connection. */
    private static HttpHandler guarded(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                StubServers.send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
        };
    }

    // ---- player_api.php ----

    private static void playerApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServers.params(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(StubServers.params(StubServers.body(exchange)));
        }
        JsonObject data = data();
        JsonObject account = account(data, params.get("username"), params.get("password"));
        if (account == null) {
            JsonObject refused = new JsonObject();
            refused.addProperty("auth", 0);
            JsonObject reply = new JsonObject();
            reply.add("user_info", refused);
            StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply.toString());
            return;
        }
        String base = baseUrl(exchange);
        String action = params.getOrDefault("action", "");
        JsonElement reply;
        switch (action) {
            case "":
                reply = accountInfo(exchange, account);
                break;
            case "get_live_categories":
                reply = categories(data.getAsJsonArray("live_categories"));
                break;
            case "get_vod_categories":
                reply = categories(data.getAsJsonArray("vod_categories"));
                break;
            case "get_series_categories":
                reply = categories(data.getAsJsonArray("series_categories"));
                break;
            case "get_live_streams":
                reply = liveStreams(data, base, params.get("category_id"));
                break;
            case "get_vod_streams":
                reply = vodStreams(data, base, params.get("category_id"));
                break;
            case "get_series":
                reply = series(data, base, params.get("category_id"));
                break;
            case "get_vod_info":
                reply = vodInfo(data, base, params.get("vod_id"));
                break;
            case "get_series_info":
                reply = seriesInfo(data, base, params.get("series_id"));
                break;
            case "get_short_epg":
                reply = shortEpg(data, params.get("stream_id"), params.get("limit"));
                break;
            case "get_simple_data_table":
                reply = epgTable(data, params.get("stream_id"));
                break;
            default:
                StubServers.send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, JSON, "{\"error\":\"unknown action " + action + "\"}");
                return;
        }
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply.toString());
    }

    private static JsonObject accountInfo(HttpExchange exchange, JsonObject account) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject user = account.deepCopy();
        user.addProperty("auth", 1);
        user.addProperty("message", "");
        if (Long.parseLong(account.get("exp_date").getAsString()) < now) {
            user.addProperty("status", "Expired");
        }
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        user.add("allowed_output_formats", formats);
        JsonObject server = new JsonObject();
        String host = exchange.getRequestHeaders().getFirst("Host");
        int colon = host.lastIndexOf(':');
        server.addProperty("url", colon < 0 ? host : host.substring(0, colon));
        server.addProperty("port", colon < 0 ? "80" : host.substring(colon + 1));
        server.addProperty("server_protocol", "http");
        server.addProperty("timezone", "UTC");
        server.addProperty("timestamp_now", now);
        server.addProperty("time_now", format(now));
        JsonObject reply = new JsonObject();
        reply.add("user_info", user);
        reply.add("server_info", server);
        return reply;
    }

    private static JsonArray categories(JsonArray source) {
        JsonArray list = new JsonArray();
        for (JsonElement element : source) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("parent_id", 0);
            list.add(category);
        }
        return list;
    }

    private static JsonArray liveStreams(JsonObject data, String base, String categoryId) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement element : data.getAsJsonArray("live_streams")) {
            JsonObject channel = element.getAsJsonObject();
            num++;
            if (categoryId != null && !categoryId.equals(str(channel, "category_id"))) {
                continue;
            }
            JsonObject stream = new JsonObject();
            stream.addProperty("num", num);
            stream.addProperty("name", str(channel, "name"));
            stream.addProperty("stream_type", "live");
            stream.add("stream_id", channel.get("stream_id"));
            stream.addProperty("stream_icon", base + "logos/live_" + str(channel, "stream_id") + ".png");
            stream.add("epg_channel_id", channel.get("epg_channel_id"));
            stream.add("added", channel.get("added"));
            stream.add("category_id", channel.get("category_id"));
            stream.addProperty("custom_sid", "");
            stream.add("tv_archive", channel.get("tv_archive"));
            stream.addProperty("direct_source", "");
            stream.add("tv_archive_duration", channel.get("tv_archive_duration"));
            list.add(stream);
        }
        return list;
    }

    private static JsonArray vodStreams(JsonObject data, String base, String categoryId) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement element : data.getAsJsonArray("vod_streams")) {
            JsonObject movie = element.getAsJsonObject();
            num++;
            if (categoryId != null && !categoryId.equals(str(movie, "category_id"))) {
                continue;
            }
            JsonObject stream = new JsonObject();
            stream.addProperty("num", num);
            stream.addProperty("name", str(movie, "name"));
            stream.addProperty("stream_type", "movie");
            stream.add("stream_id", movie.get("stream_id"));
            stream.addProperty("stream_icon", base + "logos/movie_" + str(movie, "stream_id") + ".png");
            stream.add("rating", movie.get("rating"));
            stream.addProperty("rating_5based", Double.parseDouble(str(movie, "rating")) / 2);
            stream.add("added", movie.get("added"));
            stream.add("category_id", movie.get("category_id"));
            stream.add("container_extension", movie.get("container_extension"));
            stream.addProperty("custom_sid", "");
            stream.addProperty("direct_source", "");
            list.add(stream);
        }
        return list;
    }

    private static JsonArray series(JsonObject data, String base, String categoryId) {
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            num++;
            if (categoryId != null && !categoryId.equals(str(series, "category_id"))) {
                continue;
            }
            JsonObject item = seriesDetails(series, base);
            item.addProperty("num", num);
            item.add("series_id", series.get("series_id"));
            item.addProperty("last_modified", str(series, "added"));
            item.addProperty("rating_5based", Double.parseDouble(str(series, "rating")) / 2);
            item.addProperty("youtube_trailer", "");
            list.add(item);
        }
        return list;
    }

    private static JsonObject seriesDetails(JsonObject series, String base) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"name", "plot", "cast", "director", "genre", "releaseDate", "rating",
                "episode_run_time", "category_id"}) {
            item.add(key, series.get(key));
        }
        item.addProperty("cover", base + "logos/series_" + str(series, "series_id") + ".png");
        JsonArray backdrops = new JsonArray();
        backdrops.add(base + "logos/series_" + str(series, "series_id") + "_backdrop.png");
        item.add("backdrop_path", backdrops);
        return item;
    }

    private static JsonObject vodInfo(JsonObject data, String base, String vodId) {
        JsonObject reply = new JsonObject();
        JsonObject vod = find(data.getAsJsonArray("vod_streams"), "stream_id", vodId);
        if (vod == null) {
            reply.add("info", new JsonArray());
            reply.add("movie_data", new JsonArray());
            return reply;
        }
        String poster = base + "logos/movie_" + vodId + ".png";
        long seconds = vod.get("duration_secs").getAsLong();
        JsonObject info = new JsonObject();
        info.addProperty("movie_image", poster);
        info.addProperty("cover_big", poster);
        for (String key : new String[] {"tmdb_id", "name", "plot", "cast", "director", "genre", "releasedate",
                "rating", "duration_secs"}) {
            info.add(key, vod.get(key));
        }
        info.add("o_name", vod.get("name"));
        info.add("description", vod.get("plot"));
        info.add("actors", vod.get("cast"));
        info.addProperty("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        JsonArray backdrops = new JsonArray();
        backdrops.add(poster);
        info.add("backdrop_path", backdrops);
        JsonObject movie = new JsonObject();
        for (String key : new String[] {"stream_id", "name", "added", "category_id", "container_extension"}) {
            movie.add(key, vod.get(key));
        }
        movie.addProperty("custom_sid", "");
        movie.addProperty("direct_source", "");
        reply.add("info", info);
        reply.add("movie_data", movie);
        return reply;
    }

    private static JsonObject seriesInfo(JsonObject data, String base, String seriesId) {
        JsonObject reply = new JsonObject();
        JsonObject series = find(data.getAsJsonArray("series"), "series_id", seriesId);
        if (series == null) {
            reply.add("seasons", new JsonArray());
            reply.add("info", new JsonArray());
            reply.add("episodes", new JsonArray());
            return reply;
        }
        String cover = base + "logos/series_" + seriesId + ".png";
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement seasonEntry : series.getAsJsonArray("seasons")) {
            int number = seasonEntry.getAsJsonObject().get("season_number").getAsInt();
            JsonArray titles = seasonEntry.getAsJsonObject().getAsJsonArray("episodes");
            JsonObject season = new JsonObject();
            season.addProperty("season_number", number);
            season.addProperty("name", "Season " + number);
            season.addProperty("episode_count", titles.size());
            season.addProperty("cover", cover);
            seasons.add(season);
            JsonArray list = new JsonArray();
            for (int i = 0; i < titles.size(); i++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("id", String.valueOf(episodeId(seriesId, number, i + 1)));
                episode.addProperty("episode_num", i + 1);
                episode.addProperty("title", titles.get(i).getAsString());
                episode.addProperty("container_extension", "mp4");
                JsonObject info = new JsonObject();
                info.addProperty("movie_image", cover);
                info.addProperty("duration_secs", Integer.parseInt(str(series, "episode_run_time")) * 60);
                episode.add("info", info);
                episode.addProperty("custom_sid", "");
                episode.addProperty("added", str(series, "added"));
                episode.addProperty("season", number);
                episode.addProperty("direct_source", "");
                list.add(episode);
            }
            episodes.add(String.valueOf(number), list);
        }
        reply.add("seasons", seasons);
        reply.add("info", seriesDetails(series, base));
        reply.add("episodes", episodes);
        return reply;
    }

    /** The programme on now and the next ones (limit, 4 if not given). */
    private static JsonObject shortEpg(JsonObject data, String streamId, String limit) {
        long now = System.currentTimeMillis() / 1000;
        int count = limit == null || limit.isEmpty() ? 4 : Integer.parseInt(limit);
        JsonArray listings = new JsonArray();
        JsonObject channel = find(data.getAsJsonArray("live_streams"), "stream_id", streamId);
        if (channel != null) {
            long today = now - now % DAY;
            List<JsonObject> programmes = schedule(channel, today);
            programmes.addAll(schedule(channel, today + DAY));
            for (JsonObject programme : programmes) {
                if (listings.size() < count && programme.get("stop_timestamp").getAsLong() > now) {
                    programme.remove("now_playing");
                    programme.remove("has_archive");
                    listings.add(programme);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("epg_listings", listings);
        return reply;
    }

    /**
     * The channel's table from its oldest archive day to the end of tomorrow. now_playing marks the
     * programme on now; has_archive the ended programmes the channel keeps (tv_archive 1, within
     * tv_archive_duration days).
     */
    private static JsonObject epgTable(JsonObject data, String streamId) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray listings = new JsonArray();
        JsonObject channel = find(data.getAsJsonArray("live_streams"), "stream_id", streamId);
        if (channel != null) {
            int days = channel.get("tv_archive_duration").getAsInt();
            long today = now - now % DAY;
            for (long day = today - days * DAY; day <= today + DAY; day += DAY) {
                for (JsonObject programme : schedule(channel, day)) {
                    listings.add(programme);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("epg_listings", listings);
        return reply;
    }

    /** One day of a channel's programmes, repeating its list from midnight UTC. */
    private static List<JsonObject> schedule(JsonObject channel, long day) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray programmes = channel.getAsJsonArray("programmes");
        if (programmes.size() == 0) {
            return list;
        }
        long now = System.currentTimeMillis() / 1000;
        boolean archive = channel.get("tv_archive").getAsInt() == 1;
        long archiveStart = now - channel.get("tv_archive_duration").getAsLong() * DAY;
        String streamId = str(channel, "stream_id");
        long start = day;
        for (int i = 0; start < day + DAY; i++) {
            JsonObject programme = programmes.get(i % programmes.size()).getAsJsonObject();
            long stop = Math.min(start + programme.get("minutes").getAsLong() * 60, day + DAY);
            JsonObject item = new JsonObject();
            item.addProperty("id", streamId + "-" + start);
            item.addProperty("epg_id", streamId);
            item.addProperty("title", base64(str(programme, "title")));
            item.addProperty("lang", "en");
            item.addProperty("start", format(start));
            item.addProperty("end", format(stop));
            item.addProperty("description", base64(str(programme, "description")));
            item.add("channel_id", channel.get("epg_channel_id"));
            item.addProperty("start_timestamp", String.valueOf(start));
            item.addProperty("stop_timestamp", String.valueOf(stop));
            item.addProperty("now_playing", start <= now && now < stop ? 1 : 0);
            item.addProperty("has_archive", archive && stop <= now && start >= archiveStart ? 1 : 0);
            list.add(item);
            start = stop;
        }
        return list;
    }

    // ---- get.php: the M3U file ----

    private static void playlist(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServers.params(exchange.getRequestURI().getRawQuery());
        JsonObject data = data();
        String user = params.get("username");
        String password = params.get("password");
        if (account(data, user, password) == null) {
            StubServers.send(exchange, HttpURLConnection.HTTP_FORBIDDEN, "text/plain", "");
            return;
        }
        boolean plus = !"m3u".equals(params.get("type"));
        String output = params.getOrDefault("output", "ts");
        String base = baseUrl(exchange);
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonElement element : data.getAsJsonArray("live_streams")) {
            JsonObject channel = element.getAsJsonObject();
            entry(m3u, plus, str(channel, "epg_channel_id"), str(channel, "name"), base + "logos/live_" + str(channel, "stream_id") + ".png",
                    categoryName(data, "live_categories", str(channel, "category_id")),
                    base + "live/" + user + "/" + password + "/" + str(channel, "stream_id") + "." + output);
        }
        for (JsonElement element : data.getAsJsonArray("vod_streams")) {
            JsonObject movie = element.getAsJsonObject();
            entry(m3u, plus, "", str(movie, "name"), base + "logos/movie_" + str(movie, "stream_id") + ".png",
                    categoryName(data, "vod_categories", str(movie, "category_id")),
                    base + "movie/" + user + "/" + password + "/" + str(movie, "stream_id") + "." + str(movie, "container_extension"));
        }
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            for (JsonElement seasonEntry : series.getAsJsonArray("seasons")) {
                int number = seasonEntry.getAsJsonObject().get("season_number").getAsInt();
                int episodes = seasonEntry.getAsJsonObject().getAsJsonArray("episodes").size();
                for (int i = 1; i <= episodes; i++) {
                    entry(m3u, plus, "", String.format("%s S%02d E%02d", str(series, "name"), number, i),
                            base + "logos/series_" + str(series, "series_id") + ".png",
                            categoryName(data, "series_categories", str(series, "category_id")),
                            base + "series/" + user + "/" + password + "/" + episodeId(str(series, "series_id"), number, i) + ".mp4");
                }
            }
        }
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, "audio/x-mpegurl; charset=utf-8", m3u.toString());
    }

    private static void entry(StringBuilder m3u, boolean plus, String tvgId, String name, String logo, String group, String url) {
        m3u.append("#EXTINF:-1");
        if (plus) {
            m3u.append(" tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                    .append(logo).append("\" group-title=\"").append(group).append('"');
        }
        m3u.append(',').append(name).append('\n').append(url).append('\n');
    }

    // ---- streams and logos ----

    /**
     * /live|movie|series/USER/PASS/ID.EXT, /USER/PASS/ID (live) and
     * /timeshift/USER/PASS/MINUTES/START/ID.ts: a known
     * stream of a valid account gets a few empty MPEG-TS packets (an .m3u8 a one-segment HLS list
     * of them); a recording outside the channel's archive is not found.
     */
    private static void stream(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (!path.matches("(live|movie|series|timeshift)/.*")) {
            path = "live/" + path;
        }
        String[] parts = path.split("/");
        String kind = parts[0];
        int idIndex = "timeshift".equals(kind) ? 5 : 3;
        JsonObject data = data();
        if (parts.length != idIndex + 1 || account(data, parts[1], parts[2]) == null) {
            StubServers.send(exchange, HttpURLConnection.HTTP_FORBIDDEN, "text/plain", "");
            return;
        }
        String file = parts[idIndex];
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String extension = dot < 0 ? "ts" : file.substring(dot + 1);
        boolean known;
        switch (kind) {
            case "live":
                known = find(data.getAsJsonArray("live_streams"), "stream_id", id) != null;
                break;
            case "movie":
                known = find(data.getAsJsonArray("vod_streams"), "stream_id", id) != null;
                break;
            case "series":
                known = isEpisode(data, id);
                break;
            default:
                // Only START is checked against the archive window. The MINUTES part in parts[3]
                // is ignored, so any length gets the same packets, where a real catch-up request
                // is answered with that many minutes of recording.
                known = isRecorded(data, id, parts[4]);
                break;
        }
        if (!known) {
            StubServers.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "");
            return;
        }
        if ("m3u8".equals(extension)) {
            // The list ends with EXT-X-ENDLIST and holds one segment, so a player sees a finished
            // one-second stream, where a live HLS playlist carries no end tag and is reloaded as
            // it grows. The segment is the relative name ID.ts, which resolves next to the
            // requested path and is answered by this same handler with packets.
            StubServers.send(exchange, HttpURLConnection.HTTP_OK, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n"
                    + "#EXT-X-TARGETDURATION:1\n#EXTINF:1.0,\n" + id + ".ts\n#EXT-X-ENDLIST\n");
            return;
        }
        // Null packets: sync byte 0x47, PID 0x1FFF, payload only, filled with 0xFF.
        byte[] packets = new byte[188 * 16];
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 2] = (byte) 0xFF;
            packets[i + 3] = 0x10;
            for (int j = 4; j < 188; j++) {
                packets[i + j] = (byte) 0xFF;
            }
        }
        // Every known stream, of whatever kind, gets the same 3008 bytes (16 packets of 188) with
        // a fixed Content-Length, and the response then ends, unlike a live channel, which keeps
        // sending. A movie asked for as .mp4 or .mkv is labelled video/mp4 or video/mkv yet still
        // receives these MPEG-TS bytes, not a file in that container.
        sendBytes(exchange, "ts".equals(extension) ? "video/mp2t" : "video/" + extension, packets);
    }

    private static boolean isEpisode(JsonObject data, String id) {
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            for (JsonElement seasonEntry : series.getAsJsonArray("seasons")) {
                int number = seasonEntry.getAsJsonObject().get("season_number").getAsInt();
                int episodes = seasonEntry.getAsJsonObject().getAsJsonArray("episodes").size();
                for (int i = 1; i <= episodes; i++) {
                    if (String.valueOf(episodeId(str(series, "series_id"), number, i)).equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** START is "yyyy-MM-dd:HH-mm" (UTC), as catch-up URLs write it. */
    private static boolean isRecorded(JsonObject data, String id, String start) {
        JsonObject channel = find(data.getAsJsonArray("live_streams"), "stream_id", id);
        if (channel == null || channel.get("tv_archive").getAsInt() != 1) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long from = format.parse(start).getTime() / 1000;
            long now = System.currentTimeMillis() / 1000;
            return from < now && from >= now - channel.get("tv_archive_duration").getAsLong() * DAY;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** /logos/KIND_ID[_backdrop].png of a known item: a PNG of a colour taken from the item's name. */
    private static void logo(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/logos/".length());
        String[] parts = file.replace(".png", "").split("_");
        JsonObject data = data();
        JsonObject item = null;
        if (parts.length >= 2) {
            switch (parts[0]) {
                case "live":
                    item = find(data.getAsJsonArray("live_streams"), "stream_id", parts[1]);
                    break;
                case "movie":
                    item = find(data.getAsJsonArray("vod_streams"), "stream_id", parts[1]);
                    break;
                case "series":
                    item = find(data.getAsJsonArray("series"), "series_id", parts[1]);
                    break;
                default:
                    break;
            }
        }
        if (item == null) {
            StubServers.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "");
            return;
        }
        boolean wide = file.contains("_backdrop");
        BufferedImage image = new BufferedImage(wide ? 96 : 48, wide ? 54 : 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((str(item, "name").hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        sendBytes(exchange, "image/png", png.toByteArray());
    }

    // ---- helpers ----

    private static JsonObject data() throws IOException {
        return JsonParser.parseString(StubServers.data("provider.json")).getAsJsonObject();
    }

    private static JsonObject account(JsonObject data, String user, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (str(account, "username").equals(user) && str(account, "password").equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String categoryName(JsonObject data, String kind, String id) {
        JsonObject category = find(data.getAsJsonArray(kind), "category_id", id);
        return category == null ? "" : str(category, "category_name");
    }

    /** An episode's stream id: series id, season and episode number side by side. */
    private static long episodeId(String seriesId, int season, int episode) {
        return Long.parseLong(seriesId) * 10000 + season * 100L + episode;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String format(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    private static String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void sendBytes(HttpExchange exchange, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
