// Stand-in for the app's API server: statistics (the event log upload, click-through rates, buried
// points) and the ad configuration (splash and feed ads; the third-party ad points are the store's, their SDKs serve no ad).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static apistandin.Store.obj;

final class StatRoutes {
    private StatRoutes() {
    }

    /** Keeps a batch of events; answers how many were kept. */
    static int keep(Store st, String kind, Req q, String field) {
        String raw = q.s(field, "");
        JsonElement e;
        try {
            e = new JsonParser().parse(raw);
        } catch (RuntimeException ex) {
            e = new com.google.gson.JsonPrimitive(raw);
        }
        int n = e.isJsonObject() && e.getAsJsonObject().has("logs") ? e.getAsJsonObject().getAsJsonArray("logs").size() : e.isJsonArray() ? e.getAsJsonArray().size() : 1;
        st.add("events", obj("kind", kind, "uid", q.uid(), "app", q.s("appName"), "body", e, "count", n, "dateline", Store.now()));
        ApiServer.log(kind + ": kept " + n + " event(s)");
        return n;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // com.milero.log.Config.URL_LOG_UPDATE: json = {channel, client, os, version, logs[]}; answered {code:"0"} (EventHttpResult)
        s.on("am/log/v1/json", q -> keep(st, "log", q, "json"));
        s.on("forum/public/statisticsController.do?action=21001", q -> keep(st, "ctr", q, "params"));
        s.on("forum/public/trackUserLogController.do?action=21002", q -> keep(st, "buried point", q, "params"));
        s.on(FeedRoutes.OTHER + "20083", q -> adConfig(st));
    }

    /** The ad configuration (AdConfigEntity): the store's own banners (splash, window) and the third-party ad points (ExternalAdvers). */
    static JsonObject adConfig(Store st) {
        JsonArray banners = new JsonArray();
        for (JsonObject b : st.where("banners", b -> b.has("ad"))) banners.add(b);
        JsonObject points = st.root.getAsJsonObject("config").getAsJsonObject("externalAdvers");
        return obj("bannerList", banners, "externalAdvers", points == null ? new JsonObject() : points);
    }
}
