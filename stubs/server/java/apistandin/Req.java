// Stand-in for the app's API server: one request, its parameters (query, form, multipart, JSON body),
// the caller's token and device.
package apistandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    /** A file part of a multipart body. */
    static final class Upload {
        String field, name, type;
        byte[] bytes;
    }

    final String method, rawPath, path;
    final Map<String, List<String>> p = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();
    final List<String> seg = new ArrayList<>();
    final String token, device;
    final ApiServer server;
    final Store st;
    JsonElement json;

    Req(HttpExchange ex, ApiServer server) throws IOException {
        this.server = server;
        this.st = server.store;
        method = ex.getRequestMethod().toUpperCase();
        String raw = ex.getRequestURI().getRawPath();
        rawPath = raw + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        String pth = decode(raw);
        while (pth.startsWith("/")) pth = pth.substring(1);
        path = pth;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length > 0) {
            if (ct.startsWith("multipart/")) parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            else if (ct.contains("json") || body[0] == '{' || body[0] == '[') parseJson(new String(body, StandardCharsets.UTF_8));
            else parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String t = ex.getRequestHeaders().getFirst("token");
        token = t != null && !t.isEmpty() ? t : s("token", null);
        // the app's deviceId header: what one device's feed was shown is kept by it
        device = String.valueOf(ex.getRequestHeaders().getFirst("deviceId"));
    }

    /** The route key: the path, plus "?action=x" where the path is a shared controller. */
    String key() {
        String a = s("action", null);
        return (path + (a != null && path.endsWith(".do") ? "?action=" + a : "")).toLowerCase();
    }

    boolean matches(String pattern) {
        String[] a = pattern.split("/"), b = path.toLowerCase().split("/");
        if (a.length != b.length) return false;
        List<String> got = new ArrayList<>();
        String[] orig = path.split("/");
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals("*")) got.add(orig[i]);
            else if (!a[i].equals(b[i])) return false;
        }
        seg.clear();
        seg.addAll(got);
        return true;
    }

    String seg(int i) {
        return seg.get(i);
    }

    int segInt(int i) {
        return Store.toInt(seg.get(i), 0);
    }

    String s(String k, String def) {
        List<String> v = p.get(k);
        return v == null || v.isEmpty() || v.get(0) == null ? def : v.get(0);
    }

    String s(String k) {
        return s(k, "");
    }

    /** First present of several names, as the interfaces name one thing differently. */
    String any(String... ks) {
        for (String k : ks) {
            String v = s(k, null);
            if (v != null && !v.isEmpty() && !v.equals("null")) return v;
        }
        return "";
    }

    List<String> all(String k) {
        List<String> out = new ArrayList<>();
        for (String v : p.getOrDefault(k, new ArrayList<>())) for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    int i(String k, int def) {
        return Store.toInt(s(k, null), def);
    }

    int page() {
        return Math.max(1, i("page", 1));
    }

    /** Rows per page under whichever name the interface uses; the app's default is 20. */
    int rows() {
        return Store.toInt(any("rows", "limit", "pageSize", "size"), 20);
    }

    /** The user of a token this stand-in issued; null without a token; a wrong token fails with 1003. */
    JsonObject user() {
        if (token == null || token.isEmpty()) return null;
        JsonObject u = st.userByToken(token);
        if (u == null) throw new ApiServer.Fail(1003, "身份已失效，请重新登录！");
        return u;
    }

    /** The caller, who must hold a token. */
    JsonObject me() {
        JsonObject u = user();
        if (u == null) throw new ApiServer.Fail(1003, "请先登录");
        return u;
    }

    int uid() {
        JsonObject u = user();
        return u == null ? 0 : Store.id(u);
    }

    private void parseForm(String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            add(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
    }

    private void parseJson(String s) {
        try {
            json = new JsonParser().parse(s);
        } catch (RuntimeException e) {
            return;
        }
        if (json.isJsonObject()) for (Map.Entry<String, JsonElement> en : json.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            add(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file == null) {
                add(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Upload u = new Upload();
                u.field = name;
                u.name = file;
                int ct = head.toLowerCase().indexOf("content-type:");
                u.type = ct < 0 ? "application/octet-stream" : head.substring(ct + 13).trim().split("\r\n")[0];
                u.bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                files.add(u);
            }
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private void add(String k, String v) {
        p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
