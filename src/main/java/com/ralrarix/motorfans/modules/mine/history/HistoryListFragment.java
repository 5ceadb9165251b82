/*
 * Base screen for one history tab: a RecyclerView of date separator rows and history cards, with a
 * sticky date header. Subclasses supply the data set through createDataSet. initView builds that
 * set, wires a card creator for each display type, and only then calls initPresenter. Each time
 * the tab becomes visible, it resumes the presenter and hands both the presenter and the data set
 * to the host activity, which drives selection and deletion across tabs.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.neo.NeoMotorTimeLineVH2;
import com.ralrarix.motorfans.modules.carbarn.neo.NeoMotorTimeLineVO2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.history.widget.DisplayType;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryImageVH2;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryItemVH2;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryItemVO2;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryTextVH2;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryVideoVH2;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.ui.widget.rv.sticky.StickyDecorationV2;
import com.ralrarix.motorfans.util.IntentUtil;

import java.util.List;
import java.util.Locale;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public abstract class HistoryListFragment<T, W extends DataSet.Data>
        extends CommonFragment
        implements Contract.View<T> {

    @BindView(R.id.fg_history_rv)
    RecyclerView recyclerView;
    @BindView(R.id.history_sticky_header_container)
    FakeStickyHeaderContainer headerContainer;

    protected Contract.Presenter presenter;
    protected RvAdapter2<PandoraWrapperRvDataSet<DataSet.Data>> rvAdapter2;
    protected AbsHistoryDataSet<W> dataSet;
    /**
     * Set only when the attached context implements Contract.HostParent. onVisible,
     * back2NormalState and setDeleteActive all call through it.
     */
    protected Contract.HostParent parent;
    @Contract.Type
    private int type;
    private int uid;
    private String tag;

    @Override
    protected void getIntentInfo() {
        // The arguments come from newInstance. A missing type falls back to viewed history, a
        // missing uid falls back to the current user's uid, and a missing tag keeps the field's
        // current value.
        Bundle args = getArguments();
        if (null != args) {
            type = args.getInt(EXTRA_TYPE, Contract.Type.view);
            uid = args.getInt(EXTRA_UID, IUserInfoHolder.userInfo.getUid());
            tag = args.getString(EXTRA_TAG, tag);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    NeoMotorTimeLineVH2 stickyTimeLineVh;
    private TimeLineDecor timeLineDecor;

    private HistoryImageVH2.Creator imageCreator;
    private HistoryVideoVH2.Creator videoCreator;
    private HistoryTextVH2.Creator textCreator;

    @Override
    protected void initView() {
        View stickyView = headerContainer.findViewById(R.id.history_sticky_header);

        stickyTimeLineVh = new NeoMotorTimeLineVH2(stickyView, null);
        // Fills each card's date labels. Items for which shouldDisplayTime is true show "/M月" and
        // a zero-padded day, so month 3, day 7 gives "/3月" and "07". Other items get empty text,
        // which also clears text left behind in a recycled holder.
        timeLineDecor = new TimeLineDecor() {
            @Override
            public void onDecor(RecyclerView.ViewHolder holder, int index,
                                TextView tvYear, TextView tvDate, List<Object> payloads) {
                if (dataSet.shouldDisplayTime(index)) {

                    YMD ymd = dataSet.getItemYearMonthDay(index);

                    tvYear.setText(String.format(Locale.CHINESE, "/%d月", ymd.getMonth()));
                    tvDate.setText(String.format(Locale.CHINESE, "%02d", ymd.getDay()));
                } else {
                    tvYear.setText("");
                    tvDate.setText("");
                }
            }
        };

        // When the sticky header moves to another index, it rebinds only if the item there is a
        // timeline row. Lookup errors are printed, and the header keeps its earlier data.
        headerContainer.setOnStickyListener(new FakeStickyHeaderContainer.OnStickyListener() {
            @Override
            public void onDataChange(int index) {
                try {
                    Object obj = dataSet.getDataSet().getDataByIndex(index);
                    if (obj instanceof NeoMotorTimeLineVO2) {
                        stickyTimeLineVh.setData((NeoMotorTimeLineVO2) obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Only timeline rows become sticky headers.
        StickyDecorationV2 stickyDecorationV2 = new StickyDecorationV2(headerContainer) {
            @Override
            protected boolean needStickyForPosition(int index) {
                return dataSet.getDataSet().getDataByIndex(index) instanceof NeoMotorTimeLineVO2;
            }
        };

        PandoraWrapperRvDataSet<DataSet.Data> wrapperDataSet = new PandoraWrapperRvDataSet<>(Pandora.wrapper());

        // createDataSet receives the same wrapper that rvAdapter2 is built on below.
        dataSet = createDataSet(wrapperDataSet);

        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedContext()));
        recyclerView.addItemDecoration(stickyDecorationV2);
        // One interaction object is shared by the image, video and text creators. A tap tracks an
        // event with the item's id, type and this tab's tag, then opens the target by id and type.
        // Selection changes go to the presenter, and any exception is printed rather than thrown.
        HistoryItemVH2.ItemInteract interact = new HistoryItemVH2.ItemInteract() {
            @Override
            public void navigate2Target(HistoryItemVO2 vo) {
                MotorLogManager.track("A_501240353",
                        Pair.create("id", vo.cacheId()),
                        Pair.create("type", vo.type()),
                        Pair.create("tag", tag)
                );
                IntentUtil.toIntent(getAttachedContext(), vo.cacheId(), vo.type());
            }

            @Override
            public void removeSelected(HistoryItemVO2 vo) {
                try {
                    presenter.removeSelected(vo.getWrapper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void addSelected(HistoryItemVO2 vo) {
                try {
                    presenter.addSelected(vo.getWrapper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        imageCreator = new HistoryImageVH2.Creator(interact, timeLineDecor);

        videoCreator = new HistoryVideoVH2.Creator(interact, timeLineDecor);

        textCreator = new HistoryTextVH2.Creator(interact, timeLineDecor);

        wrapperDataSet.registerDVRelation(NeoMotorTimeLineVO2.Impl.class, new NeoMotorTimeLineVH2.Creator2(null));

        // Viewed-history wrappers pick a creator by the string form of their display type. IMAGE
        // and VIDEO get their own cards, and every other value falls back to the text card. one2N
        // reports the three creators this relation can hand out.
        wrapperDataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
            @Override
            public Class<ViewHistoryWrapper> getDataClz() {
                return ViewHistoryWrapper.class;
            }

            @Override
            public String subTypeToken(@NonNull Object data) {
                return String.valueOf(((ViewHistoryWrapper) data).getDisplayType());
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subType) {
                if (String.valueOf(DisplayType.IMAGE).equals(subType)) {
                    return imageCreator;
                } else if (String.valueOf(DisplayType.VIDEO).equals(subType)) {
                    return videoCreator;
                } else {
                    return textCreator;
                }
            }

            @Override
            public int one2N() {
                return 3;
            }
        });

        // Praise and comment wrappers use the same rule and the same creator instances as viewed
        // history, so all tabs render cards alike.
        wrapperDataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
            @Override
            public Class<PraiseOrCommentHistoryWrapper> getDataClz() {
                return PraiseOrCommentHistoryWrapper.class;
            }

            @Override
            public String subTypeToken(@NonNull Object data) {
                return String.valueOf(((PraiseOrCommentHistoryWrapper) data).getDisplayType());
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subType) {
                if (String.valueOf(DisplayType.IMAGE).equals(subType)) {
                    return imageCreator;
                } else if (String.valueOf(DisplayType.VIDEO).equals(subType)) {
                    return videoCreator;
                } else {
                    return textCreator;
                }
            }

            @Override
            public int one2N() {
                return 3;
            }
        });

        rvAdapter2 = new RvAdapter2<>(wrapperDataSet);

        Pandora.bind2RecyclerViewAdapter(wrapperDataSet.getDataSet(), rvAdapter2);

        recyclerView.setAdapter(rvAdapter2);

        // Draws a one-unit divider after each row except timeline rows.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                1, R.drawable.divider_list_v150, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int index) {
                        return dataSet.getDataSet().getDataByIndex(index) instanceof NeoMotorTimeLineVO2;
                    }
                }));

        // Runs last, after dataSet exists and the adapter is attached to the list.
        initPresenter();

    }

    protected abstract AbsHistoryDataSet<W> createDataSet(PandoraWrapperRvDataSet<DataSet.Data> wrapperDataSet);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Contract.HostParent) {
            parent = (Contract.HostParent) context;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        onVisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        onVisible();
    }

    /**
     * Called on first and on later visibility. Outside select mode, any temporary selection is
     * dropped and all items are unselected, so a tab comes back clean. In select mode the
     * selection survives the switch.
     */
    protected void onVisible() {
        presenter.onResume();

        parent.attachPresenter(presenter);
        parent.attachDataSet(dataSet);

        /*如果不在选择模式，那么重置数据。否则保留数据*/
        if (!parent.onSelectModeBooleanProvider().getValue()) {
            if (null != presenter)
                presenter.clearTmpSelected();
            if (null != dataSet) {
                dataSet.unSelectAll();
            }
        }

    }

    protected void back2NormalState() {
        parent.back2NormalState();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fg_history_list;
    }

    @Override
    protected View decorRootView(View inflate) {
        View view = super.decorRootView(inflate);
        // stateView is looked up in the inflated layout, not in the view the superclass returns.
        stateView = StateView.bind(inflate.findViewById(R.id.state_view_stub));
        return view;
    }

    @Override
    public void setDeleteActive(boolean active) {
        parent.setDeleteActive(active);
    }

    /**
     * Bundle keys shared by newInstance and getIntentInfo; both sides must use the same key.
     */
    private static final String EXTRA_TYPE = "extra_int_type";
    private static final String EXTRA_UID = "extra_int_uid";
    private static final String EXTRA_TAG = "extra_string_tag";

    /**
     * Type 2 gives praise, 1 gives comment, anything else gives viewed history. tag is stored in
     * the arguments as well, so it is restored when the fragment is re-created.
     */
    public static Fragment newInstance(@Contract.Type int type, int uid, String titleTag) {
        Fragment fm;
        if (type == Contract.Type.praise) {
            fm = new PraiseHistoryListFragment();
        } else if (type == Contract.Type.comment) {
            fm = new CommentHistoryListFragment();
        } else
            fm = new ViewHistoryListFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putInt(EXTRA_UID, uid);
        args.putString(EXTRA_TAG, titleTag);
        fm.setArguments(args);
        ((HistoryListFragment) fm).tag = titleTag;
        return fm;
    }

    @Override
    public void appendHistory(int page, List<T> data, List<T> selectedData) {

    }

    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {

    }
}
