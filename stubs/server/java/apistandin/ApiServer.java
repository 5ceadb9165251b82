// Stand-in for the app's own API server (api.appserver.example, api.vendor.example, the carport,
// activity and res.* config hosts), which can't be had here. The app's http clients rewrite every
// request to this one loopback port, keeping path and query; this server routes by path (and by the
// action= query where controllers share a path) and answers from its store (stubs/data/store.json).
package apistandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {
    public static final int DEFAULT_PORT = 8123;
    static final String TAG = "[api-standin] ";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** What a route answers: a value for the envelope's data, a {@link Raw} body, or throws {@link Fail}. */
    interface H {
        Object go(Req q) throws Exception;
    }

    /** A body sent as it is, without the {code,msg,data} envelope. */
    static final class Raw {
        final byte[] bytes;
        final String type;
        final JsonElement json;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
            this.json = null;
        }

        /** A JSON body; its relative urls are expanded when sent. */
        Raw(JsonElement json) {
            this.bytes = null;
            this.type = "application/json; charset=utf-8";
            this.json = json;
        }
    }

    /** An answer with a non-success code (1003 = token invalid, as RetrofitSubscriber2/MyCallBack read it). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    final Store store;
    private final Map<String, H> routes = new LinkedHashMap<>();
    private final List<String[]> patterns = new ArrayList<>();

    private ApiServer(int port, Store store) throws IOException {
        this.store = store;
        StartRoutes.register(this);
        FeedRoutes.register(this);
        TopicRoutes.register(this);
        CarRoutes.register(this);
        SearchRoutes.register(this);
        AccountRoutes.register(this);
        MessageRoutes.register(this);
        PublishRoutes.register(this);
        RideRoutes.register(this);
        StatRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-standin");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl() + " (" + routes.size() + " routes)");
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, Store.load());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last log-in code issued to a phone (plain digits), or null: for tests. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    /** The statistics kept so far of one kind ("log", "ctr", "buried point"), oldest first: for tests. */
    public List<JsonObject> events(String kind) {
        return store.where("events", e -> kind.equals(e.get("kind").getAsString()));
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println(TAG + "port " + s.port());
    }

    static void log(String s) {
        System.out.println(TAG + s);
    }

    /**
     * Registers a route. A key is "[METHOD ]path[?action=x]": '*' stands for one path segment (read
     * with q.seg(i)); without a method it answers any method.
     */
    void on(String key, H h) {
        for (String k : key.split("\\|")) {
            k = k.trim().toLowerCase();
            routes.put(k, h);
            if (k.contains("*")) patterns.add(new String[]{k});
        }
    }

    private H find(Req q) {
        String k = q.key();
        H h = routes.get(q.method.toLowerCase() + " " + k);
        if (h == null) h = routes.get(k);
        if (h != null) return h;
        for (String[] p : patterns) {
            String pk = p[0];
            boolean withMethod = pk.startsWith(q.method.toLowerCase() + " ");
            if (pk.indexOf(' ') > 0 && !withMethod) continue;
            if (q.matches(withMethod ? pk.substring(pk.indexOf(' ') + 1) : pk)) return routes.get(pk);
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Req q = null;
        Object out;
        try {
            q = new Req(ex, this);
            H h = find(q);
            if (h == null) {
                log(q.method + " " + q.rawPath + " -> no route");
                send(ex, 404, new Raw(envelope(404, "no route: " + q.rawPath, JsonNull.INSTANCE)));
                return;
            }
            out = h.go(q);
            if (!(out instanceof Raw)) out = new Raw(envelope(0, "", GSON.toJsonTree(out)));
            log(q.method + " " + q.rawPath + " -> 0");
        } catch (Fail f) {
            log((q == null ? "" : q.method + " " + q.rawPath) + " -> " + f.code + " " + f.getMessage());
            out = new Raw(envelope(f.code, f.getMessage(), JsonNull.INSTANCE));
        } catch (Exception e) {
            log((q == null ? "" : q.method + " " + q.rawPath) + " -> error " + e);
            e.printStackTrace(System.out);
            out = new Raw(envelope(-1, String.valueOf(e), JsonNull.INSTANCE));
        }
        send(ex, 200, (Raw) out);
    }

    private void send(HttpExchange ex, int status, Raw r) throws IOException {
        byte[] b = r.json == null ? r.bytes : GSON.toJson(expand(GSON.toJsonTree(r.json))).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** Turns the store's own relative urls ("/img/..", "/up/..", "/media/..") into full ones. */
    JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(expand(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expand(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/up/") || s.startsWith("/media/")) return new JsonPrimitive(baseUrl() + s);
        }
        return e;
    }

    /** A small solid PNG, one colour per name: the pictures the store names. */
    static Raw picture(String name) throws IOException {
        int w = 160, h = 120, hash = name.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (96 + (hash & 0x7f));
            row[2 + x * 3] = (byte) (96 + (hash >> 8 & 0x7f));
            row[3 + x * 3] = (byte) (96 + (hash >> 16 & 0x7f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return new Raw(png.toByteArray(), "image/png");
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static File dataFile() {
        String p = System.getProperty("apistandin.store");
        if (p != null) return new File(p);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/data/store.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/data/store.json");
    }
}
