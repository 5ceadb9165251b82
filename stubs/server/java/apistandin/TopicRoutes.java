// Stand-in for the app's API server: short topics (groups): lists, detail, follow, followers,
// create and search; labels (tag pages).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static apistandin.Store.count;
import static apistandin.Store.has;
import static apistandin.Store.id;
import static apistandin.Store.mark;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

/**
 * Registers the request handlers for short topics and labels on the ApiServer. Each handler is
 * keyed by a path prefix plus an action number. All handlers share one Views built in register,
 * and they read and change records in the server's Store. hot sorts topics by fans × 100 + views,
 * highest first, so a topic with 1 fan and 150 views (250) comes before one with 2 fans and 30
 * views (230). topicOf looks a topic up by any of several id parameters, then by exact title, and
 * fails with 404 if neither matches. The follow, create (201018) and detail (201005) handlers
 * change stored topics: they mark fans, add a topic whose only fan is its creator, or add one to
 * the view count on every detail read.
 */
final class TopicRoutes {
    private TopicRoutes() {
    }

    static final String SHORT = "forum/public/shortTopicController.do?action=";

    static List<JsonObject> hot(Store st) {
        List<JsonObject> l = st.list("topics");
        l.sort(Comparator.comparingInt((JsonObject t) -> -(count(t, "fans") * 100 + num(t, "view"))));
        return l;
    }

