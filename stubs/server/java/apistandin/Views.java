// Stand-in for the app's API server: turns store records into the shapes the app's entity classes
// read (their @SerializedName names), seen by one viewer (praise, follow and collect states).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static apistandin.Store.count;
import static apistandin.Store.has;
import static apistandin.Store.id;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

/**
 * Turns Store records into reply objects for one viewer. The viewer-dependent flags (praise,
 * follow, fav/collect and topic follow) come from whether the viewer's id appears in a record's
 * arrays, such as praisedBy, favBy, fans or follows. When a user id has no stored user, user()
 * returns a placeholder built from that id. A post with a "video" object counts as a video post,
 * and its cover, pictures and paragraphs come from its video, imgs or body fields. Reply counts
 * come from queries: answers are counted for questions, comments for other posts, and zero is
 * returned for any post that has an answers field.
 */
final class Views {
    final Store st;

    Views(Store st) {
        this.st = st;
    }

    // ---- people ----

    JsonObject user(int uid) {
        JsonObject u = st.get("users", uid);
        return u != null ? u : obj("id", uid, "username", "摩友" + uid, "avatar", "/img/avatar.png", "gender", 0);
    }

    /** The people follow coding the app reads: 0 followed, 1 followed each other, 2 not followed. */
    int followType(int uid, int viewer) {
        if (viewer <= 0 || viewer == uid) return 2;
        boolean me = has(user(viewer), "follows", uid), back = has(user(uid), "follows", viewer);
        return me ? (back ? 1 : 0) : 2;
    }

    /** AuthorEntity. */
    JsonObject author(int uid, int viewer) {
        JsonObject u = user(uid);
        return obj("auther", str(u, "username"), "autherid", uid, "autherimg", str(u, "avatar"), "followType", followType(uid, viewer),
                "gender", num(u, "gender"), "certifyList", certs(u));
    }

    JsonArray certs(JsonObject u) {
        return u.has("certifyList") ? u.getAsJsonArray("certifyList") : new JsonArray();
    }

    // ---- pictures ----

    /** ImageEntity from a store picture (a url, or an object with url and text). */
    static JsonObject img(JsonElement p) {
        String url = p.isJsonObject() ? str(p.getAsJsonObject(), "url") : p.getAsString();
        return obj("imgUrl", url, "imgOrgUrl", url, "content", p.isJsonObject() ? str(p.getAsJsonObject(), "text") : "");
    }

    static JsonArray imgs(JsonObject e) {
        JsonArray a = new JsonArray();
        if (e.has("imgs")) for (JsonElement p : e.getAsJsonArray("imgs")) a.add(img(p));
        return a;
    }

    static String cover(JsonObject e) {
        if (e.has("video")) return str(e.getAsJsonObject("video"), "cover");
        JsonArray a = imgs(e);
        return a.size() == 0 ? "" : str(a.get(0).getAsJsonObject(), "imgUrl");
    }

    // ---- posts (store "essays": essay_detail articles, moment_detail moments, topic_detail questions,
    // opinion_detail answers; a "video" object makes a video post) ----

    static boolean isVideo(JsonObject e) {
        return e.has("video");
    }

    /** VodInfoEntity list of a video post. */
    static JsonArray vod(JsonObject e) {
        JsonArray a = new JsonArray();
        if (!isVideo(e)) return a;
        JsonObject v = e.getAsJsonObject("video");
        JsonArray im = new JsonArray();
        im.add(obj("imgUrl", str(v, "cover"), "imgOrgUrl", str(v, "cover"), "content", ""));
        a.add(obj("id", str(v, "url"), "type", "6", "link", str(v, "url"), "img", str(v, "cover"), "images", im, "duration", str(v, "duration"),
                "vodType", str(v, "size"), "vodSize", str(v, "bytes"), "rotation", 0, "content", "", "label", "", "relationType", ""));
        return a;
    }

