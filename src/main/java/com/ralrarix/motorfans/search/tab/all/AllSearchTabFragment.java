/*
 * Shows the mixed "all" search results in one vertical list and passes user actions back to the
 * search screen. initView creates the presenter and the list. doRefreshSearch stores the key and
 * asks the presenter for page 0. As a CommonContact.View, the fragment receives results in
 * displaySearchResults and failures in displayErrorView, which replace the rows or show the empty
 * or retry state. AllSearchItemVH2 draws each result group; its callbacks either switch the parent
 * SearchMainActivity to the tab for an item type, or send follow and unfollow requests to the
 * presenter after a login check.
 */
package com.ralrarix.motorfans.search.tab.all;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import butterknife.BindView;

import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.search.entity.SearchEntityDTO;
import com.ralrarix.motorfans.search.tab.CommonContact;
import com.ralrarix.motorfans.search.tab.CommonPresenter;
import com.ralrarix.motorfans.search.tab.CommonSearchFragment;
import com.ralrarix.motorfans.search.tab.listener.UserFollowListener;
import com.ralrarix.motorfans.search.vh.AllSearchItemVH2;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 全部Tab
 *
 */
public class AllSearchTabFragment extends CommonSearchFragment implements CommonContact.View {

    public static AllSearchTabFragment newInstance() {
        return new AllSearchTabFragment();
    }

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    /**
     * Created once in initPresenter with the tag "all". It stays null until initView runs, which
     * is why doRefreshSearch and the retry handler check it first.
     */
    CommonPresenter presenter;

    /**
     * Holds the rows shown in vRecyclerView, one SearchEntityDTO per row. Every non-empty result
     * replaces its contents as a whole.
     */
    PandoraRealRvDataSet<DataSet.Data> dataSet;

    RvAdapter2 adapter;

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {


    }

    @Override
    public void doRefreshSearch(String newKey) {
        // The key is stored even while the presenter is still null, so applySearchKey and the
        // retry handler always use the newest key.
        searchKey = newKey;

        if (null != presenter) {
            MotorLogManager.track("S_00000000000037",
                    new Pair<>("tag", searchKey),
                    new Pair<>("tab", "综合"));

            // Always page 0 with an empty extra parameter, since this tab has no load-more.
            presenter.fetchSearchResults(searchKey, 0, "");
        }
    }

    @Override
    protected void initView() {
        // The presenter must exist before the item callbacks below can fire, because they call it
        // without a null check.
        initPresenter();
        if (null != stateView) {
            stateView.setEmptyViewStyle(R.string.search_empty_hint, R.drawable.qsy_no_search);
        }

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(SearchEntityDTO.class, new AllSearchItemVH2.Creator(new AllSearchItemVH2.ItemInteract() {
            @Override
            public void navigate2Tab(String type) {
                // The instanceof check keeps the cast from throwing when the fragment is detached
                // or hosted by another activity. Types that tabIndexOf does not list switch to
                // index 0.
                if (null != getActivity() && getActivity() instanceof SearchMainActivity) {
                    ((SearchMainActivity) getActivity()).switchTabByIndex(tabIndexOf(type));
                }
            }
        }, new UserFollowListener() {
            @Override
            public void onFollowClicked(String userId, FollowStatusView view) {
                // When not logged in, this opens the login screen and drops the click, so nothing
                // is sent to the presenter.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }

                presenter.follow(userId, view);
            }

            @Override
            public void onUnFollowClicked(String userId, FollowStatusView view) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }

                presenter.unFollow(userId, view);
            }


        }));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.setItemAnimator(null);
        // The ignore delegate always returns false, so an 8dp divider is drawn after every row.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_black_8dp, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));

        adapter = new RvAdapter2(dataSet);
        // Links the data set's real store to the adapter before the adapter is attached, so later
        // setData calls reach the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {
        // The guard means repeated view creation reuses the same presenter instance.
        if (null == presenter) {
            presenter = new CommonPresenter(this, "all");
        }
    }

    @Override
    public void displaySearchResults(List<SearchEntityDTO> results) {
        hideSearchDialog();
        dismissStateView();
        // Null or empty results show the empty state and leave the existing rows as they are.
        if (Check.isListNullOrEmpty(results)) {
            showEmptyView();
            return;
        }


        // Runs before transform so every sub-item carries the key. For example, with key "abc" and
        // two groups of three items, searchKey is set on all six ItemEntity2 objects.
        applySearchKey(results);

        dataSet.setData(Utility.transform(results));

    }

    private void applySearchKey(List<SearchEntityDTO> results) {
        for (SearchEntityDTO dto : results) {
            List<ItemEntity2> subList = dto.getList();
            for (ItemEntity2 item : subList) {
                item.searchKey = searchKey;
            }
        }
    }

    @Override
    public void displayErrorView() {
        dismissStateView();
        hideSearchDialog();
        showErrorView(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (null != presenter) {
                    // Retry logs a different event id from doRefreshSearch, then repeats the same
                    // page-0 request with the current key.
                    MotorLogManager.track("SEARCH_MAIN_FETCH",
                            new Pair<>("tag", searchKey),
                            new Pair<>("tab", "综合"));
                    presenter.fetchSearchResults(searchKey, 0, "");
                }
            }
        });

    }


    @Override
    public void showFollow(FollowStatusView view) {
        // Only a view whose status is 2 is changed, and it becomes 0; any other status is left
        // unchanged.
        if (2 == view.getStatus()) {
            view.setStatus(0);
        }
    }

    @Override
    public void showUnFollow(FollowStatusView view) {
        OrangeToast.showToast("取消关注成功！");
        // Sets status 2 after the toast, which is the value showFollow looks for before moving a
        // view back to 0.
        view.setStatus(2);
    }

    /**
     * Maps an item type to a SearchMainActivity tab index. brand_detail and car_detail share index
     * 2, and any unlisted type falls back to 0. A null type throws NullPointerException in the
     * string switch.
     */
    private int tabIndexOf(String type) {
        int tabIndex = 0;
        switch (type) {
            case "user_detail":
                tabIndex = 5;
                break;
            case "brand_detail":
            case "car_detail":
                tabIndex = 2;
                break;
            case "essay_detail":
                tabIndex = 1;
                break;
            case "shop_detail":
                tabIndex = 6;
                break;
            case "short_topic":
                tabIndex = 3;
                break;
            case "topic_detail":
                tabIndex = 4;
                break;
            default:
                break;
        }

        return tabIndex;
    }

}
