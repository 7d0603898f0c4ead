// Stand-in for the servers the app reaches but that can't be had here: the user's IPTV portal
// (Xtream-Codes style /player_api.php, /live|/movie|/series stream files, /img images), the app
// maker's panel (/ApiIPTV.php licence and maintenance, /api/users/new, /verify, /oauth), the update
// APK, and the YouTube trailer watch page with its stream file. Answers come from stubs/data and the request.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern STREAM = Pattern.compile("/(live|movie|series)/([^/]+)/([^/]+)/(\\d+)\\.(\\w+)");

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static File data;
    private static JsonObject catalog, accounts;
    private static final List<JsonObject> users = new ArrayList<>();
    private static final Map<String, JsonObject> pending = new LinkedHashMap<>();   // username -> pending user
    private static final Map<String, JsonObject> episodeSeries = new HashMap<>();   // episode id -> series
    private static String maintenance, maintenanceExpire;

    private StandInServer() {
    }

    /** Binds 127.0.0.1:80, and 127.0.0.1:443 when standin.keystore is set. Does nothing if running. */
    public static synchronized void start() throws IOException {
        if (http != null) return;
        load();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", StandInServer::handle);
            http.setExecutor(executor);
            http.start();
            String keystore = System.getProperty("standin.keystore");
            if (keystore != null) {
                https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
                https.createContext("/", StandInServer::handle);
                https.setExecutor(executor);
                https.start();
            }
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
        log("listening on http://127.0.0.1:80" + (https != null ? " and https://127.0.0.1:443" : "") + ", data " + data);
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        https = null;
        executor = null;
    }

    /** Test hook: the panel answers maintenance with this message and expiry ("yyyy-MM-dd HH:mm:ss", null = in 2 hours). */
    public static synchronized void setMaintenance(String message, String expire) {
        maintenance = message;
        maintenanceExpire = expire;
    }

    public static synchronized void clearMaintenance() {
        maintenance = null;
        maintenanceExpire = null;
    }

    /** Test hook: the verification code of a pending sign-up, or null. */
    public static synchronized String verificationCode(String username) {
        JsonObject user = pending.get(username);
        return user == null ? null : user.get("code").getAsString();
    }

    /** Test hook: the file where send_feedback and request_content are appended, one JSON object a line. */
    public static Path requestLog() {
        return Paths.get(System.getProperty("standin.requestLog", "target/standin/requests.log"));
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    // ---- set-up

    private static synchronized void load() throws IOException {
        data = new File(System.getProperty("standin.data", "stubs/data"));
        catalog = read("catalog.json");
        accounts = read("accounts.json");
        users.clear();
        pending.clear();
        episodeSeries.clear();
        for (JsonElement user : accounts.getAsJsonArray("users")) users.add(user.getAsJsonObject());
        // Episode ids pack series*10^6 + season*10^3 + episode, the way the app unpacks them.
        for (JsonElement series : catalog.getAsJsonArray("series")) {
            JsonObject s = series.getAsJsonObject();
            for (Map.Entry<String, JsonElement> season : s.getAsJsonObject("episodes").entrySet()) {
                for (JsonElement episode : season.getValue().getAsJsonArray()) {
                    JsonObject e = episode.getAsJsonObject();
                    long id = s.get("series_id").getAsLong() * 1_000_000L + Integer.parseInt(season.getKey()) * 1_000L
                            + e.get("episode_num").getAsInt();
                    e.addProperty("id", String.valueOf(id));
                    e.addProperty("season", Integer.parseInt(season.getKey()));
                    episodeSeries.put(String.valueOf(id), s);
                }
            }
        }
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static SSLContext sslContext(String keystore) throws IOException {
        try {
            char[] password = System.getProperty("standin.storepass", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance(new File(keystore), password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("keystore " + keystore + ": " + e, e);
        }
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name.toUpperCase(Locale.ROOT).replace('.', '_'));
    }

    private static void log(String message) {
        System.out.println("[standin] " + message);
    }

    // ---- routing

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex);
            log(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI());
            Matcher stream = STREAM.matcher(path);
            if (path.equals("/player_api.php")) portal(ex, q);
            else if (stream.matches()) streamFile(ex, stream);
            else if (path.matches("/img/[\\w.-]+\\.png")) file(ex, new File(data, path.substring(1)), "image/png");
            else if (path.equals("/ApiIPTV.php")) panel(ex, q);
            else if (path.startsWith("/api/users/")) users(ex, path.substring("/api/users/".length()), q);
            else if (path.equals("/3.apk")) file(ex, new File(data, "3.apk"), "application/vnd.android.package-archive");
            else if (path.equals("/watch")) watchPage(ex, q.getOrDefault("v", ""));
            else if (path.matches("/trailers/[\\w-]+\\.mp4") && trailerOf(path.substring(10, path.length() - 4)) != null)
                file(ex, new File(data, "media/sample.mp4"), "video/mp4");
            else send(ex, 404, "text/plain", "Not found");
        } catch (Exception e) {
            e.printStackTrace();
            if (ex.getResponseCode() == -1) send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    // ---- the IPTV portal

    private static void portal(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject user = user(q.get("username"), q.get("password"));
        String action = q.getOrDefault("action", "");
        if (user == null || (!action.isEmpty() && !active(user))) {
            json(ex, object("user_info", object("auth", 0)));
            return;
        }
        String base = base(ex);
        switch (action) {
            case "":
                json(ex, account(ex, user));
                break;
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                json(ex, catalog.get(action.substring(4)));
                break;
            case "get_live_streams":
            case "search_live_streams":
                json(ex, listing("live_streams", "stream_id", q, null, base));
                break;
            case "fav_live_streams":
                json(ex, listing("live_streams", "stream_id", q, q.getOrDefault("favorites", ""), base));
                break;
            case "get_vod_streams":
            case "get_movies":
            case "search_movies":
                json(ex, listing("vod_streams", "stream_id", q, null, base));
                break;
            case "get_movies_set":
                json(ex, listing("vod_streams", "stream_id", q, q.getOrDefault("set", ""), base));
                break;
            case "get_series":
            case "get_series_data":
            case "search_series":
                json(ex, listing("series", "series_id", q, null, base));
                break;
            case "get_series_set":
                json(ex, listing("series", "series_id", q, q.getOrDefault("set", ""), base));
                break;
            case "get_series_pending":
                json(ex, seriesPending(q, base));
                break;
            case "get_vod_info":
                json(ex, vodInfo(q.get("vod_id"), base));
                break;
            case "get_series_info":
                json(ex, seriesInfo(q.get("series_id"), base));
                break;
            case "stream_ping":
            case "mark_stopped":
                json(ex, object("success", true, "action", action));
                break;
            case "send_feedback":
            case "request_content":
                record(action, q);
                json(ex, object("success", true));
                break;
            default:
                json(ex, object("success", false, "message", "Unknown action " + action));
        }
    }

    private static JsonObject account(HttpExchange ex, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("facebook");
        info.remove("email");
        info.addProperty("auth", 1);
        // Every user gets ts and m3u8 here, where an Xtream-Codes portal reports the output
        // formats allowed for that line.
        JsonArray formats = new JsonArray();
        formats.add("ts");
        formats.add("m3u8");
        info.add("allowed_output_formats", formats);
        JsonObject server = accounts.getAsJsonObject("server_info").deepCopy();
        ZoneId zone = ZoneId.of(server.get("timezone").getAsString());
        server.addProperty("url", host(ex).replaceFirst(":\\d+$", ""));
        server.addProperty("server_protocol", ex instanceof HttpsExchange ? "https" : "http");
        server.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
        server.addProperty("time_now", LocalDateTime.now(zone).format(TIME));
        return object("user_info", info, "server_info", server);
    }

    /** A category or search listing, or (with ids) the listed ids in the posted order; then sorted. */
    private static JsonArray listing(String kind, String idKey, Map<String, String> q, String ids, String base) {
        List<JsonObject> found = new ArrayList<>();
        if (ids != null) {
            for (String id : idList(ids)) {
                JsonObject item = find(kind, idKey, id);
                if (item != null) found.add(item);
            }
        } else {
            String category = q.containsKey("cat_id") ? q.get("cat_id") : q.get("category_id");
            String search = (q.containsKey("query") ? q.get("query") : q.getOrDefault("search", "")).toLowerCase(Locale.ROOT);
            for (JsonElement element : catalog.getAsJsonArray(kind)) {
                JsonObject item = element.getAsJsonObject();
                if (category != null && !category.isEmpty() && !category.equals(item.get("category_id").getAsString())) continue;
                if (!item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) continue;
                found.add(item);
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonObject item : sorted(found, q.getOrDefault("sort", "default"))) answer.add(summary(item, base));
        return answer;
    }

    /** In-progress series: one series item per posted episode id, its series_id set to that packed id. */
    private static JsonArray seriesPending(Map<String, String> q, String base) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : idList(q.getOrDefault("set", ""))) {
            JsonObject series = episodeSeries.get(id);
            if (series == null) continue;
            JsonObject item = series.deepCopy();
            item.addProperty("series_id", Long.parseLong(id));
            found.add(item);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject item : sorted(found, q.getOrDefault("sort", "default"))) answer.add(summary(item, base));
        return answer;
    }

    private static JsonObject vodInfo(String id, String base) {
        JsonObject item = find("vod_streams", "stream_id", id);
        if (item == null) return object("info", new JsonArray(), "movie_data", new JsonArray());
        JsonObject movieData = new JsonObject();
        for (String key : new String[]{"stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source", "original_audio"})
            movieData.add(key, item.get(key));
        return object("info", withBase(item, base), "movie_data", movieData);
    }

    private static JsonObject seriesInfo(String id, String base) {
        JsonObject item = find("series", "series_id", id);
        if (item == null) return object("seasons", new JsonArray(), "info", new JsonArray(), "episodes", new JsonArray());
        return object("seasons", withBase(item.get("seasons"), base), "info", summary(item, base),
                "episodes", withBase(item.get("episodes"), base));
    }

    private static void streamFile(HttpExchange ex, Matcher m) throws IOException {
        JsonObject user = user(m.group(2), m.group(3));
        if (user == null || !active(user)) {
            send(ex, 401, "text/plain", "Unauthorized");
            return;
        }
        String kind = m.group(1), id = m.group(4);
        boolean known = kind.equals("live") ? find("live_streams", "stream_id", id) != null
                : kind.equals("movie") ? find("vod_streams", "stream_id", id) != null
                : episodeSeries.containsKey(id);
        // Where a real portal streams the requested channel, film or episode, every known id here
        // gets the same media/sample.mp4; only the Content-Type follows the URL's extension, and a
        // missing file gives 404.
        if (!known) send(ex, 404, "text/plain", "Not found");
        else file(ex, new File(data, "media/sample.mp4"), m.group(5).equals("ts") ? "video/mp2t"
                : m.group(5).equals("mkv") ? "video/x-matroska" : "video/" + m.group(5));
    }

    private static synchronized void record(String action, Map<String, String> q) throws IOException {
        JsonObject line = object("time", LocalDateTime.now().format(TIME), "action", action);
        for (Map.Entry<String, String> field : q.entrySet())
            if (!field.getKey().equals("password") && !field.getKey().equals("action")) line.addProperty(field.getKey(), field.getValue());
        Path log = requestLog();
        if (log.getParent() != null) Files.createDirectories(log.getParent());
        Files.write(log, (GSON.toJson(line) + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        log("recorded " + GSON.toJson(line));
    }

    // ---- the maker's panel

    private static void panel(HttpExchange ex, Map<String, String> q) throws IOException {
        String tag = q.getOrDefault("tag", "");
        if (tag.startsWith("licV3")) {
            // A licence-server stand-in never grants; the app Base64-decodes the answer.
            JsonObject refusal = object("success", "0", "message", "Licence not granted for " + q.getOrDefault("b", ""),
                    "app", object("status", "REFUSED"));
            send(ex, 200, "text/plain", Base64.getEncoder().encodeToString(GSON.toJson(refusal).getBytes(StandardCharsets.UTF_8)));
        } else if (tag.equals("maint")) {
            String message, expire;
            synchronized (StandInServer.class) {
                message = maintenance != null ? maintenance : setting("standin.maintenance");
                expire = maintenance != null ? maintenanceExpire : setting("standin.maintenance.expire");
            }
            if (message == null || message.isEmpty()) json(ex, object("success", "0"));
            else json(ex, object("success", "1", "message", message, "status", "maintenance",
                    "expire", expire != null ? expire : LocalDateTime.now().plusHours(2).format(TIME)));
        } else {
            json(ex, object("success", "0", "message", "Unknown tag " + tag));
        }
    }

    private static synchronized void users(HttpExchange ex, String call, Map<String, String> q) throws IOException {
        switch (call) {
            case "new": {
                String username = q.getOrDefault("username", "").trim(), password = q.getOrDefault("password", "");
                if (username.isEmpty() || password.isEmpty()) {
                    json(ex, object("ok", false, "message", "<b>Username and password are required.</b>"));
                } else if (user(username, null) != null || pending.containsKey(username)) {
                    json(ex, object("ok", false, "message", "<b>The username " + username + " is already taken.</b>"));
                } else {
                    JsonObject user = newUser(username, password);
                    user.addProperty("full_name", q.getOrDefault("full_name", ""));
                    user.addProperty("email", q.getOrDefault("email", ""));
                    user.addProperty("phone", q.getOrDefault("phone", ""));
                    user.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
                    pending.put(username, user);
                    log("pending user " + username + ", verification code " + user.get("code").getAsString());
                    json(ex, object("ok", true));
                }
                break;
            }
            case "verify": {
                String code = q.getOrDefault("code", "").trim();
                JsonObject found = null;
                for (JsonObject user : pending.values()) if (user.get("code").getAsString().equals(code)) found = user;
                if (found == null) {
                    json(ex, object("success", false, "message", "The verification code is not valid."));
                } else {
                    pending.remove(found.get("username").getAsString());
                    found.remove("code");
                    users.add(found);
                    log("verified user " + found.get("username").getAsString());
                    json(ex, object("success", true, "username", found.get("username"), "password", found.get("password")));
                }
                break;
            }
            case "oauth": {
                String token = q.getOrDefault("payload", ""), from = "facebook";
                JsonObject linked = null;
                if (!from.equals(q.getOrDefault("from", from))) token = "";
                for (JsonObject user : users) if (!token.isEmpty() && user.has(from) && user.get(from).getAsString().equals(token)) linked = user;
                boolean register = q.getOrDefault("type", "").equals("register");
                if (linked != null && register) {
                    json(ex, object("success", false, "message", "An account is already linked to this sign-in."));
                    break;
                }
                if (linked == null && register && !token.isEmpty()) {
                    linked = newUser(from + String.format("%05d", RANDOM.nextInt(100_000)), Long.toString(RANDOM.nextLong() >>> 24, 36));
                    linked.addProperty(from, token);
                    linked.addProperty("linked", true);
                    linked.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
                    pending.put(linked.get("username").getAsString(), linked);
                    log("pending user " + linked.get("username").getAsString() + " for a " + from + " token, verification code " + linked.get("code").getAsString());
                }
                if (linked == null) json(ex, object("success", false, "message", "No account is linked to this sign-in."));
                else json(ex, object("success", true, "username", linked.get("username"), "password", linked.get("password")));
                break;
            }
            default:
                send(ex, 404, "text/plain", "Not found");
        }
    }

    private static JsonObject newUser(String username, String password) {
        JsonObject user = accounts.getAsJsonObject("new_user").deepCopy();
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        return user;
    }

    // ---- the trailer watch page

    private static void watchPage(HttpExchange ex, String id) throws IOException {
        JsonObject item = trailerOf(id);
        if (item == null) {
            send(ex, 404, "text/plain", "Video unavailable");
            return;
        }
        JsonArray formats = new JsonArray();
        // A real watch page also carries adaptiveFormats and other fields; this one lists a single
        // format, whose /trailers/<id>.mp4 path handle answers with media/sample.mp4 when it
        // reaches this server.
        formats.add(object("itag", 22, "url", "http://streaming.example/trailers/" + id + ".mp4"));
        JsonObject player = object("streamingData", object("formats", formats),
                "videoDetails", object("videoId", id, "title", item.get("name").getAsString() + " - Trailer"));
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><title>" + item.get("name").getAsString()
                + " - Trailer</title></head><body>\n<script>\nvar ytInitialPlayerResponse = " + GSON.toJson(player)
                + ";\n</script>\n</body></html>\n");
    }

    /** The movie or series whose youtube_trailer is this id. */
    private static JsonObject trailerOf(String id) {
        if (id == null || id.isEmpty()) return null;
        for (String kind : new String[]{"vod_streams", "series"})
            for (JsonElement item : catalog.getAsJsonArray(kind))
                if (id.equals(item.getAsJsonObject().get("youtube_trailer").getAsString())) return item.getAsJsonObject();
        return null;
    }

    // ---- helpers

    private static synchronized JsonObject user(String username, String password) {
        for (JsonObject user : users)
            if (user.get("username").getAsString().equals(username) && (password == null || user.get("password").getAsString().equals(password)))
                return user;
        return null;
    }

    private static boolean active(JsonObject user) {
        return "Active".equals(user.get("status").getAsString());
    }

    private static JsonObject find(String kind, String idKey, String id) {
        for (JsonElement item : catalog.getAsJsonArray(kind))
            if (item.getAsJsonObject().get(idKey).getAsString().equals(id)) return item.getAsJsonObject();
        return null;
    }

    private static LinkedHashSet<String> idList(String ids) {
        LinkedHashSet<String> list = new LinkedHashSet<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) list.add(id.trim());
        return list;
    }

    /** "ASC"/"DESC" by name, "added" newest first, "rating" best first; anything else keeps the data's order. */
    private static List<JsonObject> sorted(List<JsonObject> items, String sort) {
        Comparator<JsonObject> byName = Comparator.comparing(o -> o.get("name").getAsString(), String.CASE_INSENSITIVE_ORDER);
        List<JsonObject> list = new ArrayList<>(items);
        switch (sort) {
            case "ASC": list.sort(byName); break;
            case "DESC": list.sort(byName.reversed()); break;
            case "added": list.sort(Comparator.comparingLong((JsonObject o) -> o.get("added").getAsLong()).reversed()); break;
            case "rating": list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("rating").getAsDouble()).reversed()); break;
            default: break;
        }
        return list;
    }

    /** A listing entry: the item without a series' seasons and episodes, image paths made absolute. */
    private static JsonObject summary(JsonObject item, String base) {
        JsonObject copy = withBase(item, base).getAsJsonObject();
        copy.remove("seasons");
        copy.remove("episodes");
        return copy;
    }

    /** A deep copy where each "/img/..." string becomes a URL on the host the request came to. */
    private static <T extends JsonElement> T withBase(T element, String base) {
        @SuppressWarnings("unchecked") T copy = (T) element.deepCopy();
        if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject().entrySet()) e.setValue(withBase(e.getValue(), base));
        } else if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, withBase(array.get(i), base));
        } else if (copy.isJsonPrimitive() && copy.getAsJsonPrimitive().isString() && copy.getAsString().startsWith("/img/")) {
            @SuppressWarnings("unchecked") T url = (T) GSON.toJsonTree(base + copy.getAsString());
            return url;
        }
        return copy;
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1";
    }

    private static String base(HttpExchange ex) {
        return (ex instanceof HttpsExchange ? "https://" : "http://") + host(ex);
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.add((String) keysAndValues[i], keysAndValues[i + 1] instanceof JsonElement ? (JsonElement) keysAndValues[i + 1] : GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    /** Query fields, then url-encoded or multipart/form-data body fields. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parseEncoded(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return fields;
        String text = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                fields.put(name.group(1), part.substring(split + 4).replaceAll("(\r\n)+$", ""));
            }
        } else {
            parseEncoded(text, fields);
        }
        return fields;
    }

    private static void parseEncoded(String encoded, Map<String, String> fields) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange ex, JsonElement answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    private static void file(HttpExchange ex, File file, String type) throws IOException {
        if (!file.isFile()) send(ex, 404, "text/plain", "Not found");
        else send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }
}
