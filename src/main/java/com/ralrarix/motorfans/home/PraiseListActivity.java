/*
 * Lists the users who praised an article, asking WebApi.getPraiseList for PAGE_SIZE users at a
 * time with the article type and id from the start intent. The first page uses the full-screen
 * state view (loading, empty, error with retry) and replaces the adapter data. Later pages are
 * appended and report their state through the LoadMoreSupport footer. The page counter moves on
 * only after a full page arrives, so a failed or retried load asks for the same page again. The
 * nested PraiseUserAdapter draws the rows, and its holders open UserBio2Activity for the tapped
 * user.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.PraisePeopleEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表: the users who praised a post, page by page; a tap opens the user's profile.
 */
public class PraiseListActivity extends CommonActivity {

    /**
     * Intent extra keys written by startActivity and read back in getIntentInfo.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";
    /**
     * Number of users asked for per request; a reply with fewer ends the paging.
     */
    private static final int PAGE_SIZE = 20;

    private String articleType;
    private String articleId;
    /**
     * One-based number of the next page to request; only a full page moves it forward.
     */
    private int page = 1;

    private RecyclerView vRecyclerView;
    private PraiseUserAdapter adapter;
    private LoadMoreSupport loadMoreSupport;

    public static void startActivity(@NonNull Context context, String articleType, String articleId) {
        Intent intent = new Intent(context, PraiseListActivity.class);
        intent.putExtra(EXTRA_TYPE, articleType);
        intent.putExtra(EXTRA_ID, articleId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        articleType = getIntent().getStringExtra(EXTRA_TYPE);
        articleId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_praise_list;
    }

    @Override
    protected View decorRootView(View rootView) {
        // The state view covers only the container view, and its empty text shows when the first
        // page has no users.
        stateView = StateView.bind(findViewById(R.id.container));
        stateView.setEmptyViewText("还没有人点赞");
        return rootView;
    }

    /**
     * Left empty because this screen sends its requests itself instead of using a presenter.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("点赞");
        vRecyclerView = findViewById(R.id.recyclerView);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PraiseUserAdapter();
        // The row adapter is wrapped twice, first by HeaderFooterAdapter and then by
        // LoadMoreSupport. The RecyclerView gets the outer adapter, but data is always set on the
        // inner PraiseUserAdapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading view covers the screen only for the first page; later pages use the footer.
        showLoadingView();
        loadPage();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
    }

    private void loadPage() {
        // Keeps the page number of this request so the callback handles the page it asked for. For
        // example, when page 3 is requested and 20 users come back, page becomes 4.
        final int requested = page;
        WebApi.getPraiseList(articleType, requested, articleId, PAGE_SIZE, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                // A reply that arrives after the activity started finishing is dropped.
                if (isFinishing()) return;
                if (!processResult(response, PraiseListActivity.this, false)) {
                    // A reply that processResult rejects takes the same error path as a failed
                    // request.
                    onPageError(requested);
                    return;
                }
                PraisePeopleEntity entity = GsonUtil.fromJson(response, PraisePeopleEntity.class);
                // Both a missing body and a missing data list come out as null here.
                List<PraisePeopleEntity.Author> list = entity == null ? null : entity.data;
                if (requested == 1) {
                    // On an empty first page the method returns before the load-more state is set,
                    // so the footer never asks for page 2.
                    if (Check.isListNullOrEmpty(list)) {
                        showEmptyView();
                        return;
                    }
                    dismissStateView();
                    adapter.setData(list);
                } else if (!Check.isListNullOrEmpty(list)) {
                    adapter.addData(list);
                }
                // Paging stops at the first short page.
                if (list != null && list.size() >= PAGE_SIZE) {
                    page = requested + 1;
                    loadMoreSupport.endLoadMore();
                } else {
                    loadMoreSupport.setNoMore();
                }
            }

            @Override
            public void onError(int errorType, String error) {
                super.onError(errorType, error);
                if (isFinishing()) return;
                onPageError(requested);
            }
        });
    }

    /**
     * A failed first page shows the full-screen error, whose retry shows loading again. A failed
     * later page shows the footer error instead. Both retries request the same page, because page
     * was not advanced.
     */
    private void onPageError(int requested) {
        if (requested == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    showLoadingView();
                    loadPage();
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadPage();
                }
            });
        }
    }

    /**
     * Holds the users in the order they arrived.
     */
    private static class PraiseUserAdapter extends RecyclerView.Adapter<PraiseUserAdapter.Holder> {

        private final List<PraisePeopleEntity.Author> users = new ArrayList<>();

        /**
         * Replaces the whole list; it is used only for page 1.
         */
        void setData(List<PraisePeopleEntity.Author> list) {
            users.clear();
            users.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appends a later page; notifyDataSetChanged rebinds every row, not only the new ones.
         */
        void addData(List<PraisePeopleEntity.Author> list) {
            users.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_praise_user, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.bind(users.get(position));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView brief;
            /**
             * The user bound last. The click listener is made once per holder, and holders are
             * reused, so it reads this field at click time.
             */
            PraisePeopleEntity.Author user;

            Holder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.iv_avatar);
                name = itemView.findViewById(R.id.tv_name);
                brief = itemView.findViewById(R.id.tv_brief);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click before the first bind does nothing.
                        if (user != null) UserBio2Activity.startActivity(v.getContext(), user.autherid);
                    }
                });
            }

            void bind(PraisePeopleEntity.Author user) {
                this.user = user;
                name.setText(user.auther);
                // An empty brief hides the view entirely (GONE) rather than leaving a blank line.
                brief.setText(TextUtils.isEmpty(user.brief) ? "" : user.brief);
                brief.setVisibility(TextUtils.isEmpty(user.brief) ? View.GONE : View.VISIBLE);
                // The placeholder id is taken from DayNightDao, so it follows the day or night
                // theme.
                ImageLoader.Factory.with(avatar).loadImg(avatar, user.autherimg, DayNightDao.getPlaceHolderId());
            }
        }
    }
}
