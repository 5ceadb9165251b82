/*
 * Shows one vehicle's configuration parameters as a grouped, scrollable list, with a banner for
 * the picture, name and price, a floating menu that jumps to each group, a floating group header,
 * and an edit mode for sending corrections. start passes a parcelled CarDetailEntity, which
 * getIntentInfo reads back. initView then builds the banner and the RecyclerView, and initListener
 * wires the listeners and ends by creating the presenter, which fetches the configuration. The
 * presenter calls back into displayConfig, asModifyMode, asNormalMode, showDialog and
 * hideNavigation. The isModifying flag is shared by reference with every group and item view
 * object, so one setValue followed by notifyChanged switches the whole list between reading and
 * editing.
 */
package com.ralrarix.motorfans.modules.carbarn.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.carbarn.BP_MotorConfigPage;
import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.common.base.IntegerProvider;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultEndTipVH2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultEndTipVOImpl;
import com.ralrarix.motorfans.modules.carbarn.config.bean.MotorConfigGroupVOImpl;
import com.ralrarix.motorfans.modules.carbarn.config.bean.MotorConfigItemVOImpl;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigGroupVH2;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigGroupVO2;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigItemVH2;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigItemVO2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.ui.widget.edit.ErrorCorrectionPlugin;
import com.ralrarix.motorfans.ui.widget.fab.ActionMenuView;
import com.ralrarix.motorfans.ui.widget.fab.FloatActionButton;
import com.ralrarix.motorfans.ui.widget.fab.MenuActionVO2;
import com.ralrarix.motorfans.ui.widget.fab.OnActionListener;
import com.ralrarix.motorfans.ui.widget.rv.sticky.AlignTopSmoothScroller;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;
import com.ralrarix.motorfans.ui.widget.rv.sticky.StickyDecorationV2;
import com.ralrarix.motorfans.util.SoftInputUtil;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.NumBadge;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

@Deprecated
@BP_MotorConfigPage
@KeepSuperState
public class MotorConfigActivity extends CommonActivity implements Contract.View {

    /**
     * Key used by both start and getIntentInfo to pass the vehicle entity, so the two must stay in
     * step.
     */
    private static final String EXTRA_CAR_ENTITY = "extra_parcel_car_entity";

    @BindView(R.id.include_layout_motor_name_price_root)
    ViewGroup layoutMotorBannerRoot;
    @BindView(R.id.layout_share)
    FrameLayout layoutShare;
    @BindView(R.id.layout_pk)
    FrameLayout layoutPk;
    @BindView(R.id.layout_back)
    FrameLayout layoutBack;
    @BindView(R.id.pk_num)
    NumBadge pkNum;

    /**
     * The activity is launched only if some activity resolves the intent, and the page event is
     * tracked only after a launch. Any exception from tracking is printed and not thrown, so
     * logging can never block the navigation.
     */
    public static void start(Context context, @NonNull CarDetailEntity carEntity) {
        Intent intent = new Intent(context, MotorConfigActivity.class);
        intent.putExtra(EXTRA_CAR_ENTITY, carEntity);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);