    int replies(JsonObject e) {
        if (e.has("answers")) return 0;
        int id = id(e);
        if (str(e, "type").equals("topic_detail")) return st.where("essays", x -> str(x, "type").equals("opinion_detail") && num(x, "relatedid") == id).size();
        return st.where("comments", c -> num(c, "essayId") == id).size();
    }

    /** Topics (short topics) the post belongs to, as TopicEntity. */
    JsonArray circles(JsonObject e) {
        JsonArray a = new JsonArray();
        for (int t : Store.ints(e, "topicIds")) {
            JsonObject tp = st.get("topics", t);
            if (tp != null) a.add(topicEntity(tp));
        }
        return a;
    }

    /** LabelOrCircleEntity list: the post's labels, or its topics. */
    JsonArray labels(JsonObject e, boolean topics) {
        JsonArray a = new JsonArray();
        for (int t : Store.ints(e, topics ? "topicIds" : "labelIds")) {
            JsonObject x = st.get(topics ? "topics" : "labels", t);
            if (x == null) continue;
            a.add(topics ? obj("id", t, "name", str(x, "title"), "image", str(x, "logo"), "type", "topic", "shortType", str(x, "shortType"))
                    : obj("id", t, "name", str(x, "name"), "image", str(x, "image"), "type", str(x, "type"), "shortType", ""));
        }
        return a;
    }

    /** The body as ContentBean paragraphs: text, then each picture (or the video). */
    JsonArray paragraphs(JsonObject e) {
        JsonArray a = new JsonArray();
        if (e.has("body")) {
            for (JsonElement p : e.getAsJsonArray("body")) {
                JsonObject b = p.getAsJsonObject().deepCopy();
                if (b.has("img")) {
                    JsonArray im = new JsonArray();
                    im.add(img(b.get("img")));
                    b.add("images", im);
                }
                a.add(b);
            }
            return a;
        }
        if (!str(e, "content").isEmpty()) a.add(obj("type", "1", "content", str(e, "content")));
        if (isVideo(e)) {
            JsonObject v = vod(e).get(0).getAsJsonObject();
            v.addProperty("type", "6");
            a.add(v);
        }
        for (JsonElement im : imgs(e)) {
            JsonArray one = new JsonArray();
            one.add(im);
            a.add(obj("type", "2", "img", str(im.getAsJsonObject(), "imgUrl"), "images", one, "content", ""));
        }
        return a;
    }

    /** ItemEntityDTO (and its subclasses: IndexItemEntity, ItemEntity, ItemEntity2, VideoListItemBean, PostRecordItemBean, CollectionDto) and ItemDto/IndexDTO. */
    JsonObject item(JsonObject e, int viewer) {
        int uid = num(e, "autherid");
        JsonArray im = imgs(e);
        if (im.size() == 0 && isVideo(e)) im.add(obj("imgUrl", cover(e), "imgOrgUrl", cover(e), "content", ""));
        JsonObject v = isVideo(e) ? e.getAsJsonObject("video") : new JsonObject();
        JsonObject o = obj("id", id(e), "type", str(e, "type"), "subject", str(e, "title"), "content", str(e, "content"),
                "dateline", e.get("dateline").getAsLong(), "digest", num(e, "digest"), "img", im, "imageCount", String.valueOf(im.size()),
                "userInfo", author(uid, viewer), "praise", has(e, "praisedBy", viewer) ? 1 : 0, "praisecnt", count(e, "praisedBy"),
                "replycnt", replies(e), "viewcnt", num(e, "viewcnt"), "favcnt", count(e, "favBy"), "relatedid", str(e, "relatedid"),
                "videoFlag", isVideo(e) ? 1 : 0, "duration", str(v, "duration"), "vodType", str(v, "size"), "vodSize", str(v, "bytes"),
                "rotation", 0, "videoCategory", isVideo(e) ? (num(v, "mini") == 1 ? 3 : 4) : 0, "vodInfo", vod(e),
                "location", str(e, "location"), "latitude", str(e, "lat"), "longitude", str(e, "lon"), "original", str(e, "original"),
                "bigOrSmall", im.size() > 2 || isVideo(e) ? "1" : "2", "jumpLink", str(v, "url"), "relatedType", str(e, "type"),
                "lastScore", String.valueOf(e.get("dateline").getAsLong()), "circleList", circles(e), "tags", labels(e, false),
                "link", new JsonArray(), "trialRun", false, "replyContentList", replyContents(e, 2));
        // CollectionDto's status: 1 while the post is in the store, any other value deleted
        o.addProperty("status", st.get("essays", id(e)) != null ? 1 : 0);
        return o;
    }

