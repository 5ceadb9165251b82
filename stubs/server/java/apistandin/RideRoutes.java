// Stand-in for the app's API server: riding (trace uploads, details, points, totals), the map
// (service network, shops on the map, riders nearby, the rider's own position) and activities.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipInputStream;

import static apistandin.Store.has;
import static apistandin.Store.id;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class RideRoutes {
    private RideRoutes() {
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static double dbl(String s, double def) {
        try {
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The track points of an uploaded zip (one CSV: lon,lat,name,angle,height,speed,user_id,time,type). */
    static JsonArray points(byte[] zip) throws Exception {
        JsonArray out = new JsonArray();
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(zip))) {
            if (z.getNextEntry() == null) return out;
            BufferedReader r = new BufferedReader(new InputStreamReader(z, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                String[] c = line.split(",");
                if (c.length < 8 || c[0].equals("lon")) continue;
                out.add(obj("lon", dbl(c[0], 0), "lat", dbl(c[1], 0), "height", dbl(c[4], 0), "speed", dbl(c[5], 0), "time", (long) dbl(c[7], 0)));
            }
        }
        return out;
    }

    static boolean inBox(JsonObject u, double[] b) {
        double la = u.get("lat").getAsDouble(), lo = u.get("lon").getAsDouble();
        return la >= b[0] && la <= b[1] && lo >= b[2] && lo <= b[3];
    }

    /** A trace's detail (RidingResultEntity.data). */
    static JsonObject trace(Views v, JsonObject t) {
        JsonObject u = v.user(num(t, "uid"));
        int secs = num(t, "time");
        return obj("id", id(t), "traceId", id(t), "userId", num(t, "uid"), "nikename", str(u, "username"), "userImg", str(u, "avatar"),
                "sumDistance", num(t, "distance") / 1000.0, "sumTime", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60),
                "avrSpeed", dbl(str(t, "avrSpeed"), 0), "maxSpeed", dbl(str(t, "maxSpeed"), 0), "height", dbl(str(t, "height"), 0),
                "accelSpeedTime", dbl(str(t, "accTime"), 0), "brakeNums", num(t, "brakes"), "maxAngle", 0.0, "beginTime", t.get("dateline").getAsLong() * 1000,
                "imgUrl", str(t, "img"), "url1", str(t, "img"), "dateline", t.get("dateline").getAsLong());
    }

    /** RankData of some riders by distance in the last week (type 1), month (2) or ever (3), furthest first. */
    static List<JsonObject> ranks(Views v, List<Integer> uids, String type) {
        long since = type.equals("1") ? Store.now() - 7 * 86400L : type.equals("2") ? Store.now() - 30 * 86400L : 0;
        List<JsonObject> out = new ArrayList<>();
        for (int uid : uids) {
            double m = 0;
            for (JsonObject t : v.st.where("traces", t -> num(t, "uid") == uid && t.get("dateline").getAsLong() >= since)) m += num(t, "distance");
            JsonObject u = v.user(uid);
            out.add(obj("uid", uid, "username", str(u, "username"), "avatar", str(u, "avatar"), "gender", num(u, "gender"), "province", str(u, "province"),
                    "city", str(u, "city"), "distance", String.format("%.1f", m / 1000)));
        }
        out.sort(Comparator.comparingDouble(o -> -dbl(str(o, "distance"), 0)));
        return out;
    }

    /** An activity (AgencyActivityVO2Impl / ActivityListDTO / MotorActEntity). */
    static JsonObject activityItem(JsonObject a) {
        long now = Store.now(), begin = a.get("begin").getAsLong(), end = a.get("end").getAsLong();
        int status = now < begin ? 2 : now > end ? 3 : 1;
        return obj("id", String.valueOf(id(a)), "activityId", String.valueOf(id(a)), "name", str(a, "name"), "activityName", str(a, "name"),
                "title", str(a, "name"), "subject", str(a, "name"), "cover", str(a, "cover"), "img", str(a, "cover"), "link", str(a, "link"),
                "shopId", str(a, "shopId"), "shopName", str(a, "shopName"), "shopLogo", str(a, "shopLogo"), "address", str(a, "address"),
                "beginTime", AccountRoutes.day((int) (begin / 86400)), "endTime", AccountRoutes.day((int) (end / 86400)), "activityClass", str(a, "kind"),
                "activityClassName", str(a, "kindName"), "authorId", str(a, "autherid"), "status", status, "cityName", str(a, "city"),
                "provinceName", str(a, "province"), "type", str(a, "kind"), "relatedId", String.valueOf(id(a)), "isJoin", false, "isHot", true,
                "isTop", false, "publicityType", num(a, "publicityType"));
    }

    static boolean in(String where, String area) {
        return !area.isEmpty() && (where.startsWith(area) || area.startsWith(where));
    }

    /** Activities in an area (areaName, else cityName, else provinceName; all when none is sent), ongoing and coming first. */
    static List<JsonObject> activities(Store st, Req q) {
        String area = q.any("areaName", "cityName", "provinceName");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Store.newestFirst(st.list("activities")))
            if (area.isEmpty() || in(str(a, "city"), area) || in(str(a, "province"), area)) out.add(activityItem(a));
        out.sort(Comparator.comparingInt(o -> num(o, "status") == 3 ? 1 : 0));
        return out;
    }

    /** ActivityListDTO groups by scope: publicityType 1 the city, 2 the province (other cities), 3 the rest of the country; 0 all three. */
    static List<JsonObject> activityGroups(Store st, Req q) {
        String city = q.s("cityName"), prov = q.s("provinceName");
        int type = q.i("publicityType", 0);
        String[] titles = {"同城活动", "同省活动", "全国活动"};
        List<JsonObject> out = new ArrayList<>();
        for (int g = 1; g <= 3; g++) {
            if (type != 0 && type != g) continue;
            JsonArray list = new JsonArray();
            for (JsonObject a : st.list("activities")) {
                boolean c = in(str(a, "city"), city), p = in(str(a, "province"), prov);
                if (g == 1 ? c : g == 2 ? p && !c : !c && !p) list.add(activityItem(a));
            }
            if (list.size() > 0) out.add(obj("title", titles[g - 1], "list", list));
        }
        return out;
    }

    /** MapAgencyVO: shops near lat/lon (of a type when asked), nearest first. */
    static JsonObject mapShops(Store st, Req q) {
        int type = Store.toInt(q.s("type"), 0);
        // 7 (MapConst.TYPE_SERVICE, "全部服务") is every kind of service; the service list names its city (or only its province)
        String city = q.s("cityName"), province = q.s("provinceName");
        List<JsonObject> l = CarRoutes.shops(st, q, sh -> (type == 0 || type == 7 || Store.ints(sh, "types").contains(type))
                && (city.isEmpty() ? province.isEmpty() || str(sh, "province").startsWith(province) : str(sh, "city").startsWith(city) || city.startsWith(str(sh, "city"))), false);
        l.sort(Comparator.comparingDouble(o -> dbl(str(o, "distance"), 0)));
        return obj("count", l.size(), "shops", Store.page(l, q.page(), q.rows()));
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // ---- traces ----
        s.on("carport/lbs/trace/user/data", q -> {
            JsonObject me = q.me();
            JsonArray pts = q.files.isEmpty() ? new JsonArray() : points(q.files.get(0).bytes);
            JsonObject t = st.add("traces", obj("uid", id(me), "distance", q.i("distance", 0), "time", q.i("time", 0), "height", q.s("height"),
                    "maxSpeed", q.s("max_speed"), "avrSpeed", q.s("avr_speed"), "accTime", q.s("acc_time"), "brakes", q.i("brake_nums", 0),
                    "img", q.s("url1"), "points", pts, "dateline", Store.now()));
            return String.valueOf(id(t));
        });
        s.on("carport/lbs/trace/data/*", q -> trace(v, st.need("traces", q.segInt(0))));
        s.on("carport/lbs/trace/data/detail/*", q -> {
            JsonArray pts = st.need("traces", q.segInt(0)).getAsJsonArray("points");
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement p : pts) l.add(p);
            return Store.page(l, q.page(), q.i("rows", 5000));
        });
        // a rider's uploaded traces (NetTraceRecord) and deleting one
        s.on("carport/lbs/trace/user/list", q -> {
            int uid = Store.toInt(q.any("uid", "autherid"), q.uid());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.page(Store.newestFirst(st.where("traces", t -> num(t, "uid") == uid)), q.page(), q.rows())) {
                JsonObject o = trace(v, t);
                long begin = t.get("dateline").getAsLong() * 1000;
                out.add(obj("traceId", id(t), "userId", uid, "nikename", str(o, "nikename"), "userImg", str(o, "userImg"), "sumTime", str(o, "sumTime"),
                        "sumDistance", String.format("%.2f", num(t, "distance") / 1000.0), "avrSpeed", dbl(str(t, "avrSpeed"), 0),
                        "maxSpeed", dbl(str(t, "maxSpeed"), 0), "accelSpeedTime", (int) dbl(str(t, "accTime"), 0), "maxAngle", 0, "brakeNums", num(t, "brakes"),
                        "height", str(t, "height"), "url1", str(t, "img"), "url2", "", "platformId", "1", "displayType", "1",
                        "createTime", begin, "beginTime", begin, "endTime", begin + num(t, "time") * 1000L));
            }
            return out;
        });
        s.on("carport/lbs/trace/user/delete", q -> {
            JsonObject me = q.me(), t = st.need("traces", q.i("traceId", 0));
            if (num(t, "uid") != id(me)) throw new ApiServer.Fail(1001, "只能删除自己的轨迹");
            st.remove("traces", id(t));
            return "删除成功";
        });
        // distance ranks (RankData) of everybody or of the caller and the people followed; type 1 week, 2 month, 3 all
        s.on("carport/lbs/trace/rank/all|carport/lbs/trace/rank/friend", q -> {
            int me = q.i("uid", q.uid());
            List<Integer> who = new ArrayList<>();
            if (q.path.endsWith("friend")) {
                who.add(me);
                who.addAll(Store.ints(v.user(me), "follows"));
            } else for (JsonObject u : st.list("users")) who.add(id(u));
            return ranks(v, who, q.s("type", "3"));
        });
        // the riding tops of the publish page (RidingListEntity)
        s.on("carport/lbs/trace/top/list", q -> {
            List<Integer> all = new ArrayList<>();
            for (JsonObject u : st.list("users")) all.add(id(u));
            JsonObject o = new JsonObject();
            String[][] kinds = {{"weekList", "1", "周榜"}, {"monthList", "2", "月榜"}, {"allList", "3", "总榜"}};
            for (String[] k : kinds) {
                JsonArray a = new JsonArray();
                for (JsonObject r : Store.page(ranks(v, all, k[1]), 1, 3)) {
                    r.addProperty("gender", String.valueOf(num(r, "gender")));
                    r.addProperty("tagName", k[2]);
                    a.add(r);
                }
                o.add(k[0], a);
            }
            return o;
        });
        // activities the caller joined (JoinedAct)
        s.on("forum/public/activity/joined", q -> {
            int me = q.me().get("id").getAsInt();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : Store.page(Store.newestFirst(st.where("activities", a -> has(a, "joinedBy", me))), q.page(), q.rows())) {
                JsonObject o = activityItem(a);
                out.add(obj("activityId", id(a), "activityName", str(a, "name"), "imgUrl", str(a, "cover"), "linkUrl", str(a, "link"), "type", "activity",
                        "isHot", true, "status", String.valueOf(num(o, "status")), "relatedId", id(a)));
            }
            return out;
        });
        // a rider's totals (RidingDetailEntity)
        s.on("carport/lbs/trace/user/total/new", q -> {
            int uid = Store.toInt(q.any("autherid", "uid"), q.uid());
            List<JsonObject> ts = st.where("traces", t -> num(t, "uid") == uid);
            double dist = 0, maxDist = 0, maxSpeed = 0, speed = 0;
            int secs = 0;
            for (JsonObject t : ts) {
                dist += num(t, "distance");
                maxDist = Math.max(maxDist, num(t, "distance"));
                maxSpeed = Math.max(maxSpeed, dbl(str(t, "maxSpeed"), 0));
                secs += num(t, "time");
            }
            if (secs > 0) speed = dist / secs * 3.6;
            return obj("counts", String.valueOf(ts.size()), "sumDistance", String.format("%.1f", dist / 1000), "maxDistance", String.format("%.1f", maxDist / 1000),
                    "sumTime", String.format("%.1f", secs / 3600.0), "avrSpeed", String.format("%.1f", speed), "maxSpeed", String.format("%.1f", maxSpeed),
                    "maxAngle", "0");
        });

        // ---- riders nearby: own position (status 0 hides it), the list, the count in a box ----
        s.on("carport/lbs/nearby/user/location", q -> {
            JsonObject me = q.me();
            me.addProperty("lat", dbl(q.s("lat"), 0));
            me.addProperty("lon", dbl(q.s("lon"), 0));
            me.addProperty("shareLocation", !q.s("status").equals("0"));
            me.addProperty("riding", q.s("isRuning").equals("1"));
            me.addProperty("locatedAt", Store.now());
            return null;
        });
        s.on("uic/location/nearby/list", q -> {
            double lat = dbl(q.s("lat"), 0), lon = dbl(q.s("lon"), 0);
            int me = q.uid();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : st.where("users", u -> id(u) != me && u.has("lat") && !(u.has("shareLocation") && !u.get("shareLocation").getAsBoolean()))) {
                double d = km(lat, lon, u.get("lat").getAsDouble(), u.get("lon").getAsDouble());
                JsonObject o = AccountRoutes.card(v, u, me);
                o.addProperty("distance", String.format("%.1f", d));
                o.addProperty("lat", u.get("lat").getAsDouble());
                o.addProperty("lon", u.get("lon").getAsDouble());
                o.addProperty("province", str(u, "province"));
                o.addProperty("time", u.has("locatedAt") ? String.valueOf(u.get("locatedAt").getAsLong()) : "");
                o.addProperty("remark", str(u, "signature"));
                o.addProperty("mobile", "");
                o.addProperty("follow", v.followType(id(u), me) == 2 ? 0 : 1);
                l.add(o);
            }
            l.sort(Comparator.comparingDouble(o -> dbl(str(o, "distance"), 0)));
            return obj("list", Store.page(l, q.page(), q.rows()), "totalNums", l.size());
        });
        // riders in a box (MapPeopleLargerBean); an empty box grows to the nearest rider
        s.on("uic/location/nearby/count", q -> {
            double top = dbl(q.s("latTop"), 90), bottom = dbl(q.s("latBottom"), -90), left = dbl(q.s("lonLeft"), -180), right = dbl(q.s("lonRight"), 180);
            double[] box = {Math.min(top, bottom), Math.max(top, bottom), Math.min(left, right), Math.max(left, right)};
            List<JsonObject> riders = st.where("users", u -> u.has("lat") && id(u) != q.uid());
            double[] asked = box;
            if (riders.stream().noneMatch(u -> inBox(u, asked)) && !riders.isEmpty()) {
                double cy = (box[0] + box[1]) / 2, cx = (box[2] + box[3]) / 2;
                riders.sort(Comparator.comparingDouble(u -> km(cy, cx, u.get("lat").getAsDouble(), u.get("lon").getAsDouble())));
                double dy = Math.abs(riders.get(0).get("lat").getAsDouble() - cy) + 0.01, dx = Math.abs(riders.get(0).get("lon").getAsDouble() - cx) + 0.01;
                box = new double[]{cy - dy, cy + dy, cx - dx, cx + dx};
            }
            double[] b = box;
            return obj("totalNums", riders.stream().filter(u -> inBox(u, b)).count(), "latBottom", String.valueOf(b[0]), "latTop", String.valueOf(b[1]),
                    "lonLeft", String.valueOf(b[2]), "lonRight", String.valueOf(b[3]));
        });

        // ---- shops on the map ----
        s.on("carport/business/lbs/v2/listServiceNetwork|carport/business/lbs/v2/search/list", q -> mapShops(st, q));
        s.on("carport/business/lbs/v2/shop/*", q -> CarRoutes.shop(st, st.need("shops", q.segInt(0)), q));
        s.on("carport/business/lbs/shop/imgs/*", q -> {
            JsonObject sh = st.need("shops", q.segInt(0));
            List<JsonObject> out = new ArrayList<>();
            int i = 0;
            for (JsonElement u : sh.has("imgs") ? sh.getAsJsonArray("imgs") : new JsonArray())
                out.add(obj("imgUrl", u.getAsString(), "imgOrgUrl", u.getAsString(), "imgDesc", str(sh, "name") + " " + ++i));
            return Store.page(out, q.page(), q.rows());
        });

        // the map service's reverse geocoding (restapi.amap.com/v3/geocode/regeo, location = "lon,lat"), answered with the nearest city of the store
        s.on("v3/geocode/regeo", q -> {
            String[] ll = q.s("location", "0,0").split(",");
            // Unlike the map service, which requires a key parameter and reports a parameter error
            // for a missing or malformed location, this stub reads no key and turns a missing or
            // unreadable part into 0.
            double lon = dbl(ll[0], 0), lat = dbl(ll.length > 1 ? ll[1] : "0", 0), best = Double.MAX_VALUE;
            JsonObject city = null;
            for (JsonObject a : st.where("areas", a -> !str(a, "parent").isEmpty())) {
                double d = km(lat, lon, dbl(str(a, "lat"), 0), dbl(str(a, "lon"), 0));
                if (d < best) {
                    best = d;
                    city = a;
                }
            }
            String name = city == null ? "" : str(city, "name");
            // In the map service, formatted_address is the full address, addressComponent also
            // carries province, district and other parts, and a failed request gives status "0".
            // Here both fields hold only the nearest stored city's name, or an empty name when no
            // area has a parent, and status is always "1".
            return new ApiServer.Raw(obj("status", "1", "regeocode", obj("formatted_address", name, "addressComponent", obj("city", name))));
        });
        // ---- activities ----
        s.on("activity/sign/up/activityInfo/listActivityByAreaName", q -> activities(st, q));
        s.on("activity/sign/up/activityInfo/listActivity", q -> activityGroups(st, q));
        s.on("activity/sign/up/activityInfo/listActivityByShopId", q -> {
            List<JsonObject> out = new ArrayList<>();
            String shop = q.any("relatedId", "shopId");
            for (JsonObject a : st.where("activities", a -> str(a, "shopId").equals(shop))) out.add(activityItem(a));
            return Store.page(out, q.page(), q.rows());
        });
        // the activity cards of the home tag tab and the energy page (MotorActEntity)
        s.on("activity/action/info/list|activity/action/info/coin/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            int me = q.uid();
            for (JsonObject a : Store.page(Store.newestFirst(st.list("activities")), q.page(), q.rows())) {
                JsonObject o = activityItem(a);
                o.addProperty("isJoin", has(a, "joinedBy", me));
                o.addProperty("status", String.valueOf(num(o, "status")));
                out.add(o);
            }
            return out;
        });
    }
}
