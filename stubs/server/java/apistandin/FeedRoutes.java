// Stand-in for the app's API server: the feeds (home recommend, categories, follow, near, videos),
// post details, comments, praise, collect and follow.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static apistandin.Store.count;
import static apistandin.Store.has;
import static apistandin.Store.id;
import static apistandin.Store.mark;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class FeedRoutes {
    private FeedRoutes() {
    }

    static final String FORUM = "forum/public/forumController.do?action=", ESSAY = "forum/public/businessEssayController.do?action=",
            POST = "forum/public/motorpostController.do?action=", THREAD = "forum/public/motorthreadController.do?action=",
            LABEL = "forum/public/labelController.do?action=", FAV = "forum/public/motorfavController.do?action=",
            OTHER = "forum/public/motorotherController.do?action=", TOPIC = "forum/public/topicController.do?action=";
    /** Deleted posts that riders still hold in their collections, under the ids they had. */
    static final String GONE = "deletedEssays";

    /** Posts that match, newest first (answers only where asked for). */
    static List<JsonObject> posts(Store st, Predicate<JsonObject> f) {
        return Store.newestFirst(st.where("essays", f));
    }

    static boolean feedType(JsonObject e) {
        String t = str(e, "type");
        return !t.equals("opinion_detail");
    }

    static List<JsonObject> items(Views v, List<JsonObject> l, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : l) out.add(v.item(e, viewer));
        return out;
    }

    static List<JsonObject> moments(Views v, List<JsonObject> l, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : l) out.add(v.moment(e, viewer));
        return out;
    }

    /** A page by cursor (lastPartId = id of the last item shown) when one is sent, else by page number. */
    static List<JsonObject> pageOf(Req q, List<JsonObject> l, int rows) {
        String c = q.s("lastPartId", "");
        if (Store.toInt(c, 0) > 0) return Store.after(l, c, rows);
        return Store.page(l, q.page(), rows);
    }

    /** The record of the posts the recommend feed showed the request's device (a new one when fresh). */
    static JsonObject shown(Store st, Req q, boolean fresh) {
        for (JsonObject o : st.where("feedShown", o -> str(o, "device").equals(q.device))) {
            if (!fresh) return o;
            st.remove("feedShown", id(o));
        }
        return st.add("feedShown", obj("device", q.device, "ids", new JsonArray()));
    }

    /** The first ten of the posts that the record does not hold, put into it. */
    static List<JsonObject> unseen(JsonObject shown, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : l) if (out.size() < 10 && mark(shown, "ids", id(e), true)) out.add(e);
        return out;
    }

    static int essayId(Req q) {
        return Store.toInt(q.any("id", "essayId", "relatedid", "repostid"), 0);
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // ---- home recommend feed: 20041V2 a pull (page 1 the first of a start, then 2, 3 ... each later pull): the newest
        // posts the device was not shown since its first pull; 20040 more after the last item shown, less those shown;
        // 20042 the contents of the blocks (mini videos, motors, topics, users) ----
        s.on(FORUM + "20041V2", q -> {
            List<JsonObject> l = items(v, unseen(shown(st, q, q.page() == 1), posts(st, FeedRoutes::feedType)), q.uid());
            if (q.page() == 1 && !l.isEmpty()) l.add(Math.min(2, l.size()), obj("id", 1, "type", "micro_video_block", "subject", "小视频", "imageCount", "6",
                    "lastScore", "", "userInfo", new JsonObject(), "img", new JsonArray()));
            return l;
        });
        s.on(FORUM + "20040", q -> {
            List<JsonObject> all = posts(st, FeedRoutes::feedType);
            String c = q.s("lastPartId", "");
            return items(v, unseen(shown(st, q, false), Store.toInt(c, 0) > 0 ? Store.after(all, c, all.size()) : all), q.uid());
        });
        s.on(FORUM + "20042", q -> {
            JsonObject out = new JsonObject();
            String m = q.s("module");
            if (m.isEmpty()) throw new ApiServer.Fail(1002, "缺少参数 module");
            if (m.startsWith("%")) m = URLDecoder.decode(m, "UTF-8");
            for (JsonElement r : new JsonParser().parse(m).getAsJsonArray()) {
                JsonObject req = r.getAsJsonObject();
                int limit = Store.toInt(str(req, "limit"), 6);
                out.add(str(req, "moduleId"), ApiServer.GSON.toJsonTree(modules(v, str(req, "type"), str(req, "lastPartId"), limit, q.uid())));
            }
            return out;
        });
        // category tabs (20001v3) and a category's feed (20003v5, and 20003 of its sub tab: id = the tab's relatedid,
        // positionType = the type of one of its homeTagTypes, which lists what its match names within the category)
        s.on(FORUM + "20001v3", q -> st.list("categories"));
        s.on(FORUM + "20003v5|" + FORUM + "20003", q -> {
            JsonObject c = null, sub = null;
            for (JsonObject x : st.list("categories")) if (str(x, "relatedid").equals(q.s("id"))) c = x;
            if (c != null && c.has("homeTagTypes")) for (JsonElement t : c.getAsJsonArray("homeTagTypes"))
                if (str(t.getAsJsonObject(), "type").equals(q.s("positionType"))) sub = t.getAsJsonObject();
            Predicate<JsonObject> f = category(c).and(category(sub));
            return items(v, pageOf(q, posts(st, e -> feedType(e) && f.test(e)), 10), q.uid());
        });
        // banners of a place (location) and of a category tab
        s.on(FORUM + "20002v2", q -> st.where("banners", b -> str(b, "location").equals(q.s("location", "0"))));
        s.on(FORUM + "22101", q -> st.where("banners", b -> str(b, "location").equals("tag" + q.s("id"))));

        // ---- the follow feed, moments, near ----
        s.on(ESSAY + "22020", q -> {
            int me = q.uid();
            List<Integer> follows = Store.ints(v.user(me), "follows");
            List<Integer> topics = new ArrayList<>();
            for (JsonObject t : st.list("topics")) if (has(t, "fans", me)) topics.add(id(t));
            return items(v, pageOf(q, posts(st, e -> feedType(e) && (follows.contains(num(e, "autherid"))
                    || Store.ints(e, "topicIds").stream().anyMatch(topics::contains))), q.rows()), me);
        });
        // moments (22005): of a topic (relatedId/shortType), a motor (type=car_detail), a user, near,
        // hot (waterfall / digest), mini videos (type=video), or all
        s.on(ESSAY + "22005", q -> moments(v, pageOf(q, momentList(st, q), q.rows()), q.uid()));
        s.on(ESSAY + "22021", q -> items(v, pageOf(q, posts(st, e -> feedType(e) && !str(e, "location").isEmpty()), q.rows()), q.uid()));

        // ---- details ----
        s.on(ESSAY + "22004", q -> {
            JsonObject e = st.need("essays", essayId(q));
            e.addProperty("viewcnt", num(e, "viewcnt") + 1);
            return v.detail(e, q.uid());
        });
        s.on(ESSAY + "22016", q -> {
            JsonObject e = st.need("essays", essayId(q));
            return obj("id", id(e), "praise", has(e, "praisedBy", q.uid()) ? 1 : 0, "praisecnt", count(e, "praisedBy"), "replycnt", v.replies(e),
                    "followType", String.valueOf(v.followType(num(e, "autherid"), q.uid())));
        });
        // all pictures of a post (22012) and more posts with pictures (22019)
        s.on(ESSAY + "22012", q -> images(v, st.need("essays", essayId(q)), q.uid()));
        s.on(ESSAY + "22019", q -> {
            List<JsonObject> out = new ArrayList<>();
            int id = essayId(q);
            for (JsonObject e : Store.page(posts(st, e -> id(e) != id && Views.imgs(e).size() > 0 && feedType(e)), 1, 6)) out.add(images(v, e, q.uid()));
            return out;
        });
        // label lists (20112v4): labelType car_detail = posts about the motor itemId, a post type = posts beside the post itemId,
        // else posts with the label itemId; type = JSON [{type, limit}]: "tencent_video"/"115" videos, "1811" articles, or a post type
        s.on(LABEL + "20112v4", q -> {
            int item = Store.toInt(q.any("itemId", "id"), 0);
            String labelType = q.s("labelType"), kinds = q.s("type", "[]");
            if (kinds.startsWith("%")) kinds = URLDecoder.decode(kinds, "UTF-8");
            List<String> types = new ArrayList<>();
            int limit = q.rows() == 20 && !q.p.containsKey("limit") ? 10 : q.rows();
            if (kinds.startsWith("[")) for (JsonElement k : new JsonParser().parse(kinds).getAsJsonArray()) {
                types.add(str(k.getAsJsonObject(), "type"));
                limit = Math.max(1, num(k.getAsJsonObject(), "limit"));
            } else if (!kinds.isEmpty()) types.add(kinds);
            Predicate<JsonObject> base = labelType.equals("car_detail") ? e -> Store.ints(e, "motorIds").contains(item)
                    : labelType.endsWith("_detail") ? e -> id(e) != item : e -> Store.ints(e, "labelIds").contains(item);
            Predicate<JsonObject> kind = e -> types.isEmpty() || types.stream().anyMatch(t -> t.equals("tencent_video") || t.equals("115") || t.contains("video")
                    ? Views.isVideo(e) : t.equals("1811") ? str(e, "type").equals("essay_detail") : !t.endsWith("_detail") || str(e, "type").equals(t));
            return items(v, Store.page(posts(st, e -> feedType(e) && base.test(e) && kind.test(e)), q.page(), limit), q.uid());
        });
        s.on(ESSAY + "22003", q -> {
            JsonObject me = q.me(), e = st.need("essays", essayId(q));
            if (num(e, "autherid") != id(me)) throw new ApiServer.Fail(1001, "只能删除自己的内容");
            st.remove("essays", id(e));
            // kept as deleted only for the riders who collected it: their lists show it so, and their 删除 takes it out
            if (count(e, "favBy") > 0) synchronized (st) {
                st.col(GONE).add(e);
            }
            return "删除成功";
        });

        // ---- questions and answers ----
        s.on(TOPIC + "20124", q -> {
            JsonObject e = st.need("essays", essayId(q));
            e.addProperty("viewcnt", num(e, "viewcnt") + 1);
            return v.detail(e, q.uid());
        });
        s.on(ESSAY + "22009", q -> {
            int qid = essayId(q);
            st.need("essays", qid);
            List<JsonObject> l = posts(st, e -> str(e, "type").equals("opinion_detail") && num(e, "relatedid") == qid);
            if (q.s("digest").equals("1")) l.sort(Comparator.comparingInt((JsonObject e) -> -count(e, "praisedBy")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Store.page(l, q.page(), q.rows())) out.add(answer(v, e, q.uid()));
            return obj("digest", Store.toInt(q.s("digest"), 0), "replyNum", l.size(), "replyList", out);
        });
        // questions about a motor (20127: id = the motor)
        s.on(TOPIC + "20127", q -> items(v, pageOf(q, posts(st, e -> str(e, "type").equals("topic_detail")
                && Store.ints(e, "motorIds").contains(Store.toInt(q.s("id"), 0))), q.rows()), q.uid()));

        // ---- comments ----
        s.on(POST + "20022v2", q -> {
            int id = essayId(q);
            List<JsonObject> l = Store.newestFirst(st.where("comments", c -> num(c, "essayId") == id));
            String sort = q.s("sort", "1");
            if (sort.equals("0")) java.util.Collections.reverse(l);
            if (sort.equals("2")) l.sort(Comparator.comparingInt((JsonObject c) -> -count(c, "praisedBy")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : pageOf(q, l, q.rows())) out.add(v.comment(c, q.uid()));
            return out;
        });
        s.on(POST + "20030", q -> {
            int id = essayId(q);
            List<JsonObject> l = st.where("comments", c -> num(c, "essayId") == id && count(c, "praisedBy") > 0);
            l.sort(Comparator.comparingInt((JsonObject c) -> -count(c, "praisedBy")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.page(l, 1, 3)) out.add(v.comment(c, q.uid()));
            return out;
        });
        s.on(POST + "20023v2", q -> {
            JsonObject me = q.me(), e = st.need("essays", essayId(q));
            String text = q.s("content").trim();
            if (text.isEmpty()) throw new ApiServer.Fail(101007, "评论内容不能为空");
            JsonObject c = st.add("comments", obj("essayId", id(e), "autherid", id(me), "content", text, "dateline", Store.now(),
                    "repostid", Store.toInt(q.s("realityid"), 0), "praisedBy", new JsonArray()));
            MessageRoutes.notify(st, num(e, "autherid"), id(me), "reply", text, e);
            return v.comment(c, id(me));
        });
        s.on(POST + "20025", q -> {
            JsonObject me = q.me(), c = st.need("comments", q.i("id", 0));
            if (num(c, "autherid") != id(me)) throw new ApiServer.Fail(1001, "只能删除自己的评论");
            st.remove("comments", id(c));
            return null;
        });
        // replies under one comment (20087: replyId = the comment)
        s.on(POST + "20087", q -> {
            int cid = q.i("replyId", 0);
            JsonObject c = st.need("comments", cid);
            List<JsonObject> out = new ArrayList<>();
            out.add(v.comment(c, q.uid()));
            for (JsonObject r : st.where("comments", x -> num(x, "repostid") == cid)) out.add(v.comment(r, q.uid()));
            return out;
        });

        // ---- praise (20069v2: code collect/cancel; idtype essaypid = a comment, else a post) and who praised (20074) ----
        s.on(THREAD + "20069v2", q -> {
            JsonObject me = q.me();
            boolean comment = q.s("idtype").equals("essaypid");
            JsonObject o = st.need(comment ? "comments" : "essays", q.i("id", 0));
            boolean on = !q.s("code").equals("cancel");
            if (!mark(o, "praisedBy", id(me), on)) throw new ApiServer.Fail(on ? 603001 : 603002, on ? "已经赞过了" : "还没有赞过");
            if (on && !comment) MessageRoutes.notify(st, num(o, "autherid"), id(me), "praise", "赞了你的内容", o);
            return count(o, "praisedBy");
        });
        s.on(THREAD + "20074", q -> {
            JsonObject e = st.need("essays", q.i("id", 0));
            List<JsonObject> out = new ArrayList<>();
            for (int uid : Store.page(Store.ints(e, "praisedBy"), q.page(), q.rows())) {
                JsonObject a = v.author(uid, q.uid());
                a.addProperty("uid", uid);
                a.addProperty("username", str(a, "auther"));
                a.addProperty("avatar", str(a, "autherimg"));
                a.addProperty("brief", str(v.user(uid), "signature"));
                out.add(a);
            }
            return out;
        });

        // ---- collect (20079 state, 20080 code 1 collect / 0 not; type essay_detail, topic_detail, shop_detail, tag_detail, activity) ----
        s.on(FAV + "20079", q -> has(favTarget(st, q), "favBy", q.me().get("id").getAsInt()) ? 1 : 0);
        s.on(FAV + "20080", q -> {
            JsonObject me = q.me(), gone = q.s("code").equals("0") ? st.get(GONE, Store.toInt(q.any("relatedid", "id"), 0)) : null;
            if (gone != null) {
                // a deleted post leaves the collection for good, and the store once no one holds it
                mark(gone, "favBy", id(me), false);
                if (count(gone, "favBy") == 0) st.remove(GONE, id(gone));
                return null;
            }
            mark(favTarget(st, q), "favBy", id(me), q.s("code").equals("1"));
            return null;
        });
        // collected posts of one kind, a tab each (20084: type moment_detail / essay_detail / topic_detail / opinion_detail / activity)
        s.on(OTHER + "20084", q -> {
            int me = q.me().get("id").getAsInt();
            String type = q.s("type", "essay_detail");
            if (type.equals("activity")) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : Store.page(st.where("activities", a -> has(a, "favBy", me)), q.page(), q.rows())) out.add(RideRoutes.activityItem(a));
                return out;
            }
            List<JsonObject> l = posts(st, e -> has(e, "favBy", me) && str(e, "type").equals(type));
            l.addAll(st.where(GONE, e -> has(e, "favBy", me) && str(e, "type").equals(type)));
            return items(v, Store.page(Store.newestFirst(l), q.page(), q.rows()), me);
        });

        // ---- follow people ----
        s.on("uic/follow/follow", q -> {
            JsonObject me = q.me();
            int to = q.i("followuid", 0);
            if (to == id(me)) throw new ApiServer.Fail(1001, "不能关注自己");
            st.need("users", to);
            if (mark(me, "follows", to, true)) MessageRoutes.notify(st, to, id(me), "follow", "关注了你", null);
            return v.followType(to, id(me));
        });
        s.on("uic/follow/unfollow", q -> {
            mark(q.me(), "follows", q.i("followuid", 0), false);
            return null;
        });
        // people a user follows (myFollowees) and the user's fans (myFollowers)
        s.on("uic/follow/myFollowees", q -> people(v, Store.ints(st.need("users", q.i("uid", q.uid())), "follows"), q));
        s.on("uic/follow/myFollowers", q -> {
            int uid = q.i("uid", q.uid());
            List<Integer> fans = new ArrayList<>();
            for (JsonObject u : st.list("users")) if (has(u, "follows", uid)) fans.add(id(u));
            return people(v, fans, q);
        });
        s.on("uic/follow/recommend", q -> {
            int me = q.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : st.list("users"))
                if (id(u) != me && v.followType(id(u), me) == 2)
                    out.add(obj("followId", id(u), "name", str(u, "username"), "avatar", str(u, "avatar"), "gender", String.valueOf(num(u, "gender")),
                            "signature", str(u, "signature"), "recommendLabel", count(u, "follows") > 0 ? "活跃摩友" : "新摩友", "followType", 2));
            return out;
        });
        // a user's posts by record type (22007: 1 moments, 2 articles, 3 questions, 4 answers)
        s.on(ESSAY + "22007", q -> {
            int uid = Store.toInt(q.any("autherid", "uid"), q.uid());
            String t = RECORD_TYPES.getOrDefault(q.s("type", "1"), "moment_detail");
            return items(v, Store.page(posts(st, e -> num(e, "autherid") == uid && str(e, "type").equals(t)), q.page(), q.rows()), q.uid());
        });
        // the posts a user commented on / praised, newest first
        s.on("forum/public/history/comment", q -> {
            int uid = Store.toInt(q.any("autherid", "uid"), q.uid());
            List<Integer> ids = new ArrayList<>();
            for (JsonObject c : Store.newestFirst(st.where("comments", c -> num(c, "autherid") == uid)))
                if (!ids.contains(num(c, "essayId"))) ids.add(num(c, "essayId"));
            List<JsonObject> l = new ArrayList<>();
            for (int id : ids) if (st.get("essays", id) != null) l.add(st.get("essays", id));
            return items(v, Store.page(l, q.page(), q.rows()), q.uid());
        });
        s.on("forum/public/history/praise", q -> {
            int uid = Store.toInt(q.any("autherid", "uid"), q.uid());
            return items(v, Store.page(posts(st, e -> has(e, "praisedBy", uid)), q.page(), q.rows()), q.uid());
        });
        // a user's newest story (22008: the latest post's pictures or video; groupType "0" when there is none)
        s.on(ESSAY + "22008", q -> {
            int uid = Store.toInt(q.any("autherid", "uid"), q.uid());
            List<JsonObject> l = posts(st, e -> num(e, "autherid") == uid && (e.has("imgs") && e.getAsJsonArray("imgs").size() > 0 || Views.isVideo(e)));
            if (l.isEmpty()) return obj("groupType", "0", "dateline", 0, "details", new JsonArray());
            JsonObject e = l.get(0);
            JsonArray details = new JsonArray();
            if (Views.isVideo(e)) details.add(obj("type", 1, "img", obj("imgUrl", Views.cover(e), "imgOrgUrl", Views.cover(e), "content", "")));
            for (JsonElement im : Views.imgs(e)) details.add(obj("type", 0, "img", im));
            return obj("groupType", "1", "dateline", e.get("dateline").getAsLong(), "details", details);
        });
        // a share done (essayId, type): counted on the post, and the sharer's "share" task moves on
        s.on("forum/public/share/success", q -> {
            JsonObject e = st.get("essays", Store.toInt(q.any("essayId", "id"), 0));
            if (e != null) e.addProperty("shares", num(e, "shares") + 1);
            JsonObject me = q.user();
            if (me != null) AccountRoutes.task(st, me, "share");
            return e == null ? 0 : num(e, "shares");
        });
        // report a post or comment (20061)
        s.on(THREAD + "20061", q -> {
            JsonObject me = q.me();
            st.add("reports", obj("autherid", id(me), "relatedid", q.s("relatedid"), "idtype", q.s("idtype"), "content", q.s("content"),
                    "targetId", q.s("targetId"), "dateline", Store.now()));
            return null;
        });
    }

    static final java.util.Map<String, String> RECORD_TYPES = new java.util.HashMap<>();

    static {
        RECORD_TYPES.put("1", "moment_detail");
        RECORD_TYPES.put("2", "essay_detail");
        RECORD_TYPES.put("3", "topic_detail");
        RECORD_TYPES.put("4", "opinion_detail");
    }

    /**
     * The moments a 22005 request asks for. type: 0 all, 1 followed people and topics, 2 a topic (relatedId), 3 a motor (relatedId),
     * 4 near lat/lon, 5 mini videos; digest: 1 essence, 2 hot, 4 most praised, 5 most replied, else newest. The group lists send
     * their follow flag in content ("1" followed, "0" all); other content is a key word.
     */
    static List<JsonObject> momentList(Store st, Req q) {
        String type = q.s("type"), content = q.s("content"), digest = q.s("digest");
        int rid = Store.toInt(q.any("relatedId", "sid"), 0), me = q.uid();
        Predicate<JsonObject> followed = e -> Store.ints(new Views(st).user(me), "follows").contains(num(e, "autherid"))
                || Store.ints(e, "topicIds").stream().anyMatch(t -> has(st.get("topics", t), "fans", me));
        Predicate<JsonObject> f = e -> feedType(e) && !str(e, "type").equals("topic_detail");
        switch (type) {
            case "1": f = f.and(followed); break;
            case "2": f = f.and(e -> Store.ints(e, "topicIds").contains(rid)); break;
            case "3": case "car_detail": f = f.and(e -> Store.ints(e, "motorIds").contains(rid)); break;
            case "4": f = f.and(e -> !str(e, "lat").isEmpty()); break;
            // the mini video list (5) asks for the videos after the one it opened with (essayId)
            case "5": case "video": f = f.and(e -> Views.isVideo(e) && id(e) != Store.toInt(q.s("essayId"), 0)); break;
            case "user": f = f.and(e -> num(e, "autherid") == rid); break;
            default: if (rid > 0) f = f.and(e -> Store.ints(e, "topicIds").contains(rid));
        }
        if (content.equals("1")) f = f.and(followed);
        // a topic's own lists (type 2) send the topic's name as content: no key word then
        else if (!content.isEmpty() && !content.equals("0") && !(type.equals("2") && rid > 0 && st.get("topics", rid) != null
                && content.equals(str(st.get("topics", rid), "title")))) f = f.and(e -> (str(e, "title") + str(e, "content")).contains(content));
        if (digest.equals("1")) f = f.and(e -> num(e, "digest") == 1);
        List<JsonObject> l = posts(st, f);
        if (digest.equals("2") || q.s("waterfall").equals("waterfall")) l.sort(Comparator.comparingInt((JsonObject e) -> -(count(e, "praisedBy") * 10 + num(e, "viewcnt"))));
        if (digest.equals("4")) l.sort(Comparator.comparingInt((JsonObject e) -> -count(e, "praisedBy")));
        if (digest.equals("5")) l.sort(Comparator.comparingInt((JsonObject e) -> -st.where("comments", c -> num(c, "essayId") == id(e)).size()));
        if (type.equals("4")) {
            double lat = RideRoutes.dbl(q.s("latitude"), 0), lon = RideRoutes.dbl(q.s("longitude"), 0);
            l.sort(Comparator.comparingDouble(e -> RideRoutes.km(lat, lon, RideRoutes.dbl(str(e, "lat"), 0), RideRoutes.dbl(str(e, "lon"), 0))));
        }
        return l;
    }

    /** What a category tab lists: posts of a type, videos, or posts with a label. */
    static Predicate<JsonObject> category(JsonObject c) {
        String m = str(c, "match");
        if (m.equals("video")) return Views::isVideo;
        if (m.startsWith("label:")) return e -> Store.ints(e, "labelIds").contains(Store.toInt(m.substring(6), 0));
        if (m.endsWith("_detail")) return e -> str(e, "type").equals(m);
        return e -> true;
    }

    /** ModuleEntity lists of a home block (type: car_detail_block, short_topic_block, user_block, search_block, else mini videos). */
    static List<JsonObject> modules(Views v, String type, String last, int limit, int viewer) {
        Store st = v.st;
        List<JsonObject> out = new ArrayList<>();
        if (type.equals("car_detail_block")) {
            for (JsonObject m : Store.after(st.list("motors"), last, limit))
                out.add(obj("id", id(m), "type", "car_detail", "image", str(m, "pic"), "title", str(CarRoutes.brandOf(st, m), "name") + " " + str(m, "name"), "carConfig", CarRoutes.configLine(m),
                        "carPrice", num(m, "minPrice"), "minPrice", str(m, "minPrice"), "maxPrice", str(m, "maxPrice"), "lastPartId", String.valueOf(id(m)),
                        "viewCnt", num(m, "views")));
        } else if (type.equals("short_topic_block")) {
            for (JsonObject t : Store.after(st.list("topics"), last, limit))
                out.add(obj("id", id(t), "type", "topic", "image", str(t, "logo"), "title", str(t, "title"), "viewCnt", num(t, "view"),
                        "replyCnt", v.topicPosts(t).size(), "lastPartId", String.valueOf(id(t))));
        } else if (type.equals("user_block")) {
            for (JsonObject u : Store.after(st.where("users", u -> id(u) != viewer), last, limit))
                out.add(obj("id", id(u), "type", "user_detail", "image", str(u, "avatar"), "title", str(u, "username"), "userInfo", v.author(id(u), viewer),
                        "lastPartId", String.valueOf(id(u))));
        } else if (type.equals("search_block")) {
            for (JsonObject w : Store.after(st.list("hotwords"), last, limit))
                out.add(obj("id", id(w), "type", "search", "title", str(w, "word"), "lastPartId", String.valueOf(id(w))));
        } else {
            for (JsonObject e : Store.after(posts(st, e -> Views.isVideo(e) && num(e.getAsJsonObject("video"), "mini") == 1), last, limit))
                out.add(obj("id", id(e), "type", str(e, "type"), "image", Views.cover(e), "title", str(e, "title").isEmpty() ? str(e, "content") : str(e, "title"),
                        "replyCnt", v.replies(e), "userInfo", v.author(num(e, "autherid"), viewer), "videoInfo", Views.vod(e).get(0),
                        "dateTime", String.valueOf(e.get("dateline").getAsLong()), "viewCnt", num(e, "viewcnt"), "lastPartId", String.valueOf(id(e))));
        }
        // each item names its block: the block's list picks the item's view by it (IndexCollectionVH2)
        for (JsonObject o : out) o.addProperty("type", type);
        return out;
    }

    /** An answer as ReplyListItemVO. */
    static JsonObject answer(Views v, JsonObject e, int viewer) {
        JsonObject o = v.item(e, viewer);
        o.add("user", v.author(num(e, "autherid"), viewer));
        o.add("images", o.get("img"));
        o.addProperty("id", String.valueOf(id(e)));
        o.addProperty("imgNum", o.getAsJsonArray("img").size());
        o.addProperty("link", str(o, "jumpLink"));
        o.addProperty("type", Views.isVideo(e) ? "6" : o.getAsJsonArray("img").size() > 0 ? "3" : "1");
        return o;
    }

    /** AllImagesDto: a post's pictures with its author and counts. */
    static JsonObject images(Views v, JsonObject e, int viewer) {
        int uid = num(e, "autherid");
        JsonObject u = v.user(uid);
        return obj("id", id(e), "type", str(e, "type"), "info", str(e, "title").isEmpty() ? str(e, "content") : str(e, "title"), "images", Views.imgs(e),
                "autherid", uid, "autherimg", str(u, "avatar"), "gender", String.valueOf(num(u, "gender")), "followType", v.followType(uid, viewer),
                "praise", has(e, "praisedBy", viewer) ? 1 : 0, "praisecnt", count(e, "praisedBy"), "replycnt", v.replies(e), "location", str(e, "location"),
                "circleList", v.circles(e), "collect", has(e, "favBy", viewer) ? 1 : 0);
    }

    static JsonObject favTarget(Store st, Req q) {
        String type = q.s("type");
        int id = Store.toInt(q.any("relatedid", "id"), 0);
        String col = type.equals("shop_detail") ? "shops" : type.equals("tag_detail") ? "labels" : type.equals("activity") ? "activities"
                : type.equals("car_detail") ? "motors" : type.equals("brand_detail") ? "brands" : "essays";
        return st.need(col, id);
    }

    /** FollowUserBean list, a page of the given people. */
    static List<JsonObject> people(Views v, List<Integer> uids, Req q) {
        List<JsonObject> out = new ArrayList<>();
        int me = q.uid();
        for (int uid : Store.page(uids, q.page(), q.rows())) {
            JsonObject u = v.user(uid);
            out.add(obj("followId", uid, "name", str(u, "username"), "avatar", str(u, "avatar"), "gender", str(u, "gender"),
                    "signature", str(u, "signature"), "mutual", v.followType(uid, me), "type", "user_detail", "certifyList", v.certs(u)));
        }
        return out;
    }
}