    /** MotionEntity.ReplyContent list: the newest comments, in short. */
    JsonArray replyContents(JsonObject e, int n) {
        JsonArray a = new JsonArray();
        int id = id(e);
        for (JsonObject c : Store.page(Store.newestFirst(st.where("comments", c -> num(c, "essayId") == id)), 1, n))
            a.add(obj("auther", str(user(num(c, "autherid")), "username"), "content", str(c, "content"), "realityid", id(c)));
        return a;
    }

    /** MomentItemEntity / MotionEntity / DyMiniMomentVoImpl. */
    JsonObject moment(JsonObject e, int viewer) {
        int uid = num(e, "autherid");
        JsonObject u = user(uid);
        return obj("id", id(e), "auther", str(u, "username"), "autherid", uid, "autherImg", str(u, "avatar"), "content", str(e, "content"),
                "title", str(e, "title"), "relatedId", num(e, "relatedid"), "gender", str(u, "gender"), "type", str(e, "type"),
                "dateline", e.get("dateline").getAsLong(), "category", isVideo(e) ? "video" : "", "location", str(e, "location"),
                "praise", has(e, "praisedBy", viewer) ? 1 : 0, "praiseCount", count(e, "praisedBy"), "replyCount", replies(e),
                "circleList", circles(e), "imgs", imgs(e), "replyContentList", replyContents(e, 2), "link", new JsonArray(),
                "followType", followType(uid, viewer), "score", String.valueOf(e.get("dateline").getAsLong()), "hot", num(e, "digest"),
                "vodInfo", vod(e), "original", str(e, "original"), "certifyList", certs(u), "replyTime", e.get("dateline").getAsLong(),
                "viewcnt", num(e, "viewcnt"), "collectState", has(e, "favBy", viewer) ? 1 : 0);
    }

    /** ArticleDetailBean (articles, moments, answers) and QuestionDetailDTO (questions). */
    JsonObject detail(JsonObject e, int viewer) {
        int uid = num(e, "autherid");
        JsonObject u = user(uid);
        JsonArray authors = new JsonArray();
        authors.add(author(uid, viewer));
        String cover = cover(e);
        // an answer carries its question's title and answer count (its answer bar)
        JsonObject qn = str(e, "type").equals("opinion_detail") ? st.get("essays", num(e, "relatedid")) : null;
        return obj("id", String.valueOf(id(e)), "title", qn != null && str(e, "title").isEmpty() ? str(qn, "title") : str(e, "title"), "content", paragraphs(e), "info", str(e, "content"),
                "dateline", e.get("dateline").getAsLong(), "updateTime", e.get("dateline").getAsLong(), "viewcnt", num(e, "viewcnt"),
                "replycnt", replies(e), "praise", has(e, "praisedBy", viewer) ? 1 : 0, "praisecnt", count(e, "praisedBy"),
                "fav", has(e, "favBy", viewer) ? 1 : 0, "collect", has(e, "favBy", viewer) ? 1 : 0, "auther", str(u, "username"), "autherid", uid, "autherImg", str(u, "avatar"),
                "gender", num(u, "gender"), "followType", followType(uid, viewer), "relatedid", num(e, "relatedid"), "type", str(e, "type"),
                "circleList", labels(e, true), "tags", labels(e, false), "authers", authors, "certifyList", certs(u), "link", new JsonArray(),
                "location", str(e, "location"), "latitude", str(e, "lat"), "longitude", str(e, "lon"), "original", str(e, "original"),
                "imgOriginal", cover, "cover", cover, "mid", 0, "dynamicNum", st.where("essays", x -> num(x, "autherid") == uid).size(),
                "askNum", qn != null ? replies(qn) : 0, "propertyType", e.has("propertyType") ? str(e, "propertyType") : "0", "advertList", new JsonArray());
    }

