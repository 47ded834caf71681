// Stands for the movie database the info screens ask for cast and credits (/moviedb/...), a REST API
// in the TMDB style: GET movie/ID/credits is a film's cast (id, name, character), GET
// person/ID/movie_credits the films a person played in (id, title, character, release_date). Both
// are computed from the people of stubs/data/moviedb.json; an unknown film or person is 404.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;

final class MovieDbHandler {
    private static final String JSON = "application/json; charset=utf-8";

    private MovieDbHandler() {
    }

    static void register(HttpServer server) {
        server.createContext("/moviedb/", exchange -> {
            try {
                answer(exchange);
            } catch (Exception e) {
                StubServers.send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
        });
    }

    private static void answer(HttpExchange exchange) throws IOException {
        // Neither the request method nor the query string is checked here, so a request with no
        // API key is answered, unlike the TMDB API, which refuses it.
        String[] parts = exchange.getRequestURI().getPath().substring("/moviedb/".length()).split("/");
        JsonObject data = JsonParser.parseString(StubServers.data("moviedb.json")).getAsJsonObject();
        JsonObject reply = null;
        if (parts.length == 3 && parts[0].equals("movie") && parts[2].equals("credits")) {
            reply = cast(data, parts[1]);
        } else if (parts.length == 3 && parts[0].equals("person") && parts[2].equals("movie_credits")) {
            reply = credits(data, parts[1]);
        }
        if (reply == null) {
            // This error body has only status_message, where the TMDB API also sends success and
            // status_code.
            StubServers.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, JSON, "{\"status_message\":\"The resource you requested could not be found.\"}");
            return;
        }
        StubServers.send(exchange, HttpURLConnection.HTTP_OK, JSON, reply.toString());
    }

    /** The people with a role in the film, in the data's order. */
    private static JsonObject cast(JsonObject data, String movieId) {
        if (find(data.getAsJsonArray("movies"), movieId) == null) {
            return null;
        }
        JsonArray cast = new JsonArray();
        for (JsonElement personEntry : data.getAsJsonArray("people")) {
            JsonObject person = personEntry.getAsJsonObject();
            for (JsonElement roleEntry : person.getAsJsonArray("roles")) {
                if (roleEntry.getAsJsonObject().get("movie").getAsString().equals(movieId)) {
                    JsonObject member = new JsonObject();
                    member.add("id", person.get("id"));
                    member.add("name", person.get("name"));
                    member.add("character", roleEntry.getAsJsonObject().get("character"));
                    member.addProperty("order", cast.size());
                    cast.add(member);
                }
            }
        }
        // The reply holds only id and cast, with few fields per cast entry, while the TMDB API's
        // credit replies also carry a crew list.
        JsonObject reply = new JsonObject();
        reply.addProperty("id", Integer.parseInt(movieId));
        reply.add("cast", cast);
        return reply;
    }

    /** The films of the person's roles. */
    private static JsonObject credits(JsonObject data, String personId) {
        JsonObject person = find(data.getAsJsonArray("people"), personId);
        if (person == null) {
            return null;
        }
        JsonArray cast = new JsonArray();
        for (JsonElement roleEntry : person.getAsJsonArray("roles")) {
            JsonObject role = roleEntry.getAsJsonObject();
            JsonObject movie = find(data.getAsJsonArray("movies"), role.get("movie").getAsString());
            JsonObject credit = new JsonObject();
            credit.add("id", movie.get("id"));
            credit.add("title", movie.get("title"));
            credit.add("character", role.get("character"));
            credit.add("release_date", movie.get("release_date"));
            cast.add(credit);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", Integer.parseInt(personId));
        reply.add("cast", cast);
        return reply;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
