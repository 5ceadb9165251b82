/*
 * Exposes one static method per backend endpoint. Each method copies its arguments as strings into
 * a parameter map and passes it, with a relative path, to MotorHttpClient.get or post; the given
 * callback receives the response. Many methods read the logged-in uid from
 * IUserInfoHolder.userInfo and add it as autherid or uid only when it is greater than zero, while
 * a few send it unconditionally. The upload methods are synchronized on the class and also pass a
 * tag and a file.
 */
package com.ralrarix.motorfans.http;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.CallbackWrap2;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class WebApi {

    public static void getHomeBanner(int partId, Callback callback) {
        final Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the int into its decimal text, for example 3 becomes "3".
        params.put("location", "" + partId);
        MotorHttpClient.get("forum/public/forumController.do?action=20002v2", params, callback);
    }

    public static void getHotTopicV150(int page, int limit, int fansNum, Callback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("limit", "" + limit);
        params.put("fansNum", "" + fansNum);
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201007v2", params, callback);
    }

    /**
     * A null digest is sent as the text "null". type and lastScore are omitted when empty. limit
     * is fixed at 20.
     */
    public static void getMomentV50(int page, String digest, boolean hot, int pid, String lastTime,
                                    String type, String lastScore, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("digest", String.valueOf(digest));
        // The waterfall key is present only for hot requests. When hot is false the key is left
        // out entirely.
        if (hot) map.put("waterfall", "waterfall");
        map.put("lastPartId", String.valueOf(pid));
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(lastScore)) {
            map.put("lastScore", lastScore);
        }

        map.put("limit", "20");
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }
        // The author id is added only for a logged-in user, so anonymous requests carry no
        // autherid.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        MotorHttpClient.get("forum/public/businessEssayController.do?action=22005", map, callback);
    }

    /**
     * Unlike the other overload, lastScore is always put, even when it is null or empty. keyWord
     * goes out as content.
     */
    public static void getMomentV50(int page, String digest, boolean hot, int pid, String type, String keyWord, String lastScore, String lastTime, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("digest", String.valueOf(digest));
        // Because this is a HashMap, a null lastScore is stored as a null value and how it is sent
        // depends on MotorHttpClient.
        map.put("lastScore", lastScore);
        if (hot) map.put("waterfall", "waterfall");
        map.put("lastPartId", String.valueOf(pid));
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            map.put("content", keyWord);
        }
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("lastTime", lastTime);
        }

        map.put("limit", "20");
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/businessEssayController.do?action=22005", map, callback);
    }

    /**
     * uid is sent as autherid and type as idtype. targetId is omitted when empty.
     */
    public static void reportForum(String targetId, int uid, String content, int relatedId, String type, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // uid is always sent here, even when it is 0.
        map.put("autherid", String.valueOf(uid));
        map.put("content", content);
        map.put("relatedid", String.valueOf(relatedId));
        map.put("idtype", type);
        if (!TextUtils.isEmpty(targetId)) {
            map.put("targetId", targetId);
        }
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20061", map, callback);
    }

    public static void feedBack(int uid, String content, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("autherid", String.valueOf(uid));
        map.put("content", content);
        MotorHttpClient.post("forum/public/motorotherController.do?action=20081", map, callback);
    }

    /**
     * All three synchronized methods share the WebApi class lock, so their bodies never run at the
     * same time on two threads.
     */
    public static synchronized void upLoadLocation(RideData data, String tag, File file, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        // The cast drops any fractional part, so a distance of 12.9 would be sent as 12.
        int distance = (int) (data.distance);
        // continueTime is divided by 1000 before pauseTime is subtracted. For example, 90000 and
        // 30 give 60. This value is sent under the time key, while acc_time carries
        // accelerateTime.
        int acc_time = (int) (data.continueTime / 1000L - data.pauseTime);
        map.put("distance", String.valueOf(distance));
        map.put("time", String.valueOf(acc_time));
        map.put("height", String.valueOf(data.maxHeight));
        map.put("max_speed", String.valueOf(data.maxSpeed));
        map.put("avr_speed", String.valueOf(data.averageSpeed));
        map.put("acc_time", String.valueOf(data.accelerateTime));
        map.put("brake_nums", String.valueOf(data.brakeCount));
        // max_angle is always sent as "0" and does not depend on RideData.
        map.put("max_angle", "0");
        map.put("url1", data.imageUrl);
        MotorHttpClient.post("carport/lbs/trace/user/data", tag, file, map, callback);
    }

    public static void publishLike(String isLike, int linkId, String type, int isOff, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("code", isLike);
        map.put("id", String.valueOf(linkId));
        map.put("idtype", type);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        // realityid is included only for a positive isOff. Zero or a negative value omits it.
        if (isOff > 0) {
            map.put("realityid", String.valueOf(isOff));
        }
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20069v2", map, callback);
    }

    public static void getADDLables(Callback callback) {
        // The paging query is built into the path and the map is null, so page 1 with up to 999
        // rows is always requested.
        MotorHttpClient.get("carport/goods/v2/hot/list?page=1&rows=999", null, callback);
    }

    public static void traceDetail(int traceId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("traceId", String.valueOf(traceId));
        // traceId appears both in the path and as a query parameter.
        MotorHttpClient.get("carport/lbs/trace/data/" + traceId, map, callback);
    }

    public static synchronized void uploadPhotos(String tag, File file, Boolean isPhoto, String type, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        // type must not be null, because equals is called on it even after the isEmpty check. The
        // three listed detail types add watermark=0.
        if (type.equals("travel_detail") || type.equals("riding_detail")
                || type.equals("chat_detail")) {
            map.put("watermark", String.valueOf(0));
        }
        // isPhoto is unboxed here, so it must not be null. The value selects which of two upload
        // endpoints receives the file.
        if (isPhoto) {
            MotorHttpClient.post("forum/public/upload/uploadSlaveFile.do?", tag, file, map, callback);
        } else {
            MotorHttpClient.post("forum/public/upload/file.do?", tag, file, map, callback);
        }
    }

    public static synchronized void uploadAvatar(String tag, File file, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        MotorHttpClient.post("uic/upload/uploadAvatar", tag, file, map, callback);
    }

    public static void modifyPassword(String newpassword, String oldPassword, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        map.put("newPassword", newpassword);
        // Passing the literal "0" leaves oldPassword out of the request. oldPassword must be
        // non-null because equals is called on it.
        if (!oldPassword.equals("0")) {
            map.put("oldPassword", oldPassword);
        }
        MotorHttpClient.post("uic/info/changePassword", map, callback);
    }

    public static void checkCode(String tele, String code, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", tele);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        map.put("code", code);
        MotorHttpClient.post("uic/mobile/check", map, callback);
    }

    public static void retrievem(String mobile, String code, String newPassword, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        map.put("mobile", mobile);
        map.put("code", code);
        map.put("password", newPassword);

        MotorHttpClient.post("uic/mobile/retrievem", map, callback);
    }

    public static void follow(String fuid, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("followuid", fuid);
        // Unlike most methods, uid is sent even when it is 0.
        map.put("uid", "" + IUserInfoHolder.userInfo.getUid());
        MotorHttpClient.post("uic/follow/follow", map, callback);
    }

    public static void unFollow(String fuid, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("followuid", fuid);
        map.put("uid", "" + IUserInfoHolder.userInfo.getUid());
        MotorHttpClient.post("uic/follow/unfollow", map, callback);
    }

    /**
     * 我的关注列表
     */
    public static void getMyFollowers(int page, int uid, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("uid", "" + uid);
        MotorHttpClient.get("uic/follow/myFollowers", map, callback);
    }

    public static void getHotShortTopicList(int page, int limit, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201004", map, callback);
    }

    public static void getmyFollowees(int page, int uid, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("uid", String.valueOf(uid));
        MotorHttpClient.get("uic/follow/myFollowees", map, callback);
    }

    /**
     * 发送私信
     */
    public static void sendMsg(int uid, int toid, String content, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        map.put("toid", String.valueOf(toid));
        map.put("content", content);
        MotorHttpClient.post("uic/pms/send", map, callback);
    }

    /**
     * 私信详情
     */
    public static void getChatDetail(int toid, int uid, long dateline, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("toid", String.valueOf(toid));
        map.put("uid", String.valueOf(uid));
        // A dateline of 0 omits the parameter, so any other value, including a negative one, is
        // sent.
        if (dateline != 0) {
            map.put("dateline", String.valueOf(dateline));
        }
        MotorHttpClient.get("uic/pms/detailsV2", map, callback);
    }

    /**
     * 关注群
     */
    public static void shortTopicController(String sid, String shortType, int uid, int isfollow, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf on a null String yields "null", so sid and shortType are never stored as
        // null values. isfollow is sent under the type key.
        map.put("sid", String.valueOf(sid));
        map.put("autherid", String.valueOf(uid));
        map.put("type", String.valueOf(isfollow));
        map.put("shortType", String.valueOf(shortType));
        MotorHttpClient.post("forum/public/shortTopicController.do?action=201002", map, callback);
    }

    public static void getGroupRecommendPeople(Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", "" + IUserInfoHolder.userInfo.getUid());
        }
        MotorHttpClient.get("uic/follow/recommend", map, callback);
    }

    public static void getShortTopicFollowerList(int sid, String shortType, int page, int limit, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sid", "" + sid);
        map.put("shortType", shortType);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", "" + IUserInfoHolder.userInfo.getUid());
        }
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201003", map, callback);
    }

    public static void getPraiseList(String isLike, int page, String linkId, int limit, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("idtype", "essay_detail");
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        }
        // idtype is always essay_detail.
        map.put("page", "" + page);
        // linkId is stored as given, so a null value goes into the map.
        map.put("id", linkId);
        map.put("limit", "" + limit);
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20074", map, callback);
    }

    /**
     * 上报埋点数据
     *
     * @param params
     */
    public static void BuriedPoint(String params, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // A null params string is sent as the text "null".
        map.put("params", String.valueOf(params));
        MotorHttpClient.post("forum/public/trackUserLogController.do?action=21002",
                map, callback);
    }

    public static void getWXPayPreperId(String apiVersion, String pid, String orderId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("autherid", pid);
        // Uses a full URL that bypasses the base address; apiVersion and orderId become path
        // segments, and pid is sent as autherid.
        MotorHttpClient.postNotBasUrl("https://activity.shopapp.example/activity/mall/pay/orderpay/user/" + apiVersion + "/" + orderId, map, callback);
    }

    public static void earnEnergy(String taskId, Callback callback) {
        // When no user is logged in, the method returns without a request, and the callback is
        // never invoked.
        if (IUserInfoHolder.userInfo.getUid() < 1) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + IUserInfoHolder.userInfo.getUid());
        map.put("taskId", taskId);
        MotorHttpClient.post("coins/handle/add", map, callback);
    }

    public static void getTeleCode(String tele, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", tele);
        MotorHttpClient.post("uic/mobile/requestCode", map, callback);
    }

    public static void registerByCode(String tele, String code, Callback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", tele);
        map.put("code", code);
        // The caller's callback is wrapped in CallbackWrap2 before the request is posted.
        MotorHttpClient.post("uic/mobile/register", map, new CallbackWrap2(callback));
    }

    /**
     * 验证码登录
     */
    public static void codeLogin(String tele, String code, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", tele);
        map.put("code", code);
        MotorHttpClient.post("uic/mobile/login", map, callback);
    }

    public static void getMessageReplyList(String replyId, String postId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // replyId is sent under the idType key and postId under replyId. autherid is always
        // included, even for uid 0.
        map.put("idType", replyId);
        map.put("replyId", postId);
        map.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        MotorHttpClient.get("forum/public/motorpostController.do?action=20087", map, callback);
    }

    public static void getRidingPoint(int traceId, int page, Callback callback) {
        // Both page and rows are written into the path with no parameter map, and rows is fixed at
        // 5000.
        MotorHttpClient.get("carport/lbs/trace/data/detail/" + traceId + "?page=" + page + "&rows=5000", null, callback);
    }

    /**
     * 用户主页访问记录
     *
     * @param vuid 访客uid
     * @param uid  被访问uid
     */
    public static void postVisitRecord(String vuid, String uid, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("vuid", vuid);
        MotorHttpClient.post("uic/visitor/upload/info", map, callback);
    }

    public interface Carbarn {
        /**
         * A path prefix kept as a constant so callers can append their own segments.
         */
        String PATH_MOTOR_CONFIG_CORRECT = "carport/goods/user/check/";
    }

    public static void cancel(Object tag) {
        // Delegates to MotorHttpClient with the same tag that the upload methods accept.
        MotorHttpClient.cancel(tag);
    }


    public static final class Track {

        private static final String firstOpenPath = "uic/track/firstOpen";

        /**
         * uid is sent exactly as given, with no login check.
         */
        public static void reportFirstOpenToday(int uid, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(uid));
            MotorHttpClient.post(firstOpenPath, map, callback);
        }

    }

}
