// Stand-in for the app's API server: uploads (pictures, avatars, files; kept in memory and served
// back under /up/) and publishing posts, questions and answers.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static apistandin.Store.id;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class PublishRoutes {
    private PublishRoutes() {
    }

    /** Uploaded files by name: bytes and content type. */
    static final Map<String, ApiServer.Raw> UPLOADS = new ConcurrentHashMap<>();

    /** Signatures given for video uploads, with their user. */
    static final Map<String, Integer> SIGNATURES = new ConcurrentHashMap<>();

    /** Keeps the request's (first) file and answers its relative url ("/up/<kind>-<n>.<ext>"). */
    static String keep(Req q, String kind) {
        if (q.files.isEmpty()) throw new ApiServer.Fail(1002, "缺少文件");
        return keep(q.files.get(0), kind);
    }

    static String keep(Req.Upload u, String kind) {
        String ext = u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = kind + "-" + (UPLOADS.size() + 1) + "-" + Long.toHexString(System.nanoTime()) + ext;
        UPLOADS.put(name, new ApiServer.Raw(u.bytes, u.type));
        ApiServer.log("kept upload " + name + " (" + u.bytes.length + " bytes)");
        return "/up/" + name;
    }

    /**
     * A post from the publish form: content (JSON ContentBean list), title, type, circles (topics),
     * labels, relatedId/relationType, location. Answers the post's id.
     */
    static String publish(Store st, Req q, String type) {
        JsonObject me = q.me();
        // the stand-in's own urls are kept relative, as in the store
        JsonArray body = new JsonParser().parse(q.s("content", "[]").replace(q.server.baseUrl(), "")).getAsJsonArray();
        StringBuilder text = new StringBuilder();
        JsonArray imgs = new JsonArray();
        JsonObject video = null;
        for (JsonElement p : body) {
            JsonObject b = p.getAsJsonObject();
            String t = str(b, "type");
            if (!str(b, "content").isEmpty() && (t.equals("1") || t.equals("3") || t.equals("4") || t.equals("7"))) text.append(text.length() > 0 ? "\n" : "").append(str(b, "content"));
            if ((t.equals("6") || t.equals("7")) && video == null)
                video = obj("url", str(b, "link"), "cover", str(b, "img"), "duration", str(b, "duration").isEmpty() ? "0" : str(b, "duration"), "size", str(b, "vodType"),
                        "bytes", str(b, "vodSize"), "mini", 1);
            else if (!str(b, "img").isEmpty()) imgs.add(str(b, "img"));
        }
        if (text.length() == 0 && imgs.size() == 0 && video == null) throw new ApiServer.Fail(101007, "内容不能为空");
        JsonArray topics = new JsonArray();
        if (!q.s("circles").isEmpty())
            for (JsonElement c : new JsonParser().parse(q.s("circles")).getAsJsonArray()) {
                int tid = num(c.getAsJsonObject(), "shortTopicId");
                if (tid > 0 && st.get("topics", tid) != null) topics.add(tid);
            }
        JsonArray labels = new JsonArray(), motors = new JsonArray();
        for (String l : q.all("labels")) if (Store.toInt(l, 0) > 0) labels.add(Store.toInt(l, 0));
        int rel = Store.toInt(q.s("relatedId"), 0);
        if (rel > 0 && (q.s("relationType").equals("car_detail") || q.s("type").equals("car_detail"))) motors.add(rel);
        JsonObject e = obj("type", type, "autherid", id(me), "title", q.s("title"), "content", text.toString(), "imgs", imgs, "body", body,
                "dateline", Store.now(), "viewcnt", 0, "digest", 0, "original", "1", "topicIds", topics, "labelIds", labels, "motorIds", motors,
                "location", q.s("location"), "lat", q.s("latitude"), "lon", q.s("longitude"), "praisedBy", new JsonArray(), "favBy", new JsonArray());
        if (video != null) e.add("video", video);
        if (type.equals("opinion_detail")) {
            JsonObject question = st.need("essays", rel);
            e.addProperty("relatedid", id(question));
            MessageRoutes.notify(st, num(question, "autherid"), id(me), "reply", text.toString(), question);
        }
        String edit = q.s("id");
        if (!edit.isEmpty()) {
            JsonObject old = st.need("essays", Store.toInt(edit, 0));
            if (num(old, "autherid") != id(me)) throw new ApiServer.Fail(1001, "只能编辑自己的内容");
            for (Map.Entry<String, JsonElement> en : e.entrySet())
                if (!en.getKey().equals("dateline") && !en.getKey().equals("praisedBy") && !en.getKey().equals("favBy") && !en.getKey().equals("type"))
                    old.add(en.getKey(), en.getValue());
            return String.valueOf(id(old));
        }
        return String.valueOf(id(st.add("essays", e)));
    }

    /** The store's post type for the publish form's type. */
    static String typeOf(String formType) {
        switch (formType) {
            case "ask_self":
            case "topic_detail":
                return "topic_detail";
            case "opinion_detail":
            case "answer":
                return "opinion_detail";
            case "":
            case "essay_add_self":
            case "essay_detail":
                return "essay_detail";
            default:
                return "moment_detail";
        }
    }

    static void register(ApiServer s) {
        // uploads served back
        s.on("GET up/*", q -> {
            ApiServer.Raw r = UPLOADS.get(q.seg(0));
            if (r == null) throw new ApiServer.Fail(404, "文件不存在");
            return r;
        });
        // the store's videos: a stand-in has no video bytes, so an empty video/mp4 body
        s.on("GET media/*", q -> new ApiServer.Raw(new byte[0], "video/mp4"));
        // publishing: new (20021v2), an edit of the caller's post (POST 20022v2; GET 20022v2 is the comment list), a question (20121)
        s.on("POST " + FeedRoutes.POST + "20021v2|POST " + FeedRoutes.POST + "20022v2", q -> publish(s.store, q, typeOf(q.s("type"))));
        s.on("POST " + FeedRoutes.TOPIC + "20121", q -> publish(s.store, q, "topic_detail"));
        // a signature for the video upload: who may upload, until when
        s.on("forum/public/upload/videoSignature.do", q -> {
            int uid = q.me().get("id").getAsInt();
            long until = Store.now() + 3600;
            String sig = java.util.Base64.getEncoder().encodeToString(("uid=" + uid + "&expire=" + until + "&nonce=" + Long.toHexString(System.nanoTime()))
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            SIGNATURES.put(sig, uid);
            return sig;
        });
        // a video with its cover (parts "video" and "cover"), allowed by a signature given above
        s.on("forum/public/upload/video.do", q -> {
            Integer uid = SIGNATURES.get(q.s("signature"));
            if (uid == null) throw new ApiServer.Fail(1014, "签名无效");
            Req.Upload video = null, cover = null;
            for (Req.Upload u : q.files) {
                if (u.field.equals("video")) video = u;
                if (u.field.equals("cover") && u.bytes.length > 0) cover = u;
            }
            if (video == null) throw new ApiServer.Fail(1002, "缺少视频文件");
            String url = keep(video, "video-" + uid);
            return obj("videoId", url.substring(url.lastIndexOf('/') + 1), "videoURL", url, "coverURL", cover == null ? "/img/video-cover-" + uid + ".png" : keep(cover, "cover"));
        });
        // pictures (uploadSlaveFile.do) and other files (file.do): data is the file's url
        s.on("forum/public/upload/uploadSlaveFile.do|forum/public/upload/file.do", q -> {
            q.me();
            return keep(q, q.s("type", "file").replace("_detail", ""));
        });
    }
}
