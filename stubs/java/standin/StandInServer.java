// Stand-in for the two outside servers the app calls, run on 127.0.0.1 in the same JVM: the
// ad-config server and the store's app pages. Its answers come from the files in its data folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * POST /adconfig?pkg=P answers {"message":[…]} with the rows of adconfig/P.json, or an empty
 * array for a package without a file. GET /store/apps/details?id=P answers 200 and a page for a
 * package in store.tsv, 404 for any other. Both settings of the app are pointed at it by use().
 */
public class StandInServer {
    public static final String AD_CONFIG_URL = "softwareupdate.adconfig.url";
    public static final String STORE_URL = "softwareupdate.store.url";

    private final File data;
    private final HttpServer server;

    /** Starts on a free port; data holds adconfig/ and store.tsv. */
    public StandInServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adconfig", this::adConfig);
        server.createContext("/store/apps/details", this::storePage);
        server.start();
    }

    /** Points the app's two settings at this server. */
    public StandInServer use() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(AD_CONFIG_URL, base + "/adconfig?pkg=");
        System.setProperty(STORE_URL, base + "/store/apps/details?id=");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void adConfig(HttpExchange exchange) throws IOException {
        File rows = new File(data, "adconfig/" + query(exchange, "pkg") + ".json");
        String body = rows.isFile() ? new String(Files.readAllBytes(rows.toPath()), StandardCharsets.UTF_8).trim() : "[]";
        answer(exchange, 200, "{\"message\":" + body + "}");
    }

    /** The page lists the catalogue's columns in order as rows: a title and the value in a .htlgb in a .htlgb. */
    private void storePage(HttpExchange exchange) throws IOException {
        List<String> lines = Files.readAllLines(new File(data, "store.tsv").toPath(), StandardCharsets.UTF_8);
        String[] titles = lines.get(0).split("\t");
        String id = query(exchange, "id");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            if (values[0].equals(id)) {
                StringBuilder page = new StringBuilder("<html><body><h1>").append(id).append("</h1>");
                for (int i = 1; i < titles.length; i++) {
                    page.append("<div class=\"hAyfc\"><div>").append(titles[i])
                            .append("</div><span class=\"htlgb\"><span class=\"htlgb\">").append(values[i])
                            .append("</span></span></div>");
                }
                answer(exchange, 200, page.append("</body></html>").toString());
                return;
            }
        }
        answer(exchange, 404, "<html><body>Not Found</body></html>");
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