            try {
                MotorLogManager.track(
                        "P_40073",
                        Pair.create("id", String.valueOf(carEntity.goodId))
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @BindView(R.id.motor_config_rv_configs)
    RecyclerView rvConfigs;
    @BindView(R.id.motor_config_sticky_header_container)
    FakeStickyHeaderContainer headerContainer;
    @BindView(R.id.motor_config_fab_columns)
    FloatActionButton fabColumns;

    @BindView(R.id.motor_config_panel_modify)
    LinearLayout panelModify;

    @BindView(R.id.img)
    ImageView imgMotor;

    @BindView(R.id.text_title)
    TextView tvMotorName;
    @BindView(R.id.text_price)
    TextView tvMotorPrice;

    @BindView(R.id.motor_config_modify_cancel)
    TextView btnModifyCancel;
    @BindView(R.id.motor_config_modify_submit)
    TextView btnModifySubmit;

    private OnRetryClickListener retryListener;
    Contract.Presenter presenter;
    private CarDetailEntity carEntity;

    private LinearLayoutManager layoutManager;
    private StickyDecorationV2 stickyDecoration;

    /**
     * One flag shared with stickyGroupVO and with every group and item view object built in
     * addAttrGroup. Changing it changes them all at once; finish also reads it to decide whether
     * closing should cancel an edit.
     */
    private final BooleanProvider isModifying = new BooleanProvider(false);
    /**
     * View object for the floating header, reused for every group. It gets its own IntegerProvider
     * of -1 rather than groupIndexProvider, and onDataChange copies the name and icon of the group
     * at the top into it.
     */
    private final MotorConfigGroupVOImpl stickyGroupVO
            = new MotorConfigGroupVOImpl(new IntegerProvider(-1), isModifying);

    /**
     * One sub data set per group, in the same order as the floating menu's actions. Index i here
     * is the group for action i, and onActionClicked relies on that.
     */
    private final List<PandoraBoxAdapter<DataSet.Data>> subAdapters = new ArrayList<>();
    private final IntegerProvider groupIndexProvider = new IntegerProvider(-1);

    /**
     * Both caches are keyed by adapter position: 1 means true, 0 means false, and a missing key
     * reads as -1 for not yet computed. displayConfig clears them because positions change when
     * the list is rebuilt.
     */
    private final SparseArray<Integer> itemIgnoreCache = new SparseArray<>();
    private final SparseArray<Integer> stickyCache = new SparseArray<>();

    PandoraWrapperRvDataSet<DataSet.Data> dataSet;
    MotorConfigGroupVH2 groupHeaderVH;
    private LinearSmoothScroller smoothScroller;

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        this.carEntity = getIntent().getParcelableExtra(EXTRA_CAR_ENTITY);

        // On a missing entity the user gets a toast and the activity finishes. initView,
        // initPresenter and the compare click still check carEntity for null.
        if (this.carEntity==null) {
            OrangeToast.showToast("缺少参数");
            finish();
        }
    }

    @Override
    protected View decorRootView(View rootView) {
        View v= super.decorRootView(rootView);
        // The state view is bound from a stub inside the root view; the view returned is the one
        // from super, unchanged.
        this.stateView= StateView.bind(rootView.findViewById(R.id.motor_config_state_stub));
        return v;
    }

    @Override
    protected void initView() {
        this.fabColumns.setActionInWholeScreen(false);

        // This holder binds the layout inside the sticky container, not a row from the adapter.
        // Its edit request still goes to asModifyMode, the same as the group headers in the list.
        View contentV = headerContainer.findViewById(R.id.motor_config_sticky_header);
        groupHeaderVH = new MotorConfigGroupVH2(contentV,
                new MotorConfigGroupVH2.ItemInteract() {

                    @Override
                    public void onModifyRequest(int realPosition, MotorConfigGroupVO2 data) {
                        asModifyMode();
                    }
                });

        this.headerContainer.setVisibility(View.GONE);

        // A single scroller is reused for every jump from the floating menu; onActionClicked sets
        // a new target before each start.
        this.smoothScroller = new AlignTopSmoothScroller(this);

        this.layoutMotorBannerRoot.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        if (this.carEntity != null) {

            // The picture loads only when its address is non-empty: it is centre-cropped, then
            // rounded with 3dp corners, with the day/night placeholder shown meanwhile.
            if (!TextUtils.isEmpty(this.carEntity.getGoodPic())) {
                int roundDp = DisplayUtils.convertDpToPx(this, 3);
                ImageLoader.Factory
                        .with(this)
                        .custom(this.imgMotor,
                                new RequestOptions().transform(new MultiTransformation<>(
                                        new CenterCrop(), new RoundedCorners(roundDp))))
                        .loadImg(this.imgMotor,
                                carEntity.getGoodPic(),
                                DayNightDao.getPlaceHolderId());
            }

            this.tvMotorName.setText(this.carEntity.getMotorName());

            if (tvMotorPrice != null) {
                tvMotorPrice.setTextColor(getResources().getColor(R.color.colorAuxiliaryPrice));
                // A price of zero or less shows the no-price text instead of a formatted number.
                if (this.carEntity.getGoodPrice() <= 0) {
                    tvMotorPrice.setText(getString(R.string.motor_base_info_no_price));
                } else {
                    String priceStr = getString(R.string.motor_base_info_price2,
                            Transformation.getPriceStr(this.carEntity.getGoodPrice()));
                    // The first character gets a 12dp size and the rest is bold at 15dp; for a
                    // formatted string of length 6, span [0,1) is small and span [1,6) is bold and
                    // large. This assumes the formatted string has at least one character.
                    SpannableString priceSS = new SpannableString(priceStr);
                    priceSS.setSpan(new AbsoluteSizeSpan(DisplayUtils.convertDpToPx(this, 12)),
                            0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceSS.setSpan(new StyleSpan(Typeface.BOLD),
                            1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceSS.setSpan(new AbsoluteSizeSpan(DisplayUtils.convertDpToPx(this, 15)),
                            1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvMotorPrice.setText(priceSS);
                }
            }


        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        // The wrapper holds one sub data set per group, added later by addAttrGroup, so an adapter
        // position maps to a group and an index inside it.
        dataSet = new PandoraWrapperRvDataSet<>(Pandora.wrapper());

        //注册车型配置类型
        this.dataSet.registerDVRelation(
                MotorConfigGroupVOImpl.class,
                new MotorConfigGroupVH2.Creator(new MotorConfigGroupVH2.ItemInteract() {
                    @Override
                    public void onModifyRequest(int realPosition, MotorConfigGroupVO2 data) {
                        asModifyMode();
                    }
                })
        );
        // Only one row is kept in active edit. When editing moves to a new position, the previous
        // view object is reset to PRE_EDIT and its edit is cancelled through the stored handle.
        // After that the keyboard opens and the presenter is told the value may change.
        this.dataSet.registerDVRelation(
                MotorConfigItemVOImpl.class,
                new MotorConfigItemVH2.Creator(new MotorConfigItemVH2.ItemInteract() {

                    // lastPosition starts at 0, so a first edit at position 0 skips the reset
                    // step; lastVO and lastCancel are still null at that point anyway.
                    private int lastPosition;

                    private MotorConfigItemVO2 lastVO;
                    private MotorConfigItemVH2.CancelModify lastCancel;

                    @Override
                    public void onModify(int position, MotorConfigItemVO2 vo, MotorConfigItemVH2.CancelModify cancelModify, EditText editText) {


                        if (position != this.lastPosition) {
                            if (null != this.lastVO)
                                this.lastVO.setModifyState(ErrorCorrectionPlugin.PRE_EDIT);

                            if (null != this.lastCancel)
                                this.lastCancel.cancelByCheckPos(this.lastPosition);
                        }

                        this.lastPosition = position;
                        this.lastVO = vo;
                        this.lastCancel = cancelModify;

                        SoftInputUtil.showSoftInput(editText);

                        if (null != presenter) {
                            presenter.maybeChange(vo);
                        }
                    }
                })
        );

        //注册车型配置结束提示类型
        this.dataSet.registerDVRelation(
                ResultEndTipVOImpl.class,
                new ResultEndTipVH2.Creator(null)
        );



        RvAdapter2 adapter = new RvAdapter2(dataSet);
        // Binding the data set to the adapter lets changes made through dataSet, such as addSub,
        // clearAllData and notifyChanged, reach the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(this.dataSet.getDataSet(), adapter);

        this.layoutManager = new LinearLayoutManager(this);

        rvConfigs.setLayoutManager(this.layoutManager);
        rvConfigs.setAdapter(adapter);

        // A position needs the sticky header only when it is index 0 in its group's sub set, which
        // addAttrGroup always fills with the group header. With groups of one header and three
        // items, positions 0 and 4 are sticky. A failed lookup returns false without caching, so
        // that position is checked again next time.
        stickyDecoration = new StickyDecorationV2(headerContainer) {
            @Override
            protected boolean needStickyForPosition(int adapterPosition) {

                int temp = stickyCache.get(adapterPosition, -1);

                switch (temp) {
                    case -1: {
                        Pair<PandoraBoxAdapter<DataSet.Data>, Integer> adapterPrefix =
                                dataSet.retrieveAdapterByDataIndex2(adapterPosition);

                        if (adapterPrefix == null) {
                            return false;
                        }

                        if (adapterPrefix.second == null) {
                            return false;
                        }

                        temp = adapterPrefix.second == 0 ? 1 : 0;
                        stickyCache.put(adapterPosition, temp);
                        return temp == 1;
                    }
                    case 1:
                        return true;

                    default:
                        return false;
                }

            }

        };

        rvConfigs.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rvConfigs.addItemDecoration(stickyDecoration);

        rvConfigs.addItemDecoration(Divider.generalRvDividerPlus(
                this, LinearLayoutManager.VERTICAL,
                R.drawable.dash_divider_m14, new Divider.IgnoreDelegate() {
                    // The divider is hidden on a group's first row and on its last row. A group
                    // with a header and three items has a data count of 4: index 0 is hidden,
                    // index 3 is hidden because 4 <= 3 + 1, and indexes 1 and 2 show. A null
                    // lookup hides the divider without caching; an exception shows it, also
                    // without caching.
                    @Override
                    public boolean isIgnore(int itemPosition) {

                        int temp = itemIgnoreCache.get(itemPosition, -1);
                        boolean isGroupTail; // 是否是分组的首项或结尾. 这些位置的 divider 不应该显示.
                        switch (temp) {
                            case -1: {
                                try {
                                    Pair<PandoraBoxAdapter<DataSet.Data>, Integer> adapterPrefix =
                                            dataSet.retrieveAdapterByDataIndex2(itemPosition);
                                    if (null == adapterPrefix || null == adapterPrefix.first || null == adapterPrefix.second) {

                                        return true;
                                    }

                                    isGroupTail = adapterPrefix.second == 0
                                            || adapterPrefix.first.getDataCount() <= adapterPrefix.second + 1;

                                    // Caching is sound only while positions stay fixed, which
                                    // holds until displayConfig clears the cache and rebuilds the
                                    // list.
                                    itemIgnoreCache.put(itemPosition, isGroupTail ? 1 : 0);
                                    return isGroupTail;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }

                            case 1:
                                return true;

                            default:
                                return false;
                        }

                    }
                }
        ));
    }


    /**
     * Builds one group's sub data set with the header first, then one row per item. The header's
     * index 0 is what the sticky and divider checks rely on.
     */
    private void addAttrGroup(MotorAttrV2 groupWrapper) {

        RealDataSet<DataSet.Data> group = Pandora.real();

        MotorConfigGroupVOImpl groupVO
                = new MotorConfigGroupVOImpl(this.groupIndexProvider, this.isModifying);

        groupVO.setGroupName(groupWrapper.getName());
        groupVO.setIconUrl(groupWrapper.getIcon());

        group.add(groupVO);

        List<MotorAttrV2.AttrItem> attrItems = groupWrapper.getList();

        // A null item list is treated as empty, so the group is shown with only its header.
        if (attrItems == null) {
            attrItems = new ArrayList<>();
        }
        final int size = attrItems.size();
        MotorAttrV2.AttrItem item;
        MotorConfigItemVOImpl tempItem ;
        for (int index = 0; index < size; index++) {
            item = attrItems.get(index);

            // Null items and items whose displayOnEmpty is false are skipped, so the row count can
            // be lower than the list size.
            if (item == null || !item.displayOnEmpty()) {
                continue;
            }

            tempItem = new MotorConfigItemVOImpl(
                    item.getName(),
                    item.getShow(),
                    item.getValue(),
                    this.isModifying
            );
            group.add(tempItem);
        }

        // The group is added to dataSet and to subAdapters in the same order, which keeps the
        // menu-action-to-group mapping correct.
        this.dataSet.addSub(group);
        subAdapters.add(group);
    }

    @Override
    protected void initListener() {

        // The badge is set once here, then again on each change in the compare pool through the
        // listener registered below.
        refreshPkBadge();

        // The dao receives only the wrapper; the wrapped stateChangedListener is kept in a field
        // of this activity.
        CarCompareCandidatesDaoImpl.getInstance().addStateChangedListener(weakStateListener);

        fabColumns.setOnActionListener(new OnActionListener.SimpleListener() {
            @Override
            public void onBackgroundClick() {
                super.onBackgroundClick();
                MotorLogManager.track("A_40073000888", Pair.create("tag", "无"));
            }

            @Override
            public void onKeyBackPressed() {
                super.onKeyBackPressed();
                MotorLogManager.track("A_40073000888", Pair.create("tag", "无"));
            }
        });
        fabColumns.setOnActionClickedListener(new ActionMenuView.OnActionClickedListener() {
            @Override
            public void onActionClicked(int actionPosition, MenuActionVO2 actionVO) {

                fabColumns.hideActions();

                MotorLogManager.track("A_40073000888",
                        Pair.create("tag", actionVO.getActionName())
                );

                try {
                    // The action position indexes subAdapters, and the group's start index in the
                    // whole list becomes the scroll target. An index with no group throws, and the
                    // exception is printed and ignored.
                    int index = subAdapters.get(actionPosition).getStartIndex();

                    smoothScroller.setTargetPosition(index);
                    layoutManager.startSmoothScroll(smoothScroller);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.layoutPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == carEntity) {
                    return;
                }

                MotorLogManager.track("A_400730154");

                // Opens the compare selection screen; this vehicle is not added to the pool here.
                CompareSelectActivity.newInstance(getContext());
            }
        });
        this.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        headerContainer.setOnStickyListener(new FakeStickyHeaderContainer.OnStickyListener() {
            @Override
            public void onDataChange(int adapterPosition) {
                try {
                    DataSet.Data data = dataSet.getDataByIndex(adapterPosition);
                    if (data instanceof MotorConfigGroupVOImpl) {
                        stickyGroupVO.setGroupName(((MotorConfigGroupVOImpl) data).getGroupName());
                        stickyGroupVO.setIconUrl(((MotorConfigGroupVOImpl) data).getIconUrl());

                        groupHeaderVH.setData(stickyGroupVO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Assigned before initPresenter, because fetchMotorConfig is given this listener; a retry
        // fetches again and passes the same listener.
        retryListener= new OnRetryClickListener() {
            @Override
            public void setPage(int page) {

            }

            @Override
            public void onRetryClick() {
                if (null != presenter)
                    presenter.fetchMotorConfig(String.valueOf(carEntity.goodId), this);
            }
        };

        this.btnModifyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) presenter.try2CancelModify();
            }
        });

        this.btnModifySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs a logged-in user; otherwise the login screen opens and nothing
                // is sent.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(context);
                    return;
                }

                try {
                    if (null != presenter)
                        presenter.trySubmitModify(carEntity.getGoodId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Must run after retryListener is assigned above, since initPresenter passes it into the
        // first fetch.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        this.presenter = new MotorConfigPresenter(this);

        if (this.carEntity != null) {
            presenter.fetchMotorConfig(String.valueOf(carEntity.goodId), retryListener);
        }
    }

    /**
     * The count is capped at 99, so 120 candidates shows 99; an empty pool hides the badge.
     */
    private void refreshPkBadge() {
        if (pkNum != null) {
            int poolSize = CarCompareCandidatesDaoImpl.getInstance().countAllCandidates();

            pkNum.setVisibility(poolSize > 0 ? View.VISIBLE : View.GONE);
            pkNum.updateWithActualMode(Math.min(poolSize, 99));
        }
    }


    /**
     * The share title and description start with the brand name and a space when the brand info
     * and its name are present, and with nothing otherwise. The share link carries the good id and
     * marks the config type, and the share event is tracked with the same id.
     */
    private void share() {

        String brandName = "";
        String goodName = this.carEntity.getGoodName();
        if (carEntity.getBrandInfo() != null &&
                !TextUtils.isEmpty(carEntity.getBrandInfo().getBrandName())) {
            brandName = carEntity.getBrandInfo().getBrandName() + " ";
        }
        final String SHARE_TITLE = TextUtils.concat(brandName, goodName, "看上去还不错哦！——示例应用").toString();
        final String SHARE_DESCRIPTION = TextUtils.concat(brandName, goodName, "的参数配置——示例应用").toString();

        String shareUrl = "https://share.example/vehicle-information?id="
                + this.carEntity.getGoodId()
                + "&type=config"
                + "&share=true";

        More.of(new More.ShareConfig(SHARE_TITLE,
                SHARE_DESCRIPTION,
                this.carEntity.getGoodPic(),
                shareUrl,"car_detail", carEntity.getGoodId()),
                new MoreEvent("A_400730155",
                        "", Pair.create("id", String.valueOf(this.carEntity.goodId))))

                .show(this);
    }


    /**
     * Clears the shared flag and redraws every row. The floating menu fades back in, and the edit
     * panel slides down and is set to GONE only when that animation ends, so it stays visible
     * while it moves.
     */
    @Override
    public void asNormalMode() {
        this.isModifying.setValue(false);

        this.dataSet.notifyChanged();

        fabColumns.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).delay(0).duration(250).playOn(fabColumns);
        YoYo.with(Techniques.SlideOutDown).duration(250).delay(0).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != panelModify)
                    panelModify.setVisibility(View.GONE);
            }
        }).playOn(panelModify);

    }

    /**
     * The event is tracked before the login check, so a request without login is still counted.
     * Without login the login screen opens and the mode stays unchanged.
     */
    @Override
    public void asModifyMode() {
        MotorLogManager.track("A_400730156");
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(context);
            return;
        }

        this.isModifying.setValue(true);

        this.dataSet.notifyChanged();

        YoYo.with(Techniques.FadeOut).delay(0).duration(250).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != fabColumns)
                    fabColumns.setVisibility(View.INVISIBLE);
            }
        }).playOn(fabColumns);

