/*
 * Stand-in for the app's own REST server, which cannot be had (see the class comment).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's own REST server, which cannot be had. A small working replacement on the
 * JDK's HTTPS server (its own certificate for 127.0.0.1, server.p12): accounts with SMS codes
 * (printed to the console) and tokens, carts, orders, addresses, likes, collects, follows,
 * comments, posts, own cookbooks, recently watched, points, commissions, buddies, insurance,
 * positions, and a Qiniu-style upload host that serves the stored files under /image/. The
 * catalogue is seeded from stubs/server/seed.json. Every reply is the envelope {code, msg, data}:
 * code 200 success, 401 a missing or expired token, 400 a refused request. Start:
 * mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.AppServer (port 8085, or
 * the first argument). Tests call AppServer.startForTests().
 */
public class AppServer {
    static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;
    static final long ORDER_PAY_MS = 30L * 60 * 1000;
    static final long INSURANCE_REVIEW_MS = Long.getLong("racoon.insuranceReviewMs", 60_000L);

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    final String base;
    final Map<String, Route> routes = new HashMap<>();

    // catalogue (seeded)
    JsonObject seed;
    final List<JsonObject> cookbooks = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> news = new ArrayList<>();
    // accounts and their own data
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Object[]> tokens = new HashMap<>();          // token -> {userId, expiry}
    final Map<String, String> authCodes = new HashMap<>();         // phone -> last sent code
    final List<JsonObject> carts = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();           // kind: dish, news, share
    final List<JsonObject> shares = new ArrayList<>();
    final List<JsonObject> pointLog = new ArrayList<>();
    final List<JsonObject> commissionLog = new ArrayList<>();
    final Set<String> marks = new HashSet<>();                     // "like:dish:u:id", "collect:u:id", ...
    final Map<Integer, Set<Integer>> follows = new HashMap<>();    // user -> followed users
    final Map<Integer, List<Integer>> watched = new HashMap<>();   // user -> cookbook ids, newest first
    final Map<Integer, Integer> superiors = new HashMap<>();       // user -> superior
    final Map<Integer, double[]> positions = new HashMap<>();
    final Map<Integer, JsonObject> insurance = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    int nextId = 1000;

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: its message goes back in msg, with the code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    class Req {
        final Map<String, String> q = new HashMap<>();
        final String token;
        final byte[] body;

        Req(HttpExchange ex, byte[] body) {
            this.body = body;
            parse(ex.getRequestURI().getRawQuery(), q);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), q);
            }
            token = ex.getRequestHeaders().getFirst("Authorization");
        }

        String s(String name) {
            return q.get(name);
        }

        String need(String name) {
            String v = q.get(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数 " + name);
            return v.trim();
        }

        int i(String name, int def) {
            String v = q.get(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + name);
            }
        }

        int i(String name) {
            need(name);
            return i(name, 0);
        }

        double d(String name) {
            try {
                return Double.parseDouble(need(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + name);
            }
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "请求体不是 JSON 对象");
            }
        }

        /** The signed-in user; a missing, unknown or expired token answers 401. */
        JsonObject user() {
            Object[] t = token == null ? null : tokens.get(token);
            if (t == null || (Long) t[1] < System.currentTimeMillis()) {
                if (t != null) tokens.remove(token);
                throw new Fail(401, "请先登录");
            }
            return users.get((Integer) t[0]);
        }

        int uid() {
            return user().get("id").getAsInt();
        }

        /** The user when the token is good, else 0: for replies that only mark the user's state. */
        int optUid() {
            try {
                return uid();
            } catch (Fail e) {
                return 0;
            }
        }

        /** Page of pageNum (from 1) and pageSize. */
        <T> List<T> page(List<T> all) {
            int size = Math.max(1, i("pageSize", 10));
            return slice(all, (Math.max(1, i("pageNum", 1)) - 1) * size, size);
        }

        /** Slice of offset and limit. */
        <T> List<T> offset(List<T> all) {
            return slice(all, Math.max(0, i("offset", 0)), Math.max(1, i("limit", 10)));
        }
    }

    public AppServer(int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http = https;
        base = "https://127.0.0.1:" + http.getAddress().getPort() + "/";
        loadSeed();
        routes();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** TLS with the stand-in's own certificate for 127.0.0.1 (server.p12 beside the seed). */
    static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("racoon.seed", "stubs/server/seed.json"))
                .toAbsolutePath().getParent().resolve("server.p12"))) {
            char[] password = "racoon-stand-in".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("App server stand-in at " + server.url());
    }

    /**
     * Starts one server per test run on a free port (or the port that racoon.server names, when
     * Maven reserved one) and points the app's base-URL setting (system property racoon.server)
     * at it. Returns the base URL.
     */
    public static synchronized String startForTests() throws IOException {
        String running = System.getProperty("racoon.server.started");
        if (running != null) return running;
        String wanted = System.getProperty("racoon.server");
        int port = wanted == null ? 0 : java.net.URI.create(wanted).getPort();
        AppServer server = new AppServer(Math.max(port, 0));
        System.setProperty("racoon.server", server.url());
        System.setProperty("racoon.server.started", server.url());
        return server.url();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("image/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring("image/".length()));
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            } else if (path.startsWith("page/")) {
                // the app's web pages (terms, privacy, help...): a title and a paragraph each
                JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path.substring("page/".length()));
                String html = page == null ? "" : "<html><head><title>" + str(page, "title") + "</title></head><body><p>"
                        + str(page, "text") + "</p></body></html>";
                send(ex, page == null ? 404 : 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            } else if (path.isEmpty() && "POST".equals(ex.getRequestMethod())) {
                upload(ex, body);
            } else {
                Route route = routes.get(ex.getRequestMethod() + " " + path);
                JsonObject reply = new JsonObject();
                if (route == null) {
                    send(ex, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                    return;
                }
                try {
                    Object data;
                    synchronized (this) {
                        data = route.handle(new Req(ex, body));
                    }
                    if (data instanceof byte[]) {
                        send(ex, 200, (byte[]) data, "text/plain; charset=utf-8");
                        return;
                    }
                    reply.addProperty("code", 200);
                    reply.addProperty("msg", "success");
                    reply.add("data", gson.toJsonTree(data));
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("msg", f.getMessage());
                    reply.add("data", null);
                }
                send(ex, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <T> List<T> slice(List<T> all, int from, int size) {
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    void get(String path, Route r) {
        routes.put("GET " + path, r);
    }

    void post(String path, Route r) {
        routes.put("POST " + path, r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    static JsonObject find(List<JsonObject> list, String field, long id, String what) {
        for (JsonObject o : list) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsLong() == id) return o;
        }
        throw new Fail(400, what + "不存在");
    }

    static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static double dbl(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    // ---------------------------------------------------------------- seed

    void loadSeed() throws IOException {
        String file = System.getProperty("racoon.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // Seeded pictures are named "image/<key>": they become links to this server's files.
        seed = JsonParser.parseString(text.replace("\"image/", "\"" + base + "image/")).getAsJsonObject();
        // stored files beside the seed (the start-screen ad), served under /image/ like uploads
        java.io.File[] shipped = Paths.get(file).toAbsolutePath().getParent().resolve("files").toFile().listFiles();
        for (java.io.File f : shipped == null ? new java.io.File[0] : shipped) {
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("id").getAsInt(), u);
        }
        for (JsonElement e : seed.getAsJsonArray("cookbooks")) {
            JsonObject c = e.getAsJsonObject();
            // material and method travel as JSON text
            c.addProperty("material", c.get("material").toString());
            c.addProperty("method", c.get("method").toString());
            cookbooks.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("news")) news.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("newsComments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("kind", "news");
            comments.add(c);
        }
    }

    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        int id = num(u, "id");
        v.addProperty("focus", follows.getOrDefault(id, new HashSet<>()).size());
        v.addProperty("focused", (int) follows.values().stream().filter(s -> s.contains(id)).count());
        // likes that the user's cookbooks and posts received
        v.addProperty("praise", where(cookbooks, c -> num(c, "user_id") == id).stream().mapToInt(c -> num(c, "likes")).sum()
                + where(shares, s -> num(s, "userId") == id).stream().mapToInt(s -> num(s, "likes")).sum());
        return v;
    }

    // ---------------------------------------------------------------- endpoints

    void routes() {
        accounts();
        recipes();
        newsAndComments();
        social();
        shop();
        orders();
        mine();
        get("app/version", r -> seed.get("version"));
        get("app/ad", r -> seed.get("ad"));
        get("oss/uploadToken", r -> {
            r.uid();
            String policy = "{\"scope\":\"racoon\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Unlike a Qiniu upload token, this one starts with no access key, and its middle
            // field is random rather than a signature of the policy; upload() only checks that the
            // token is in uploadTokens, so the policy's deadline is never enforced.
            String token = "standin:" + Long.toHexString(random.nextLong()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.add(token);
            return token;
        });
    }

    void accounts() {
        get("sso/getAuthCode", r -> {
            String phone = r.need("telephone");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            authCodes.put(phone, code);
            System.out.println("[SMS stand-in] code for " + phone + ": " + code);
            return ("验证码已发送到 " + phone).getBytes(StandardCharsets.UTF_8);
        });
        post("sso/register", r -> {
            String phone = r.need("username");
            checkCode(phone, r.need("authCode"));
            if (byPhone(phone) != null) throw new Fail(400, "该手机号已注册");
            String password = r.need("password");
            if (password.length() < 6) throw new Fail(400, "密码至少 6 位");
            JsonObject u = new JsonObject();
            u.addProperty("id", ++nextId);
            u.addProperty("username", phone);
            u.addProperty("phone", phone);
            u.addProperty("nickname", "浣熊" + phone.substring(7));
            u.addProperty("password", password);
            u.addProperty("icon", "");
            u.addProperty("integration", 0);
            u.addProperty("memberLevelId", 1);
            u.addProperty("status", 1);
            users.put(nextId, u);
            return signIn(u);
        });
        post("sso/login", r -> {
            JsonObject u = byPhone(r.need("username"));
            if (u == null || !str(u, "password").equals(r.need("password"))) {
                throw new Fail(400, "手机号或密码错误");
            }
            return signIn(u);
        });
        post("sso/updatePassword", r -> {
            String phone = r.need("telephone");
            JsonObject u = byPhone(phone);
            if (u == null) throw new Fail(400, "该手机号未注册");
            checkCode(phone, r.need("authCode"));
            u.addProperty("password", r.need("password"));
            tokens.values().removeIf(t -> t[0].equals(num(u, "id")));
            return "密码已修改";
        });
        get("sso/loadMyinfo", r -> {
            JsonObject v = userView(r.user());
            v.addProperty("token", r.token);
            return v;
        });
        post("sso/updataNicknameOrIcon", r -> {
            JsonObject u = r.user();
            JsonObject b = r.json();
            if (b.has("nickname")) {
                if (str(b, "nickname").trim().isEmpty()) throw new Fail(400, "昵称不能为空");
                u.addProperty("nickname", str(b, "nickname").trim());
            }
            if (b.has("icon")) u.addProperty("icon", str(b, "icon"));
            return "修改成功";
        });
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    void checkCode(String phone, String code) {
        if (!code.equals(authCodes.get(phone))) throw new Fail(400, "验证码错误");
        authCodes.remove(phone);
    }

    JsonObject signIn(JsonObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, new Object[]{num(u, "id"), System.currentTimeMillis() + TOKEN_TTL_MS});
        JsonObject v = userView(u);
        v.addProperty("token", token);
        return v;
    }

    // ---- recipes

    List<JsonObject> visible(Predicate<JsonObject> p) {
        return where(cookbooks, c -> !c.has("isShow") || c.get("isShow").getAsBoolean()).stream()
                .filter(p).collect(Collectors.toList());
    }

    JsonObject cookbookView(JsonObject c, int uid) {
        JsonObject v = c.deepCopy();
        int id = num(c, "id");
        JsonObject author = users.get(num(c, "user_id"));
        if (author != null) {
            v.addProperty("nickname", str(author, "nickname"));
            v.addProperty("icon", str(author, "icon"));
        }
        v.addProperty("commentCount", where(comments, m -> "dish".equals(str(m, "kind")) && num(m, "dishnameId") == id).size());
        v.addProperty("collect_count", (int) marks.stream().filter(m -> m.startsWith("collect:") && m.endsWith(":" + id)).count());
        v.addProperty("isPraise", marks.contains("like:dish:" + uid + ":" + id));
        return v;
    }

    List<JsonObject> cookbookViews(List<JsonObject> list, int uid) {
        return list.stream().map(c -> cookbookView(c, uid)).collect(Collectors.toList());
    }

    void recipes() {
        get("dishname/getBannerList", r -> {
            JsonObject config = new JsonObject();
            config.add("bannerList", gson.toJsonTree(cookbookViews(visible(c -> c.has("banner")), 0)));
            JsonObject season = seed.getAsJsonObject("season");
            config.add("season", season);
            config.add("seasonChosen", gson.toJsonTree(cookbookViews(
                    visible(c -> str(c, "season") != null && str(c, "season").equals(str(season, "name"))), 0)));
            return config;
        });
        post("dishname/listAll", r -> {
            int category = r.i("id", 0);
            return cookbookViews(r.offset(visible(c -> category <= 0 || inCategory(c, category))), r.optUid());
        });
        post("dishname/getRecommendList", r -> cookbookViews(r.offset(visible(c -> true)), r.optUid()));
        get("dishname/commonMethod", r -> {
            // code 1: this season's dishes; code 2: the most liked
            int code = r.i("code");
            List<JsonObject> list = code == 1
                    ? visible(c -> str(seed.getAsJsonObject("season"), "name").equals(str(c, "season")))
                    : visible(c -> true);
            if (code == 2) list.sort(Comparator.comparingInt((JsonObject c) -> num(c, "likes")).reversed());
            return cookbookViews(r.offset(list), r.optUid());
        });
        get("dishname/findByName", r -> {
            String name = r.need("name");
            return cookbookViews(r.page(visible(c -> str(c, "dishname").contains(name))), r.optUid());
        });
        post("dishname/findByUserId", r -> {
            int author = r.i("id");
            return cookbookViews(r.offset(where(cookbooks, c -> num(c, "user_id") == author)), r.optUid());
        });
        post("dishname/showDishname", r -> {
            JsonObject c = find(cookbooks, "id", r.i("id"), "菜谱");
            c.addProperty("visit", num(c, "visit") + 1);
            int uid = r.optUid();
            JsonObject author = users.get(num(c, "user_id"));
            // the author's visit count: openings of the author's cookbooks by other users
            if (author != null && uid != num(author, "id")) author.addProperty("visit", num(author, "visit") + 1);
            if (uid != 0) {
                List<Integer> seen = watched.computeIfAbsent(uid, k -> new ArrayList<>());
                seen.remove((Integer) num(c, "id"));
                seen.add(0, num(c, "id"));
            }
            return cookbookView(c, uid);
        });
        get("dishname/watchRecently", r -> {
            int uid = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (int id : watched.getOrDefault(uid, new ArrayList<>())) {
                for (JsonObject c : cookbooks) if (num(c, "id") == id) list.add(c);
            }
            return cookbookViews(r.page(list), uid);
        });
        post("dishname/getUserCollect", r -> {
            int uid = r.uid();
            find(cookbooks, "id", r.i("dishname_id"), "菜谱");
            marks.add("collect:" + uid + ":" + r.i("dishname_id"));
            return true;
        });
        get("dishname/userCollect", r -> {
            int uid = r.uid();
            return cookbookViews(r.page(where(cookbooks, c -> marks.contains("collect:" + uid + ":" + num(c, "id")))), uid);
        });
        post("dishname/cancelCollect", r -> {
            int uid = r.uid();
            JsonArray ids = r.json().getAsJsonArray("ids");
            if (ids == null) throw new Fail(400, "缺少 ids");
            for (JsonElement id : ids) marks.remove("collect:" + uid + ":" + id.getAsInt());
            return "已取消收藏";
        });
        post("dishname/getUserLikes", r -> {
            int uid = r.uid();
            JsonObject c = find(cookbooks, "id", r.i("dishname_id"), "菜谱");
            if (marks.add("like:dish:" + uid + ":" + num(c, "id"))) c.addProperty("likes", num(c, "likes") + 1);
            return num(c, "likes");
        });
        get("dishname/getFocus", r -> {
            int uid = r.uid();
            Set<Integer> followed = follows.getOrDefault(uid, new HashSet<>());
            return cookbookViews(r.page(visible(c -> followed.contains(num(c, "user_id")))), uid);
        });
        post("dishname/addDishname", r -> {
            int uid = r.uid();
            JsonObject b = r.json();
            if (str(b, "dishname") == null || str(b, "dishname").trim().isEmpty()) throw new Fail(400, "请填写菜名");
            JsonObject c = new JsonObject();
            for (String f : new String[]{"dishname", "story", "tips", "cover", "material", "method"}) {
                c.addProperty(f, str(b, f) == null ? "" : str(b, f));
            }
            c.addProperty("id", ++nextId);
            c.addProperty("user_id", uid);
            c.addProperty("isVideo", num(b, "isVideo"));
            c.add("ids", b.has("ids") ? b.get("ids") : new JsonArray());
            c.addProperty("classification_id", b.has("ids") && b.getAsJsonArray("ids").size() > 0
                    ? b.getAsJsonArray("ids").get(0).getAsInt() : 0);
            c.addProperty("createTime", now());
            cookbooks.add(0, c);
            return num(c, "id");
        });
        post("dishname/delete", r -> {
            int uid = r.uid();
            JsonObject c = find(cookbooks, "id", r.i("dishnameId"), "菜谱");
            if (num(c, "user_id") != uid) throw new Fail(400, "只能删除自己的菜谱");
            cookbooks.remove(c);
            return "已删除";
        });
        get("classification/listAll", r -> seed.get("classifications"));
        get("classification/getAllSecondClass", r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("classifications")) {
                for (JsonElement child : e.getAsJsonObject().getAsJsonArray("child")) all.add(child);
            }
            return all;
        });
    }

    static boolean inCategory(JsonObject c, int category) {
        if (num(c, "classification_id") == category) return true;
        if (c.has("ids") && c.get("ids").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("ids")) if (e.getAsInt() == category) return true;
        }
        return false;
    }

    // ---- news and comments

    JsonObject newsView(JsonObject n, int uid) {
        JsonObject v = n.deepCopy();
        long id = n.get("id").getAsLong();
        v.addProperty("commentCount", where(comments, m -> "news".equals(str(m, "kind")) && m.get("newsId").getAsLong() == id).size());
        v.addProperty("isPraise", marks.contains("like:news:" + uid + ":" + id));
        v.addProperty("focusStatus", follows.getOrDefault(uid, new HashSet<>()).contains(num(n, "userId")));
        JsonObject author = users.get(num(n, "userId"));
        if (author != null) {
            v.addProperty("nickname", str(author, "nickname"));
            v.addProperty("icon", str(author, "icon"));
        }
        return v;
    }

    List<JsonObject> newsViews(List<JsonObject> list, int uid) {
        return list.stream().map(n -> newsView(n, uid)).collect(Collectors.toList());
    }

    JsonObject comment(Req r, String kind, String field, long target) {
        JsonObject u = r.user();
        String text = r.need("commentText");
        JsonObject c = new JsonObject();
        c.addProperty("id", ++nextId);
        c.addProperty("kind", kind);
        c.addProperty(field, target);
        c.addProperty("userId", num(u, "id"));
        c.addProperty("commentText", text);
        c.addProperty("createTime", now());
        comments.add(0, c);
        return c;
    }

    List<JsonObject> commentsOf(String kind, String field, long target) {
        return where(comments, c -> kind.equals(str(c, "kind")) && c.get(field).getAsLong() == target).stream().map(c -> {
            JsonObject v = c.deepCopy();
            JsonObject author = users.get(num(c, "userId"));
            v.addProperty("nickname", author == null ? "" : str(author, "nickname"));
            v.addProperty("icon", author == null ? "" : str(author, "icon"));
            return v;
        }).collect(Collectors.toList());
    }

    void newsAndComments() {
        get("news/banner", r -> newsViews(where(news, n -> n.has("banner")), r.optUid()));
        get("news/topNews", r -> newsViews(where(news, n -> num(n, "isTop") == 1), r.optUid()));
        get("news/recommend", r -> newsViews(r.page(news), r.optUid()));
        get("news/keyword", r -> {
            String key = r.need("keyword");
            return newsViews(r.page(where(news, n -> str(n, "title").contains(key) || String.valueOf(str(n, "text")).contains(key))), r.optUid());
        });
        get("news/detail", r -> {
            JsonObject n = find(news, "id", Long.parseLong(r.need("newsId")), "资讯");
            n.addProperty("visitCount", num(n, "visitCount") + 1);
            return newsView(n, r.optUid());
        });
        post("news/praise", r -> {
            int uid = r.uid();
            JsonObject n = find(news, "id", Long.parseLong(r.need("newsId")), "资讯");
            if (!marks.add("like:news:" + uid + ":" + n.get("id").getAsLong())) throw new Fail(400, "已经赞过了");
            n.addProperty("likes", num(n, "likes") + 1);
            return "点赞成功";
        });
        post("review/reviewNews", r -> {
            long id = find(news, "id", Long.parseLong(r.need("newsId")), "资讯").get("id").getAsLong();
            comment(r, "news", "newsId", id);
            return commentsOf("news", "newsId", id).size();
        });
        get("review/findReviewForNews", r -> r.page(commentsOf("news", "newsId", Long.parseLong(r.need("newsId")))));
        post("review/reviewForDish", r -> {
            int id = num(find(cookbooks, "id", r.i("dishnameId"), "菜谱"), "id");
            comment(r, "dish", "dishnameId", id);
            return commentsOf("dish", "dishnameId", id).size();
        });
        get("review/findByDishnameId", r -> r.offset(commentsOf("dish", "dishnameId", r.i("dishnameId"))));
        post("review/reviewForShare", r -> {
            JsonObject s = find(shares, "id", r.i("shareId"), "动态");
            comment(r, "share", "shareId", num(s, "id"));
            return commentsOf("share", "shareId", num(s, "id")).size();
        });
        get("review/findReviewForShare", r -> r.offset(commentsOf("share", "shareId", r.i("shareId"))));
    }

    // ---- social feed, follows and positions

    JsonObject shareView(JsonObject s, int uid) {
        JsonObject v = s.deepCopy();
        int id = num(s, "id");
        JsonObject author = users.get(num(s, "userId"));
        v.addProperty("nickname", author == null ? "" : str(author, "nickname"));
        v.addProperty("icon", author == null ? "" : str(author, "icon"));
        v.addProperty("commentCount", commentsOf("share", "shareId", id).size());
        v.addProperty("isPraise", marks.contains("like:share:" + uid + ":" + id));
        v.addProperty("focusStatus", follows.getOrDefault(uid, new HashSet<>()).contains(num(s, "userId")));
        return v;
    }

    List<JsonObject> shareViews(List<JsonObject> list, int uid) {
        return list.stream().map(s -> shareView(s, uid)).collect(Collectors.toList());
    }

    void social() {
        post("userFocus/focus", r -> {
            int uid = r.uid();
            int other = r.i("userId");
            if (other == uid) throw new Fail(400, "不能关注自己");
            if (!users.containsKey(other)) throw new Fail(400, "用户不存在");
            follows.computeIfAbsent(uid, k -> new HashSet<>()).add(other);
            return "关注成功";
        });
        post("userFocus/cancel", r -> {
            follows.getOrDefault(r.uid(), new HashSet<>()).remove(r.i("userId"));
            return "已取消关注";
        });
        post("share/addShare", r -> {
            int uid = r.uid();
            String text = r.s("commentText");
            String pic = r.s("pic");
            if ((text == null || text.trim().isEmpty()) && (pic == null || pic.isEmpty()) && r.s("video") == null) {
                throw new Fail(400, "内容不能为空");
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", ++nextId);
            s.addProperty("userId", uid);
            s.addProperty("commentText", text);
            s.addProperty("pic", pic == null ? "" : pic);
            s.addProperty("video", r.s("video"));
            s.addProperty("address", r.s("address"));
            s.addProperty("coordinate", r.s("lat") + "," + r.s("lng"));
            s.addProperty("likes", 0);
            s.addProperty("createTime", now());
            shares.add(0, s);
            return num(s, "id");
        });
        get("share/getLatest", r -> shareViews(r.offset(shares), r.optUid()));
        get("share/getMyShare", r -> {
            int uid = r.uid();
            return shareViews(r.page(where(shares, s -> num(s, "userId") == uid)), uid);
        });
        get("userFocus/focusShare", r -> {
            int uid = r.uid();
            Set<Integer> followed = follows.getOrDefault(uid, new HashSet<>());
            return shareViews(r.page(where(shares, s -> followed.contains(num(s, "userId")))), uid);
        });
        post("share/praiseForShare", r -> {
            int uid = r.uid();
            JsonObject s = find(shares, "id", r.i("shareId"), "动态");
            if (!marks.add("like:share:" + uid + ":" + num(s, "id"))) throw new Fail(400, "已经赞过了");
            s.addProperty("likes", num(s, "likes") + 1);
            return num(s, "likes");
        });
        post("position/add", r -> {
            JsonObject b = r.json();
            if (!b.has("lat") || !b.has("lng")) throw new Fail(400, "缺少坐标");
            positions.put(r.uid(), new double[]{dbl(b, "lat"), dbl(b, "lng")});
            return "ok";
        });
        post("position/remove", r -> {
            positions.remove(r.uid());
            return "ok";
        });
        get("position/nearby", r -> {
            int uid = r.uid();
            double[] me = positions.get(uid);
            if (me == null) throw new Fail(400, "请先上传位置");
            List<JsonObject> list = new ArrayList<>();
            positions.forEach((id, p) -> {
                if (id == uid) return;
                JsonObject u = users.get(id);
                JsonObject v = new JsonObject();
                v.addProperty("id", id);
                v.addProperty("nickname", str(u, "nickname"));
                v.addProperty("icon", str(u, "icon"));
                v.addProperty("distance", (double) Math.round(km(me, p) * 1000));
                list.add(v);
            });
            list.sort(Comparator.comparingDouble(v -> dbl(v, "distance")));
            return list;
        });
    }

    /** Great-circle distance in km. */
    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- shop: goods, cart, addresses

    List<JsonObject> onSale(Predicate<JsonObject> p) {
        return where(goods, g -> num(g, "publishStatus") == 1).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject sku(JsonObject g, long skuId) {
        return find(list(g.getAsJsonArray("skuList")), "id", skuId, "规格");
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    void shop() {
        get("product/getProductCatogery", r -> seed.get("goodsCategories"));
        get("product/getRecommend", r -> onSale(g -> num(g, "recommandStatus") == 1));
        get("product/hot", r -> {
            List<JsonObject> list = onSale(g -> true);
            list.sort(Comparator.comparingInt((JsonObject g) -> num(g, "sale")).reversed());
            return slice(list, 0, 6);
        });
        get("product/getProductByCategory", r -> {
            int category = r.i("categoryId");
            return r.page(onSale(g -> num(g, "productCategoryId") == category));
        });
        get("product/likeTo", r -> {
            int category = r.i("productCategoryId");
            return r.page(onSale(g -> num(g, "productCategoryId") == category));
        });
        get("product/query", r -> {
            String key = r.need("keyword");
            return r.page(onSale(g -> str(g, "name").contains(key) || String.valueOf(str(g, "subTitle")).contains(key)));
        });
        get("product/getDetails", r -> find(goods, "id", r.i("id"), "商品"));
        get("cart/list", r -> {
            int uid = r.uid();
            return where(carts, c -> num(c, "memberId") == uid);
        });
        post("cart/add", r -> {
            int uid = r.uid();
            JsonObject g = find(goods, "id", r.i("productId"), "商品");
            JsonObject sku = sku(g, r.i("skuId"));
            int count = r.i("count", 1);
            if (count < 1) throw new Fail(400, "数量错误");
            for (JsonObject c : carts) {
                if (num(c, "memberId") == uid && num(c, "productSkuId") == num(sku, "id")) {
                    if (num(c, "quantity") + count > num(sku, "stock")) throw new Fail(400, "库存不足");
                    c.addProperty("quantity", num(c, "quantity") + count);
                    return num(c, "id");
                }
            }
            if (count > num(sku, "stock")) throw new Fail(400, "库存不足");
            JsonObject c = new JsonObject();
            c.addProperty("id", ++nextId);
            c.addProperty("memberId", uid);
            c.addProperty("productId", num(g, "id"));
            c.addProperty("productName", str(g, "name"));
            c.addProperty("productSubTitle", str(g, "subTitle"));
            c.addProperty("productPic", str(g, "pic"));
            c.addProperty("productCategoryId", num(g, "productCategoryId"));
            c.addProperty("productSkuId", num(sku, "id"));
            c.addProperty("productSkuCode", str(sku, "skuCode"));
            c.addProperty("price", dbl(sku, "price"));
            c.addProperty("useIntegral", num(sku, "useIntegral"));
            c.addProperty("sp1", str(sku, "sp1"));
            c.addProperty("sp2", str(sku, "sp2"));
            c.addProperty("sp3", str(sku, "sp3"));
            c.addProperty("quantity", count);
            c.addProperty("createString", now());
            carts.add(c);
            return num(c, "id");
        });
        post("cart/update/quantity", r -> {
            JsonObject c = ownCart(r.uid(), r.i("id"));
            int quantity = r.i("quantity");
            if (quantity < 1) throw new Fail(400, "数量错误");
            JsonObject sku = sku(find(goods, "id", num(c, "productId"), "商品"), num(c, "productSkuId"));
            if (quantity > num(sku, "stock")) throw new Fail(400, "库存不足");
            c.addProperty("quantity", quantity);
            return "ok";
        });
        post("cart/delete", r -> {
            int uid = r.uid();
            for (String id : r.need("ids").split(",")) {
                if (!id.trim().isEmpty()) carts.remove(ownCart(uid, Integer.parseInt(id.trim())));
            }
            return "ok";
        });
        get("member/address/list", r -> {
            int uid = r.uid();
            return where(addresses, a -> num(a, "memberId") == uid);
        });
        post("member/address/add", r -> {
            JsonObject a = address(r.uid(), r.json());
            a.addProperty("id", ++nextId);
            addresses.add(a);
            keepOneDefault(a);
            return num(a, "id");
        });
        post("member/address/update", r -> {
            int uid = r.uid();
            JsonObject b = r.json();
            JsonObject old = find(where(addresses, a -> num(a, "memberId") == uid), "id", num(b, "id"), "地址");
            JsonObject a = address(uid, b);
            a.addProperty("id", num(old, "id"));
            addresses.set(addresses.indexOf(old), a);
            keepOneDefault(a);
            return "ok";
        });
        post("member/address/delete", r -> {
            int uid = r.uid();
            JsonObject a = find(where(addresses, x -> num(x, "memberId") == uid), "id", r.i("id"), "地址");
            addresses.remove(a);
            List<JsonObject> mine = where(addresses, x -> num(x, "memberId") == uid);
            if (num(a, "defaultStatus") == 0 && !mine.isEmpty()) mine.get(0).addProperty("defaultStatus", 0);
            return "ok";
        });
    }

    JsonObject ownCart(int uid, long id) {
        return find(where(carts, c -> num(c, "memberId") == uid), "id", id, "购物车商品");
    }

    JsonObject address(int uid, JsonObject b) {
        for (String f : new String[]{"name", "phoneNumber", "province", "city", "detailAddress"}) {
            if (str(b, f) == null || str(b, f).trim().isEmpty()) throw new Fail(400, "请填写完整地址");
        }
        JsonObject a = b.deepCopy();
        a.addProperty("memberId", uid);
        if (!a.has("defaultStatus")) a.addProperty("defaultStatus", 1);
        // a user's first address is the default
        if (where(addresses, x -> num(x, "memberId") == uid && num(x, "id") != num(b, "id")).isEmpty()) {
            a.addProperty("defaultStatus", 0);
        }
        return a;
    }

    /** defaultStatus 0 marks the default: one per user. */
    void keepOneDefault(JsonObject a) {
        if (num(a, "defaultStatus") != 0) return;
        for (JsonObject x : addresses) {
            if (x != a && num(x, "memberId") == num(a, "memberId")) x.addProperty("defaultStatus", 1);
        }
    }

    // ---- orders and payment

    /** Order status: 0 unpaid, 1 paid, 3 received, 4 closed. */
    void orders() {
        get("order/getPayTyte", r -> seed.get("payTypes"));
        post("order/generateOrder", r -> {
            JsonObject u = r.user();
            int uid = num(u, "id");
            JsonObject b = r.json();
            JsonObject addr = find(where(addresses, a -> num(a, "memberId") == uid), "id", num(b, "memberReceiveAddressId"), "收货地址");
            int payType = num(b, "payType");
            find(list(seed.getAsJsonArray("payTypes")), "code", payType, "支付方式");
            List<JsonObject> items = list(b.getAsJsonArray("productInfoList"));
            if (items.isEmpty()) throw new Fail(400, "没有选择商品");
            JsonArray lines = new JsonArray();
            double total = 0;
            int integralCap = 0;
            for (JsonObject item : items) {
                JsonObject g = find(goods, "id", num(item, "productId"), "商品");
                JsonObject sku = sku(g, num(item, "skuId"));
                int quantity = num(item, "quantity");
                if (quantity < 1 || quantity > num(sku, "stock")) throw new Fail(400, str(g, "name") + " 库存不足");
                total += dbl(sku, "price") * quantity;
                integralCap += num(sku, "useIntegral") * quantity;
                JsonObject line = new JsonObject();
                line.addProperty("productId", num(g, "id"));
                line.addProperty("productName", str(g, "name"));
                line.addProperty("productPic", str(g, "pic"));
                line.addProperty("productPrice", dbl(sku, "price"));
                line.addProperty("productQuantity", quantity);
                line.addProperty("sp1", str(sku, "sp1"));
                line.addProperty("id", num(g, "id"));
                lines.add(line);
            }
            int points = (int) Math.min(Math.min(dbl(b, "useIntegration"), num(u, "integration")), Math.min(integralCap, total));
            for (JsonObject item : items) {
                JsonObject sku = sku(find(goods, "id", num(item, "productId"), "商品"), num(item, "skuId"));
                sku.addProperty("stock", num(sku, "stock") - num(item, "quantity"));
                if (item.has("cartItemId")) carts.removeIf(c -> num(c, "memberId") == uid && num(c, "id") == num(item, "cartItemId"));
            }
            if (points > 0) addPoints(u, -points, "订单抵扣");
            JsonObject o = new JsonObject();
            o.addProperty("id", ++nextId);
            o.addProperty("orderSn", "RK" + System.currentTimeMillis() + nextId);
            o.addProperty("memberId", uid);
            o.addProperty("memberUsername", str(u, "username"));
            o.addProperty("createTime", java.time.OffsetDateTime.now(java.time.ZoneOffset.ofHours(8)).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx")));
            o.addProperty("created", System.currentTimeMillis());
            o.addProperty("status", 0);
            o.addProperty("payType", payType);
            o.addProperty("totalAmount", total);
            o.addProperty("payAmount", total - points);
            o.addProperty("freightAmount", 0);
            o.addProperty("note", str(b, "note"));
            o.addProperty("receiverName", str(addr, "name"));
            o.addProperty("receiverPhone", str(addr, "phoneNumber"));
            o.addProperty("receiverPostCode", str(addr, "postCode"));
            o.addProperty("receiverProvince", str(addr, "province"));
            o.addProperty("receiverCity", str(addr, "city"));
            o.addProperty("receiverRegion", str(addr, "region"));
            o.addProperty("receiverDetailAddress", str(addr, "detailAddress"));
            o.addProperty("isSend", false);
            o.add("productList", lines);
            orders.add(0, o);
            return num(o, "id");
        });
        get("order/getMyOrder", r -> {
            int uid = r.uid();
            int status = r.i("status", -1);
            return r.page(where(myOrders(uid), o -> status < 0 || num(o, "status") == status));
        });
        get("order/getOrderDetail", r -> find(myOrders(r.uid()), "id", r.i("orderId"), "订单"));
        post("order/prepay", r -> {
            JsonObject o = find(myOrders(r.uid()), "id", r.i("orderId"), "订单");
            if (num(o, "status") != 0) throw new Fail(400, "订单不是待付款状态");
            int code = r.i("code");
            find(list(seed.getAsJsonArray("payTypes")), "code", code, "支付方式");
            o.addProperty("payType", code);
            JsonObject p = new JsonObject();
            String nonce = Long.toHexString(random.nextLong());
            if (code == 1) {
                p.addProperty("result", "out_trade_no=" + str(o, "orderSn") + "&total_amount="
                        + String.format(Locale.US, "%.2f", dbl(o, "payAmount")) + "&nonce=" + nonce
                        + "&notify_url=" + URLEncoder.encode(base + "pay/notify", "UTF-8"));
            } else {
                p.addProperty("appid", "standin-app");
                p.addProperty("partnerid", "standin-partner");
                p.addProperty("prepayid", "prepay-" + str(o, "orderSn"));
                p.addProperty("noncestr", nonce);
                p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                p.addProperty("sign", Integer.toHexString((str(o, "orderSn") + nonce).hashCode()));
            }
            p.addProperty("status", 0);
            return p;
        });
        // The payment provider's notice that the order of out_trade_no is paid (the billing stand-in's side).
        post("pay/notify", r -> {
            String sn = r.need("out_trade_no");
            JsonObject o = orders.stream().filter(x -> sn.equals(str(x, "orderSn"))).findFirst()
                    .orElseThrow(() -> new Fail(400, "订单不存在"));
            if (num(o, "status") != 0) throw new Fail(400, "订单不是待付款状态");
            o.addProperty("status", 1);
            JsonObject buyer = users.get(num(o, "memberId"));
            int amount = (int) dbl(o, "payAmount");
            buyer.addProperty("unIntegeral", num(buyer, "unIntegeral") + amount);
            Integer sup = superiors.get(num(buyer, "id"));
            if (sup != null) commission(users.get(sup), amount / 10, false, num(o, "id"), "下级订单佣金");
            return "ok";
        });
        post("order/confirmReceive", r -> {
            JsonObject u = r.user();
            JsonObject o = find(myOrders(num(u, "id")), "id", r.i("orderId"), "订单");
            if (num(o, "status") != 1) throw new Fail(400, "订单未付款");
            o.addProperty("status", 3);
            o.addProperty("confirmStatus", 1);
            int amount = (int) dbl(o, "payAmount");
            u.addProperty("unIntegeral", num(u, "unIntegeral") - amount);
            addPoints(u, amount, "订单完成");
            for (JsonObject c : commissionLog) {
                if (num(c, "orderId") == num(o, "id") && !c.get("settled").getAsBoolean()) {
                    c.addProperty("settled", true);
                    JsonObject sup = users.get(num(c, "userId"));
                    sup.addProperty("commission", num(sup, "commission") + num(c, "changeValue"));
                    sup.addProperty("unCommission", num(sup, "unCommission") - num(c, "changeValue"));
                    c.addProperty("finalValue", num(sup, "commission"));
                }
            }
            return num(o, "id");
        });
        post("order/deleteOrder", r -> {
            JsonObject o = find(myOrders(r.uid()), "id", r.i("orderId"), "订单");
            if (num(o, "status") == 0 || num(o, "status") == 1) throw new Fail(400, "进行中的订单不能删除");
            orders.remove(o);
            return "已删除";
        });
    }

    /** The user's orders; unpaid ones close when the time to pay has run out. */
    List<JsonObject> myOrders(int uid) {
        for (JsonObject o : orders) {
            if (num(o, "status") == 0 && o.get("created").getAsLong() + ORDER_PAY_MS < System.currentTimeMillis()) {
                o.addProperty("status", 4);
            }
        }
        return where(orders, o -> num(o, "memberId") == uid);
    }

    // ---- points, commissions, buddies, insurance

    void addPoints(JsonObject u, int change, String note) {
        u.addProperty("integration", num(u, "integration") + change);
        JsonObject e = new JsonObject();
        e.addProperty("id", ++nextId);
        e.addProperty("userId", num(u, "id"));
        e.addProperty("integralChange", change);
        e.addProperty("integralFinal", num(u, "integration"));
        e.addProperty("type", change >= 0 ? 1 : 2);
        e.addProperty("note", note);
        e.addProperty("createTime", now());
        pointLog.add(0, e);
    }

    /**
     * A row of the commission log: status 1 money in, 2 money out, changeValue without a sign.
     * A row not settled waits for its order's receipt.
     */
    void commission(JsonObject u, int change, boolean settled, int orderId, String note) {
        JsonObject e = new JsonObject();
        e.addProperty("id", ++nextId);
        e.addProperty("userId", num(u, "id"));
        e.addProperty("changeValue", Math.abs(change));
        e.addProperty("type", change >= 0 ? 1 : 2);
        e.addProperty("status", change >= 0 ? 1 : 2);
        e.addProperty("settled", settled);
        e.addProperty("orderId", orderId);
        e.addProperty("note", note);
        e.addProperty("createTime", now());
        if (!settled) u.addProperty("unCommission", num(u, "unCommission") + change);
        else u.addProperty("commission", num(u, "commission") + change);
        e.addProperty("finalValue", num(u, "commission"));
        commissionLog.add(0, e);
    }

    /** One reward of this kind a day. */
    boolean task(JsonObject u, String kind, int points, String note) {
        if (!marks.add("task:" + kind + ":" + num(u, "id") + ":" + now().substring(0, 10))) return false;
        addPoints(u, points, note);
        return true;
    }

    Map<String, Object> buddy(JsonObject u) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("nickname", str(u, "nickname"));
        b.put("icon", str(u, "icon"));
        return b;
    }

    void mine() {
        get("inteTask/daily", r -> task(r.user(), "daily", 5, "每日登录"));
        get("inteTask/goods", r -> task(r.user(), "goods", 2, "浏览商品"));
        get("intgeral/my", r -> {
            JsonObject u = r.user();
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("integeral", num(u, "integration"));
            m.put("unIntegeral", num(u, "unIntegeral"));
            return m;
        });
        get("intgeral/inteState", r -> {
            int uid = r.uid();
            return r.page(where(pointLog, e -> num(e, "userId") == uid));
        });
        get("commi/my", r -> {
            JsonObject u = r.user();
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("commission", num(u, "commission"));
            m.put("unCommission", num(u, "unCommission"));
            return m;
        });
        get("commi/state", r -> {
            int uid = r.uid();
            return r.page(where(commissionLog, e -> num(e, "userId") == uid));
        });
        post("commi/withdraw", r -> {
            JsonObject u = r.user();
            JsonObject b = r.json();
            int amount = num(b, "amount");
            for (String f : new String[]{"bankCardNumber", "bankName", "idNumber", "realName"}) {
                if (str(b, f) == null || str(b, f).trim().isEmpty()) throw new Fail(400, "请填写完整的提现信息");
            }
            if (amount <= 0) throw new Fail(400, "提现金额错误");
            if (amount > num(u, "commission")) throw new Fail(400, "可提现佣金不足");
            commission(u, -amount, true, 0, "提现到 " + str(b, "bankName"));
            return "提现申请已提交";
        });
        get("intgeral/sup", r -> {
            Integer sup = superiors.get(r.uid());
            return sup == null ? null : buddy(users.get(sup));
        });
        get("intgeral/sub", r -> {
            int uid = r.uid();
            int sup = r.i("userId");
            if (superiors.containsKey(uid)) throw new Fail(400, "已绑定上级");
            if (!users.containsKey(sup)) throw new Fail(400, "用户不存在");
            for (Integer s = sup; s != null; s = superiors.get(s)) {
                if (s == uid) throw new Fail(400, "不能绑定自己或自己的下级");
            }
            superiors.put(uid, sup);
            return "绑定成功";
        });
        get("intgeral/subUser", r -> {
            Set<Integer> level = new HashSet<>();
            level.add(r.uid());
            for (int rank = Math.max(1, r.i("rank", 1)); rank > 0; rank--) {
                Set<Integer> prev = level;
                level = superiors.entrySet().stream().filter(e -> prev.contains(e.getValue()))
                        .map(Map.Entry::getKey).collect(Collectors.toSet());
            }
            Set<Integer> found = level;
            return r.page(users.values().stream().filter(u -> found.contains(num(u, "id")))
                    .map(this::buddy).collect(Collectors.toList()));
        });
        get("intgeral/info", r -> base + "invite?userId=" + r.uid());
        get("insurance/status", r -> {
            JsonObject a = insurance.get(r.uid());
            JsonObject s = new JsonObject();
            if (a == null) {
                s.addProperty("status", "0");
                s.addProperty("data", "您还没有投保");
            } else if (a.get("at").getAsLong() + INSURANCE_REVIEW_MS > System.currentTimeMillis()) {
                s.addProperty("status", "4");
                s.addProperty("data", "审核中");
            } else {
                s.addProperty("status", "1");
                s.addProperty("data", "TP" + num(a, "id"));
            }
            return s;
        });
        post("insurance/addInsurance", r -> {
            int uid = r.uid();
            if (insurance.containsKey(uid)) throw new Fail(400, "已经投保");
            String idNumber = r.need("idNumber");
            if (!idNumber.matches("\\d{17}[\\dXx]")) throw new Fail(400, "身份证号不正确");
            int age = r.i("age");
            if (age < 18 || age > 65) throw new Fail(400, "投保年龄须在 18 到 65 岁之间");
            JsonObject a = new JsonObject();
            a.addProperty("id", ++nextId);
            a.addProperty("name", r.need("name"));
            a.addProperty("idNumber", idNumber);
            a.addProperty("sex", r.i("sex"));
            a.addProperty("age", age);
            a.addProperty("machineNumber", r.need("machineNumber"));
            a.addProperty("at", System.currentTimeMillis());
            insurance.put(uid, a);
            return String.valueOf(num(a, "id"));
        });
    }

    // ---------------------------------------------------------------- upload host

    /** Qiniu-style form upload: multipart fields token, key and file; a token not issued here is 401. */
    void upload(HttpExchange ex, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        JsonObject reply = new JsonObject();
        int status;
        synchronized (this) {
            if (token == null || !uploadTokens.contains(token)) {
                status = 401;
                reply.addProperty("error", "bad token");
            } else if (!parts.containsKey("file")) {
                status = 400;
                reply.addProperty("error", "file is missing");
            } else {
                // Without a key field the file gets a random hex key, and the hash in the reply is
                // a Java array hash of the bytes, whereas Qiniu names a key-less upload after, and
                // reports, the content etag of the file.
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                        : Long.toHexString(random.nextLong());
                files.put(key, parts.get("file"));
                status = 200;
                reply.addProperty("key", key);
                reply.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
            }
        }
        send(ex, status, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) return parts;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
