/*
 * Paged list of users who follow a short topic, built on the pull-to-refresh load-more base.
 * invokeListWebAPI requests one page for topicId and followType. The reply is parsed with Gson
 * into ShortTopicFollowEntity, and its data list feeds followAdapter. Tapping a row records a
 * point and opens that user's profile. On an empty list, the button sends the user to log in or
 * follows the topic, then posts a FollowShortTopicEvent and reloads on success.
 */
package com.ralrarix.motorfans.group.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicFollowEntity;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortTopicFollowListFragment extends NewBasePtrLoadMoreListFragment {

    private String
            followType;
    private int topicId;
    private ShortTopicFollowAdapter followAdapter;

    public static final String KEY_ID = "k_i";
    public static final String KEY_TYPE = "t";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields keep their defaults: topicId is 0 and followType is null,
        // not the "0" used when only the key is missing.
        if(null != getArguments()){
            topicId = getArguments().getInt(KEY_ID,0);
            followType = getArguments().getString(KEY_TYPE,"0");
        }
    }

    @Override
    protected void initListAdapter() {
        super.initListAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same item is read twice, once to record its autherid and once to open its
                // profile. The list position is used directly as the adapter index.
                BuriedPointUtil.upData(300003,""+followAdapter.getItem(position).autherid,"");

                UserBio2Activity.startActivity(getContext(), followAdapter.getItem(position).autherid);
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created lazily and then kept, so every call returns the same adapter that the click
        // listener reads from.
        if(null == followAdapter){
            followAdapter = new ShortTopicFollowAdapter();
        }
        return followAdapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // mPage and DEFAULT_PAGE_LIMIT come from the base class, which also supplies the callback
        // that hands the response to the parse methods below.
        WebApi.getShortTopicFollowerList(topicId,followType,mPage, DEFAULT_PAGE_LIMIT, getListResponseCallback());
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        // A new Gson is made for each response, and a body that does not match the entity makes
        // fromJson throw.
        return   new Gson().fromJson(response, ShortTopicFollowEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult listJsonParserResult) {
        ShortTopicFollowEntity result = (ShortTopicFollowEntity) listJsonParserResult;
        // A null or empty data list counts as having no data.
        return !Check.isListNullOrEmpty(result.data);
    }

    @Override
    protected List<?> parseListData(SimpleResult listJsonParserResult) {
        ShortTopicFollowEntity result = (ShortTopicFollowEntity) listJsonParserResult;
        return  result.data;

    }

    @Override
    public String getListNoMoreDataMsg() {
        return getResources().getString(R.string.no_more_data_common);
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A user who is not logged in is sent to log in, and no request is made.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                } else {
                    // The button is disabled while the request is running and enabled again in
                    // onAfter, so repeated taps do not send duplicate follow requests.
                    v.setClickable(false);

                    WebApi.shortTopicController(topicId+"",followType, IUserInfoHolder.userInfo.getUid(),1, new MyCallBack(){
                        // Set only when the reply parses and its code is 0. A missing code
                        // defaults to -1 and counts as failure, and so does a JSON error.
                        boolean isSuccess;
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if(0 == object.optInt("code",-1)){
                                    isSuccess = true;
                                    // Posted only on success, with topicId and the same 1 that was
                                    // passed as the fourth argument of the request.
                                    EventBus.getDefault().post(new FollowShortTopicEvent(topicId,1));
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            // Enables the button again, then reloads the list from its first page
                            // on success, or shows a failure toast otherwise.
                            v.setClickable(true);
                            if(isSuccess){
                                loadListData(true);
                            }else {
                                OrangeToast.showToast("操作失败！");
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    protected String getEmptyButtonText() {
        return "我来关注";
    }

    @Override
    public int getEmptyImageResourceId() {
        return R.drawable.qsy_no_drafts;
    }

    @Override
    protected String getEmptyText() {
        return "还没有人关注该圈子，快来关注吧！";
    }

}
