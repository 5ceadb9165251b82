/*
 * Shows one label page. It reads the label id and type from the intent and loads the label detail.
 * It then fills the header, the favourite button, a horizontal row of related labels, and a pager
 * of article, circle and vehicle tabs. The loaded LabelEntity is kept in label and drives both the
 * button text and the favourite request, so the button does nothing until the detail has loaded.
 * The favourite call first passes a login check and updates label only when the server accepts.
 * Tapping a related label opens another instance of this page for it, and reselecting a tab asks
 * the pager to reload that tab.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.constant.C;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.home.adapter.LabelFragmentPagerAdapter;
import com.ralrarix.motorfans.home.api.LabelApiManager;
import com.ralrarix.motorfans.home.mvp.LabelFragmentPresenter;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.home.vovh.RelatedLabelVH2;
import com.ralrarix.motorfans.home.vovh.RelatedLabelVO2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 标签页: a label's name and picture, its favourite switch, the labels related to it, and its
 * articles, circles and vehicles in tabs.
 */
public class KiddingLabelActivity extends CommonActivity {

    /**
     * Intent keys shared by newInstance and getIntentInfo; both must use the same names.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TYPE = "type";

    /**
     * The id and type from the intent. They are used for the detail request and as the fallback
     * when the loaded label has no positive id.
     */
    private int labelId;
    @LabelEntity.Type
    private int labelType;
    /**
     * Null until the detail loads; both the favourite click and its response check it.
     */
    private LabelEntity label;

    private TextView vTitleTV;
    private ImageView vLabelIV;
    private TextView vLabelNameTV;
    private TextView vFavoriteTV;
    private RecyclerView vRelatedRV;
    private TabLayout vTabLayout;
    private ViewPager vViewPager;

    /**
     * Backs the related-labels row, where each LabelEntity is drawn by RelatedLabelVH2.
     */
    private PandoraRealRvDataSet<DataSet.Data> relatedDataSet;
    /**
     * Created only in showLabel, so it stays null until the detail loads; the tab reselect
     * listener checks for that.
     */
    private LabelFragmentPagerAdapter pagerAdapter;

    /**
     * @param labelId the label's id
     * @param type    the label's type (LabelEntity.TYPE_*)
     */
    public static void newInstance(@NonNull Context context, int labelId, int type) {
        Intent intent = new Intent(context, KiddingLabelActivity.class);
        intent.putExtra(EXTRA_ID, labelId);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        // A missing id gives 0 and a missing type gives TYPE_NORMAL; both go straight into the
        // request.
        labelId = getIntent().getIntExtra(EXTRA_ID, 0);
        labelType = getIntent().getIntExtra(EXTRA_TYPE, LabelEntity.TYPE_NORMAL);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_kidding_label;
    }

    @Override
    protected View decorRootView(View rootView) {
        // Binds the loading, empty and error states to the label_content view rather than to the
        // whole root view.
        stateView = StateView.bind(findViewById(R.id.label_content));
        stateView.setEmptyViewText("标签不存在");
        return rootView;
    }