    /** CommentVoImpl. */
    JsonObject comment(JsonObject c, int viewer) {
        int uid = num(c, "autherid");
        JsonObject u = user(uid);
        JsonObject o = obj("id", id(c), "autherid", uid, "auther", str(u, "username"), "autherimg", str(u, "avatar"), "gender", num(u, "gender"),
                "content", str(c, "content"), "dateline", c.get("dateline").getAsLong(), "praise", has(c, "praisedBy", viewer) ? 1 : 0,
                "praisecnt", count(c, "praisedBy"), "favcnt", 0, "title", "", "certifyList", certs(u));
        if (num(c, "repostid") > 0) {
            JsonObject to = st.get("comments", num(c, "repostid"));
            // the replied comment as the app parses it: [auther]uid#name[/auther] and its text
            if (to != null) o.addProperty("title", "[auther]" + num(to, "autherid") + "#" + str(user(num(to, "autherid")), "username") + "[/auther]" + str(to, "content"));
        }
        return o;
    }

    // ---- topics (short topics / groups) ----

    /** TopicEntity. */
    JsonObject topicEntity(JsonObject t) {
        return obj("shortTopicId", String.valueOf(id(t)), "name", str(t, "title"), "img", str(t, "logo"), "shortType", str(t, "shortType"),
                "type", "topic", "fansNum", String.valueOf(count(t, "fans")), "viewcnt", String.valueOf(num(t, "view")), "sortId", String.valueOf(id(t)));
    }

    List<JsonObject> topicPosts(JsonObject t) {
        int id = id(t);
        return Store.newestFirst(st.where("essays", e -> Store.ints(e, "topicIds").contains(id)));
    }

    /** TopicItemEntity (and FollowTopicDto). */
    JsonObject topicItem(JsonObject t, int viewer) {
        JsonArray pics = new JsonArray();
        List<JsonObject> posts = topicPosts(t);
        for (JsonObject e : Store.page(posts, 1, 3)) pics.add(obj("img", cover(e), "type", isVideo(e) ? "video" : "image"));
        return obj("shortTopicId", id(t), "name", str(t, "title"), "content", str(t, "intro"), "titleImgs", str(t, "logo"),
                "followType", has(t, "fans", viewer) ? 1 : 0, "newNum", posts.size(), "recommendLableName", str(t, "label"),
                "updateTime", posts.isEmpty() ? 0 : posts.get(0).get("dateline").getAsLong(), "contentImgs", pics,
                "view", String.valueOf(num(t, "view")), "sortId", String.valueOf(id(t)), "nearbyStatus", "", "fans", String.valueOf(count(t, "fans")),
                "shortType", str(t, "shortType"));
    }

    /** GroupEntity / ShortTopicEntity.ShortTopic / TopicGuideEntity. */
    JsonObject group(JsonObject t, int viewer) {
        return obj("id", id(t), "title", str(t, "title"), "logo", str(t, "logo"), "background", str(t, "background"), "intro", str(t, "intro"),
                "shortType", str(t, "shortType"), "autherid", num(t, "autherid"), "fans", count(t, "fans"), "view", num(t, "view"),
                "dynamic", topicPosts(t).size(), "score", num(t, "view"), "followType", has(t, "fans", viewer) ? "1" : "0", "isNew", false);
    }
}
