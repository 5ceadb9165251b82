// Stand-in for the app's API server: search: the seven result tabs (all, posts, questions, motors,
// brands, topics, users, shops), motor and brand key-word search, tips, hot words and hot motors.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistandin.Store.id;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static final String[] TYPES = {"essay_detail", "topic_detail", "car_detail", "brand_detail", "short_topic", "user_detail", "shop_detail"};

    static boolean hit(String text, String key) {
        return key.isEmpty() || text.toLowerCase().contains(key.toLowerCase());
    }

    static JsonArray pic(String url) {
        JsonArray a = new JsonArray();
        a.add(obj("imgUrl", url, "imgOrgUrl", url, "content", ""));
        return a;
    }

    /** What one type finds for a key word, as ItemEntity2 (other kinds carry their fields where the item's getters read them). */
    static List<JsonObject> find(Views v, String type, String key, int viewer) {
        Store st = v.st;
        List<JsonObject> out = new ArrayList<>();
        switch (type) {
            case "car_detail":
                for (JsonObject m : CarRoutes.hot(st, m -> hit(str(CarRoutes.brandOf(st, m), "name") + " " + str(m, "name"), key)))
                    out.add(obj("id", id(m), "type", type, "subject", str(CarRoutes.brandOf(st, m), "name") + " " + str(m, "name"), "img", pic(str(m, "pic")),
                            "vodSize", str(m, "minPrice"), "vodType", str(m, "maxPrice"), "jumpLink", "0", "praisecnt", m.has("trialRun") && m.get("trialRun").getAsBoolean() ? 1 : 0,
                            "relatedType", type, "searchKey", key));
                break;
            case "brand_detail":
                for (JsonObject b : st.where("brands", b -> hit(str(b, "name"), key)))
                    out.add(obj("id", id(b), "type", type, "subject", str(b, "name"), "img", pic(str(b, "logo")), "relatedType", type, "searchKey", key));
                break;
            case "short_topic":
                for (JsonObject t : st.where("topics", t -> hit(str(t, "title") + str(t, "intro"), key)))
                    out.add(obj("id", id(t), "type", type, "subject", str(t, "title"), "content", str(t, "logo"), "img", pic(str(t, "logo")),
                            "relatedType", str(t, "shortType"), "viewcnt", num(t, "view"), "searchKey", key));
                break;
            case "user_detail":
                for (JsonObject u : st.where("users", u -> hit(str(u, "username"), key)))
                    out.add(obj("id", id(u), "type", type, "subject", str(u, "username"), "content", str(u, "signature"), "userInfo", v.author(id(u), viewer),
                            "img", pic(str(u, "avatar")), "relatedType", type, "searchKey", key));
                break;
            case "shop_detail":
                for (JsonObject s : st.where("shops", s -> hit(str(s, "name") + str(s, "addr"), key)))
                    out.add(obj("id", id(s), "type", type, "subject", str(s, "name"), "content", str(s, "addr"), "location", str(s, "city") + str(s, "addr"),
                            "img", pic(str(s, "logo")), "relatedType", type, "searchKey", key));
                break;
            default:
                for (JsonObject e : FeedRoutes.posts(st, e -> (type.equals("topic_detail") ? str(e, "type").equals(type)
                        : !str(e, "type").equals("topic_detail") && FeedRoutes.feedType(e)) && hit(str(e, "title") + str(e, "content"), key))) {
                    JsonObject o = v.item(e, viewer);
                    o.addProperty("searchKey", key);
                    out.add(o);
                }
        }
        return out;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // type = all: the first three of each kind; another type: its page of results
        s.on("forum/public/searchController.do?action=2000101V3", q -> {
            String type = q.s("type", "all"), key = q.any("key", "keyword", "keywords").trim();
            List<JsonObject> out = new ArrayList<>();
            if (!key.isEmpty()) {
                JsonObject w = null;
                for (JsonObject x : st.list("hotwords")) if (str(x, "word").equals(key)) w = x;
                if (w == null) w = st.add("hotwords", obj("word", key, "count", 0));
                w.addProperty("count", num(w, "count") + 1);
            }
            if (type.equals("all")) {
                for (String t : TYPES) {
                    List<JsonObject> l = find(v, t, key, q.uid());
                    if (!l.isEmpty()) out.add(obj("type", t, "list", Store.page(l, 1, 3)));
                }
                if (out.isEmpty()) out.add(obj("type", "all", "list", new JsonArray()));
            } else out.add(obj("type", type, "list", Store.page(find(v, type, key, q.uid()), q.page(), q.rows())));
            return out;
        });
        // motor and brand key-word search (car search page), tips, and counting a picked word
        s.on("carport/goods/v2/search/keywords/list", q -> {
            String key = q.any("keywords", "keyword", "key", "goodName");
            return CarRoutes.motors(st, Store.page(CarRoutes.hot(st, m -> hit(str(CarRoutes.brandOf(st, m), "name") + " " + str(m, "name"), key)), q.page(), q.rows()));
        });
        s.on("carport/brand/search/keywords/list", q -> {
            String key = q.any("keywords", "keyword", "key", "brandName");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : Store.page(st.where("brands", b -> hit(str(b, "name") + str(b, "aleph"), key)), q.page(), q.rows()))
                out.add(obj("brandId", String.valueOf(id(b)), "brandName", str(b, "name"), "brandLogo", str(b, "logo"), "aleph", str(b, "aleph")));
            return out;
        });
        // a tip for a key word (TipEntity): none when motors are found (the lists are searched), "1" a motor
        // name the word was meant to be ("您要找的是不是", written apart or in other case), else none
        s.on("carport/goods/info/search/tip", q -> {
            String key = q.any("keywords", "keyword", "key");
            for (JsonObject m : st.list("motors"))
                if (key.isEmpty() || hit(str(CarRoutes.brandOf(st, m), "name") + " " + str(m, "name"), key)) return obj("keywords", "", "type", "");
            for (JsonObject m : st.list("motors")) {
                String name = str(CarRoutes.brandOf(st, m), "name") + " " + str(m, "name");
                if (hit(name.replace(" ", ""), key.replace(" ", ""))) return obj("keywords", name, "type", "1");
            }
            return obj("keywords", "", "type", "");
        });
        // before a word is typed: the most searched words (2000102, the first three marked hot) and the most viewed motors
        s.on("forum/public/searchController.do?action=2000102", q -> {
            List<JsonObject> words = st.list("hotwords"), out = new ArrayList<>();
            words.sort((a, b) -> num(b, "count") - num(a, "count"));
            for (JsonObject w : Store.page(words, 1, 10))
                out.add(obj("businessId", id(w), "subject", str(w, "word"), "type", "search", "relatedid", "", "category", out.size() < 3 ? 2 : 0));
            return out;
        });
        s.on("carport/goods/info/search/hot", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.page(CarRoutes.hot(st, m -> true), 1, 8))
                out.add(obj("goodId", String.valueOf(id(m)), "goodName", str(m, "name"), "goodPic", str(m, "pic"), "brandName", str(CarRoutes.brandOf(st, m), "name")));
            return out;
        });
        s.on("carport/goods/info/search/keywords", q -> {
            String key = q.any("keywords", "keyword", "key");
            st.add("searchLog", obj("keywords", key, "uid", q.uid(), "dateline", Store.now()));
            return null;
        });
    }
}