        // The panel is made visible before the slide-in so the animation can be seen, while the
        // floating menu becomes INVISIBLE only after its fade-out ends.
        panelModify.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(250).delay(0).playOn(panelModify);


    }

    /**
     * Clears the data, the group list and both position caches before rebuilding, since cached
     * positions would otherwise describe old rows.
     */
    @Override
    public void displayConfig(MotorConfigEntity config) {
        this.dataSet.clearAllData();
        this.subAdapters.clear();
        stickyCache.clear();
        itemIgnoreCache.clear();

        PandoraBoxAdapter<DataSet.Data> adapterTemp ;
        while (!subAdapters.isEmpty()) {
            try {

                adapterTemp = subAdapters.remove(0);

                this.dataSet.removeSub(adapterTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A null configuration hides the floating menu and shows the empty state. An empty group
        // list shows the empty state but leaves the menu visible.
        if (config == null) {
            this.fabColumns.setVisibility(View.INVISIBLE);
            showEmptyView();
            return;
        }

        this.fabColumns.setVisibility(View.VISIBLE);

        List<MotorAttrV2> motorAttrList = config.getAttr();
        if (motorAttrList == null || motorAttrList.isEmpty()) {
            showEmptyView();
            return;
        }

        List<MenuActionVO2.MenuActionData> actionData = new ArrayList<>();

        // Each group adds one menu action and one sub data set, in matching order, which
        // onActionClicked relies on.
        for (MotorAttrV2 groupWrapper : motorAttrList) {
            actionData.add(MenuActionVO2.MenuActionData.of(groupWrapper.getName()));
            this.addAttrGroup(groupWrapper);
        }

        // 如果配置不为空,则在最后增加一个结尾提示View.
        if (!subAdapters.isEmpty()) {
            // The end tip is added to the last group's sub set, so it raises that group's data
            // count. The divider rule then treats the tip, not the last item, as the group's tail.
            subAdapters.get(subAdapters.size() - 1).add(new ResultEndTipVOImpl());
        }
        this.fabColumns.setActionsData(actionData);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_motor_config;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Kept in a field so it stays reachable for as long as this activity is.
     */
    private CarCompareCandidatesDao.StateChangedListener stateChangedListener = new CarCompareCandidatesDao.StateChangedListener() {
        @Override
        public void onStateChanged(CarCompareCandidatesDao dao) {
            refreshPkBadge();
        }
    };

    CarCompareCandidatesDao.WeakStateChangedListener weakStateListener =
            new CarCompareCandidatesDao.WeakStateChangedListener(stateChangedListener);

    @Override
    public void showDialog(CommonDialog dialog) {
        dialog.showDialog();
    }

    @Override
    public void hideNavigation() {
        this.fabColumns.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {

        try {
            // The keyboard is hidden first, from any view in the window, and a failure here is
            // printed so it cannot stop the close.
            SoftInputUtil.hideSoftInput(this.rvConfigs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While editing, a presenter turns the close into a cancel request and the activity stays
        // open. With no presenter it falls through and finishes.
        boolean isModifying = this.isModifying.getValue();
        if (isModifying) {
            if (null != presenter) {
                this.presenter.try2CancelModify();
                return;
            }
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the framework's own teardown runs.
        if (null != presenter) {
            presenter.onDestroy();
        }

        super.onDestroy();
    }
}
