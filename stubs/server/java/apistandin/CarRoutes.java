// Stand-in for the app's API server: the car barn: brands, motors (lists, detail, configs, pictures,
// models, new motors, compare, owners' scores), pick by conditions, dealers, asking the price, and
// following motors and brands.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

final class CarRoutes {
    private CarRoutes() {
    }

    /** MapConst.LocusType names: 1 rescue, 2 dealer, 3 club, 4 filling station, 5 repair, 6 hardware, 7 service. */
    static final String[] TYPE_NAMES = {"", "救援", "经销商", "俱乐部", "加油站", "维修店", "五金", "服务网点"};

    /** The short spec line of a motor: volume (none for an electric one), cylinders, cooling. */
    static List<String> configLine(JsonObject m) {
        List<String> l = new ArrayList<>();
        for (String k : new String[]{"volume", "cylinder", "cooldown", "abs"})
            if (!str(m, k).isEmpty() && !(k.equals("volume") && str(m, k).equals("0"))) l.add(str(m, k) + (k.equals("volume") ? "cc" : ""));
        return l;
    }

    static JsonObject brandOf(Store st, JsonObject m) {
        JsonObject b = st.get("brands", num(m, "brandId"));
        return b == null ? new JsonObject() : b;
    }

    /** MotorModelEntity (MotorInfoVoImpl, MotorCandidateVOImpl, FollowCarVoImpl, the search and brand lists). */
    static JsonObject motor(Store st, JsonObject m) {
        JsonObject b = brandOf(st, m);
        return obj("goodId", id(m), "goodName", str(m, "name"), "goodPic", str(m, "pic"), "brandId", num(m, "brandId"), "brandName", str(b, "name"),
                "brandLogo", str(b, "logo"), "seriesName", str(m, "series"), "goodDesc", String.join(" ", configLine(m)), "goodTime", str(m, "time"),
                "goodCylinder", str(m, "cylinder"), "goodVolume", str(m, "volume"), "goodAbs", str(m, "abs"), "goodCoolDown", str(m, "cooldown"),
                "minPrice", str(m, "minPrice"), "maxPrice", str(m, "maxPrice"), "goodPrice", num(m, "minPrice"), "saleStatus", num(m, "saleStatus"),
                "goodType", num(m, "goodType"), "trialRun", m.has("trialRun") && m.get("trialRun").getAsBoolean() ? 1 : 0, "isNewCar", isNew(m) ? 1 : 0,
                "discount", str(m, "discount").isEmpty() ? "0" : str(m, "discount"), "goodScore", str(m.getAsJsonObject("score"), "totalScore"),
                "viewCnt", num(m, "views"), "carId", m.getAsJsonArray("cars").get(0).getAsJsonObject().get("id").getAsInt(), "favId", id(m));
    }

    /** Launched within the last year of the newest launch in the store, or still coming. */
    static boolean isNew(JsonObject m) {
        return num(m, "saleStatus") == 2 || str(m, "time").compareTo("2024-01") >= 0;
    }