    /**
     * Left empty, because this page calls the API directly without a presenter.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        vTitleTV = findViewById(R.id.tv_title);
        vLabelIV = findViewById(R.id.iv_label);
        vLabelNameTV = findViewById(R.id.tv_label_title);
        vFavoriteTV = findViewById(R.id.tv_favorite);
        vRelatedRV = findViewById(R.id.rv_related_label);
        vTabLayout = findViewById(R.id.tab_layout);
        vViewPager = findViewById(R.id.view_pager);

        relatedDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Tapping a related label logs a tracking event with its id, then opens a new page for
        // that label's id and type on top of this one.
        relatedDataSet.registerDVRelation(LabelEntity.class, new RelatedLabelVH2.Creator(new RelatedLabelVH2.ItemInteract() {
            @Override
            public void onItemClick(RelatedLabelVO2 related) {
                MotorLogManager.track("A_BQ0206000961", Pair.create("id", String.valueOf(related.getServerId())));
                newInstance(KiddingLabelActivity.this, related.getServerId(), related.getType());
            }
        }));
        RvAdapter2 adapter = new RvAdapter2<>(relatedDataSet);
        // Links the data set to the adapter, so showLabel only has to call setData to fill the
        // row.
        Pandora.bind2RecyclerViewAdapter(relatedDataSet.getRealDataSet(), adapter);
        // A horizontal layout, so the related labels scroll sideways in one row.
        vRelatedRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vRelatedRV.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The only request made on start; the tabs are built only after it succeeds.
        requestLabelDetail();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vFavoriteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the detail has loaded, because toggleFavorite reads label.
                if (label == null) return;
                // toggleFavorite runs only when every queued check passes; here the only check is
                // HasLoginCheckJob.
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(KiddingLabelActivity.this, true))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                toggleFavorite();
                            }
                        })
                        .start();
            }
        });
        // Only reselection is handled; selecting a new tab is left to the pager.
        vTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the shown tab again reloads it.
                if (pagerAdapter != null) pagerAdapter.executeRefresh(tab.getPosition());
            }
        });
    }

    private void requestLabelDetail() {
        // Shows the loading state before the request. The retry path calls this method again, so
        // each attempt shows it anew.
        showLoadingView();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(labelId));
        params.put("type", String.valueOf(labelType));
        // autherid is added only for a positive uid; otherwise the request carries just id and
        // type.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        LabelApiManager.getApi().getLabelDetail(params)
                .compose(RxSchedulers.<LabelEntity>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<LabelEntity>() {
                    @Override
                    public void onSuccess(LabelEntity entity) {
                        super.onSuccess(entity);
                        // The page may have closed while the request was in flight, so nothing is
                        // drawn then.
                        if (isFinishing()) return;
                        // A null body counts as a missing label and shows the empty state instead
                        // of the content.
                        if (entity == null) {
                            showEmptyView();
                        } else {
                            dismissStateView();
                            showLabel(entity);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (isFinishing()) return;
                        // On failure, the error state offers a retry that repeats the whole
                        // request, including the loading state.
                        showErrorView(new StateView.OnRetryClickListener() {
                            @Override
                            public void onRetryClick() {
                                requestLabelDetail();
                            }
                        });
                    }
                });
    }

    private void showLabel(LabelEntity entity) {
        // Kept for the favourite button, which reads it on each tap.
        this.label = entity;
        vTitleTV.setText(entity.getName());
        vLabelNameTV.setText(entity.getName());
        ImageLoader.Factory.with(vLabelIV).loadImg(vLabelIV, entity.getImage(), R.drawable.icon_topic_default);
        updateFavorite();

        // Hides the row when the label has no related tags, whether the list is null or empty.
        if (Check.isListNullOrEmpty(entity.getRelatedTags())) {
            vRelatedRV.setVisibility(View.GONE);
        } else {
            vRelatedRV.setVisibility(View.VISIBLE);
            // Copies the tags into a new list of DataSet.Data, so the data set does not share the
            // entity's list.
            relatedDataSet.setData(new ArrayList<DataSet.Data>(entity.getRelatedTags()));
        }

        // The page asks for the tabs by the id and type it was opened with.
        LabelEntity query = new LabelEntity(entity.getServerId() > 0 ? entity.getServerId() : labelId, labelType);
        // The three tabs are articles, circles and vehicles in this order; these positions are
        // what executeRefresh receives on reselect. The tab query uses the loaded id when it is
        // positive and the intent id otherwise: an entity id of 0 with an intent id of 17 queries
        // 17 with the intent type.
        List<Integer> types = Arrays.asList(LabelFragmentPresenter.TYPE_ARTICLE,
                LabelFragmentPresenter.TYPE_GROUP,
                LabelFragmentPresenter.TYPE_MOTOR);
        pagerAdapter = new LabelFragmentPagerAdapter(getSupportFragmentManager(), query, types);
        // Keeps every tab alive off screen, so moving between tabs does not rebuild them; only
        // reselecting reloads one.
        vViewPager.setOffscreenPageLimit(types.size());
        vViewPager.setAdapter(pagerAdapter);
        // Runs after the adapter is set, so the tabs are created from the adapter's pages.
        vTabLayout.setupWithViewPager(vViewPager);
    }

    private void updateFavorite() {
        // A null label, as before the detail loads, shows the button as not favoured.
        boolean fav = label != null && label.getIsFav() == LabelEntity.FAVTYPE.FAV;
        vFavoriteTV.setSelected(fav);
        vFavoriteTV.setText(fav ? "已收藏" : "收藏");
    }

    /**
     * Favours or un-favours the label by its current state; the button follows once the server
     * accepts.
     */
    private void toggleFavorite() {
        // Picks the opposite of the current state: a favoured label sends UnCollected, and any
        // other state sends Collected.
        final int target = label.getIsFav() == LabelEntity.FAVTYPE.FAV
                ? AppApi.CollectState.UnCollected : AppApi.CollectState.Collected;
        // The id sent falls back to the intent id when the loaded label's id is not positive, the
        // same rule the tab query follows.
        LabelApiManager.getApi()
                .addLabelFavorite(target, IUserInfoHolder.userInfo.getUid(),
                        C.param.add_favorite_type_tag_detail, label.getServerId() > 0 ? label.getServerId() : labelId)
                .compose(RxSchedulers.<Void>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        super.onSuccess(result);
                        // The page may have closed, or label may be null, by the time the reply
                        // comes back.
                        if (isFinishing() || label == null) return;
                        // Local state changes only after the server succeeds, so a failed call
                        // leaves the button as it was.
                        label.setIsFav(target == AppApi.CollectState.Collected ? LabelEntity.FAVTYPE.FAV : LabelEntity.FAVTYPE.NOT_FAV);
                        updateFavorite();
                        OrangeToast.showToast(target == AppApi.CollectState.Collected ? "收藏成功" : "已取消收藏");
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // On failure, nothing changes locally beyond what the base subscriber
                        // does.
                        super.onFailure(e);
                    }
                });
    }
}
