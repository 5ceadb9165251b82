// Stand-in for the app's API server: its store, read from stubs/data/store.json at start and changed in
// memory by the requests, with the helpers for look-ups, paging and the log-in codes and tokens.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class Store {
    final JsonObject root;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom rnd = new SecureRandom();

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() throws IOException {
        java.io.File f = ApiServer.dataFile();
        ApiServer.log("store " + f.getAbsolutePath());
        return new Store(new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- collections ----

    synchronized JsonArray col(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    synchronized List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : col(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (f.test(o)) out.add(o);
        return out;
    }

    JsonObject get(String name, int id) {
        for (JsonObject o : list(name)) if (id(o) == id) return o;
        return null;
    }

    /** The record, or a failure with code 404 (101006 for posts and questions, which the detail screens show as "empty"). */
    JsonObject need(String name, int id) {
        JsonObject o = get(name, id);
        if (o == null) throw new ApiServer.Fail(name.equals("essays") ? 101006 : 404, "内容不存在或已删除");
        return o;
    }

    synchronized JsonObject add(String name, JsonObject o) {
        int max = 0;
        // ids of deleted posts kept for their collectors are not given again
        for (JsonElement e : col(name)) max = Math.max(max, id(e.getAsJsonObject()));
        if (name.equals("essays")) for (JsonElement e : col(FeedRoutes.GONE)) max = Math.max(max, id(e.getAsJsonObject()));
        o.addProperty("id", max + 1);
        col(name).add(o);
        return o;
    }

    synchronized boolean remove(String name, int id) {
        JsonArray a = col(name);
        for (int i = 0; i < a.size(); i++) if (id(a.get(i).getAsJsonObject()) == id) {
            a.remove(i);
            return true;
        }
        return false;
    }

    JsonObject conf(String name) {
        return root.getAsJsonObject("config").getAsJsonObject(name);
    }

    // ---- sets of user ids kept in a record (praisedBy, favBy, fans, follows ...) ----

    static boolean has(JsonObject o, String key, int uid) {
        if (o == null || !o.has(key)) return false;
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsInt() == uid) return true;
        return false;
    }

    static int count(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key).size() : 0;
    }

    /** Puts uid into (on) or out of the set; answers whether the set changed. */
    static synchronized boolean mark(JsonObject o, String key, int uid, boolean on) {
        if (!o.has(key)) o.add(key, new JsonArray());
        JsonArray a = o.getAsJsonArray(key);
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsInt() == uid) {
            if (!on) a.remove(i);
            return !on;
        }
        if (on) a.add(uid);
        return on;
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        return out;
    }

    // ---- fields ----

    static int id(JsonObject o) {
        return num(o, "id");
    }

    static int num(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? toInt(o.get(k).getAsString(), 0) : 0;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? (o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString()) : "";
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], ApiServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject o) -> o.has("dateline") ? o.get("dateline").getAsLong() : 0).reversed().thenComparing(o -> -id(o)));
        return l;
    }

    /** One page (from 1) of rows; past the end it is empty, which the lists read as "no more data". */
    static <T> List<T> page(List<T> l, int page, int rows) {
        int from = (Math.max(page, 1) - 1) * rows;
        if (rows <= 0 || from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + rows)));
    }

    /** Items after the one whose id is the cursor (all when the cursor is empty or unknown). */
    static List<JsonObject> after(List<JsonObject> l, String cursor, int rows) {
        int c = toInt(cursor, 0), start = 0;
        if (c > 0) for (int i = 0; i < l.size(); i++) if (id(l.get(i)) == c) start = i + 1;
        return new ArrayList<>(l.subList(Math.min(start, l.size()), Math.min(l.size(), start + rows)));
    }

    // ---- log-in codes and tokens ----

    String issueCode(String mobile) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile, c);
        ApiServer.log("log-in code for " + mobile + ": " + c);
        return c;
    }

    String lastCode(String mobile) {
        return codes.get(mobile);
    }

    boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    void useCode(String mobile) {
        codes.remove(mobile);
    }

    String issueToken(JsonObject user) {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), id(user));
        return sb.toString();
    }

    JsonObject userByToken(String token) {
        Integer uid = tokens.get(token);
        return uid == null ? null : get("users", uid);
    }
}
