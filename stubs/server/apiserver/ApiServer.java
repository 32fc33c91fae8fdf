package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server, for tests and for running the app here. It answers the
 * routes under /api/ that app.network.ApiClient calls from the accounts, settings, schedules,
 * products and app versions in data/server.json, and serves data/files under /files/.
 * Log-in checks account and password and remembers which account each MacAddress logged in with;
 * schedule, settings, name cards and products are that account's. Every request's parameters
 * (query, url-encoded form or multipart parts) are recorded in memory: see {@link #received}.
 * Port: system property server.port (default 8765); data folder: server.data (default
 * stubs/server/data, relative to the project folder). The media files were made with ffmpeg,
 * the APK with aapt, the PDF by hand.
 */
public final class ApiServer {
    private static final Gson gson = new Gson();
    private static final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private static final Map<String, String> devices = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static Path files;

    private ApiServer() {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API server stand-in at http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static synchronized void start() throws IOException {
        if (server != null) return;
        Path dir = Paths.get(System.getProperty("server.data", "stubs/server/data"));
        data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("server.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        files = dir.resolve("files");
        server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("server.port", 8765)), 0);
        server.createContext("/api/", ApiServer::api);
        server.createContext("/files/", ApiServer::file);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        received.clear();
        devices.clear();
    }

    /** The parameters of each request made to a route (e.g. "UpdatePlayFile"), oldest first. */
    public static List<Map<String, String>> received(String route) {
        return received.getOrDefault(route, Collections.emptyList());
    }

    private static void api(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = params(ex);
        received.computeIfAbsent(route, r -> Collections.synchronizedList(new ArrayList<>())).add(p);
        JsonObject account = p.containsKey("MacAddress") ? account(devices.get(p.get("MacAddress"))) : null;
        JsonObject out = new JsonObject();
        switch (route) {
            case "GetVersionApp":
                out.addProperty("Status", 1);
                out.add("Data", data.get("versions"));
                break;
            case "LoginUseMultipleApp":
                account = account(p.get("UserName"));
                String outcome = account == null ? "unknownAccount"
                        : account.get("Password").getAsString().equals(p.get("Password")) ? "success" : "wrongPassword";
                out.add("Status", data.getAsJsonObject("loginStatus").get(outcome));
                if (outcome.equals("success")) {
                    devices.put(String.valueOf(p.get("MacAddress")), p.get("UserName"));
                    JsonObject login = new JsonObject();
                    login.add("DisplayType", account.get("DisplayType"));
                    login.add("DataSetting", account.get("DataSetting"));
                    out.add("Data", login);
                }
                break;
            case "GetScheduled":
            case "GetScheduledTwoScreen":
            case "ScheduleGroupScreen":
                answer(out, account, "Schedule");
                break;
            case "GetDataSetting":
                answer(out, account, "DataSetting");
                break;
            case "GetDataCardNameTwoScreen":
                JsonObject cards = new JsonObject();
                if (account != null) cards.add("DataNameCard", account.getAsJsonObject("Schedule").get("DataNameCard"));
                answer(out, account, cards);
                break;
            case "GetProductTypeList":
                answer(out, account(p.get("UserName")), "ProductTypes");
                break;
            case "GetProductByTypeID":
                JsonArray products = new JsonArray();
                String type = p.getOrDefault("ProTypeID", "");
                if (account != null)
                    for (JsonElement product : account.getAsJsonArray("Products"))
                        if (type.isEmpty() || type.equals(product.getAsJsonObject().get("ProductType").getAsString()))
                            products.add(product);
                answer(out, account, products);
                break;
            case "UpdateLocation":
            case "UpdatePlayFile":
            case "UserStatistics":
                out.addProperty("Status", account == null ? 0 : 1);
                break;
            default:
                send(ex, 404, "text/plain", ("No route " + route).getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** Status 1 with the account's value as Data, or Status 0 without Data for an unknown device. */
    private static void answer(JsonObject out, JsonObject account, Object value) {
        out.addProperty("Status", account == null ? 0 : 1);
        if (account != null) out.add("Data", value instanceof String ? account.get((String) value) : (JsonElement) value);
    }

    private static JsonObject account(String user) {
        return user == null ? null : data.getAsJsonObject("accounts").getAsJsonObject(user);
    }

    private static void file(HttpExchange ex) throws IOException {
        Path path = files.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = ext.equals("png") ? "image/png" : ext.equals("mp4") ? "video/mp4" : ext.equals("pdf") ? "application/pdf"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(path));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    /** Query parameters, then url-encoded form fields or multipart/form-data parts of the body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(body, p);
        } else if (type.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void decode(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
