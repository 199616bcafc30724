// Stand-in for the ad library's ad server: serves the positions of a JSON file over HTTP on
// 127.0.0.1.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The positions file is a JSON object from position id to its ad, as AdBase.init reads it;
 * "{server}" in it stands for this server's address, so house ads can name their images and
 * videos under /files/. Each report received is printed and kept.
 */
public class AdServer {
    private final HttpServer server;
    private final File positionsFile;
    private final List<Map<String, String>> reports = new ArrayList<>();

    public AdServer(int port, File positionsFile) throws IOException {
        this.positionsFile = positionsFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad/get", this::getAd);
        server.createContext("/ad/report", this::report);
        server.createContext("/files/", this::file);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Map<String, String>> getReports() {
        return new ArrayList<>(reports);
    }

    private void getAd(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        try {
            String positions = new String(Files.readAllBytes(positionsFile.toPath()), StandardCharsets.UTF_8)
                    .replace("{server}", getUrl());
            JSONObject ad = new JSONObject(positions).optJSONObject(String.valueOf(form.get("posId")));
            JSONObject answer = new JSONObject();
            if (ad != null) {
                answer.put("code", 0).put("data", ad);
            } else {
                answer.put("code", 1).put("msg", "no ad for position");
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        synchronized (this) {
            reports.add(form);
        }
        System.out.println("report " + form);
        send(exchange, 200, "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(positionsFile.getAbsoluteFile().getParentFile(), name);
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