    static List<JsonObject> motors(Store st, List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : l) out.add(motor(st, m));
        return out;
    }

    static List<JsonObject> hot(Store st, Predicate<JsonObject> f) {
        List<JsonObject> l = st.where("motors", f);
        l.sort(Comparator.comparingInt((JsonObject m) -> -num(m, "views")));
        return l;
    }

    /** BrandInfo (and BrandEntity) with its series and motors. */
    static JsonObject brand(Store st, JsonObject b) {
        JsonArray series = new JsonArray();
        List<String> names = new ArrayList<>();
        List<JsonObject> ms = st.where("motors", m -> num(m, "brandId") == id(b));
        for (JsonObject m : ms)
            if (!names.contains(str(m, "series"))) {
                names.add(str(m, "series"));
                series.add(obj("seriesId", id(b) * 100 + names.size(), "seriesName", str(m, "series")));
            }
        return obj("brandId", id(b), "brandName", str(b, "name"), "brandLogo", str(b, "logo"), "brandDesc", str(b, "desc"), "aleph", str(b, "aleph"),
                "seriesList", series, "goodsNum", ms.size());
    }

    /** A model (version) of a motor by its carId, with its motor under "motor"; null when no model has that id. */
    static JsonObject carOf(Store st, int carId) {
        for (JsonObject m : st.list("motors"))
            for (JsonElement c : m.getAsJsonArray("cars"))
                if (id(c.getAsJsonObject()) == carId) {
                    JsonObject car = c.getAsJsonObject().deepCopy();
                    car.add("motor", m);
                    return car;
                }
        return null;
    }

    /** The id brand() gives a motor's series: the brand's id * 100 + its place among the brand's series. */
    static int seriesId(Store st, JsonObject m) {
        List<String> names = new ArrayList<>();
        for (JsonObject x : st.where("motors", x -> num(x, "brandId") == num(m, "brandId"))) if (!names.contains(str(x, "series"))) names.add(str(x, "series"));
        return num(m, "brandId") * 100 + names.indexOf(str(m, "series")) + 1;
    }

    /** Price (goodMinPrice..goodMaxPrice, overlapping the motor's) and volume (goodMinVolume..goodMaxVolume) asks. */
    static boolean inRanges(JsonObject m, Req q) {
        int min = Store.toInt(q.s("goodMinPrice"), 0), max = Store.toInt(q.s("goodMaxPrice"), Integer.MAX_VALUE);
        int vmin = Store.toInt(q.s("goodMinVolume"), 0), vmax = Store.toInt(q.s("goodMaxVolume"), Integer.MAX_VALUE);
        return num(m, "maxPrice") >= min && num(m, "minPrice") <= max && num(m, "volume") >= vmin && num(m, "volume") <= vmax;
    }

    /** Agency: a dealer or service shop, with its distance from lat/lon when sent. */
    static JsonObject shop(Store st, JsonObject s, Req q) {
        JsonArray brands = new JsonArray();
        for (int b : Store.ints(s, "brandIds")) brands.add(brand(st, st.need("brands", b)));
        JsonArray types = new JsonArray();
        for (JsonElement t : s.getAsJsonArray("types")) types.add(obj("typeId", t.getAsInt(), "typeName", TYPE_NAMES[Math.min(t.getAsInt(), 7)]));
        double lat = Double.parseDouble(q.any("lat", "latitude").isEmpty() ? "0" : q.any("lat", "latitude"));
        double lon = Double.parseDouble(q.any("lon", "longitude").isEmpty() ? "0" : q.any("lon", "longitude"));
        String dist = lat == 0 ? "" : String.format("%.1f", RideRoutes.km(lat, lon, s.get("lat").getAsDouble(), s.get("lon").getAsDouble()));
        return obj("shopId", id(s), "shopName", str(s, "name"), "logo", str(s, "logo"), "province", str(s, "province"), "city", str(s, "city"),
                "district", str(s, "district"), "addr", str(s, "addr"), "tel", str(s, "tel"), "latitude", s.get("lat").getAsDouble(),
                "longitude", s.get("lon").getAsDouble(), "distance", dist, "saleMode", str(s, "saleMode"), "is4s", str(s, "is4s"), "brands", brands,
                "imgNums", count(s, "imgs"), "imgUrls", s.has("imgs") ? s.get("imgs") : new JsonArray(), "trialRun", has(s, "trialGoods", Store.toInt(q.s("goodsId"), -1)),
                "specialOffers", str(s, "offer"), "trialRunList", trialList(st, s), "isFavorite", has(s, "favBy", q.uid()), "types", types);
    }

    /** Shops matching brand, motor, trial and offer asks; by area when type is the area scope (0 country, 1 city, 2 province). */
    static List<JsonObject> shops(Store st, Req q, Predicate<JsonObject> f, boolean typeIsArea) {
        String city = q.any("cityName", "outCityName"), brand = q.s("brandId"), goods = q.any("goodsId", "goodId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.where("shops", f)) {
            if (!brand.isEmpty() && !Store.ints(s, "brandIds").contains(Store.toInt(brand, 0))) continue;
            if (!goods.isEmpty() && !Store.ints(s, "goodsIds").contains(Store.toInt(goods, 0))) continue;
            if (!city.isEmpty() && typeIsArea && q.s("type").equals("1") && !(str(s, "city").startsWith(city) || city.startsWith(str(s, "city")))) continue;
            if (!city.isEmpty() && typeIsArea && q.s("type").equals("2") && !(str(s, "province").startsWith(city) || city.startsWith(str(s, "province")))) continue;
            // outCityName: the shops away from there (the province's other cities; the country outside a province)
            String away = q.s("outCityName");
            if (!away.isEmpty() && typeIsArea && (str(s, "city").startsWith(away) || away.startsWith(str(s, "city")) || str(s, "province").startsWith(away))) continue;
            if (q.s("trialRun").equals("1") && count(s, "trialGoods") == 0) continue;
            if (q.s("specialOffers").equals("1") && str(s, "offer").isEmpty()) continue;
            out.add(shop(st, s, q));
        }
        return out;
    }

    /** MotorTestDrive list: the motors a shop lets ride. */
    static JsonArray trialList(Store st, JsonObject s) {
        JsonArray a = new JsonArray();
        for (int g : Store.ints(s, "trialGoods")) a.add(obj("goodId", g, "goodName", str(st.need("motors", g), "name")));
        return a;
    }

    /** ImageList groups of a motor's pictures (or a shop's); the outside ones (type 1) in the colours of its models, in turn. */
    static JsonArray photoGroups(JsonObject m) {
        JsonArray out = new JsonArray();
        List<Integer> colors = new ArrayList<>();
        for (JsonElement c : m.getAsJsonArray("cars")) for (int id : Store.ints(c.getAsJsonObject(), "colorIds")) if (!colors.contains(id)) colors.add(id);
        int index = 0;
        for (JsonElement g : m.getAsJsonArray("photos")) {
            JsonObject gr = g.getAsJsonObject();
            JsonArray imgs = new JsonArray();
            for (JsonElement u : gr.getAsJsonArray("imgs")) {
                JsonObject img = obj("imgUrl", u.getAsString(), "imgOrgUrl", u.getAsString(), "imgDesc", str(gr, "name"), "imgCategory", str(gr, "type"));
                img.add("color", str(gr, "type").equals("1") && !colors.isEmpty() ? new com.google.gson.JsonPrimitive(String.valueOf(colors.get(imgs.size() % colors.size()))) : com.google.gson.JsonNull.INSTANCE);
                imgs.add(img);
            }
            out.add(obj("name", str(gr, "name"), "type", str(gr, "type"), "imgList", imgs, "startTotalIndex", index));
            index += imgs.size();
        }
        return out;
    }

    /** The favourite kind a carport favourite path means: brands, shops, or motors. */
    static JsonObject favTarget(Store st, Req q) {
        String t = q.s("type");
        return st.need(t.equals("brand_detail") ? "brands" : t.equals("shop_detail") ? "shops" : t.equals("activity") ? "activities" : "motors", q.segInt(0));
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // ---- lists ----
        s.on("carport/goods/v2/index/hot/list|carport/goods/v2/hot/list", q -> {
            int type = q.i("goodType", 0);
            return motors(st, Store.page(hot(st, m -> type == 0 || num(m, "goodType") == type), q.page(), q.rows()));
        });
        // a brand's motors (a shop's of them), by series, price and volume when asked
        s.on("carport/goods/v4/brand/*", q -> {
            int b = q.segInt(0), shop = q.i("shopId", 0), series = q.i("seriesId", 0);
            return motors(st, Store.page(hot(st, m -> num(m, "brandId") == b && (shop == 0 || Store.ints(st.need("shops", shop), "goodsIds").contains(id(m)))
                    && (series == 0 || seriesId(st, m) == series) && inRanges(m, q)), q.page(), q.rows()));
        });
        // five motors for a brand's page: its own first, then the hottest others
        s.on("carport/goods/v2/recommend/list/*", q -> {
            List<JsonObject> out = new ArrayList<>(), l = hot(st, m -> true);
            l.sort(Comparator.comparingInt(m -> num(m, "brandId") == q.segInt(0) ? 0 : 1));
            for (JsonObject m : Store.page(l, 1, 5)) {
                JsonObject o = motor(st, m);
                o.addProperty("title", str(m, "name"));
                out.add(o);
            }
            return out;
        });
        s.on("carport/goods/info/v2/like/*/list", q -> {
            JsonObject self = st.need("motors", q.segInt(0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.page(hot(st, m -> id(m) != id(self) && num(m, "goodType") == num(self, "goodType")), 1, 6))
                out.add(obj("goodId", id(m), "goodName", str(m, "name"), "goodPic", str(m, "pic"), "brandName", str(brandOf(st, m), "name")));
            return out;
        });
        // new motors: the months that have some (title) and a month's or the coming ones (salesType)
        s.on("carport/goods/info/new/list/title", q -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> months = new ArrayList<>();
            for (JsonObject m : st.list("motors")) if (!str(m, "time").isEmpty() && !months.contains(str(m, "time"))) months.add(str(m, "time"));
            months.sort(Comparator.reverseOrder());
            // the newest six: the app has a tab for the coming ones and six months at most
            for (String mo : months.subList(0, Math.min(6, months.size()))) out.add(obj("year", Store.toInt(mo.substring(0, 4), 0), "month", Store.toInt(mo.substring(5), 0)));
            return out;
        });
        s.on("carport/goods/info/v2/new/list", q -> {
            // months as "yyyyMM" (beginDate..endDate); salesType asks for the coming ones
            String begin = q.s("beginDate").replace("-", ""), end = q.s("endDate").replace("-", ""), sales = q.s("salesType");
            List<JsonObject> l = st.where("motors", m -> {
                String mo = str(m, "time").replace("-", "");
                return !mo.isEmpty() && (sales.isEmpty() ? (begin.isEmpty() || mo.compareTo(begin.substring(0, Math.min(6, begin.length()))) >= 0)
                        && (end.isEmpty() || mo.compareTo(end.substring(0, Math.min(6, end.length()))) <= 0) : num(m, "saleStatus") == 2);
            });
            l.sort(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.page(l, q.page(), q.rows())) {
                JsonObject o = motor(st, m);
                int mid = id(m);
                List<JsonObject> essays = FeedRoutes.posts(st, e -> str(e, "type").equals("essay_detail") && Store.ints(e, "motorIds").contains(mid));
                if (!essays.isEmpty()) o.addProperty("essayId", id(essays.get(0)));
                out.add(o);
            }
            return out;
        });
        // a label's motors
        s.on("carport/goods/tag/v2/list", q -> {
            int tag = Store.toInt(q.any("tagId", "labelId", "id"), 0);
            return motors(st, Store.page(hot(st, m -> Store.ints(m, "labelIds").contains(tag)), q.page(), q.rows()));
        });

        // ---- a motor ----
        s.on("carport/goods/info/v2/detail/*", q -> {
            JsonObject m = st.need("motors", q.segInt(0));
            m.addProperty("views", num(m, "views") + 1);
            JsonObject o = detail(st, m, q.s("cityName"));
            o.add("attr", attrGroup(m));
            o.add("carList", carGroups(st, m, 0));
            o.addProperty("score", str(m.getAsJsonObject("score"), "totalScore"));
            return o;
        });
        // full configs as MotorConfigEntity: of motors (a motor's config page: its id) or of models (compare: carIds)
        s.on("carport/goods/info/v2/compare/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : q.all("ids")) {
                JsonObject car = carOf(st, Store.toInt(id, 0));
                JsonObject m = car == null ? st.need("motors", Store.toInt(id, 0)) : car.getAsJsonObject("motor"), o = detail(st, m, q.s("cityName"));
                if (car != null) {
                    o.addProperty("carId", id(car));
                    o.addProperty("goodName", str(m, "name") + " " + str(car, "name"));
                    o.addProperty("goodPrice", num(car, "price"));
                }
                // every item is shown (show 1: also when its value is empty)
                JsonArray attr = m.getAsJsonArray("attr").deepCopy();
                for (JsonElement g : attr) for (JsonElement it : g.getAsJsonObject().getAsJsonArray("list")) it.getAsJsonObject().addProperty("show", 1);
                o.add("attr", attr);
                out.add(o);
            }
            return out;
        });
        s.on("carport/goods/compare/v2/up/stats", q -> {
            for (String id : q.all("ids")) {
                JsonObject car = carOf(st, Store.toInt(id, 0));
                JsonObject m = car == null ? st.need("motors", Store.toInt(id, 0)) : st.need("motors", id(car.getAsJsonObject("motor")));
                m.addProperty("compared", num(m, "compared") + 1);
            }
            return null;
        });
        // models of a motor, by colour when asked (SimpleMotorStyleModelListEntity)
        s.on("carport/goods/info/v2/car/list", q -> {
            return carGroups(st, st.need("motors", Store.toInt(q.any("goodId", "goodsId"), 0)), Store.toInt(q.s("color"), 0));
        });
        s.on("carport/goods/v2/imgs/groupByType", q -> photoGroups(st.need("motors", Store.toInt(q.any("goodId", "goodsId"), 0))));
        s.on("carport/goods/info/v2/specialOffers", q -> {
            int g = Store.toInt(q.any("goodsId", "goodId"), 0);
            String area = q.s("areaName");
            JsonArray offers = new JsonArray();
            int trialAll = 0, trialHere = 0;
            for (JsonObject sh : st.list("shops")) {
                if (!str(sh, "offer").isEmpty() && Store.ints(sh, "goodsIds").contains(g)) offers.add(obj("shopId", id(sh), "shopName", str(sh, "name")));
                if (has(sh, "trialGoods", g)) {
                    trialAll++;
                    if (!area.isEmpty() && (str(sh, "city").startsWith(area) || area.startsWith(str(sh, "city")))) trialHere++;
                }
            }
            return obj("trialRunInfos", obj("countryNum", trialAll, "areaNum", trialHere, "areaName", area), "specialOffersShops", offers);
        });
        // a correction to a motor's config (kept for the editors)
        s.on("carport/goods/user/check/*", q -> {
            JsonObject me = q.me();
            st.need("motors", q.segInt(0));
            st.add("corrections", obj("goodId", q.segInt(0), "autherid", id(me), "desc", q.s("desc"), "dateline", Store.now()));
            return "感谢您的反馈";
        });

        // ---- owners' scores: the motor's (MotorScore), the caller's (MotorUserPraise list), giving one ----
        s.on("carport/goods/praise/v1/score/*", q -> scoreOf(st, st.need("motors", q.segInt(0))));
        s.on("carport/goods/praise/user/score/*", q -> {
            JsonObject m = st.need("motors", q.segInt(0));
            JsonObject mine = m.has("userScores") ? m.getAsJsonObject("userScores").getAsJsonObject(String.valueOf(q.me().get("id").getAsInt())) : null;
            List<JsonObject> out = new ArrayList<>();
            if (mine != null) for (String k : mine.keySet()) out.add(obj("type", k, "score", num(mine, k), "labelIds", ""));
            return out;
        });
        s.on("carport/goods/praise/user/score/v2/*", q -> {
            JsonObject me = q.me(), m = st.need("motors", q.segInt(0));
            if (!m.has("userScores")) m.add("userScores", new JsonObject());
            String key = String.valueOf(id(me));
            if (m.getAsJsonObject("userScores").has(key)) throw new ApiServer.Fail(603001, "已经点评过了，请勿重复点评");
            JsonObject mine = new JsonObject();
            for (JsonElement e : new com.google.gson.JsonParser().parse(q.s("data", "[]")).getAsJsonArray())
                mine.addProperty(str(e.getAsJsonObject(), "type"), num(e.getAsJsonObject(), "score"));
            m.getAsJsonObject("userScores").add(key, mine);
            return null;
        });

        // ---- brands ----
        s.on("carport/brand/*/detail", q -> brand(st, st.need("brands", q.segInt(0))));
        s.on("carport/brand/rel/*", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : Store.page(st.where("brands", b -> id(b) != q.segInt(0)), 1, q.i("rows", 7))) out.add(brand(st, b));
            return out;
        });
        s.on("carport/favorite/user/brand/list", q -> {
            int me = Store.toInt(q.any("autherid", "uid"), q.uid());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : Store.page(st.where("brands", b -> has(b, "favBy", me)), q.page(), q.rows())) out.add(brand(st, b));
            return out;
        });
        // ---- favourites: state (GET: success = favourite, code 2002 = not), add (POST), remove (DELETE) ----
        s.on("GET carport/favorite/user/*", q -> {
            if (!has(favTarget(st, q), "favBy", q.me().get("id").getAsInt())) throw new ApiServer.Fail(2002, "未关注");
            return null;
        });
        s.on("POST carport/favorite/v2/user/*", q -> {
            mark(favTarget(st, q), "favBy", q.me().get("id").getAsInt(), true);
            return null;
        });
        s.on("DELETE carport/favorite/user/*", q -> {
            mark(favTarget(st, q), "favBy", q.me().get("id").getAsInt(), false);
            return null;
        });
        s.on("carport/favorite/v2/user/goods/list", q -> {
            int me = Store.toInt(q.any("autherid", "uid"), q.uid());
            List<JsonObject> l = st.where("motors", m -> has(m, "favBy", me));
            return motors(st, Store.toInt(q.s("lastFavId"), 0) > 0 ? Store.after(l, q.s("lastFavId"), q.rows()) : Store.page(l, q.page(), q.rows()));
        });

        // ---- pick by conditions (MultiValue params, "," between ids) ----
        s.on("carport/goods/v3/search/term/list", q -> {
            List<JsonObject> l = filtered(st, q);
            return motors(st, Store.page(l, Store.toInt(q.s("page"), 1), Store.toInt(q.s("limit"), 20)));
        });
        s.on("carport/goods/v3/search/term/total", q -> String.valueOf(filtered(st, q).size()));

        // ---- dealers ----
        s.on("carport/business/shop/v3/list", q -> Store.page(shops(st, q, sh -> Store.ints(sh, "types").contains(2), true), q.page(), q.rows()));
        s.on("carport/business/shop/listShopImg", q -> {
            JsonObject sh = st.need("shops", q.i("shopId", 0));
            JsonArray imgs = new JsonArray();
            for (JsonElement u : sh.has("imgs") ? sh.getAsJsonArray("imgs") : new JsonArray())
                imgs.add(obj("imgUrl", u.getAsString(), "imgOrgUrl", u.getAsString(), "imgDesc", str(sh, "name"), "color", "", "imgCategory", "1"));
            JsonArray out = new JsonArray();
            out.add(obj("name", "门店", "type", "1", "imgList", imgs, "startTotalIndex", 0));
            return out;
        });
        // asking the price at some shops (shopIds), answered with a block of motors to look at meanwhile (AskResultEntity:
        // the success page lists the block's motors through action 20042)
        s.on("carport/business/shop/query/price", q -> {
            JsonObject me = q.me();
            List<String> ids = q.all("shopIds");
            if (ids.isEmpty()) throw new ApiServer.Fail(1002, "请选择经销商");
            for (String id : ids) st.need("shops", Store.toInt(id, 0));
            st.add("askPrices", obj("autherid", id(me), "shopIds", String.join(",", ids), "goodsId", q.any("goodsId", "goodId", "carId"),
                    "name", q.any("realName", "name", "userName"), "mobile", q.any("mobile", "phone", "tel"), "cityName", q.s("cityName"), "dateline", Store.now()));
            List<JsonObject> out = new ArrayList<>();
            out.add(obj("id", "ask_price_motors", "type", "car_detail_block", "subject", "询价的人还看了", "imageCount", "6"));
            return out;
        });
        // all brands (CarBrand / BrandEntity, by letter)
        s.on("carport/brand/list|carport/brand/v2/list", q -> {
            List<JsonObject> l = st.list("brands");
            l.sort(Comparator.comparing((JsonObject b) -> str(b, "aleph")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : l) out.add(StartRoutes.brandEntity(b));
            return out;
        });
        // the car barn's recommended motors (MotorCardVO) and the caller's collected ones (CollectedMotorBean)
        s.on("carport/goods/v2/index/recommend/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : Store.page(hot(st, m -> num(m, "saleStatus") == 1), q.page(), q.rows() == 20 ? 6 : q.rows())) {
                JsonObject o = motor(st, m);
                o.addProperty("intMinPrice", str(m, "minPrice"));
                o.addProperty("intMaxPrice", str(m, "maxPrice"));
                out.add(o);
            }
            return out;
        });
        s.on("carport/favorite/user/goods/simple/list", q -> {
            int me = q.me().get("id").getAsInt();
            return motors(st, Store.page(st.where("motors", m -> has(m, "favBy", me)), q.page(), q.rows()));
        });
        // motors to compare with the chosen ones (ids): the same kinds first
        s.on("carport/goods/compare/v2/recommend/list", q -> {
            List<String> ids = q.all("ids");
            List<Integer> types = new ArrayList<>();
            for (String id : ids) {
                JsonObject m = st.get("motors", Store.toInt(id, 0));
                if (m != null) types.add(num(m, "goodType"));
            }
            List<JsonObject> l = hot(st, m -> !ids.contains(String.valueOf(id(m))));
            l.sort(Comparator.comparingInt(m -> types.contains(num(m, "goodType")) ? 0 : 1));
            return motors(st, Store.page(l, 1, 6));
        });
        // car colours (CarColor)
        s.on("carport/goods/info/goods/color", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.list("colors")) out.add(obj("id", id(c), "name", str(c, "name"), "color", str(c, "color")));
            return out;
        });
    }

    /** A motor with its brand, pictures and the counts of its shops (in the city) and posts (CarDetailEntity, MotorConfigEntity). */
    static JsonObject detail(Store st, JsonObject m, String city) {
        JsonObject o = motor(st, m);
        int inCity = 0, all = 0, mid = id(m);
        for (JsonObject sh : st.list("shops")) if (Store.ints(sh, "goodsIds").contains(mid)) {
            all++;
            if (!city.isEmpty() && (str(sh, "city").startsWith(city) || city.startsWith(str(sh, "city")))) inCity++;
        }
        List<JsonObject> posts = st.where("essays", e -> Store.ints(e, "motorIds").contains(mid));
        int essays = (int) posts.stream().filter(e -> str(e, "type").equals("essay_detail")).count();
        o.add("brandInfo", brand(st, brandOf(st, m)));
        o.addProperty("totalImgs", countImgs(m));
        o.addProperty("cityName", city);
        o.addProperty("cityShopsNum", inCity);
        o.addProperty("shopsNum", all);
        o.addProperty("attrDesc", String.join(" ", configLine(m)));
        o.addProperty("momentNum", posts.size() - essays);
        o.addProperty("essayNum", essays);
        o.addProperty("videoNum", posts.stream().filter(Views::isVideo).count());
        o.addProperty("newsNum", posts.size());
        return o;
    }

    static int countImgs(JsonObject m) {
        int n = 0;
        for (JsonElement g : m.getAsJsonArray("photos")) n += g.getAsJsonObject().getAsJsonArray("imgs").size();
        return n;
    }

    /** All config items in one group (CarDetailEntity.attr, a MotorAttr). */
    static JsonObject attrGroup(JsonObject m) {
        JsonArray items = new JsonArray();
        for (JsonElement g : m.getAsJsonArray("attr")) items.addAll(g.getAsJsonObject().getAsJsonArray("list"));
        return obj("name", "核心参数", "list", items);
    }

    /** The models (versions) of a motor (those in a colour, when one is asked), in one group named by the year (CarModelListEntity / SimpleMotorStyleModelListEntity). */
    static JsonArray carGroups(Store st, JsonObject m, int color) {
        JsonArray cars = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("cars")) {
            JsonObject x = c.getAsJsonObject(), o = motor(st, m);
            if (color > 0 && !Store.ints(x, "colorIds").contains(color)) continue;
            o.addProperty("carId", id(x));
            o.addProperty("carName", str(x, "name"));
            o.addProperty("goodsCarName", str(x, "name"));
            o.addProperty("carPrice", String.valueOf(num(x, "price")));
            o.addProperty("goodPrice", String.valueOf(num(x, "price")));
            o.addProperty("attrDesc", String.join(" ", configLine(m)));
            cars.add(o);
        }
        JsonArray out = new JsonArray();
        out.add(obj("name", str(m, "time").isEmpty() ? "在售" : str(m, "time").substring(0, 4) + "款", "carInfoList", cars));
        return out;
    }

    /** MotorScore: the store's scores, averaged with the owners' given ones. */
    static JsonObject scoreOf(Store st, JsonObject m) {
        JsonObject base = m.getAsJsonObject("score"), out = new JsonObject();
        JsonObject users = m.has("userScores") ? m.getAsJsonObject("userScores") : new JsonObject();
        String[] keys = {"totalScore", "driveScore", "oilScore", "qualityScore", "showScore", "comfortScore"};
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            double sum = Double.parseDouble(str(base, k).isEmpty() ? "0" : str(base, k)) * 5;
            int n = 5;
            // the owners' scores are kept by the app's types: 1 total, 2 drive, 3 oil, 4 quality, 5 looks, 6 comfort
            String key = String.valueOf(i + 1);
            for (String u : users.keySet()) if (num(users.getAsJsonObject(u), key) > 0) {
                sum += num(users.getAsJsonObject(u), key);
                n++;
            }
            out.addProperty(k, String.format("%.1f", sum / n));
        }
        out.addProperty("scoreNum", users.size());
        return out;
    }

    /** Motors matching the pick conditions, in the asked order (orderBy 2 price up, 3 price down, else heat). */
    static List<JsonObject> filtered(Store st, Req q) {
        List<JsonObject> l = hot(st, m -> {
            for (String[] k : new String[][]{{"goodType", "goodType"}, {"brandId", "brandId"}, {"isOnSale", "saleStatus"}, {"goodCylinder", "cylinderId"},
                    {"goodCoolDown", "cooldownId"}, {"abs", "absId"}}) {
                List<String> want = q.all(k[0]);
                if (!want.isEmpty() && !want.contains(String.valueOf(num(m, k[1])))) return false;
            }
            List<String> labels = q.all("labelId");
            if (!labels.isEmpty() && Store.ints(m, "labelIds").stream().noneMatch(x -> labels.contains(String.valueOf(x)))) return false;
            return inRanges(m, q);
        });
        String order = q.s("orderBy");
        if (order.equals("2")) l.sort(Comparator.comparingInt(m -> num(m, "minPrice")));
        if (order.equals("3")) l.sort(Comparator.comparingInt((JsonObject m) -> -num(m, "minPrice")));
        return l;
    }
}
