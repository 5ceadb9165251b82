/*
 * Shows one tab's hot-motor list: a RecyclerView backed by a Pandora data set and paged by
 * HotMotorListPresenter through the Contract.View callbacks. initView builds the data set,
 * adapter, load-more wrapper and two item decorations. initListener must run after initView,
 * because it creates the presenter and wires it into loadMoreSupport. The first page is requested
 * the first time the fragment becomes visible to the user. The presenter sends results back
 * through appendData, endLoadMore, setNoMore and showListError, and every request carries the
 * motorType read from the arguments.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV2;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV2;
import com.ralrarix.motorfans.burylog.carbarn.BP_HotMotorListPage;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.cars.view.HotIndexDecoration;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@BP_HotMotorListPage
@PageName("车库-热门车型Fragment")
public class HotMotorListFragment extends CommonFragment implements Contract.View {

    private static final String EXTRA_MOTOR_TYPE = "extra_str_motor_type";
    private static final String EXTRA_PAGE_TAG = "extra_str_page_tag";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private HotMotorListPresenter presenter;
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    private LoadMoreSupport loadMoreSupport;
    private String motorType;

    private String pageTag;

    /**
     * Used by the pager adapter. motorType may be null, as it is for the first tab.
     */
    public static CommonFragment newInstance(String motorType, String pageTag) {
        HotMotorListFragment fragment = new HotMotorListFragment();
        // Kept in the arguments and used as the tracking tag when an item is clicked.
        fragment.pageTag = pageTag;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MOTOR_TYPE, motorType);
        bundle.putString(EXTRA_PAGE_TAG, pageTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        // After the system recreates the fragment, only the arguments survive, so pageTag is read
        // back from them with the current field as the fallback. Without arguments, motorType
        // becomes null and pageTag keeps its field value.
        if (getArguments() != null) {
            motorType = getArguments().getString(EXTRA_MOTOR_TYPE, null);
            pageTag = getArguments().getString(EXTRA_PAGE_TAG, pageTag);
        } else {
            motorType = null;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fg_carport_hot_motors;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The null check covers a visibility callback that arrives before initListener has created
        // the presenter. In that case no first request is made here.
        if (presenter != null) {
            presenter.getNewMotorList(motorType);
        }
    }

    @Override
    protected void initView() {
        //noinspection unchecked
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        adapter = new RvAdapter2<>(dataSet);
        // The real data set is bound to the adapter so that items added later through appendData
        // appear in the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        // Every item class placed in the data set needs a registered relation. MotorInfoVoImpl
        // rows use MotorInfoBarVH, and the first two relations are for the other item types that
        // the presenter's injectors can add.
        dataSet.registerDVRelation(new MtgAdDvRelationV2());
        dataSet.registerDVRelation(new MobAdDvRelationV2());
        dataSet.registerDVRelation(
                MotorInfoVoImpl.class
                , new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
                    @Override
                    public void navigate2Detail(MotorInfoVo vo) {
                        // Logs the motor id, a fixed type and this tab's pageTag, then opens the
                        // detail page with the id passed as a string.
                        MotorLogManager.track("A_40154000648", Pair.create("id", String.valueOf(vo.getGoodId())),
                                Pair.create("type", "car_detail"), Pair.create("tag", pageTag));
                        MotorDetailActivity2.Starter.start(getContext(), "" + vo.getGoodId());
                    }
                })
        );
        // The adapter is wrapped in a HeaderFooterAdapter so the load-more footer comes after the
        // data rows. The RecyclerView is given this wrapper, not adapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(mRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(loadMoreSupport.getAdapter());

        DividerItemDecoration divider = Divider.generalRvDividerPlus(getContext(), 1, R.drawable.recyclerview_divider, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int childViewPosition) {
                // Positions at or past the data count belong to the footer and get no divider. For
                // example, with 11 items, position 11 is the footer and is skipped.
                return childViewPosition >= dataSet.getCount();
            }
        });
        mRecyclerView.addItemDecoration(divider);

        // Stays null if loading fails, and is passed to HotIndexDecoration as it is.
        Typeface typeface = null;
        try {
            AssetManager mgr = getContext().getAssets();//得到AssetManager
            // On API 26 and above the builder loads the asset with the italic flag set. Older
            // versions load the asset first and then derive an italic face. If that second step
            // fails, the error is only printed and the plain face is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                typeface = new Typeface.Builder(mgr, "fonts/condensed.ttf")
                        .setItalic(true).build(); //根据路径得到Typeface
            } else {
                typeface = Typeface.createFromAsset(mgr, "fonts/condensed.ttf");
                try {
                    typeface = Typeface.create(typeface, Typeface.ITALIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure loading the font is reported to Bugly as a caught exception, and the
            // list is still built.
            CrashReport.postCatchedException(e);
        }

        mRecyclerView.addItemDecoration(new HotIndexDecoration(typeface, new HotIndexDecoration.Interact() {
            @Override
            public boolean ignore(int position) {
                // Only motor rows get an index. Ad rows and any other types are skipped.
                return !(dataSet.getDataByIndex(position) instanceof MotorInfoVoImpl);
            }

            @Override
            public int realPos(int position) {
                // Counts motor rows from index 0 through position inclusive, starting at -1, which
                // gives the zero-based rank among motor rows only. For example, items [motor, ad,
                // motor] at position 2 give c=3, two motors and r=1, so the ad does not shift the
                // numbering. Clamping c to getCount keeps the loop inside the data when position
                // is the footer.
                int c = Math.min(dataSet.getCount(), position + 1);
                int r = -1;
                for (int i = 0; i < c; i++) {
                    if ((dataSet.getDataByIndex(i) instanceof MotorInfoVoImpl))
                        r++;
                }
                return r;
            }
        }));

    }

    @Override
    protected void initListener() {
        initPresenter();
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter keeps the page counter, so each load-more asks for its next page
                // with the same type.
                presenter.getNewMotorList(motorType);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new HotMotorListPresenter(this);
    }

    @Override
    public void setNoMore() {
        loadMoreSupport.setNoMore();
    }

    @Override
    public void appendData(List<DataSet.Data> list) {
        dataSet.addAll(list);
    }

    @Override
    public void endLoadMore() {
        loadMoreSupport.endLoadMore();
    }

    @Override
    public void showListError(String msg) {
        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The retry asks for the same page again, because the presenter advances page only
                // after a successful response.
                presenter.getNewMotorList(motorType);
            }
        });
    }
}
