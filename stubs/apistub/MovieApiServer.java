// Stand-in for the movie API server: every endpoint of api/*.java over HTTP, from the data file movies.json,
// plus cover images and small generated MP4 files (ftyp + moov/mvhd giving each episode's duration).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class MovieApiServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject db;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();

    private MovieApiServer(int port) throws IOException {
        try (InputStream in = MovieApiServer.class.getResourceAsStream("movies.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static MovieApiServer start(int port) {
        try {
            return new MovieApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public String lastCode(String email) {
        return codes.get(email);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("/covers/")) {
                try (InputStream in = MovieApiServer.class.getResourceAsStream(path.substring(1))) {
                    send(ex, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : in.readAllBytes());
                }
            } else if (path.startsWith("/videos/")) {
                String[] p = path.split("/");
                JsonObject m = movie(null, p[3]);
                boolean ok = m != null && !m.has("missing");
                send(ex, ok ? 200 : 404, "video/mp4", ok ? mp4(m.get("sec").getAsInt()) : new byte[0]);
            } else {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object data;
                int code = 200;
                String msg = "";
                try {
                    data = api(ex.getRequestMethod() + " " + path.replaceAll("/\\d+$", "/{id}"), path, q, body,
                            ex.getRequestHeaders().getFirst("Authorization"), base);
                } catch (RuntimeException e) {
                    data = null;
                    code = e instanceof ApiError a ? a.code : 400;
                    msg = e instanceof ApiError ? e.getMessage() : "bad request: " + e;
                }
                send(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson(obj("code", code, "data", data, "msg", msg)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String route, String path, Map<String, String> q, String body, String auth, String base) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        switch (route) {
            case "GET /apps/update": {
                JsonObject app = db.getAsJsonObject("app").deepCopy();
                if (app.get("versionCode").getAsLong() <= Long.parseLong(q.getOrDefault("code", "0"))) return null;
                app.addProperty("url", base + app.get("url").getAsString());
                app.addProperty("altUrl", base + app.get("altUrl").getAsString());
                return app;
            }
            case "GET /homes/list":
            case "GET /movies":
                return db.get("sources");
            case "GET /homes":
                return home(source(q.get("movieId")), base);
            case "POST /homes":
                return category(JsonParser.parseString(body).getAsJsonObject(), base);
            case "GET /movies/{id}":
            case "GET /movies/video/{id}": {
                int src = source(id);
                JsonObject m = movie(src, q.get("detailId"));
                if (m == null) throw new ApiError(404, "movie not found: " + q.get("detailId"));
                Map<String, Object> video = video(m, src, num(q.get("routeId"), 0), num(q.get("selection"), 0), base);
                if (route.startsWith("GET /movies/video")) return video == null ? obj("url", null, "next", null) : video;
                var sources = ints(m.getAsJsonArray("routes")).map(r -> obj("routeId", r, "data",
                        IntStream.rangeClosed(1, m.get("eps").getAsInt())
                                .mapToObj(i -> obj("selection", i, "name", "Episode " + i)).toList())).toList();
                return obj("main", obj("id", s(m, "id"), "tvName", s(m, "tvName"), "cover", cover(m, base),
                        "area", s(m, "area"), "type", s(m, "type"), "years", m.get("years").getAsInt(),
                        "star", s(m, "star"), "director", s(m, "director"), "detail", s(m, "detail")),
                        "url", video, "sources", sources);
            }
            case "GET /searchs/suggest": {
                String name = q.getOrDefault("name", "").toLowerCase();
                return movies(0).filter(m -> s(m, "tvName").toLowerCase().contains(name)).limit(10)
                        .map(m -> obj("id", m.get("id").getAsInt(), "name", s(m, "tvName"))).toList();
            }
            case "GET /searchs/{id}": {
                String name = q.getOrDefault("name", "").toLowerCase();
                List<JsonObject> hits = movies(source(id)).filter(m -> s(m, "tvName").toLowerCase().contains(name)).toList();
                int page = num(q.get("page"), 1);
                return obj("total", hits.size(), "currentPage", page, "lastPage", lastPage(hits, 36),
                        "result", page(hits, page, 36, base));
            }
            case "POST /users/code": {
                String email = form(body).get("email");
                if (email == null || !email.contains("@")) throw new ApiError(400, "invalid e-mail address");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(email, code);
                System.out.println("login code for " + email + ": " + code);
                return null;
            }
            case "POST /users": {
                Map<String, String> f = form(body);
                String code = codes.get(f.get("email"));
                if (code == null || !code.equals(f.get("code"))) throw new ApiError(400, "wrong or expired code");
                String token = UUID.randomUUID().toString();
                tokens.put(token, f.get("email"));
                return token;
            }
            case "GET /users": {
                String email = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                if (email == null) throw new ApiError(401, "not logged in");
                int uid = userIds.computeIfAbsent(email, e -> userIds.size() + 1);
                return obj("id", uid, "nickname", email.substring(0, email.indexOf('@')), "email", email,
                        "avatar", base + "covers/purple.png");
            }
            default:
                throw new ApiError(404, "no such endpoint: " + route);
        }
    }

    private Object home(int src, String base) {
        List<JsonObject> all = movies(src).toList();
        List<JsonObject> hot = all.stream().sorted(Comparator.comparingInt(m -> -m.get("hot").getAsInt())).toList();
        List<JsonObject> cats = objects(db.getAsJsonArray("categories")).toList();
        return obj("movieId", src,
                "bannerList", hot.stream().limit(5).map(m -> obj("id", s(m, "id"), "routeId", route0(m),
                        "name", s(m, "tvName"), "desc", s(m, "detail"), "cover", cover(m, base))).toList(),
                "tvList", cats.stream().map(c -> obj("name", s(c, "name"), "list",
                        page(all.stream().filter(m -> m.get("cat").equals(c.get("id"))).toList(), 1, 6, base))).toList(),
                "rankList", cats.stream().map(c -> obj("name", s(c, "name"), "rankListItems",
                        hot.stream().filter(m -> m.get("cat").equals(c.get("id"))).limit(10)
                                .map(m -> obj("id", s(m, "id"), "routeId", route0(m), "name", s(m, "tvName"))).toList())).toList());
    }

    private Object category(JsonObject param, String base) {
        JsonElement movieId = param.get("currentMovieId");
        int src = source(movieId == null || movieId.isJsonNull() ? null : movieId.getAsString());
        JsonElement catId = param.get("categoryId");
        JsonObject cat = objects(db.getAsJsonArray("categories")).filter(c -> c.get("id").equals(catId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "no such category: " + catId));
        JsonObject chosen = param.has("filters") ? param.getAsJsonObject("filters") : new JsonObject();
        List<JsonObject> hits = movies(src).filter(m -> m.get("cat").equals(catId)).filter(m ->
                objects(cat.getAsJsonArray("filters")).allMatch(f -> {
                    JsonElement v = chosen.get(s(f, "key"));
                    return v == null || v.equals(f.getAsJsonArray("values").get(0)) || v.getAsString().equals(s(m, s(f, "key")));
                })).toList();
        int page = param.has("page") ? param.get("page").getAsInt() : 1;
        return obj("movieId", src, "filters", cat.get("filters"), "lastPage", lastPage(hits, 30),
                "result", page(hits, page, 30, base));
    }

    private Map<String, Object> video(JsonObject m, int src, int routeId, int selection, String base) {
        JsonArray routes = m.getAsJsonArray("routes");
        if (routes.isEmpty()) return null;
        int route = routes.contains(new JsonPrimitive(routeId)) ? routeId : routes.get(0).getAsInt();
        int eps = m.get("eps").getAsInt();
        int sel = selection < 1 || selection > eps ? 1 : selection;
        String url = base + "videos/" + src + "/" + s(m, "id") + "/" + route + "/";
        return obj("url", url + sel + ".mp4", "next", sel < eps ? url + (sel + 1) + ".mp4" : null);
    }

    private static byte[] mp4(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(140);
        b.putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp41"));
        b.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000)
                .putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(v);
        return b.put(new byte[24]).putInt(1).array();
    }

    private Stream<JsonObject> movies(int src) {
        return objects(db.getAsJsonArray("movies")).filter(m -> src == 0 || m.getAsJsonArray("src").contains(new JsonPrimitive(src)));
    }

    private JsonObject movie(Integer src, String id) {
        return movies(src == null ? 0 : src).filter(m -> s(m, "id").equals(id)).findFirst().orElse(null);
    }

    private int source(String id) {
        List<Integer> ids = objects(db.getAsJsonArray("sources")).map(s -> s.get("id").getAsInt()).toList();
        return ids.stream().filter(i -> String.valueOf(i).equals(id)).findFirst().orElse(ids.get(0));
    }

    private List<Map<String, Object>> page(List<JsonObject> list, int page, int size, String base) {
        return list.stream().skip((long) Math.max(page - 1, 0) * size).limit(size).map(m -> obj("id", s(m, "id"),
                "routeId", route0(m), "tvName", s(m, "tvName"), "cover", cover(m, base),
                "status", m.get("eps").getAsInt() > 1 ? m.get("eps").getAsInt() + " episodes" : "HD",
                "cate", s(m, "type"), "star", s(m, "star"), "director", s(m, "director"))).toList();
    }

    private static int lastPage(List<?> list, int size) {
        return Math.max(1, (list.size() + size - 1) / size);
    }

    private static int route0(JsonObject m) {
        return ints(m.getAsJsonArray("routes")).findFirst().orElse(0);
    }

    private static String cover(JsonObject m, String base) {
        return base + "covers/" + s(m, "cover") + ".png";
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static int num(String s, int def) {
        return s == null ? def : Integer.parseInt(s);
    }

    private static Stream<Integer> ints(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsInt);
    }

    private static Stream<JsonObject> objects(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsJsonObject);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
