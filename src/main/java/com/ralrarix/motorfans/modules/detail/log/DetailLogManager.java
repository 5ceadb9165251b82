/*
 * Turns user actions on three kinds of detail page into analytics events handed to
 * MotorLogManager. Each tracking method compares entryPointer against the literals moment_detail,
 * essay_detail and opinion_detail and picks the event code for the matching page. For most matches
 * it then calls updateLog with either just that code, or the code plus a key array and a value
 * array whose entries line up by position. An entryPointer that matches none of the three, null
 * included, only writes an error line through L.e. The class holds no mutable state, so its
 * methods can be called in any order once a caller has the instance from getInstance.
 */
package com.ralrarix.motorfans.modules.detail.log;

import com.zenderen.android.log.L;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class DetailLogManager {

    /**
     * Tag passed to L.e for every unknown-type message below.
     */
    private static final String TAG = "DetailLogManager";

    /**
     * Key names shared by most payloads; in most calls the value array puts a content id at the
     * reality_id position and a fixed page label at the reality_type position.
     */
    public static final String reality_type = "reality_type";
    public static final String reality_id = "reality_id";

    /**
     * The anonymous subclass supplies create(), which builds the DetailLogManager that SINGLETON
     * hands out.
     */
    private static final Singleton<DetailLogManager> SINGLETON = new Singleton<DetailLogManager>() {
        @Override
        protected DetailLogManager create() {
            return new DetailLogManager();
        }
    };

    /**
     * Returns the instance held by SINGLETON; no setup is needed before calling the tracking
     * methods on it.
     */
    public static DetailLogManager getInstance() {
        return SINGLETON.get();
    }

    /**
     * 进入页面
     */
    public void enterPage(String entryPointer,String id){
        // The literal sits on the left of equals, so a null entryPointer yields false instead of
        // throwing and ends up in the else branch. For example, enterPage("essay_detail", "42")
        // fails this test, matches the next one, and sends P_YJ0142 with reality_id=42 and
        // reality_type=eassy_detail.
        if ("moment_detail".equals(entryPointer)){
            // The key and value arrays are matched by index: reality_id takes id and reality_type
            // takes the label. Reordering one array without the other would attach each value to
            // the wrong key.
            MotorLogManager.getInstance().updateLog("P_DT0042", new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("P_YJ0142", new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("P_H1T0052", new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            // A pointer matching none of the three page types sends no event; this error line is
            // the only trace.
            L.e(TAG,"enterPage unknown type");
        }
    }

    /**
     * 收藏按钮
     */
    public void addFavorite(String entryPointer,String id){
        // Uses the same three-way dispatch and the same two-key payload as enterPage; only the
        // event code differs from branch to branch.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT0042000616", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420469", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T00520554", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"addLabelFavorite unknown type");
        }
    }

    /**
     * Counterpart of addFavorite with its own event code for each page type; the payload keeps the
     * same two keys in the same order.
     */
    public void removeFavorite(String entryPointer,String id){
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT0042000617", new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420470", new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000631", new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"removeFavorite unknown type");
        }
    }

    /**
     * 点击更多
     */
    public void clickMore(String entryPointer){
        // Sends the bare event code with no key or value arrays, so no content id goes with this
        // event, and the method takes no id parameter.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420081");
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420467");
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T00520548");
        }else {
            L.e(TAG,"clickMore unknown type");
        }
    }

    /**
     * 关注他人
     */
    public void followSomeone(String authorId, String entryPointer, String id){
        // Three keys are sent. reality_id receives authorId, reality_type receives the literal
        // essay_detail, and userid receives the id argument. The parameter order (authorId,
        // entryPointer, id) therefore differs from the payload order.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420064", new String[]{reality_id, reality_type,"userid"},
                    new String[]{authorId,"essay_detail",id});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420457", new String[]{reality_id, reality_type,"userid"},
                    new String[]{authorId,"essay_detail",id});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T00520545", new String[]{reality_id, reality_type,"userid"},
                    new String[]{authorId,"essay_detail",id});
        }else {
            L.e(TAG,"followSomeone unknown type");
        }
    }

    /**
     * All three recognised branches send the same event S_00000000000053 with id under userid. The
     * page type only decides whether anything is sent at all, not what is sent.
     */
    public void followSomeoneSuccess(String entryPointer, String id) {
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000053", new String[]{"userid"},
                    new String[]{id});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000053", new String[]{"userid"},
                    new String[]{id});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000053", new String[]{"userid"},
                    new String[]{id});
        }else {
            L.e(TAG,"followSomeoneSuccess unknown type");
        }
    }

    /**
     * Mirrors followSomeone: the same three keys, with authorId and id in the same positions, but
     * an unfollow event code for each page.
     */
    public void unfollowSomeone(String authorId, String entryPointer, String id){
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420067", new String[]{reality_id, reality_type,"userid"},
                    new String[]{authorId,"essay_detail",id});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420458", new String[]{reality_id, reality_type,"userid"},
                    new String[]{authorId,"essay_detail",id});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000905", new String[]{reality_id, reality_type,"userid"},
                    new String[]{authorId,"essay_detail",id});
        }else {
            L.e(TAG,"unfollowSomeone unknown type");
        }
    }

    /**
     * As in followSomeoneSuccess, the three recognised branches send one shared event, here
     * S_00000000000054, with id under userid.
     */
    public void unFollowSomeoneSuccess(String entryPointer, String id) {
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000054", new String[]{"userid"},
                    new String[]{id});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000054", new String[]{"userid"},
                    new String[]{id});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000054", new String[]{"userid"},
                    new String[]{id});
        }else {
            L.e(TAG,"followSomeoneSuccess unknown type");
        }
    }

    /**
     * 点击链接
     */
    public void onClickLinkView(String entryPointer,String id,String realityName,String realityId){
        // realityName and realityId are read only by the essay_detail branch; the moment_detail
        // branch sends the standard two-key payload built from id.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420065", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            // Unlike the moment branch, this payload has three keys: id goes under reality_id,
            // realityName under reality_type in place of the fixed label, and realityId under
            // essayid.
            MotorLogManager.getInstance().updateLog("A_YJ0142000619", new String[]{reality_id,reality_type,"essayid"},
                    new String[]{id,realityName,realityId});
        }else if ("opinion_detail".equals(entryPointer)){

        }else {
            L.e(TAG,"onClickLinkView unknown type");
        }
    }


    /**
     * 帖子点赞
     */
    public void praisePost(String entryPointer,String id){
        // Forms a pair with unPraisePost. Both send id and the fixed label, so only the event code
        // tells a like from an unlike.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420071", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420459", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T00520547", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"praisePost unknown type");
        }
    }

    /**
     * Reverses praisePost with a separate event code for each page type; the payload is identical
     * to the one praisePost sends.
     */
    public void unPraisePost(String entryPointer,String id){
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420072", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420460", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000633", new String[]{reality_id,reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"removeFavorite unknown type");
        }
    }

    /**
     * 分享
     */
    public void onClickShare(String entryPointer,String id){
        // tag comes first here, so each value array starts with a per-page label (动态, 文章 or 观点)
        // followed by id and the fixed label. onBottomShare sends these same three event codes,
        // but without the tag key.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420084",
                    new String[]{"tag",reality_id, reality_type},
                    new String[]{"动态",id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420468",
                    new String[]{"tag",reality_id, reality_type},
                    new String[]{"文章",id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T00520549",
                    new String[]{"tag",reality_id, reality_type},
                    new String[]{"观点",id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickShare unknown type");
        }
    }

    /**
     * 评论成功
     */
    public void onCommentSuccess(String entryPointer,String id,String momentType){
        // The moment and essay branches share the event S_00000000000029 and the same key order.
        // They differ only in the tag value placed last.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000029",
                    new String[]{reality_id, reality_type,"tag"},
                    new String[]{id,"eassy_detail","动态"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("S_00000000000029",
                    new String[]{reality_id, reality_type,"tag"},
                    new String[]{id,"eassy_detail","文章"});
        }else if ("opinion_detail".equals(entryPointer)){
        }else {
            L.e(TAG,"onCommentSuccess unknown type");
        }
    }

    /**
     * 点击评论回复
     */
    public void onClickCommentReply(String entryPointer,String id){
        // Sends a separate reply event for each page type, with the usual id and label payload.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT0042000823",
                    new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ0142000798",
                    new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000800",
                    new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickCommentReply unknown type");
        }
    }

    /**
     * 点击评论点赞
     */
    public void onClickCommentPraise(String entryPointer,String id){
        // Pairs with onClickCommentUnPraise, which uses its own code for each page. In both
        // methods the id argument goes under reality_id, as it does for the post-level events.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420076",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_10065000629",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000803",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickCommentPraise unknown type");
        }
    }

    /**
     * Undoes onClickCommentPraise in the log with a distinct code for each page type; the payload
     * is the same.
     */
    public void onClickCommentUnPraise(String entryPointer,String id){
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420077",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_10065000630",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000804",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickCommentUnPraise unknown type");
        }
    }

    /**
     * 点击评论按钮
     */
    public void onClickComment(String entryPointer,String id){
        // Kept separate from onBottomComment, which reports a different event code for each page
        // type even though the payload is identical.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420083",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ0142000797",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000802",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickComment unknown type");
        }
    }

    /**
     * 底部评论
     */
    public void onBottomComment(String entryPointer,String id){
        // Bottom-bar comment entry point; each branch's code differs from the one onClickComment
        // sends for the same page.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT0042000824",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ0142000796",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T0052000801",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickComment unknown type");
        }
    }

    /**
     * 底部分享
     */
    public void onBottomShare(String entryPointer,String id){
        // Uses the same event codes as onClickShare, so the two entry points can be told apart in
        // the log only by whether a tag key is present.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_DT00420084",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ01420468",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_H1T00520549",new String[]{reality_id, reality_type},
                    new String[]{id,"eassy_detail"});
        }else {
            L.e(TAG,"onClickComment unknown type");
        }
    }

    /**
     * 点击广告
     */
    public void clickAdvertisement(String entryPointer,String id){
        // Uses the keys id and tag instead of the reality_* pair, and one event code for all three
        // pages. The page type is carried only in the tag value, so the value array order must
        // stay id first, then tag.
        if ("moment_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ0142000909",new String[]{"id", "tag"},
                    new String[]{id,"动态"});
        }else if ("essay_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ0142000909",new String[]{"id", "tag"},
                    new String[]{id,"文章"});
        }else if ("opinion_detail".equals(entryPointer)){
            MotorLogManager.getInstance().updateLog("A_YJ0142000909",new String[]{"id", "tag"},
                    new String[]{id,"观点"});
        }else {
            // Unrecognised pointers send no advertisement event and only log this error.
            L.e(TAG,"clickAdvertisement unknown type");
        }
    }
}
