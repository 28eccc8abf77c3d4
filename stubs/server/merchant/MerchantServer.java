/*
 * Stand-in for the merchant's API server (https://www.merchant.example/), which cannot be reached
 * here. It answers the calls that the app's Networking makes, from the data files in
 * stubs/server/data: token sign-in, code exchange, refresh and revoke, the signed-in customer's
 * record, the four GraphQL queries, the maintenance probe, the web pages the app opens and the
 * images its data names. Tokens and sign-in codes live in memory.
 *
 * Start: java -cp <gson jar> stubs/server/merchant/MerchantServer.java [--port N] [--maintenance]
 * It prints its base URL. While the file data/maintenance.flag exists (or with --maintenance)
 * every call answers 503.
 */
package merchant;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class MerchantServer {
    private final Path dataDir;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    // token -> user name, and one-time sign-in code -> user name
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private volatile boolean maintenance;

    private MerchantServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one). */
    public static MerchantServer start(Path dataDir, int port) throws IOException {
        return new MerchantServer(dataDir, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** A one-time code for code-token-exchange, as the site's sign-in page hands it to the app. */
    public String issueCode(String username) {
        if (findUser(username) == null) throw new IllegalArgumentException("no user " + username);
        String code = newSecret();
        codes.put(code, username);
        return code;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        boolean maintenance = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            if (args[i].equals("--maintenance")) maintenance = true;
        }
        Path data = Paths.get(System.getProperty("merchant.data", "stubs/server/data"));
        MerchantServer s = start(data, port);
        s.setMaintenance(maintenance);
        System.out.println(s.baseUrl());
        for (JsonElement user : s.readArray("users.json")) {
            String name = user.getAsJsonObject().get("email").getAsString();
            System.out.println("sign-in code for " + name + ": " + s.issueCode(name));
        }
    }

    // ---- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (maintenance || Files.exists(dataDir.resolve("maintenance.flag"))) {
                send(exchange, 503, "text/html", "<html><body>Down for maintenance</body></html>");
                return;
            }
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (method + " " + path) {
                case "POST rest/V1/integration/customer/token": login(exchange, json(body)); return;
                case "POST rest/V1/integration/customer/code-token-exchange": exchangeCode(exchange, json(body)); return;
                case "POST rest/V1/integration/customer/token-refresh": refresh(exchange, json(body)); return;
                case "POST rest/V1/integration/customer/revoke": revoke(exchange); return;
                case "GET rest/V1/customers/me": me(exchange); return;
                case "GET graphql": graphql(exchange, query(exchange.getRequestURI().getRawQuery())); return;
                case "POST customer/account/loginPost": webLogin(exchange, query(body)); return;
                default:
            }
            if (method.equals("GET") && path.startsWith("media/")) {
                image(exchange, path);
            } else if (method.equals("GET")) {
                page(exchange, path);
            } else {
                sendJson(exchange, 404, message("No route for " + method + " /" + path));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, message("Bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange, JsonObject request) throws IOException {
        String username = string(request, "username");
        JsonObject user = findUser(username);
        if (user == null || !string(user, "password").equals(string(request, "password"))) {
            sendJson(exchange, 401, message("The account sign-in was incorrect or your account is disabled temporarily. Please wait and try again later."));
        } else if (string(request, "reCaptcha").isEmpty()) {
            sendJson(exchange, 400, message("Please complete the captcha."));
        } else {
            sendJson(exchange, 200, newToken(username));
        }
    }

    private void exchangeCode(HttpExchange exchange, JsonObject request) throws IOException {
        String username = codes.remove(string(request, "code"));
        if (username == null) {
            sendJson(exchange, 401, message("The sign-in code is invalid or has been used."));
        } else {
            sendJson(exchange, 200, newToken(username));
        }
    }

    private void refresh(HttpExchange exchange, JsonObject request) throws IOException {
        String username = tokens.remove(string(request, "customerToken"));
        if (username == null) {
            sendJson(exchange, 401, message("The customer token is not valid."));
        } else {
            sendJson(exchange, 200, newToken(username));
        }
    }

    private void revoke(HttpExchange exchange) throws IOException {
        String token = bearer(exchange);
        if (token == null || tokens.remove(token) == null) {
            sendJson(exchange, 401, message("The consumer isn't authorized to access %resources."));
        } else {
            sendJson(exchange, 200, "true");
        }
    }

    private void me(HttpExchange exchange) throws IOException {
        String token = bearer(exchange);
        String username = token == null ? null : tokens.get(token);
        if (username == null) {
            sendJson(exchange, 401, message("The consumer isn't authorized to access %resources."));
            return;
        }
        JsonObject record = findUser(username).deepCopy();
        record.remove("password");
        sendJson(exchange, 200, gson.toJson(record));
    }

    /** The site's sign-in form: a good user and password go back to the app with a one-time code. */
    private void webLogin(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject user = findUser(form.getOrDefault("login[username]", ""));
        if (user == null || !string(user, "password").equals(form.getOrDefault("login[password]", ""))) {
            send(exchange, 401, "text/html", "<html><body><p>Invalid login or password.</p></body></html>");
            return;
        }
        exchange.getResponseHeaders().set("Location", "selcoapp://new-login-account?code=" + issueCode(string(user, "email")));
        exchange.sendResponseHeaders(302, -1);
    }

    private void page(HttpExchange exchange, String path) throws IOException {
        String title = path.isEmpty() ? "Home" : path;
        String form = path.equals("customer/account") ? "<form method=\"post\" action=\"/customer/account/loginPost\">"
                + "<input name=\"login[username]\"><input name=\"login[password]\" type=\"password\"><button>Sign in</button></form>" : "";
        send(exchange, 200, "text/html", "<html><head><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + form + "</body></html>");
    }

    /** A small placeholder image, its colour taken from its name. */
    private void image(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, colour.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    // ---- GraphQL: the four queries the app sends, answered from the data files

    private void graphql(HttpExchange exchange, Map<String, String> params) throws IOException {
        String query = params.getOrDefault("query", "");
        JsonObject variables = json(params.getOrDefault("variables", "{}"));
        JsonObject data = new JsonObject();
        // Only the first of these names found in the query text is answered, so a query asking for
        // two of them gets data for one, unlike a GraphQL server, which answers every field a
        // query requests.
        if (query.contains("branchLocations")) {
            JsonArray items = new JsonArray();
            for (JsonElement branch : readArray("branches.json")) {
                JsonObject b = branch.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String key : new String[] { "name", "postcode", "url", "latitude", "longitude", "branch_id", "telephone", "county" }) {
                    item.add(key, b.has(key) ? b.get(key) : JsonNull.INSTANCE);
                }
                item.addProperty("__typename", "Branch");
                items.add(item);
            }
            JsonObject locations = new JsonObject();
            locations.add("items", items);
            data.add("branchLocations", locations);
            data.add("branchRegions", new JsonArray());
        } else if (query.contains("branchDetail")) {
            String name = variables.has("name") && !variables.get("name").isJsonNull() ? variables.get("name").getAsString() : "";
            JsonArray items = new JsonArray();
            for (JsonElement branch : readArray("branches.json")) {
                if (name.equals(string(branch.getAsJsonObject(), "name"))) {
                    JsonObject item = branch.getAsJsonObject().deepCopy();
                    // distance is measured from a location the query gives; the app gives none
                    item.add("distance", JsonNull.INSTANCE);
                    item.addProperty("__typename", "Branch");
                    absoluteImages(item);
                    items.add(item);
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("items", items);
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("current_page", 1);
            pageInfo.addProperty("total_pages", 1);
            detail.add("page_info", pageInfo);
            data.add("branchDetail", detail);
        } else if (query.contains("carouselWidget")) {
            String card = argument(query, "custTradeCardNum");
            JsonArray widgets = new JsonArray();
            JsonObject byCard = readObject("carousel.json");
            for (String key : new String[] { card, "*" }) {
                if (byCard.has(key)) {
                    for (JsonElement widget : byCard.getAsJsonArray(key)) {
                        JsonObject w = widget.getAsJsonObject().deepCopy();
                        absoluteImages(w.getAsJsonObject("widget_parameters"));
                        w.addProperty("__typename", "CarouselWidget");
                        widgets.add(w);
                    }
                }
            }
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            widgets.forEach(sorted::add);
            sorted.sort(java.util.Comparator.comparingInt(w -> w.getAsJsonObject().get("sort_order").getAsInt()));
            JsonArray result = new JsonArray();
            sorted.forEach(result::add);
            data.add("carouselWidget", result);
        } else if (query.contains("channelMarketingMessage")) {
            JsonObject byCard = readObject("messages.json");
            String card = argument(query, "custTradeCardNum");
            data.add("channelMarketingMessage", byCard.has(card) ? byCard.get(card) : JsonNull.INSTANCE);
        } else {
            sendJson(exchange, 200, "{\"errors\":[{\"message\":\"Unknown query\"}]}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        sendJson(exchange, 200, gson.toJson(answer));
    }

    /** A quoted argument written in the query text, e.g. custTradeCardNum : "123". */
    private static String argument(String query, String name) {
        // Only a literal quoted value in the query text is found, so a card number passed through
        // the variables map gives "" here, unlike a GraphQL server, which accepts arguments given
        // as variables.
        Matcher m = Pattern.compile(name + "\\s*:\\s*\"([^\"]*)\"").matcher(query);
        return m.find() ? m.group(1) : "";
    }

    private void absoluteImages(JsonObject object) {
        if (object == null) return;
        for (String key : new String[] { "image", "image_lap", "image_mobile", "image_two" }) {
            if (object.has(key) && object.get(key).isJsonPrimitive()) {
                object.addProperty(key, baseUrl() + object.get(key).getAsString().replaceFirst("^/+", ""));
            }
        }
    }

    // ---- helpers

    private JsonObject findUser(String username) {
        for (JsonElement user : readArray("users.json")) {
            if (string(user.getAsJsonObject(), "email").equalsIgnoreCase(username == null ? "" : username)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private String newToken(String username) {
        String token = newSecret();
        tokens.put(token, username);
        return gson.toJson(token);
    }

    private String newSecret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private JsonArray readArray(String file) {
        return JsonParser.parseString(read(file)).getAsJsonArray();
    }

    private JsonObject readObject(String file) {
        return JsonParser.parseString(read(file)).getAsJsonObject();
    }

    private String read(String file) {
        try {
            return Files.readString(dataDir.resolve(file));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static JsonObject json(String text) {
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private String message(String text) {
        Map<String, String> m = new HashMap<>();
        m.put("message", text);
        return gson.toJson(m);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
