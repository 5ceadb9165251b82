// Stand-in for the app's API server: notifications (replies, praise and collect, follows), system
// messages, private chats and the message badge.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistandin.Store.has;
import static apistandin.Store.id;
import static apistandin.Store.mark;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class MessageRoutes {
    private MessageRoutes() {
    }

    /** NewType actions: 0 reply, 1 praise, 2 collect, 5 follow. */
    static final Map<String, Integer> ACTIONS = new LinkedHashMap<>();

    static {
        ACTIONS.put("reply", 0);
        ACTIONS.put("praise", 1);
        ACTIONS.put("collect", 2);
        ACTIONS.put("follow", 5);
    }

    /** Leaves a notification for uid from someone else's action on one of uid's posts (or on uid). */
    static void notify(Store st, int uid, int from, String kind, String text, JsonObject post) {
        if (uid <= 0 || uid == from) return;
        st.add("notices", obj("uid", uid, "from", from, "action", ACTIONS.get(kind), "content", text, "postId", post == null ? 0 : id(post),
                "dateline", Store.now(), "read", false));
    }

    /** Which actions a notification list shows: "1" replies, "2" praise and collect, "3" follows. */
    static boolean inList(String type, int action) {
        return type.equals("2") ? action == 1 || action == 2 : type.equals("3") ? action == 5 : action == 0;
    }

    static JsonObject notice(Views v, JsonObject n) {
        JsonObject from = v.user(num(n, "from"));
        JsonObject post = v.st.get("essays", num(n, "postId"));
        JsonArray im = post == null ? new JsonArray() : Views.imgs(post);
        return obj("id", id(n), "action", num(n, "action"), "from", num(n, "from"), "to", num(n, "uid"), "nickname", str(from, "username"),
                "avatar", str(from, "avatar"), "gender", num(from, "gender"), "certifyList", v.certs(from), "content", str(n, "content"),
                "dateline", n.get("dateline").getAsLong(), "status", n.get("read").getAsBoolean() ? 1 : 0, "desc", str(n, "content"),
                "subject", post == null ? "" : (str(post, "title").isEmpty() ? str(post, "content") : str(post, "title")),
                "subjectId", post == null ? 0 : id(post), "subjectExtraId", 0, "subjectType", 0, "replyId", "", "type",
                post == null ? "user_detail" : str(post, "type"), "category", post == null ? "" : str(post, "type"), "conImgs", new JsonArray(),
                "conImgsType", "", "subImgs", im, "subImgsType", Views.isVideo(post == null ? new JsonObject() : post) ? "video" : "image");
    }

    static List<JsonObject> notices(Store st, int uid, String type) {
        return Store.newestFirst(st.where("notices", n -> num(n, "uid") == uid && inList(type, num(n, "action"))));
    }

    static int unread(Store st, int uid, String type) {
        int c = 0;
        for (JsonObject n : notices(st, uid, type)) if (!n.get("read").getAsBoolean()) c++;
        return c;
    }

    static List<JsonObject> system(Store st, int uid) {
        return Store.newestFirst(st.where("sysmsgs", m -> num(m, "uid") == 0 || num(m, "uid") == uid));
    }

    static int unreadSystem(Store st, int uid) {
        int c = 0;
        for (JsonObject m : system(st, uid)) if (!has(m, "readBy", uid)) c++;
        return c;
    }

    /** Chats of uid, newest first. */
    static List<JsonObject> chats(Store st, int uid) {
        return Store.newestFirst(st.where("pms", m -> (num(m, "from") == uid || num(m, "to") == uid) && !has(m, "hiddenFor", uid)));
    }

    static int unreadChats(Store st, int uid) {
        return st.where("pms", m -> num(m, "to") == uid && !m.get("read").getAsBoolean()).size();
    }

    static String latest(List<JsonObject> l) {
        return l.isEmpty() ? "" : str(l.get(0), "content");
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // the badge (MessageEntity)
        s.on("uic/message/cueV3", q -> {
            int me = q.me().get("id").getAsInt();
            int sys = unreadSystem(st, me), reply = unread(st, me, "1"), pra = unread(st, me, "2"), fol = unread(st, me, "3"), pm = unreadChats(st, me);
            return obj("sysMessage", sys, "sysMsgCnt", sys, "normMessage", pm, "mineNotify", reply + pra, "followNotice", fol, "notify", sys + reply + pra + fol);
        });
        s.on("uic/message/informCue", q -> {
            int me = q.me().get("id").getAsInt();
            List<JsonObject> sys = system(st, me);
            return obj("officialCnt", unreadSystem(st, me), "recSysMsgDesc", sys.isEmpty() ? "" : str(sys.get(0), "title"),
                    "praFacCnt", unread(st, me, "2"), "recPraFacDesc", latestNotice(v, st, me, "2"),
                    "followsCnt", unread(st, me, "3"), "recFollowDesc", latestNotice(v, st, me, "3"));
        });
        s.on("uic/message/user/list", q -> {
            int me = q.me().get("id").getAsInt();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : Store.page(notices(st, me, q.s("type", "1")), q.page(), q.rows())) out.add(notice(v, n));
            return out;
        });
        s.on("uic/message/system/list", q -> {
            int me = q.me().get("id").getAsInt();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.page(system(st, me), q.page(), q.rows())) {
                mark(m, "readBy", me, true);
                out.add(obj("id", id(m), "title", str(m, "title"), "content", str(m, "content"), "dateline", m.get("dateline").getAsLong(),
                        "url", str(m, "url"), "type", str(m, "type"), "subjectId", num(m, "subjectId"), "relatedType", str(m, "relatedType")));
            }
            return out;
        });
        // read marks: one notification ({"post":[id]} / {"normal":[id]}), all of a list (type), delete some (ids)
        s.on("uic/message/updateStatus", q -> {
            int me = q.me().get("id").getAsInt();
            JsonObject o = new JsonParser().parse(q.s("hasRead", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet())
                for (JsonElement id : en.getValue().getAsJsonArray()) {
                    JsonObject n = st.get("notices", id.getAsInt());
                    if (n != null && num(n, "uid") == me) n.addProperty("read", true);
                    JsonObject m = st.get("sysmsgs", id.getAsInt());
                    if (en.getKey().equals("system") && m != null) mark(m, "readBy", me, true);
                }
            return "ok";
        });
        s.on("uic/message/readAllMsg", q -> {
            int me = q.me().get("id").getAsInt();
            String type = q.s("type");
            for (JsonObject n : st.where("notices", n -> num(n, "uid") == me)) if (type.isEmpty() || inList(type, num(n, "action"))) n.addProperty("read", true);
            for (JsonObject m : st.where("pms", m -> num(m, "to") == me && (type.isEmpty() || type.contains(str(m, "from")))))
                m.addProperty("read", true);
            if (type.isEmpty() || type.equals("system")) for (JsonObject m : system(st, me)) mark(m, "readBy", me, true);
            return "ok";
        });
        s.on("uic/message/deleteMsg", q -> {
            int me = q.me().get("id").getAsInt();
            for (String id : q.all("ids")) {
                JsonObject n = st.get("notices", Store.toInt(id.replaceAll("\\D", ""), 0));
                if (n != null && num(n, "uid") == me) st.remove("notices", id(n));
            }
            return "ok";
        });

        // ---- chats ----
        s.on("uic/pms/list", q -> {
            int me = q.me().get("id").getAsInt();
            Map<Integer, JsonObject> byPeer = new LinkedHashMap<>();
            for (JsonObject m : chats(st, me)) {
                int peer = num(m, "from") == me ? num(m, "to") : num(m, "from");
                if (byPeer.containsKey(peer)) {
                    if (num(m, "to") == me && !m.get("read").getAsBoolean()) byPeer.get(peer).addProperty("isnew", 1);
                    continue;
                }
                JsonObject u = v.user(peer);
                byPeer.put(peer, obj("oppositeId", peer, "oppositeAuthor", str(u, "username"), "oppositeAvatar", str(u, "avatar"),
                        "lastmessage", str(m, "content"), "lastdateline", m.get("dateline").getAsLong(),
                        "isnew", num(m, "to") == me && !m.get("read").getAsBoolean() ? 1 : 0, "certifyList", v.certs(u)));
            }
            return Store.page(new ArrayList<>(byPeer.values()), q.page(), q.rows());
        });
        // one chat, 20 messages older than dateline (ChatDetailEntity.data)
        s.on("uic/pms/detailsV2", q -> {
            int me = q.me().get("id").getAsInt(), peer = q.i("toid", 0);
            long before = Long.parseLong(q.s("dateline", "0"));
            JsonObject other = v.user(peer);
            JsonArray list = new JsonArray();
            for (JsonObject m : chats(st, me)) {
                int a = num(m, "from"), b = num(m, "to");
                if (!(a == peer || b == peer) || (before > 0 && m.get("dateline").getAsLong() >= before) || list.size() >= 20) continue;
                if (b == me) m.addProperty("read", true);
                list.add(obj("plid", Math.min(me, peer) * 100000 + Math.max(me, peer), "pmid", id(m), "authorid", a, "author", str(v.user(a), "username"),
                        "message", str(m, "content"), "dateline", m.get("dateline").getAsLong(), "touid", b));
            }
            return obj("ucpmMessageList", list, "oppositeGender", num(other, "gender"), "oppositeAvatar", str(other, "avatar"),
                    "oppositeAuthor", str(other, "username"), "oppositeId", peer);
        });
        s.on("uic/pms/send|uic/pms/greet", q -> {
            JsonObject me = q.me();
            int to = q.i("toid", 0);
            st.need("users", to);
            if (str(me, "mobile").isEmpty()) throw new ApiServer.Fail(126, "请先绑定手机号");
            String text = q.s("content", "你好，一起骑车吗？");
            st.add("pms", obj("from", id(me), "to", to, "content", text, "dateline", Store.now(), "read", false));
            return null;
        });
        // json = [{"uid":..,"oppositeId":..}]: hides those chats for the caller
        s.on("uic/pms/delete", q -> {
            int me = q.me().get("id").getAsInt();
            for (JsonElement e : new JsonParser().parse(q.s("json", "[]")).getAsJsonArray()) {
                int peer = Store.toInt(str(e.getAsJsonObject(), "oppositeId"), 0);
                for (JsonObject m : chats(st, me)) if (num(m, "from") == peer || num(m, "to") == peer) mark(m, "hiddenFor", me, true);
            }
            return "ok";
        });
    }

    static String latestNotice(Views v, Store st, int uid, String type) {
        List<JsonObject> l = notices(st, uid, type);
        return l.isEmpty() ? "" : str(v.user(num(l.get(0), "from")), "username") + " " + str(l.get(0), "content");
    }
}