    static List<JsonObject> groups(Views v, List<JsonObject> l, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : l) out.add(v.group(t, viewer));
        return out;
    }

    static List<JsonObject> topicItems(Views v, List<JsonObject> l, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : l) out.add(v.topicItem(t, viewer));
        return out;
    }

    static JsonObject topicOf(Store st, Req q) {
        int id = Store.toInt(q.any("sid", "id", "shortTopicId", "relatedId"), 0);
        if (id > 0) return st.need("topics", id);
        String title = q.s("title");
        for (JsonObject t : st.list("topics")) if (str(t, "title").equals(title)) return t;
        throw new ApiServer.Fail(404, "话题不存在");
    }

    /** Follow (type 1) or unfollow (any other type) a topic. */
    static Object follow(Store st, Req q) {
        JsonObject me = q.me(), t = topicOf(st, q);
        boolean on = q.s("type", "1").equals("1");
        mark(t, "fans", id(me), on);
        return on ? 1 : 0;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // today's topics on the home feed (entity.home.TopicEntity): the hottest short topics, then the newest questions
        s.on(FeedRoutes.TOPIC + "20119", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.page(hot(st), 1, 3)) out.add(obj("topicId", id(t), "topicName", str(t, "title"), "type", "short_topic", "relatedType", str(t, "shortType")));
            for (JsonObject e : Store.page(FeedRoutes.posts(st, e -> str(e, "type").equals("topic_detail")), 1, 3))
                out.add(obj("topicId", id(e), "topicName", str(e, "title"), "type", "topic_detail", "relatedType", ""));
            return out;
        });
        // TopicItemEntity lists: all by heat (201009), followed (201012), recommended = not followed (201017)
        s.on(SHORT + "201009", q -> topicItems(v, Store.page(hot(st), q.page(), q.rows()), q.uid()));
        s.on(SHORT + "201012", q -> {
            int me = Store.toInt(q.any("autherid", "uid"), q.uid());
            return topicItems(v, FeedRoutes.pageOf(q, st.where("topics", t -> has(t, "fans", me)), q.rows()), q.uid());
        });
        s.on(SHORT + "201017", q -> {
            int me = q.uid();
            return topicItems(v, Store.page(st.where("topics", t -> !has(t, "fans", me)), q.page(), q.rows()), me);
        });
        // the first-use guide: topics to pick from (TopicGuideEntity)
        s.on(SHORT + "201016", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : hot(st)) out.add(obj("id", String.valueOf(id(t)), "title", str(t, "title"), "logo", str(t, "logo"), "shortType", str(t, "shortType")));
            return out;
        });
        // hot topics (201004, 201007v2 with fansNum) and search by title (201001) as GroupEntity / ShortTopic
        s.on(SHORT + "201004|" + SHORT + "201007v2", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.page(hot(st), q.page(), q.rows())) {
                JsonObject o = v.group(t, q.uid());
                JsonArray fans = new JsonArray();
                for (int uid : Store.page(Store.ints(t, "fans"), 1, 3)) fans.add(fan(v.user(uid)));
                o.add("shortTopicFans", fans);
                o.add("userInfo", v.author(num(t, "autherid"), q.uid()));
                out.add(o);
            }
            return out;
        });
        s.on(SHORT + "201001", q -> groups(v, Store.page(st.where("topics", t -> str(t, "title").contains(q.s("title"))), q.page(), q.rows()), q.uid()));
        s.on(SHORT + "201018", q -> {
            JsonObject me = q.me();
            String name = q.s("topicName").trim();
            if (name.isEmpty()) throw new ApiServer.Fail(1001, "话题名不能为空");
            for (JsonObject t : st.list("topics")) if (str(t, "title").equals(name)) return v.group(t, id(me));
            JsonArray fans = new JsonArray();
            fans.add(id(me));
            return v.group(st.add("topics", obj("title", name, "logo", "/img/topic-" + name.hashCode() + ".png", "background", "/img/topic-bg.png",
                    "intro", "", "shortType", "topic", "autherid", id(me), "fans", fans, "view", 0)), id(me));
        });
        // a topic's detail (ShortTopicDetailVo)
        s.on(SHORT + "201005", q -> {
            JsonObject t = topicOf(st, q);
            t.addProperty("view", num(t, "view") + 1);
            int me = q.uid();
            List<JsonObject> posts = v.topicPosts(t);
            JsonArray media = new JsonArray();
            // ContentBean: the newest posts with pictures (type 2, their images) or a video (type 6)
            for (JsonObject e : Store.page(posts.stream().filter(e -> !Views.cover(e).isEmpty()).collect(java.util.stream.Collectors.toList()), 1, 4))
                media.add(Views.isVideo(e) ? Views.vod(e).get(0) : obj("type", "2", "img", Views.cover(e), "images", Views.imgs(e), "id", String.valueOf(id(e))));
            JsonArray related = new JsonArray();
            for (JsonObject o : Store.page(st.where("topics", x -> id(x) != id(t)), 1, 3))
                related.add(obj("id", id(o), "name", str(o, "title"), "type", "topic", "shortType", str(o, "shortType")));
            JsonObject owner = v.user(num(t, "autherid"));
            return obj("id", id(t), "title", str(t, "title"), "logo", str(t, "logo"), "background", str(t, "background"), "intro", str(t, "intro"),
                    "type", str(t, "shortType"), "autherid", num(t, "autherid"), "authername", str(owner, "username"), "fans", count(t, "fans"),
                    "followType", has(t, "fans", me) ? 1 : 0, "view", num(t, "view"), "dynamic", posts.size(), "imgCount", media.size(),
                    "labelCount", related.size(), "labelList", related, "link", new JsonArray(), "mediaInfo", media, "tags", new JsonArray(),
                    "location", "", "category", 0, "createDate", 0, "updateDate", posts.isEmpty() ? 0 : posts.get(0).get("dateline").getAsLong(),
                    "recommendFlag", 0, "recommendSort", 0, "score", num(t, "view"), "sort", 0, "status", 1);
        });
        // follow a topic: 201002 (sid, type 1 follow / 2 not) and 201002V2
        s.on(SHORT + "201002|" + SHORT + "201002V2", q -> follow(st, q));
        // a topic's followers (201003)
        s.on(SHORT + "201003", q -> {
            JsonObject t = topicOf(st, q);
            List<JsonObject> out = new ArrayList<>();
            for (int uid : Store.page(Store.ints(t, "fans"), q.page(), q.rows())) out.add(fan(v.user(uid)));
            return out;
        });
        // the topic of a motor with its latest talk (MotorDetailHotTopic; id = the motor)
        s.on(SHORT + "201014", q -> {
            JsonObject m = st.need("motors", q.i("id", 0));
            JsonObject t = null;
            for (JsonObject x : st.list("topics")) if (num(x, "motorId") == id(m) || num(x, "brandId") == num(m, "brandId")) t = x;
            if (t == null) return null;
            JsonArray chat = new JsonArray();
            for (JsonObject e : Store.page(v.topicPosts(t), 1, 3)) {
                JsonObject u = v.user(num(e, "autherid"));
                chat.add(obj("id", id(e), "autherid", id(u), "auther", str(u, "username"), "autherImg", str(u, "avatar"), "content", str(e, "content"),
                        "gender", num(u, "gender")));
            }
            JsonObject brand = st.get("brands", num(m, "brandId"));
            return obj("id", String.valueOf(id(t)), "content", str(t, "title"), "chatCount", v.topicPosts(t).size(), "shortType", str(t, "shortType"),
                    "brandName", str(brand, "name"), "hotChatList", chat);
        });

        // ---- labels ----
        s.on(FeedRoutes.LABEL + "20118", q -> {
            JsonObject l = st.need("labels", Store.toInt(q.any("id", "labelId", "tagId"), 0));
            JsonArray rel = new JsonArray();
            for (JsonObject o : st.where("labels", x -> id(x) != id(l))) rel.add(label(o, q.uid()));
            JsonObject o = label(l, q.uid());
            o.add("relatedTags", rel);
            return o;
        });
        // a label's posts (20117: sortType 1 hot, else newest)
        s.on(FeedRoutes.LABEL + "20117", q -> {
            int id = Store.toInt(q.any("id", "labelId", "tagId"), 0);
            List<JsonObject> l = FeedRoutes.posts(st, e -> Store.ints(e, "labelIds").contains(id));
            if (q.s("sortType").equals("1")) l.sort(Comparator.comparingInt((JsonObject e) -> -count(e, "praisedBy")));
            return FeedRoutes.items(v, FeedRoutes.pageOf(q, l, q.rows()), q.uid());
        });
        // the topics (groups) of a label's page, those with its posts first (20115, LabelGroupImpl); followed labels (20111)
        s.on(FeedRoutes.LABEL + "20115", q -> {
            int label = Store.toInt(q.any("id", "labelId", "itemId"), 0);
            List<JsonObject> l = hot(st);
            l.sort(Comparator.comparingInt(t -> v.topicPosts(t).stream().anyMatch(e -> Store.ints(e, "labelIds").contains(label)) ? 0 : 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.page(l, q.page(), q.rows() == 20 ? 4 : q.rows()))
                out.add(obj("id", id(t), "title", str(t, "title"), "logo", str(t, "logo"), "intro", str(t, "intro"), "shortType", str(t, "shortType")));
            return out;
        });
        s.on(FeedRoutes.LABEL + "20111", q -> {
            int me = Store.toInt(q.any("autherid", "uid"), q.uid());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : Store.page(st.where("labels", x -> has(x, "favBy", me)), q.page(), q.rows()))
                out.add(obj("id", String.valueOf(id(l)), "name", str(l, "name"), "image", str(l, "image"), "type", str(l, "type")));
            return out;
        });
    }

    /** A topic's follower (ShortTopicFollowEntity.User / TopicFansEntity). */
    static JsonObject fan(JsonObject u) {
        return obj("autherid", id(u), "autherName", str(u, "username"), "gender", String.valueOf(num(u, "gender")), "image", str(u, "avatar"),
                "signature", str(u, "signature"));
    }

    /** LabelEntity. */
    static JsonObject label(JsonObject l, int viewer) {
        return obj("id", id(l), "name", str(l, "name"), "image", str(l, "image"), "type", str(l, "type"), "isFav", has(l, "favBy", viewer) ? 1 : 0,
                "intro", str(l, "intro"), "fans", count(l, "favBy"));
    }
}
