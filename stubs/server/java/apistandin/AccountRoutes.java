// Stand-in for the app's API server: log-in (phone code, password, WeChat), account and profile,
// the mine tab (sign-in, energy, medals, visitors, black list) and settings (feedback, update check).
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static apistandin.Store.count;
import static apistandin.Store.has;
import static apistandin.Store.id;
import static apistandin.Store.mark;
import static apistandin.Store.num;
import static apistandin.Store.obj;
import static apistandin.Store.str;

final class AccountRoutes {
    private AccountRoutes() {
    }

    /** The app's AESUtils key and mode: phone numbers come AES/ECB/PKCS5 encrypted, Base64. */
    private static final String PHONE_KEY = "MotorFansMobile1";

    static String phone(String sent) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PHONE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(sent.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent.trim();
        }
    }

    /** Days are numbered from 1970-01-01 in the local zone; a day's text is "yyyy-MM-dd". */
    static int today() {
        long ms = System.currentTimeMillis();
        return (int) ((ms + TimeZone.getDefault().getOffset(ms)) / 86400000L);
    }

    static SimpleDateFormat dayFormat(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String day(int dayNo) {
        return dayFormat("yyyy-MM-dd").format(new Date(dayNo * 86400000L));
    }

    /** A sign-in day as the sign pages send and compare it: "yyyyMMdd", a number. */
    static final String SIGN_DAY = "yyyyMMdd";

    static String signDay(int dayNo) {
        return dayFormat(SIGN_DAY).format(new Date(dayNo * 86400000L));
    }

    static JsonObject byMobile(Store st, String mobile) {
        for (JsonObject u : st.list("users")) if (str(u, "mobile").equals(mobile)) return u;
        return null;
    }

    /** UserInfoEntity of the caller (with the token when one is given). */
    static JsonObject account(Store st, JsonObject u, String token) {
        int uid = id(u);
        int fans = 0;
        for (JsonObject x : st.list("users")) if (has(x, "follows", uid)) fans++;
        int favs = 0;
        for (String c : new String[]{"essays", FeedRoutes.GONE, "shops", "activities", "motors"}) favs += st.where(c, x -> has(x, "favBy", uid)).size();
        return obj("uid", uid, "token", token == null ? "" : token, "username", str(u, "username"), "nickname", str(u, "username"),
                "mobile", str(u, "mobile"), "wechat", str(u, "wechat"), "email", str(u, "email"), "avatar", str(u, "avatar"),
                "gender", String.valueOf(num(u, "gender")), "city", str(u, "city"), "province", str(u, "province"), "signature", str(u, "signature"),
                "state", num(u, "state"), "passwordFlg", str(u, "password").isEmpty() ? 0 : 1, "usernameStatus", renameDays(u) > 0 ? 0 : 1,
                "nameChangeTime", renameDays(u) > 0 ? "每180天只能改名一次，" + renameDays(u) + "天后可再次修改" : "",
                "renameDays", renameDays(u), "regDate", str(u, "regDate"), "available", num(u, "energy"),
                "essayCount", st.where("essays", e -> num(e, "autherid") == uid).size(), "medalRedHot", 0, "shopCount", 0,
                "collectCount", favs, "followers", fans, "followCount", count(u, "follows"), "historyCount", count(u, "visited"),
                "certifyList", u.has("certifyList") ? u.get("certifyList") : new JsonArray());
    }

    /** Days until the user may rename again: a name may change once in 180 days. */
    static int renameDays(JsonObject u) {
        long at = u.has("renamedAt") ? u.get("renamedAt").getAsLong() : 0;
        return at == 0 ? 0 : (int) Math.max(0, 180 - (Store.now() - at) / 86400);
    }

    /** A person card (people recommended, visitors, nearby riders). */
    static JsonObject card(Views v, JsonObject u, int viewer) {
        return obj("uid", id(u), "username", str(u, "username"), "nickname", str(u, "username"), "avatar", str(u, "avatar"),
                "gender", num(u, "gender"), "signature", str(u, "signature"), "city", str(u, "city"), "followType", v.followType(id(u), viewer),
                "follow", v.followType(id(u), viewer), "certifyList", v.certs(u), "autherid", id(u), "auther", str(u, "username"),
                "autherimg", str(u, "avatar"));
    }

    static JsonObject login(Store st, JsonObject u) {
        return account(st, u, st.issueToken(u));
    }

    static void checkCode(Store st, String mobile, String code) {
        if (!st.checkCode(mobile, code)) throw new ApiServer.Fail(1001, "验证码错误");
        st.useCode(mobile);
    }

    static JsonObject newUser(Store st, String mobile) {
        return st.add("users", obj("username", "摩友" + mobile.substring(Math.max(0, mobile.length() - 4)), "avatar", "/img/avatar-new.png",
                "gender", 0, "mobile", mobile, "password", "", "signature", "", "province", "", "city", "", "state", 1, "energy", 0,
                "regDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), "follows", new JsonArray()));
    }

    static void register(ApiServer s) {
        Store st = s.store;
        Views v = new Views(st);

        // ---- log-in codes and log-in ----
        s.on("uic/mobile/requestCode", q -> {
            String m = phone(q.s("mobile"));
            if (!m.matches("1\\d{10}")) throw new ApiServer.Fail(1001, "手机号格式不正确");
            st.issueCode(m);
            return "验证码已发送";
        });
        s.on("uic/mobile/login", q -> {
            String m = phone(q.s("mobile"));
            if (!st.checkCode(m, q.s("code"))) throw new ApiServer.Fail(1001, "验证码错误");
            JsonObject u = byMobile(st, m);
            if (u == null) throw new ApiServer.Fail(111, "该手机号尚未注册");
            st.useCode(m);
            return login(st, u);
        });
        // a phone already registered is refused (101) with its code kept, so the app can log in with it
        s.on("uic/mobile/register", q -> {
            String m = phone(q.s("mobile"));
            if (!st.checkCode(m, q.s("code"))) throw new ApiServer.Fail(1001, "验证码错误");
            if (byMobile(st, m) != null) throw new ApiServer.Fail(101, "该手机号已注册");
            st.useCode(m);
            return login(st, newUser(st, m));
        });
        s.on("uic/account/loginNormal", q -> {
            String name = q.s("username");
            for (JsonObject u : st.list("users"))
                if ((str(u, "username").equals(name) || str(u, "mobile").equals(name) || str(u, "email").equals(name))
                        && !str(u, "password").isEmpty() && str(u, "password").equalsIgnoreCase(q.s("password"))) return login(st, u);
            throw new ApiServer.Fail(1001, "用户名或密码错误");
        });
        // WeChat: the code is the WeChat identity here; a new one gets an account still without a phone
        s.on("uic/account/wechatAppLogin|uic/account/thirdPartyLogin", q -> {
            String wx = q.any("code", "openid", "unionid");
            if (wx.isEmpty()) throw new ApiServer.Fail(108, "微信授权失败");
            JsonObject u = null;
            for (JsonObject x : st.list("users")) if (str(x, "wechat").equals(wx)) u = x;
            if (u == null) {
                u = newUser(st, "");
                u.addProperty("mobile", "");
                u.addProperty("wechat", wx);
            }
            return login(st, u);
        });
        s.on("uic/account/thirdPartyNonMobile", q -> account(st, q.me(), q.token));
        s.on("uic/account/bindWechat", q -> {
            JsonObject me = q.me();
            if (q.s("code").isEmpty()) throw new ApiServer.Fail(108, "微信授权失败");
            for (JsonObject x : st.list("users"))
                if (id(x) != id(me) && str(x, "wechat").equals(q.s("code"))) throw new ApiServer.Fail(1001, "该微信已绑定其他账号");
            me.addProperty("wechat", q.s("code"));
            return account(st, me, q.token);
        });
        s.on("uic/account/unbindWechat", q -> {
            JsonObject me = q.me();
            if (str(me, "mobile").isEmpty()) throw new ApiServer.Fail(1001, "请先绑定手机号");
            me.addProperty("wechat", "");
            return "解绑成功";
        });
        // bind a phone to the caller (setupMobile) or to a new WeChat account (thirdPartyNextMobile)
        s.on("uic/mobile/setupMobile|uic/mobile/thirdPartyNextMobile", q -> {
            // a new WeChat account still without a phone may bind by its uid before it holds a token
            JsonObject byUid = st.get("users", q.i("uid", 0));
            JsonObject me = q.user() == null && q.path.endsWith("thirdPartyNextMobile") && byUid != null && !str(byUid, "wechat").isEmpty()
                    && str(byUid, "mobile").isEmpty() ? byUid : q.me();
            String m = phone(q.s("mobile"));
            checkCode(st, m, q.s("code"));
            JsonObject other = byMobile(st, m);
            if (other != null && id(other) != id(me)) throw new ApiServer.Fail(1001, "该手机号已绑定其他账号");
            me.addProperty("mobile", m);
            return q.token == null ? login(st, me) : account(st, me, q.token);
        });
        s.on("uic/mobile/check", q -> {
            String m = phone(q.s("mobile"));
            if (!st.checkCode(m, q.s("code"))) throw new ApiServer.Fail(1001, "验证码错误");
            return "ok";
        });
        // a new password by phone code (retrievem) or by the old one (changePassword)
        s.on("uic/mobile/retrievem", q -> {
            String m = phone(q.s("mobile"));
            checkCode(st, m, q.s("code"));
            JsonObject u = byMobile(st, m);
            if (u == null) throw new ApiServer.Fail(1001, "该手机号尚未注册");
            u.addProperty("password", q.s("password"));
            return login(st, u);
        });
        s.on("uic/info/changePassword", q -> {
            JsonObject me = q.me();
            if (!str(me, "password").isEmpty() && !str(me, "password").equalsIgnoreCase(q.s("oldPassword")))
                throw new ApiServer.Fail(1001, "原密码错误");
            me.addProperty("password", q.s("newPassword"));
            return account(st, me, q.token);
        });
        // by e-mail: the address of an account (email), then a new password for it (retrieve)
        s.on("uic/account/email", q -> {
            String name = q.any("username", "email", "account");
            for (JsonObject u : st.list("users")) if (str(u, "username").equals(name) || str(u, "email").equals(name)) {
                if (str(u, "email").isEmpty()) throw new ApiServer.Fail(1001, "该账号未绑定邮箱");
                if (!q.s("email").isEmpty() && !q.s("email").equals(str(u, "email"))) throw new ApiServer.Fail(1001, "邮箱与账号不匹配");
                ApiServer.log("password mail to " + str(u, "email") + ": code " + st.issueCode(str(u, "email")));
                return str(u, "email");
            }
            throw new ApiServer.Fail(1001, "账号不存在");
        });
        s.on("uic/account/retrieve", q -> {
            String mail = q.s("email");
            checkCode(st, mail, q.s("code"));
            for (JsonObject u : st.list("users")) if (str(u, "email").equals(mail)) {
                u.addProperty("password", q.s("password"));
                return login(st, u);
            }
            throw new ApiServer.Fail(1001, "账号不存在");
        });

        // ---- own info ----
        s.on("uic/info/principal", q -> account(st, q.me(), q.token));
        // one field of the caller per request, in the query or the form (username, gender, signature, city/province, avatar ...)
        s.on("uic/info/modify", q -> {
            JsonObject me = q.me();
            for (String k : new String[]{"username", "nickname", "gender", "signature", "city", "province", "avatar", "birthday", "email"}) {
                String val = q.s(k, null);
                if (val == null) continue;
                if ((k.equals("username") || k.equals("nickname"))) {
                    if (val.trim().isEmpty()) throw new ApiServer.Fail(1001, "昵称不能为空");
                    for (JsonObject u : st.list("users"))
                        if (id(u) != id(me) && str(u, "username").equals(val)) throw new ApiServer.Fail(1001, "昵称已被使用");
                    me.addProperty("username", val.trim());
                    me.addProperty("renamedAt", Store.now());
                    me.addProperty("state", 0);
                } else if (k.equals("gender")) me.addProperty("gender", Store.toInt(val, 0));
                else me.addProperty(k, val);
            }
            return account(st, me, q.token);
        });
        s.on("uic/upload/uploadAvatar", q -> {
            JsonObject me = q.me();
            String url = PublishRoutes.keep(q, "avatar");
            me.addProperty("avatar", url);
            me.addProperty("state", 0);
            return q.server.baseUrl() + url;
        });
        s.on("uic/info/blackUser", q -> {
            mark(q.me(), "blacks", q.i("blackUid", 0), true);
            return 1;
        });
        s.on("uic/info/cancelBlackUser", q -> {
            mark(q.me(), "blacks", q.i("blackUid", 0), false);
            return 0;
        });
        // a visit to a profile (vuid visits uid) and a profile's visitors (CurrentGuests)
        s.on("uic/visitor/upload/info", q -> {
            JsonObject u = st.need("users", q.i("uid", 0));
            int vuid = q.i("vuid", 0);
            if (vuid > 0 && vuid != id(u)) {
                st.where("visits", x -> num(x, "uid") == id(u) && num(x, "vuid") == vuid).forEach(x -> st.remove("visits", id(x)));
                st.add("visits", obj("uid", id(u), "vuid", vuid, "dateline", Store.now()));
            }
            return null;
        });
        // a profile's latest visitors (CurrentGuests) and the whole list by page (GuestBeanComplex)
        s.on("uic/visitor/v2/list", q -> {
            List<JsonObject> vs = visits(st, q.i("uid", q.uid()));
            List<JsonObject> guests = new ArrayList<>();
            for (JsonObject x : Store.page(vs, q.page(), q.rows())) guests.add(guest(v, x));
            return obj("count", vs.size(), "guests", guests);
        });
        s.on("uic/visitor/history", q -> {
            List<JsonObject> vs = visits(st, q.i("uid", q.uid()));
            // the cursor is the last visitor's dateline as sent (VISIT_TIME)
            long before = visitTime(q.s("dateline"));
            if (before > 0) vs.removeIf(x -> x.get("dateline").getAsLong() >= before);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : Store.page(vs, before > 0 ? 1 : q.page(), q.rows())) out.add(guest(v, x));
            return out;
        });
        // a profile (UserBioEntity): counts and the card, seen by renterUid
        s.on("uic/info/bio", q -> {
            JsonObject u = st.need("users", q.i("uid", 0));
            int uid = id(u), viewer = Store.toInt(q.s("renterUid"), q.uid());
            int fans = 0;
            for (JsonObject x : st.list("users")) if (has(x, "follows", uid)) fans++;
            List<JsonObject> posts = st.where("essays", e -> num(e, "autherid") == uid);
            return obj("cnts", obj("essayCnt", posts.stream().filter(e -> str(e, "type").equals("essay_detail")).count(),
                    "momentsCnt", posts.stream().filter(e -> str(e, "type").equals("moment_detail")).count(),
                    "threadCnt", posts.stream().filter(e -> str(e, "type").equals("topic_detail") || str(e, "type").equals("opinion_detail")).count()),
                    "user", obj("autherid", uid, "auther", str(u, "username"), "avatar", str(u, "avatar"), "gender", num(u, "gender"),
                            "brief", str(u, "signature"), "followers", fans, "followees", count(u, "follows"), "followType", v.followType(uid, viewer),
                            "medalRedHot", 0, "medals", got(st, u).size(), "city", str(u, "city"), "province", str(u, "province"),
                            "regDate", str(u, "regDate"), "certifyDesc", v.certs(u).size() > 0 ? str(v.certs(u).get(0).getAsJsonObject(), "certifyName") : "",
                            "certifyList", v.certs(u), "blackStatus", has(st.get("users", viewer), "blacks", uid) ? 1 : 0));
        });
        s.on("uic/track/firstOpen", q -> null);

        // ---- sign-in and energy ----
        // CheckSignResBean: signed today (1), days signed, the energy of today's and tomorrow's sign-in
        s.on("coins/task/v2/isSign", q -> {
            JsonObject me = q.me();
            boolean signed = has(me, "signDays", today());
            int n = signed ? streak(me) : streak(me) + 1;
            return obj("signed", signed ? 1 : 0, "totalSignDays", count(me, "signDays"), "todayValue", String.valueOf(earnFor(n)),
                    "tomorrowValue", String.valueOf(earnFor(n + 1)));
        });
        s.on("coins/task/signIn", q -> {
            JsonObject me = q.me();
            int earn = signOn(me, today());
            return obj("earn", String.valueOf(earn), "times", String.valueOf(streak(me)));
        });
        s.on("coins/task/dailyCheckIn", q -> {
            JsonObject me = q.me();
            String wd = q.s("weekDate");
            int d = wd.isEmpty() ? today() : (int) (dayFormat(SIGN_DAY).parse(wd).getTime() / 86400000L);
            if (d > today()) throw new ApiServer.Fail(1001, "还不能签到这一天");
            if (d < today()) {
                if (num(me, "supplyCards") <= 0) throw new ApiServer.Fail(1001, "补签卡不足");
                me.addProperty("supplyCards", num(me, "supplyCards") - 1);
            }
            int earn = signOn(me, d);
            return obj("earn", String.valueOf(earn), "contentDesc", "签到成功，获得" + earn + "能量", "lastDate", signDay(d),
                    "times", String.valueOf(streak(me)), "uid", String.valueOf(id(me)));
        });
        // this month (0), the one before (1) and the one before that (2), as SignMonthData: the app asks
        // for 2, 1, 0 and shows them in that order, today's month last
        s.on("coins/task/listSignInfo", q -> {
            JsonObject me = q.me();
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(today() * 86400000L);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -q.i("monthType", 0));
            int today = today();
            JsonArray days = new JsonArray();
            for (int i = 1, n = c.getActualMaximum(Calendar.DAY_OF_MONTH); i <= n; i++) {
                c.set(Calendar.DAY_OF_MONTH, i);
                int d = (int) (c.getTimeInMillis() / 86400000L);
                days.add(obj("day", String.valueOf(i), "today", signDay(d), "now", d == today ? "1" : "0",
                        "signType", has(me, "signDays", d) ? "1" : "0", "prizeType", i % 7 == 0 ? "10" : "0",
                        "week", String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)));
            }
            return obj("year", String.valueOf(c.get(Calendar.YEAR)), "month", String.valueOf(c.get(Calendar.MONTH) + 1),
                    "now", signDay(today), "supNum", String.valueOf(num(me, "supplyCards")), "dayList", days);
        });
        s.on("coins/task/querySupInfo", q -> obj("supContent", "补签将消耗1张补签卡，当前剩余" + num(q.me(), "supplyCards") + "张",
                "supRule", "每连续签到7天获得1张补签卡"));
        s.on("coins/account/energy", q -> obj("available", String.valueOf(num(q.me(), "energy"))));
        // tasks (EnergyEntity) and finishing one (coins/handle/add taskId)
        s.on("coins/task/energy", q -> {
            JsonObject me = q.me();
            JsonObject done = me.has("taskDone") ? me.getAsJsonObject("taskDone") : new JsonObject();
            JsonArray tasks = new JsonArray();
            for (JsonObject t : st.list("tasks")) {
                int n = num(done, str(t, "taskId")), req = num(t, "required");
                tasks.add(obj("taskId", str(t, "taskId"), "taskName", str(t, "taskName"), "earn", num(t, "earn"), "required", req,
                        "finished", Math.min(n, req), "type", str(t, "type"), "status", n >= req ? 2 : 0));
            }
            return obj("refreshRule", "每日0点刷新", "tasks", tasks);
        });
        s.on("coins/handle/add", q -> {
            JsonObject me = q.me();
            return obj("earn", task(st, me, q.s("taskId")), "available", num(me, "energy"));
        });

        // ---- medals ----
        s.on("coins/medal/achievement/list", q -> {
            JsonObject u = st.need("users", q.i("uid", q.uid()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.list("medals")) out.add(medal(st, m, u));
            return out;
        });
        // rank: the share of the other riders with fewer medals, as the page shows it ("超过了80%的摩友")
        s.on("coins/medal/achievement/rank", q -> {
            JsonObject u = st.need("users", q.i("uid", q.uid()));
            int done = got(st, u).size(), total = st.list("medals").size(), others = 0, fewer = 0;
            for (JsonObject o : st.list("users")) {
                if (id(o) == id(u)) continue;
                others++;
                if (got(st, o).size() < done) fewer++;
            }
            return obj("completed", done, "total", total, "rank", (others == 0 ? 0 : fewer * 100 / others) + "%");
        });
        s.on("coins/medal/achievement/rankInfoByUser", q -> {
            JsonArray list = new JsonArray();
            List<JsonObject> got = got(st, st.need("users", q.i("uid", q.uid())));
            for (JsonObject m : got) list.add(obj("achvId", num(m, "achvId"), "name", str(m, "name"), "completeLogo", str(m, "completeLogo")));
            return obj("received", got.size(), "medalsInfoLis", list);
        });

        // ---- settings ----
        s.on(FeedRoutes.OTHER + "20081", q -> {
            st.add("feedback", obj("autherid", q.i("autherid", 0), "content", q.s("content"), "dateline", Store.now()));
            return null;
        });
        // update check: the newest version in the store, against the caller's version header
        s.on(FeedRoutes.OTHER + "20082", q -> st.conf("update"));
        // the mall's log-in: a YouZan token for the caller (login) or a guest (initToken)
        s.on("mall/youzan/login|mall/youzan/initToken", q -> {
            int uid = q.path.endsWith("login") ? q.me().get("id").getAsInt() : 0;
            String t = st.issueToken(uid > 0 ? st.need("users", uid) : obj("id", 0));
            return obj("access_token", t, "cookie_key", "open_cookie_" + uid, "cookie_value", t.substring(0, 16));
        });
        // paying for a mall order: no payment can be made here, so the order stays unpaid
        s.on("activity/mall/pay/orderpay/user/*/*", q -> {
            throw new ApiServer.Fail(1001, "当前环境不支持支付");
        });
        // provinces (parentCode empty) and the cities of one (ChooseAddressVO2Impl list)
        s.on("carport/address/list", q -> {
            String parent = q.s("parentCode"), name = q.s("name");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("areas"))
                if (str(a, "parent").equals(parent) && (name.isEmpty() || str(a, "name").contains(name)))
                    out.add(obj("id", String.valueOf(id(a)), "name", str(a, "name"), "adCode", str(a, "code"), "cityCode", str(a, "code"),
                            "provinceCode", parent.isEmpty() ? str(a, "code") : parent, "latitude", str(a, "lat"), "longitude", str(a, "lon")));
            return obj("list", out);
        });
    }

    /** Energy of a sign-in that makes n days in a row: 5 plus one a day, up to 12. */
    static int earnFor(int n) {
        return 5 + Math.min(Math.max(n, 1), 7);
    }

    static List<JsonObject> visits(Store st, int uid) {
        return Store.newestFirst(st.where("visits", x -> num(x, "uid") == uid));
    }

    /** A visit's time as GuestBean's dateline reads it, in the local zone. */
    static final String VISIT_TIME = "yyyy-MM-dd HH:mm:ss";

    /** The epoch seconds of a VISIT_TIME text; 0 when it is none. */
    static long visitTime(String s) {
        try {
            return new SimpleDateFormat(VISIT_TIME, Locale.US).parse(s).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** GuestBean. */
    static JsonObject guest(Views v, JsonObject visit) {
        JsonObject u = v.user(num(visit, "vuid"));
        return obj("uid", id(u), "username", str(u, "username"), "avatar", str(u, "avatar"), "gender", String.valueOf(num(u, "gender")),
                "signature", str(u, "signature"), "dateline", new SimpleDateFormat(VISIT_TIME, Locale.US).format(new Date(visit.get("dateline").getAsLong() * 1000)));
    }

    /** One step of a task for a user; the energy it earns when this step finishes it. */
    static int task(Store st, JsonObject me, String taskId) {
        JsonObject t = null;
        for (JsonObject x : st.list("tasks")) if (str(x, "taskId").equals(taskId)) t = x;
        if (t == null) throw new ApiServer.Fail(404, "任务不存在");
        if (!me.has("taskDone")) me.add("taskDone", new JsonObject());
        JsonObject done = me.getAsJsonObject("taskDone");
        int n = num(done, taskId) + 1;
        done.addProperty(taskId, n);
        if (n != num(t, "required")) return 0;
        me.addProperty("energy", num(me, "energy") + num(t, "earn"));
        return num(t, "earn");
    }

    static int signOn(JsonObject me, int d) {
        if (!mark(me, "signDays", d, true)) throw new ApiServer.Fail(1001, "今天已经签到过了");
        int earn = earnFor(streak(me));
        me.addProperty("energy", num(me, "energy") + earn);
        if (streak(me) % 7 == 0) me.addProperty("supplyCards", num(me, "supplyCards") + 1);
        return earn;
    }

    /** Days signed in a row up to today (or yesterday). */
    static int streak(JsonObject u) {
        int d = today(), n = 0;
        if (!has(u, "signDays", d)) d--;
        while (has(u, "signDays", d--)) n++;
        return n;
    }

    static List<JsonObject> got(Store st, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.list("medals")) if (num(medal(st, m, u), "status") > 0) out.add(m);
        return out;
    }

    /** MedalEntity for a user: complete (status 1) once the user's count reaches the threshold. */
    static JsonObject medal(Store st, JsonObject m, JsonObject u) {
        int uid = id(u), have;
        switch (str(m, "rule")) {
            case "posts": have = st.where("essays", e -> num(e, "autherid") == uid).size(); break;
            case "follows": have = count(u, "follows"); break;
            case "signs": have = count(u, "signDays"); break;
            case "rides": have = st.where("traces", t -> num(t, "uid") == uid).size(); break;
            default: have = 0;
        }
        JsonObject o = m.deepCopy();
        o.addProperty("status", have >= num(m, "threshold") ? 1 : 0);
        o.addProperty("completed", String.valueOf(Math.min(have, num(m, "threshold"))));
        o.addProperty("total", num(m, "threshold"));
        return o;
    }
}
