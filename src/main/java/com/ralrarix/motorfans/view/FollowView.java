/*
 * Renders a follow button for a user or a short topic, and sends follow and unfollow requests when
 * it is tapped. The setStatus* methods restyle the single TextView and record the shown state in
 * status; setInGroup must run before them because they read the inGroup flag at the moment they
 * are called. addShortTopicListener and the addPeopleListener overloads pick the first look from a
 * follow-type code and install a click listener. That listener checks login, disables the tapped
 * view, asks for confirmation before a cancel, calls the server, then restyles this view, writes
 * logs and posts an EventBus event. The people listeners read sourcePage, sourceModule,
 * sourceExtra and relatedId from this view when a tap is handled, so later changes to those fields
 * reach listeners already installed.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.group.GroupEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class FollowView extends LinearLayout {

    /**
     * Values of the Status annotation and of the status field; they differ from the follow-type
     * codes the people listeners use, where 0 is followed, 1 is mutual and 2 is not followed.
     */
    public static final int UN_FOLLOW = 0;
    public static final int FOLLOWED = 1;
    public static final int FOLLOW_EACH_OTHER = 2;

    /**
     * With source retention the annotation exists only for lint checks on arguments such as the
     * one to setStatus; it adds nothing at runtime.
     */
    @IntDef({UN_FOLLOW, FOLLOWED, FOLLOW_EACH_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    /**
     * The one child view that every setStatus* method styles; it is looked up once in the
     * constructor, so every method here assumes the layout contains the tv_status id.
     */
    TextView tv_status;

    /**
     * Tracking context that the people listeners read when a tap is handled; the empty-string
     * defaults stand until addPeopleListener overwrites them, and sourcePage stays null until an
     * overload that takes it runs.
     */
    String sourceModule = "";
    String sourceExtra = "";
    String sourcePage;
    /**
     * Sent as the carid value when the page is car_detail; only the five-argument
     * addPeopleListener sets it.
     */
    String relatedId = "";
    /**
     * Handed to each new OnFollowPeopleClickListener when it is built, so setting it afterwards
     * does not reach a listener already installed.
     */
    GroupEvent groupEvent;

    /**
     * Last look applied by a setStatus* method, returned by getStatus; before any setter runs it
     * reads UN_FOLLOW while the text is whatever the inflated layout holds.
     */
    int status = UN_FOLLOW;

    /**
     * Selects the transparent-background branch in setStatusFollow, setStatusEachFollow and
     * setStatusUnFollow; nothing in this class clears it once set.
     */
    boolean inGroup;

    /**
     * Inflates view_follow with this layout as parent, so the TextView is already a child of this
     * LinearLayout when it is looked up.
     */
    public FollowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_follow, this);
        tv_status = findViewById(R.id.tv_status);
    }

    public void setGroupEvent(GroupEvent groupEvent) {
        this.groupEvent = groupEvent;
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so an argument of 12 gives 12sp text.
     */
    public void setTextSize(int size){
        tv_status.setTextSize(size);
    }

    /**
     * A code outside the three constants matches no case and leaves both the look and status
     * unchanged.
     */
    public void setStatus(@Status int status) {
        switch (status) {
            case UN_FOLLOW:
                setStatusUnFollow();
                break;
            case FOLLOWED:
                setStatusFollow();
                break;
            case FOLLOW_EACH_OTHER:
                setStatusEachFollow();
                break;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Call this before the first setStatus* call: it changes the font at once but does not redraw
     * the current follow state, whose background is picked only when a setter runs.
     */
    public void setInGroup() {
        inGroup = true;
        tv_status.getPaint().setFakeBoldText(true);
        tv_status.setTextSize(12);
    }

    /**
     * Both branches set the same text and color; they differ only in the background, which is
     * cleared inside a group and a drawable otherwise.
     */
    public void setStatusFollow() {
        if (inGroup) {
            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextHint));
            tv_status.setText(R.string.motor_followed);
            tv_status.setBackgroundColor(0);
        } else {
            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextHint));
            tv_status.setText(R.string.motor_followed);
            tv_status.setBackgroundResource(R.drawable.bg_unfollowed_view);
        }
        status = FOLLOWED;
    }

    public void setStatusEachFollow() {
        if (inGroup) {
            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextHint));
            tv_status.setText(R.string.motor_followed_each);
            tv_status.setBackgroundColor(0);
        } else {
            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextHint));
            tv_status.setText(R.string.motor_followed_each);
            tv_status.setBackgroundResource(R.drawable.bg_unfollowed_view);
        }
        status = FOLLOW_EACH_OTHER;
    }

    /**
     * Inside a group the label is a literal string, not the motor_action_follow resource used
     * outside a group.
     */
    public void setStatusUnFollow() {
        if (inGroup) {
            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.ce5332c));
            tv_status.setText("+ 关注");
            tv_status.setBackgroundColor(0);
        } else {
            tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.ce5332c));
            tv_status.setText(R.string.motor_action_follow);
            tv_status.setBackgroundResource(R.drawable.shape_stroke_e5332c_2px_radius_max);
        }
        status = UN_FOLLOW;
    }

    /**
     * The detail-screen variants below ignore inGroup and use their own drawables, but still
     * update status so getStatus matches what is shown.
     */
    public void setStatusUnFollowInMotorDetail() {
        tv_status.setText(R.string.motor_action_follow);
        tv_status.setTextColor(ContextCompat.getColor(tv_status.getContext(), R.color.white));
        tv_status.setBackgroundResource(R.drawable.bg_motor_detail_followed_view);
        status = UN_FOLLOW;
    }

    public void setStatusFollowInMotorDetail() {
        tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextHint));
        tv_status.setText(R.string.motor_followed);
        tv_status.setTextColor(ContextCompat.getColor(tv_status.getContext(), R.color.colorTextHint));
        tv_status.setBackgroundResource(R.drawable.bg_unfollowed_view);
        status = FOLLOWED;
    }

    public void setStatusUnFollowInShortTopicDetail() {
        tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_status.setText(R.string.motor_action_follow);
        tv_status.setBackgroundResource(R.drawable.bg_short_topic_detail_followed_view);
        status = UN_FOLLOW;
    }

    public void setStatusFollowInShortTopicDetail() {
        tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.white_transparent_80p));
        tv_status.setText(R.string.motor_followed);
        tv_status.setBackgroundResource(R.drawable.bg_short_topic_detail_unfollowed_view);
        status = FOLLOWED;
    }

    /**
     * For short topics the code 1 means followed and any other value means not followed, so
     * followType 0 shows the follow style; the listener installed here replaces any earlier click
     * listener on this view.
     */
    public void addShortTopicListener(int topicId, String source, int followType) {
        if (followType != 1) {
            setStatusUnFollow();
        } else {
            setStatusFollow();
        }

        setOnClickListener(new ShortTopicClickListener(topicId, source, followType));
    }

    /**
     * Holds the topic's follow code from when it was installed; every click chooses its request
     * from that stored code.
     */
    class ShortTopicClickListener implements OnClickListener {

        private int topicId;
        private int followType;
        private String source;

        ShortTopicClickListener(int topicId, String source, int followType) {
            this.topicId = topicId;
            this.followType = followType;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            // A topic id below 1 is ignored before the view is disabled, so the button stays
            // tappable.
            if (topicId < 1) {
                return;
            }

            if (!Utility.checkHasLogin()) {
                Utility.startLogin(getContext());
                return;
            }

            // Disabling the tapped view blocks repeat taps while a request or the dialog is open;
            // it is enabled again in the request's onAfter or by the dialog's first button.
            final View anchorView = v;
            anchorView.setClickable(false);
            // Maps the stored state to a request: stored 1 sends 2 (cancel), and any other stored
            // value sends 1 (follow). The stored value is set only in the constructor.
            int followType = this.followType != 1 ? 1 : 2;

            if (followType == 1) {
                // Only the follow path records these tracking calls, and it sends at once; the
                // cancel path asks for confirmation first.
                BuriedPointUtil.upData(300014, "" + topicId, "");
                MotorLogManager.track("A_60168000750", Pair.create("tag", String.valueOf(topicId)));
                sendShortTopicFollow(anchorView, topicId, source, 1);
            } else {
                // The first button only re-enables the view; the second sends the cancel request
                // with type 2, and that request's onAfter re-enables it.
                new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        anchorView.setClickable(true);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FollowView.this.sendShortTopicFollow(anchorView, topicId, source, 2);
                    }
                }).showDialog();
            }
        }
    }

    /**
     * Needs a logged-in user because the uid is read from IUserInfoHolder.userInfo; the onClick
     * above checks login before calling.
     */
    private void sendShortTopicFollow(final View anchorView, final int topicId, String source, final int followType) {
        WebApi.shortTopicController("" + topicId, source, IUserInfoHolder.userInfo.getUid(), followType, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply without a code field defaults to -1, so it is handled as a failure
                    // and its msg, or the fallback text, is shown.
                    final int code = json.optInt("code", -1);
                    if (code == 0) {
                        // Turns the request type into the state posted to subscribers: request 1
                        // gives state 1, and any other request, such as cancel type 2, gives state
                        // 0.
                        int followState = 0;
                        switch (followType) {
                            case 1:
                                followState = 1;
                                break;
                        }
                        // Only the event is posted; nothing in this callback restyles this view.
                        EventBus.getDefault().post(new FollowShortTopicEvent(topicId, followState));
                    } else {
                        OrangeToast.showToast(json.optString("msg", "操作失败！"));
                        
                        // On an invalid token the stored user is cleared, a TokenErrorEntity and a
                        // LoginEvent(false) are posted, and login is opened from the tapped view's
                        // context.
                        if (code == C.http.HTTP_TOKEN_INVALID) {
                            // token error
                            UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                            EventBus.getDefault().post(new TokenErrorEntity());
                            EventBus.getDefault().post(new LoginEvent(false));
                            
                            if (anchorView != null) {
                                Utility.startLogin(anchorView.getContext());
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON ends here with a parse-error toast.
                    e.printStackTrace();
                    OrangeToast.showToast("解析数据出错！");
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                OrangeToast.showToast(TextUtils.isEmpty(msg) ? "操作失败！" : msg);
            }

            @Override
            public void onAfter(int code) {
              // The only place where the short-topic request re-enables the tapped view.
              if (anchorView != null)  anchorView.setClickable(true);
            }
        });
    }

    /**
     * The people codes map 0 to followed, 1 to mutual and 2 to not followed; any other code leaves
     * the look as it was. The new listener receives the groupEvent held at this moment.
     */
    public void addPeopleListener(int authorId, int followType, String sourceModule, String sourceExtra) {
        this.sourceModule = sourceModule;
        this.sourceExtra = sourceExtra;

        switch (followType) {
            case 0:
                setStatusFollow();
                break;
            case 1:
                setStatusEachFollow();
                break;
            case 2:
                setStatusUnFollow();
                break;
        }
        setOnClickListener(new OnFollowPeopleClickListener(authorId, followType,groupEvent));
    }

    /**
     * Passes the fields' current values back in, so this overload keeps whatever sourceModule and
     * sourceExtra were set earlier.
     */
    public void addPeopleListener(int authorId, int followType) {
        addPeopleListener(authorId, followType, sourceModule, sourceExtra);
    }

    /**
     * Stores sourcePage before delegating; the listener reads it from this view when a tap is
     * handled, not from its own copy.
     */
    public void addPeopleListener(int authorId, int followType, String sourcePage) {
        this.sourcePage = sourcePage;
        addPeopleListener(authorId, followType);
    }

    /**
     * Top of the overload chain: it sets relatedId and groupEvent, then delegates to the
     * three-argument overload, so the listener built at the end of the chain gets this event.
     */
    public void addPeopleListener(int authorId, int relatedId, int followType, String sourcePage, GroupEvent event) {
        this.relatedId = String.valueOf(relatedId);
        this.groupEvent = event;
        addPeopleListener(authorId, followType, sourcePage);
    }


    /**
     * followType holds the people code; a tap chooses the cancel dialog or a follow request from
     * it, and a successful request writes the new code back so the next tap takes the opposite
     * path.
     */
    public class OnFollowPeopleClickListener implements View.OnClickListener {

        int authorId;
        int followType;
        GroupEvent event;

        /**
         * Replaces the code the next tap acts on; the shown style is not changed here.
         */
        public void setFollowType(int followType) {
            this.followType = followType;
        }

        public OnFollowPeopleClickListener(int authorId, int followType, GroupEvent event) {
            this.authorId = authorId;
            this.followType = followType;
            this.event = event;
        }

        public void setEvent(GroupEvent event) {
            this.event = event;
        }

        public int getAuthorId() {
            return authorId;
        }

        /**
         * Returns the enclosing view's relatedId as it is now, not a value taken at construction.
         */
        public String getRelatedId() {
            return relatedId;
        }

        /**
         * On the car_detail page the given tracking event is sent with the car id, a tag and the
         * author id; on any other page the group-event log runs instead.
         */
        protected void trackFollow(String sourcePage, String sourceModule, String growIngEventIdFollow) {
            if ("car_detail".equals(sourcePage)) {
                MotorLogManager.track(growIngEventIdFollow,
                        Pair.create("carid", relatedId),
                        Pair.create("tag", "摩友说"),
                        Pair.create("userid", String.valueOf(authorId)));
            } else  {
                logFollowEvent();
            }
        }

        /**
         * Runs before any request changes followType, so it logs the action about to happen: codes
         * 0 and 1 mean a cancel, 2 a follow. With no group event nothing is logged.
         */
        final void logFollowEvent() {
            if (null == event) {
                L.d("--null event--");
                return;
            }

            // The MOTOR_DISCOVERY and MOTOR_MOYOUSHUO subtypes log both directions, the cancel
            // only when its event id is non-empty; MOTOR_DISCOVERY_RECOMMEND_USER logs only
            // follows.
            if ( "MOTOR_DISCOVERY".equals(event.subType) ||
                 "MOTOR_MOYOUSHUO".equals(event.subType)
            ) {

                switch (followType) {
                    case 0:
                    case 1:
                        if (!TextUtils.isEmpty(event.userUnFollowEvent)) {
                            MotorLogManager.getInstance().updateLog(
                                    event.userUnFollowEvent,
                                    new String[]{"id", "type", "userid"},
                                    new String[]{event.relativeId, "essay_detail", String.valueOf(authorId)});
                        }
                        break;
                    case 2:
                        MotorLogManager.getInstance().updateLog(
                                event.userFollowEvent,
                                new String[]{"id", "type", "userid"},
                                new String[]{event.relativeId, "essay_detail", String.valueOf(authorId)});
                        break;
                }
            } else if("MOTOR_DISCOVERY_RECOMMEND_USER".equals(event.subType)){
                switch (followType) {
                    case 0:
                    case 1:
                        L.d("-----");
                        break;
                    case 2:
                        MotorLogManager.getInstance().updateLog(event.recommendUserFollowEvent,
                                new String[]{"userid"},new String[]{String.valueOf(authorId)});
                        break;
                }
            }
        }

        /**
         * Has an empty body here; the confirm button calls it with the view's current sourcePage
         * and sourceExtra before logging.
         */
        protected void trackCancel(String sourcePage, String sourceModule, String growingId) {

        }

        /**
         * The confirm button tracks and logs before the request is sent, so the cancel is logged
         * even when the request then fails.
         */
        protected CommonDialog newCancelAlertDialog(final View anchorView) {
            return new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    anchorView.setClickable(true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackCancel(sourcePage, sourceExtra, "A_400720142");
                    logFollowEvent();
                    WebApi.unFollow("" + authorId, new MyCallBack() {
                        // Carries the outcome from onSuccess to onAfter, where the state change is
                        // made.
                        boolean unFollowed = false;

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // getInt throws when the code field is missing, which lands in the
                                // catch below with the parse-error toast.
                                if (json.getInt("code") == 0) {
                                    unFollowed = true;
                                    MotorLogManager.getInstance().updateLog(
                                            "S_00000000000054",
                                            new String[]{"userid"},
                                            new String[]{String.valueOf(authorId)});
                                } else if (json.getInt("code") == C.http.HTTP_TOKEN_INVALID) {
                                    // token error
                                    UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                                    EventBus.getDefault().post(new TokenErrorEntity());
                                    EventBus.getDefault().post(new LoginEvent(false));
                                    OrangeToast.showToast(json.optString("msg", "无法操作！"));
                                } else {
                                    OrangeToast.showToast(json.optString("msg", "操作失败！"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                OrangeToast.showToast("无法解析服务器数据！");
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            OrangeToast.showToast(TextUtils.isEmpty(msg) ? "操作失败！" : msg);
                        }

                        @Override
                        public void onAfter(int code) {
                            // With no view the method returns before the state update, so
                            // followType and the look stay as they were.
                            if(null == anchorView)  return;
                            anchorView.setClickable(true);
                            if (unFollowed) {
                                // Code 2 sends the next tap down the follow path; the posted event
                                // carries this new code.
                                followType = 2;
                                setStatusUnFollow();
                                EventBus.getDefault().post(new FollowPeopleEvent(authorId, followType));
                            }
                        }
                    });
                }
            });
        }

        /**
         * On success the data field becomes followType: data 1 shows the mutual style, while 0 or
         * a missing field shows the followed style, and either way the next tap opens the cancel
         * dialog.
         */
        protected void doFollow(final View anchorView) {
            WebApi.follow("" + authorId, new MyCallBack() {
                boolean followed;

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") == 0) {
                            followType = json.optInt("data", 0);

                            // With no view, success stops here, before the restyle, the logs and
                            // the event post, though followType is already updated.
                            if(null == anchorView)  return;

                            if (followType != 1) {
                                setStatusFollow();
                            } else {
                                setStatusEachFollow();
                            }

                            // The first log is sent only for the MOTOR_MOYOUSHUO subtype; the
                            // second follows every success that gets this far.
                            if (null != event && "MOTOR_MOYOUSHUO".equals(event.subType)) { //摩友说关注
                                MotorLogManager.getInstance().updateLog(
                                        "S_00000000000039",
                                        new String[]{"userid"},
                                        new String[]{String.valueOf(authorId)});
                            }

                            MotorLogManager.getInstance().updateLog(
                                    "S_00000000000053",
                                    new String[]{"userid"},
                                    new String[]{String.valueOf(authorId)});

                            followed = true;
                            EventBus.getDefault().post(new FollowPeopleEvent(authorId, followType));
                        } else if (json.getInt("code") == C.http.HTTP_TOKEN_INVALID) {
                            // token error
                            UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                            EventBus.getDefault().post(new TokenErrorEntity());
                            EventBus.getDefault().post(new LoginEvent(false));
                            OrangeToast.showToast(json.optString("msg", "无法操作！"));
                        } else {
                            OrangeToast.showToast(json.optString("msg", "无法操作！"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        OrangeToast.showToast("无法解析服务器数据！");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    OrangeToast.showToast(TextUtils.isEmpty(msg) ? "操作失败" : msg);
                }

                @Override
                public void onAfter(int code) {
                    // The only place where the follow request re-enables the tapped view.
                    if(null == anchorView)  return;
                    anchorView.setClickable(true);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // A non-positive author id and a logged-out user are both handled before the view is
            // disabled, so neither leaves it untappable.
            if (authorId <= 0)
                return;
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(v.getContext());
                return;
            }
            final View anchorView = v;
            anchorView.setClickable(false);
            // Codes 0 and 1 mean already following and open the confirmation; code 2 tracks the
            // follow and sends the request.
            switch (followType) {
                case 0:
                case 1:
                    newCancelAlertDialog(v).showDialog();
                    break;
                case 2:
                    trackFollow(sourcePage, sourceModule, "A_400720141");
                    doFollow(anchorView);
                    break;
            }
        }
    }

    /**
     * Same click flow as OnFollowPeopleClickListener, but requests go through DetailApiManager's
     * Rx API with the user's uid, and results arrive as typed values through
     * CommonRetrofitSubscriber instead of parsed JSON.
     */
    public class OnFollowPeopleClickListener2 implements View.OnClickListener {

        int authorId;
        int followType;
        GroupEvent event;

        public void setFollowType(int followType) {
            this.followType = followType;
        }

        public OnFollowPeopleClickListener2(int authorId, int followType, GroupEvent event) {
            this.authorId = authorId;
            this.followType = followType;
            this.event = event;
        }

        public void setEvent(GroupEvent event) {
            this.event = event;
        }

        public int getAuthorId() {
            return authorId;
        }

        public String getRelatedId() {
            return relatedId;
        }

        protected void trackFollow(String sourcePage, String sourceModule, String growIngEventIdFollow) {
            if ("car_detail".equals(sourcePage)) {
                MotorLogManager.track(growIngEventIdFollow,
                        Pair.create("carid", relatedId),
                        Pair.create("tag", "摩友说"),
                        Pair.create("userid", String.valueOf(authorId)));
            } else  {
                logFollowEvent();
            }
        }

        /**
         * Same rules as the other listener's logging: the code held before the request picks the
         * event, and a missing group event skips logging without output.
         */
        private void logFollowEvent() {
            if (null == event) {
                return;
            }

            if ( "MOTOR_DISCOVERY".equals(event.subType) ||
                 "MOTOR_MOYOUSHUO".equals(event.subType)
            ) {

                switch (followType) {
                    case 0:
                    case 1:
                        if (!TextUtils.isEmpty(event.userUnFollowEvent)) {
                            MotorLogManager.getInstance().updateLog(
                                    event.userUnFollowEvent,
                                    new String[]{"id", "type", "userid"},
                                    new String[]{event.relativeId, "essay_detail", String.valueOf(authorId)});
                        }
                        break;
                    case 2:
                        MotorLogManager.getInstance().updateLog(
                                event.userFollowEvent,
                                new String[]{"id", "type", "userid"},
                                new String[]{event.relativeId, "essay_detail", String.valueOf(authorId)});
                        break;
                }
            } else if("MOTOR_DISCOVERY_RECOMMEND_USER".equals(event.subType)){
                switch (followType) {
                    case 0:
                    case 1:
                        L.d("-----");
                        break;
                    case 2:
                        MotorLogManager.getInstance().updateLog(event.recommendUserFollowEvent,
                                new String[]{"userid"},new String[]{String.valueOf(authorId)});
                        break;
                }
            }
        }

        /**
         * The confirm button calls trackCancel and logFollowEvent, then doUnFollow; the cancel
         * button only re-enables the view.
         */
        protected CommonDialog newCancelAlertDialog(final View anchorView) {
            return new CommonDialog(getContext(), "", "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    anchorView.setClickable(true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackCancel(sourcePage, sourceExtra, "A_400720142");
                    logFollowEvent();
                    doUnFollow(anchorView);
                }
            });
        }

        /**
         * Needs a logged-in user for the uid; success logs the unfollow, sets code 2, restyles to
         * not followed and posts the event, while onFailure and onComplete re-enable the view.
         */
        protected void doUnFollow(final View anchorView) {
            DetailApiManager.getApi()
                    .unfollowSomeone(authorId,IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribe(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                           handleUnFollowSuccess(aVoid);
                        }

                        public void handleUnFollowSuccess(Void aVoid){
                            // The base success handler runs first, then the change is applied.
                            super.onSuccess(aVoid);

                            MotorLogManager.getInstance().updateLog(
                                    "S_00000000000054",
                                    new String[]{"userid"},
                                    new String[]{String.valueOf(authorId)});

                            // Unlike the JSON variant, this state change does not depend on the
                            // tapped view being non-null.
                            followType = 2;
                            setStatusUnFollow();
                            EventBus.getDefault().post(new FollowPeopleEvent(authorId, followType));
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            super.onFailure(e);
                            if(null == anchorView)  return;
                            anchorView.setClickable(true);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if(null == anchorView)  return;
                            anchorView.setClickable(true);
                        }
                    });
        }

        /**
         * Uses the Integer result as the new code; a null result counts as 0, which shows the
         * followed style.
         */
        protected void doFollow(final View anchorView) {
            DetailApiManager.getApi().followSomeone(authorId,IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribe(new CommonRetrofitSubscriber<Integer>() {

                        @Override
                        public void onSuccess(Integer integer) {
                            handleFollowSuccess(integer);
                        }

                        public void handleFollowSuccess(Integer integer){
                            super.onSuccess(integer);

                            // Guards the unboxing on the next line, which would throw a
                            // NullPointerException on null.
                            if(null == integer)  integer=0;

                            followType = integer ;

                            // With no view, the restyle, logs and event post are skipped, though
                            // followType has already changed.
                            if(null == anchorView)  return;

                            if (followType != 1) {
                                setStatusFollow();
                            } else {
                                setStatusEachFollow();
                            }

                            if (null != event && "MOTOR_MOYOUSHUO".equals(event.subType)) { //摩友说关注
                                MotorLogManager.getInstance().updateLog(
                                        "S_00000000000039",
                                        new String[]{"userid"},
                                        new String[]{String.valueOf(authorId)});
                            }

                            MotorLogManager.getInstance().updateLog(
                                    "S_00000000000053",
                                    new String[]{"userid"},
                                    new String[]{String.valueOf(authorId)});

                            EventBus.getDefault().post(new FollowPeopleEvent(authorId, followType));
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            // Both failure and completion re-enable the view, so either ending
                            // lets the user tap again.
                            super.onFailure(e);
                            if(null == anchorView)  return;
                            anchorView.setClickable(true);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if(null == anchorView)  return;
                            anchorView.setClickable(true);
                        }
                    });
        }

        @Override
        public void onClick(View v) {
            // Same entry checks and routing as the other listener: codes 0 and 1 open the
            // confirmation, code 2 tracks and follows.
            if (authorId <= 0)
                return;
            if (!Utility.checkHasLogin()) {
                Utility.startLogin(v.getContext());
                return;
            }
            final View anchorView = v;
            anchorView.setClickable(false);
            switch (followType) {
                case 0:
                case 1:
                    newCancelAlertDialog(v).showDialog();
                    break;
                case 2:
                    trackFollow(sourcePage, sourceModule, "A_400720141");
                    doFollow(anchorView);
                    break;
            }
        }

        /**
         * Has an empty body here; the confirmation dialog calls it before logging and before the
         * unfollow request.
         */
        protected void trackCancel(String sourcePage, String sourceModule, String growingId) {

        }
    }

}
