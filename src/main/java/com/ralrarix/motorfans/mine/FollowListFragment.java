/*
 * Shows one page of follow relationships, either the users an author follows or the users
 * following that author, chosen by the type and author id passed to newInstance. The base list
 * fragment drives paging and calls invokeListWebAPI, then the parse methods, to fill a
 * FollowListAdapter. Tapping a row's button follows or unfollows that user through WebApi, updates
 * the row's mutual flag in place and posts a FollowEvent. Every instance listens for FollowEvent
 * on the main thread, so the followers list and the followees list update each other without a
 * full reload, except after a plain follow, which makes followee lists reload page 1.
 */
package com.ralrarix.motorfans.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.NewBasePtrLoadMoreListFragment;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.event.FollowEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListFragment extends NewBasePtrLoadMoreListFragment {
    public static final String TAG = "FollowListFragment";
    /**
     * Argument key for the list type; its value must be "myFollowers" or "myFollowees", the values
     * of MY_FOLLOWERS and MY_FOCUS.
     */
    public static final String FOLLOW_TYPE = "FOLLOW_TYPE";
    public final String MY_FOLLOWERS = "myFollowers";
    public final String MY_FOCUS = "myFollowees";
    /**
     * Holds the confirmation dialog so its cancel button can dismiss it.
     */
    CommonDialog dialog;
    private String followType;
    private FollowListAdapter adapter;
    private int authorId;

    /**
     * box selects the list type and anotherId the user whose relations are listed;
     * invokeListWebAPI issues no request for any other box value.
     */
    public static FollowListFragment newInstance(String box, int anotherId) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle b = new Bundle();
        b.putString(FOLLOW_TYPE, box);
        b.putInt(MyFollowActivity.AUTHOR_ID, anotherId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events from other instances reach this
        // one for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        loadArguments();
    }

    private void loadArguments() {
        // Without arguments, followType stays null and authorId 0; every later equals call on
        // followType expects it to be set.
        if (getArguments() != null) {
            this.followType = getArguments().getString(FOLLOW_TYPE);
            this.authorId = getArguments().getInt(MyFollowActivity.AUTHOR_ID);
        }
        L.d(TAG, "flag=" + followType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (event == null) {
            return;
        }

        L.d(TAG, followType + "===onFollowEvent=" + event.status + "----" + event.type);
        // A new follow cannot be merged into a followee list locally, so that list resets to page
        // 1 and fetches again.
        if (event.status == 1) {
            if (followType.equals(MY_FOCUS)) {
                mPage = 1;
                invokeListWebAPI();
            }

        } else if (event.status == 0) {

            // removeGz names the other list in event.type, so only that list reacts, never the one
            // where the tap happened.
            if (followType.equals(event.type)) {
                if (followType.equals(MY_FOCUS)) {
                    L.d(TAG, "===onFollowEvent=刷新 关注列表");
                    // A followee list drops the row whose followId matches; the loop stops at the
                    // first match so removing does not shift the index of a later check.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (event.id == adapter.getData().get(i).followId) {
                            adapter.getData().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {

                    L.d(TAG, "===onFollowEvent=刷新 粉丝列表" + event.id);
                    // A follower list keeps the row and clears mutual to 0.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        L.d(TAG, followType + "===onFollowEvent=粉丝-" + adapter.getData().get(i).followId);
                        if (event.id == adapter.getData().get(i).followId) {
                            adapter.getData().get(i).mutual = 0;
                            L.d(TAG, "===onFollowEvent=" + event.id);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else if (event.status == 3) {
            // A re-follow made from a followee list marks the matching follower row as mutual.
            if (followType.equals(MY_FOLLOWERS)) {
                L.d(TAG, "===onFollowEvent=刷新 粉丝列表");
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (event.id == adapter.getData().get(i).followId) {
                        adapter.getData().get(i).mutual = 1;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void initListAdapter() {
        // Dividers are cleared before the base setup runs; the listeners below use adapter, which
        // must already exist when super returns.
        mListView.setDivider(null);
        super.initListAdapter();
        adapter.addOnItemEventListener(new FollowListAdapter.OnItemEventListener() {

            @Override
            public void onItemEvent(String userid) {
                // Only follower lists report a row event to MotorLogManager.
                if (followType.equals(MY_FOLLOWERS)) {
                    MotorLogManager.track("A_50226001090", new Pair<String, String>("userid", userid));
                }

            }
        });
        adapter.setmLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A logged-out user is sent to login and the tap does nothing else.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                // The adapter must tag each button with its row index as an Integer; the dialog
                // callbacks read the row again at that index when confirmed.
                final int position = (int) v.getTag();
                if (followType.equals(MY_FOCUS)) {
                    // In a followee list, mutual 99 is the value removeGz leaves after an
                    // unfollow, so the tap re-follows; any other value asks to confirm
                    // unfollowing.
                    if (adapter.getData().get(position).mutual == 99) {
                        guanZhumyFollowers(position, adapter.getData().get(position).followId + "");
                    } else {
                        dialog = new CommonDialog(getContext(), "",
                                "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeGz(position, adapter.getData().get(position).followId + "");
                            }
                        });
                        dialog.showDialog();

                    }


                } else if (followType.equals(MY_FOLLOWERS)) {

                    // In a follower list, mutual 1 means this user is already followed back, so
                    // the tap asks to confirm unfollowing; otherwise it follows.
                    if (adapter.getData().get(position).mutual == 1) {
                        dialog = new CommonDialog(getContext(), "",
                                "确定要取消关注吗？", "放弃", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                removeGz(position, adapter.getData().get(position).followId + "");
                            }
                        });
                        dialog.showDialog();

                    } else {
                        guanZhu(position, adapter.getData().get(position).followId + "");
                    }
                }
            }
        });
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Created lazily and kept, so repeated calls return the same adapter that the listeners
        // and event handler change.
        if (adapter == null) {
            adapter = new FollowListAdapter(getActivity(), followType, authorId);
        }
        return adapter;
    }

    @Override
    protected void invokeListWebAPI() {
        // mPage comes from the base class and is reset to 1 by onFollowEvent before a reload.
        if (followType.equals(MY_FOCUS)) {
            WebApi.getmyFollowees(mPage, authorId, getListResponseCallback());
        } else if (followType.equals(MY_FOLLOWERS)) {
            WebApi.getMyFollowers(mPage, authorId, getListResponseCallback());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected SimpleResult getListJsonParserResult(String response) {
        return Utility.getGson().fromJson(response, FollowEntity.class);
    }

    @Override
    protected boolean parseHasListData(SimpleResult t) {
        FollowEntity result = (FollowEntity) t;
        // A null or empty data list counts as no data.
        return result.data != null && !result.data.isEmpty();
    }

    @Override
    protected List<?> parseListData(SimpleResult result) {
        FollowEntity tempResult = (FollowEntity) result;
        return tempResult.data;
    }

    @Override
    protected String getEmptyText() {
        // Own lists get first-person empty text and other users' lists third-person text, for
        // example authorId 42 equal to the logged-in uid gives the first-person text.
        if (authorId == IUserInfoHolder.userInfo.getUid()) {
            return followType.equals(MY_FOLLOWERS) ? "你还没有任何粉丝哦" : "你还没有任何关注哦";

        } else {
            return followType.equals(MY_FOLLOWERS) ? "他没有任何粉丝哦" : "他还没有任何关注哦";

        }
    }

    @Override
    protected boolean isInViewPager() {
        return true;
    }

    @Override
    public int getEmptyImageResourceId() {
        // Returns -1 in place of a drawable id, and below an empty no-more-data message.
        return -1;
    }

    @Override
    public String getListNoMoreDataMsg() {
        return "";
    }

    /**
     * 关注用户
     * userid 被关注的id
     */
    public void guanZhu(final int position, final String userid) {
        // The literal equals MY_FOLLOWERS; the tag sends a Chinese label of the list to the
        // tracker.
        String tag = "myFollowers".equals(followType) ? "我的粉丝" : "我的关注";
        MotorLogManager.track("A_501150332", Pair.create("userid", userid), Pair.create("tag", tag));
        WebApi.follow(userid, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // Only a result accepted by processResult changes the row and posts an event.
                if (processResult(response, getContext(), true)) {
                    MotorLogManager.getInstance().updateLog("S_00000000000053", new Pair<String, String>("userid", userid));
                    OrangeToast.showToast("关注成功");
                    adapter.getData().get(position).mutual = 1;
                    adapter.notifyDataSetChanged();
                    FollowEvent event = new FollowEvent();
                    if (followType.equals(MY_FOLLOWERS)) {
                        event.type = MY_FOLLOWERS;
                    } else {
                        event.type = MY_FOCUS;
                    }
                    // Status 1 makes every followee list reload, as in onFollowEvent.
                    event.status = 1;
                    event.id = adapter.getData().get(position).followId;
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

        });
    }

    /**
     * 取消关注用户
     * userid 被取消关注的id
     */
    public void removeGz(final int position, final String userid) {
        String tag = "myFollowers".equals(followType) ? "我的粉丝" : "我的关注";

        MotorLogManager.track("A_501150333", Pair.create("userid", userid), Pair.create("tag", tag));
        WebApi.unFollow(userid, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // An unfollow from a follower list clears mutual and tells followee lists to drop
                // the row; from a followee list it sets mutual to 99 so the row stays and can be
                // re-followed, and tells follower lists to clear mutual.
                if (processResult(response, getContext(), true)) {
                    OrangeToast.showToast("取消关注成功");
                    FollowEvent event = new FollowEvent();
                    event.id = adapter.getData().get(position).followId;
                    if (followType.equals(MY_FOLLOWERS)) {
                        adapter.getData().get(position).mutual = 0;
                        adapter.notifyDataSetChanged();
                        event.type = MY_FOCUS;
                        event.status = 0;
                        EventBus.getDefault().post(event);
                    } else {
                        event.type = MY_FOLLOWERS;
                        adapter.getData().get(position).mutual = 99;
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() == 0) {
                            mLoadMoreContainer.loadMoreFinish(true, false);
                        }
                        //刷新关注界面
                        event.status = 0;
                        EventBus.getDefault().post(event);
                    }

                    MotorLogManager.getInstance().updateLog("S_00000000000054", new Pair<String, String>("userid", String.valueOf(event.id)));
                    // A FollowPeopleEvent with the numeric user id and 2 is also posted; parseInt
                    // throws on a non-numeric userid.
                    EventBus.getDefault().post(new FollowPeopleEvent(Integer.parseInt(userid), 2));

                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

        });
    }

    /**
     * 在我的关注中重新关注用户，关注状态取自接口返回的 data
     * userid 被关注的id
     */
    public void guanZhumyFollowers(final int position, final String userid) {
        String tag = "myFollowers".equals(followType) ? "我的粉丝" : "我的关注";
        MotorLogManager.track("A_501150332", Pair.create("userid", userid), Pair.create("tag", tag));
        WebApi.follow(userid, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                if (processResult(response, getContext(), true)) {

                    MotorLogManager.getInstance().updateLog("S_00000000000053", new Pair<String, String>("userid", userid));
                    OrangeToast.showToast("关注成功");
                    // The new mutual value is the integer under "data" in the response; if it is
                    // missing or not an int, the exception is printed and the row gets 0.
                    int is = 0;
                    try {
                        is = new JSONObject(new String(response)).getInt("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.getData().get(position).mutual = is;
                    adapter.notifyDataSetChanged();
                    FollowEvent event = new FollowEvent();
                    // Status 3 makes follower lists mark the matching row as mutual.
                    event.status = 3;
                    event.id = adapter.getData().get(position).followId;
                    EventBus.getDefault().post(event);
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

        });
    }


}
