// Stands for the web pages the app's bx views load (/pages/NAME): the ads strip (ads), the
// background (bg), the "spt" page (spt) and the website BxActivity shows (site). Each is a plain HTML
// page on a transparent background that names the page asked for; other names are not found.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

final class PagesHandler {
    private static final List<String> PAGES = List.of("ads", "bg", "spt", "site");

    private PagesHandler() {
    }

    static void register(HttpServer server) {
        server.createContext("/pages/", PagesHandler::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServers.send(exchange, HttpURLConnection.HTTP_BAD_METHOD, "text/plain", "Method not allowed");
        } else if (!PAGES.contains(name)) {
            StubServers.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not found");
        } else {
            StubServers.send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + name + "</title></head><body style=\"background:transparent\"><p>" + name + "</p></body></html>");
        }
    }
}
