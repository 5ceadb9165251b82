// Stand-in for the app's API server: what the start reads: the config files of the res.* hosts
// (whole-app config, recommended and hot brands, activity share texts), the pictures the store
// names (/img/<name>.png, a solid colour per name), recommend entries and hot search words.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistandin.Store.id;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class StartRoutes {
    private StartRoutes() {
    }

    static final String OSS = "oss/clientconfig/";

    static void register(ApiServer s) {
        Store st = s.store;

        s.on("GET img/*", q -> ApiServer.picture(q.seg(0)));
        // config files: sent as they are, without the envelope
        s.on(OSS + "conf/app_whole_config.json", q -> new ApiServer.Raw(st.conf("configs")));
        s.on(OSS + "conf/recommend_index_brand.json", q -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : st.where("brands", b -> num(b, "hot") > 0)) brands.add(brandEntity(b));
            return new ApiServer.Raw(obj("description", "首页推荐品牌", "conf", brands));
        });
        s.on(OSS + "carport/brand/hotlist.json", q -> {
            JsonArray brands = new JsonArray();
            for (JsonObject b : st.where("brands", b -> num(b, "hot") > 0)) brands.add(brandEntity(b));
            return new ApiServer.Raw(brands);
        });
        // an activity's share text: {"default": BridgeShareBean}
        s.on(OSS + "activityShare/*/activityShare.json", q -> {
            JsonObject a = st.need("activities", q.segInt(0));
            return new ApiServer.Raw(obj("default", obj("title", str(a, "name"), "desc", str(a, "intro"), "image", q.server.baseUrl() + str(a, "cover"),
                    "url", str(a, "link"), "eventId", "")));
        });
        // recommend entries (RecommendEntity) of a place: location 2 = the hot search words, most searched first
        s.on(FeedRoutes.OTHER + "20085", q -> {
            List<JsonObject> out = new ArrayList<>();
            if (q.s("location").equals("2")) {
                List<JsonObject> words = st.list("hotwords");
                words.sort((a, b) -> num(b, "count") - num(a, "count"));
                for (JsonObject w : Store.page(words, 1, 10)) out.add(obj("id", id(w), "subject", str(w, "word"), "type", "search", "relatedId", ""));
                return out;
            }
            for (JsonObject r : Store.page(st.where("recommends", r -> str(r, "location").equals(q.s("location"))), q.page(), q.rows()))
                out.add(obj("id", id(r), "subject", str(r, "subject"), "type", str(r, "type"), "relatedId", str(r, "relatedId")));
            return out;
        });
    }

    /** BrandEntity. */
    static JsonObject brandEntity(JsonObject b) {
        return obj("brandId", id(b), "brandName", str(b, "name"), "brandLogo", str(b, "logo"), "aleph", str(b, "aleph"));
    }
}
