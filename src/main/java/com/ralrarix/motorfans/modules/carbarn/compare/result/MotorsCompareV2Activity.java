/*
 * Shows the comparison result for a list of motor ids, in config or compare mode, with a
 * horizontal header list above a vertical list of attribute groups. The static launchers put the
 * ids and the mode in the Intent, and onCreate reads them back, finishes on an empty list and asks
 * ResultPresenter to load the comparison. The presenter drives the screen through
 * MotorsCompareContract.View: it supplies the main adapter, the group names for the jump popup and
 * the sticky header text. Scrolling the main list refreshes the sticky header, tapping the header
 * opens a popup that scrolls to a chosen group, and each touch-down stops presenter scrolling.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;
import com.ralrarix.motorfans.modules.carbarn.compare.result.viewext.ConfigTeamPopupWindow;
import com.ralrarix.motorfans.modules.carbarn.compare.result.vovh.ResultGroupVOImpl;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * <p>对比结果</p>
 */
@KeepSuperState
public class MotorsCompareV2Activity extends CommonActivity implements MotorsCompareContract.View {


    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.iv_right)
    ImageView mImageRight;

    @BindView(R.id.recycler_head)
    RecyclerView mRecyclerHead;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.result_group_view_root)
    View mViewSticky;
    @BindView(R.id.result_group_name)
    TextView mTextStickyName;

    @BindView(R.id.view_shade)
    View mViewShade;

    /**
     * Intent keys shared by launch and onCreate; the two must match for the extras to be read
     * back.
     */
    private static final String EXTRA_IDS = "d";

    private static final String EXTRA_MODE = "t";

    private ResultPresenter presenter;

    private List<String> itemNames;
    private ConfigTeamPopupWindow configPopup;

    private LinearLayoutManager recyclerLayoutManager;

    /**
     * Mode values are stored as a byte extra, and onCreate falls back to MODE_CONFIG when the
     * extra is missing.
     */
    static final byte MODE_CONFIG = 0x01;
    static final byte MODE_COMPARE = 0x00;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_motors_compare_v2;
    }


    /**
     * Starts the screen only when Utility.isEmpty reports ids as non-empty; otherwise it shows a
     * toast and starts nothing.
     */
    private static void launch(Context context, ArrayList<Integer> ids, byte mode) {
        Intent intent;

        intent = new Intent(context, MotorsCompareV2Activity.class);
        if (!Utility.isEmpty(ids)) {
            intent.putIntegerArrayListExtra(EXTRA_IDS, ids);
            intent.putExtra(EXTRA_MODE, mode);
        } else {
            OrangeToast.showToast("无数据");
            return;
        }

        context.startActivity(intent);
    }

    public static void newInstanceByIdsForConfig(Context context, ArrayList<Integer> ids) {
        launch(context, ids, MODE_CONFIG);
    }

    public static void newInstanceByIdsForCompare(Context context, ArrayList<Integer> ids) {
        launch(context, ids, MODE_COMPARE);
    }


    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checks the ids again, so a start that bypasses the launchers without ids just closes the
        // screen.
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra(EXTRA_IDS);
        if (Check.isListNullOrEmpty(ids)) {
            finish();
            return;
        }
        byte mode = getIntent().getByteExtra(EXTRA_MODE, MODE_CONFIG);
        // presenter must already exist here, and only initPresenter creates it, called from
        // initView.
        this.presenter.setTrackType(mode);
        // MODE_CONFIG gives the configuration title; any other byte, including MODE_COMPARE, gives
        // the comparison title.
        this.mTextTitle.setText(mode == MODE_CONFIG ? "车辆配置" : "车辆对比");

        presenter.compareMotors(ids);
    }

    @Override
    protected void initView() {
        initPresenter();
        mImageRight.setImageResource(R.drawable.bar_share);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerHead.setLayoutManager(layoutManager);
        mRecyclerHead.setAdapter(presenter.getHeadAdapter());
        mRecyclerHead.addItemDecoration(Divider.generalRvDivider(getContext(), RecyclerView.HORIZONTAL));

        // Kept in a field because the scroll listener and outerRecyclerViewScroll read and set
        // positions through it; the adapter arrives later through initConfigAdapter.
        recyclerLayoutManager  = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);

        mRecyclerView.addItemDecoration(Divider.generalRvDivider(getContext(), RecyclerView.VERTICAL));
    }

    @Override
    public void setFloatButtonData(List<MotorAttrV2> data) {
        //转化成name的文案
        if (Check.isListNullOrEmpty(data)) {
            return;
        }

        this.itemNames = new ArrayList<>();
        for (MotorAttrV2 value : data) {
            itemNames.add(value.getName());
        }
    }

    /**
     * Builds the popup once and reuses it. Its list is taken from itemNames only at creation, so a
     * later setFloatButtonData call does not reach a popup that already exists.
     */
    private void showConfigPopup() {
        if (null == configPopup) {
            configPopup = new ConfigTeamPopupWindow(this);
            configPopup.setDataList(itemNames);
            configPopup.setItemInteract(new ConfigTeamPopupWindow.IItemInteract() {
                @Override
                public void onItemClick(int position, String name) {
                    // Logs the chosen group name, then asks the presenter to scroll to that group
                    // position.
                    MotorLogManager.track(presenter.getCompareTrackCode(), Pair.create("tag", name));
                    presenter.scrollToGroup(position);
                }
            });
            configPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the shade that the sticky-name click shows, whenever the popup closes.
                    mViewShade.setVisibility(View.GONE);
                }
            });
            configPopup.setCancelListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // A cancel is logged with a fixed tag instead of a group name.
                    MotorLogManager.track(presenter.getCompareTrackCode(), Pair.create("tag", "无"));
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // Hands the header list to the presenter to handle.
        presenter.registerRecyclerView(mRecyclerHead);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll passes the first visible row to the presenter, so the sticky header
                // can follow the group at the top.
                int firstVisibleItemPosition = recyclerLayoutManager.findFirstVisibleItemPosition();
                presenter.refreshStickyView(firstVisibleItemPosition);
            }
        });

        mTextStickyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // showConfigPopup must run first so configPopup is non-null before showAsDropDown.
                showConfigPopup();
                configPopup.showAsDropDown(mViewSticky);
                mViewShade.setVisibility(View.VISIBLE);
            }
        });

        mImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shareCompare();
            }
        });
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new ResultPresenter(this);
        }
    }

    @OnClick(R.id.iv_back)
    public void onImageBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.iv_right)
    public void onImageRightClicked() {

    }

    @Override
    public void onBackPressed() {
        // Logs the back event before default handling closes the screen.
        MotorLogManager.track("A_400820184");
        super.onBackPressed();
    }

    @Override
    public void initConfigAdapter(RvAdapter2 adapter2) {
        mRecyclerView.setAdapter(adapter2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new touch stops presenter-driven scrolling before the event is dispatched, so the
        // user's gesture takes over.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.stopScrolling();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void refreshStickyView(ResultGroupVOImpl resultGroupVO) {
        mTextStickyName.setText(resultGroupVO.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the first chance at a result, and the default handling runs only when
        // it returns false.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void outerRecyclerViewScroll(int position) {
        // Offset 0 aligns the top of the target row with the top of the list.
        recyclerLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public RecyclerView getHeadRecyclerView() {
        return mRecyclerHead;
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }
}
