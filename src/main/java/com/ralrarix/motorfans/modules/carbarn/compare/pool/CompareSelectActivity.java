/*
 * Shows the vehicles picked for comparison as a stack of swipeable rows above a tabbed pager of
 * candidate lists, and passes user actions to CompareSelectPresenter. The presenter pushes the
 * current candidate list back through resetCandidates. That method grows or shrinks the row views
 * inside mViewContainer and rebinds each row by index, so a swipe-delete position always matches
 * the presenter's item order. Picks made in the brand chooser or the pattern chooser return
 * through onActivityResult and go to presenter.onResponse. The presenter is built in initData and
 * used from onStart, so it must exist before the activity starts; it is released in onDestroy.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.FakeRecyclerViewOwner;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandChooseActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pattern.ChoosePatternActivity;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.adaper.CompareSelectPagerAdapter;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.CompareSelectContract;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp.CompareSelectPresenter;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.vh.CompareSelectVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.rvswipeitem.swipe.Closeable;
import osp.leobert.android.rvswipeitem.swipe.OnSwipeMenuItemClickListener;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenu;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuCreator;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuItem;

/**
 * 选择进行对比的车辆穿梭界面
 */
@KeepSuperState
public class CompareSelectActivity extends CommonActivity implements CompareSelectFragment.Bridge,
        CompareSelectContract.View,
        CompareSelectVH.ItemInteract {
    public static final String KEY_DATA = "d";

    @BindView(R.id.view_empty)
    FrameLayout mViewEmpty;

    @BindView(R.id.tab_layout)
    MPagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_scroll)
    CompareSelectNestedView mViewScroll;

    @BindView(R.id.view_container)
    LinearLayout mViewContainer;

    @BindView(R.id.car_compare_btn_compare)
    Button mButtonCompare ;

    private CompareSelectPresenter presenter;

    private CompareSelectPagerAdapter pagerAdapter;

    private FakeRecyclerViewOwner fakeRecyclerViewOwner;

    private List<CompareSelectVH> candidateViewHolders;

    SwipeMenuAdapterHelper swipeMenuHelper;

    public static void newInstance(Context ctx) {
        Intent intent = new Intent(ctx, CompareSelectActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Clearing the support fragment state under this key before super.onCreate leaves the
        // fragment manager nothing to restore after recreation, so the pager's fragments are
        // created anew.
        if(savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }

        super.onCreate(savedInstanceState);

        // Posted so it runs after the first layout pass, when the scroll view and tab strip report
        // real heights. For example, a 1200 px scroll view and a 120 px tab strip give the pager
        // 1081 px: the space under the tabs plus one pixel.
        mPagerSlidingTabStrip.post(new Runnable() {
            @Override
            public void run() {
                // The views may already be unbound if the activity is torn down before this posted
                // task runs.
                if (mViewPager == null || mViewScroll == null || mPagerSlidingTabStrip == null) {
                    return;
                }
                ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
                params.height = mViewScroll.getHeight() - mPagerSlidingTabStrip.getHeight() + 1;
                L.d("test", "mViewPager height" + params.height);
                mViewPager.setLayoutParams(params);
            }
        });
        MotorLogManager.getInstance().updateLog("P_40149");
    }

    /**
     * @param enable true可对比，false不可对比
     */
    @Override
    public void setCompareButtonEnable(boolean enable) {
        mButtonCompare.setEnabled(enable);
    }

    @OnClick(R.id.car_compare_btn_compare)
    void onCompareClick() {
        presenter.callCompare();
    }

    @OnClick(R.id.ic_back)
    void onBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.view_add)
    void onAddClick(){
        MotorLogManager.getInstance().updateLog("A_401490574");
        BrandChooseActivity.Starter.start(this, "action.add", -1, false);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_compare_select;
    }

    @Override
    protected void initView() {
        fakeRecyclerViewOwner = new FakeRecyclerViewOwner(this);
        // Holds one holder per displayed candidate row, in the same order as their views in
        // mViewContainer; resetCandidates and bindCandidateData depend on that match.
        candidateViewHolders = new ArrayList<>();

        swipeMenuHelper = new SwipeMenuAdapterHelper();
        // Every swipe row gets a single right-side delete item, 77 dp wide and 65 dp tall,
        // converted to pixels for the device density.
        swipeMenuHelper.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = DisplayUtils.convertDpToPx(getContext(), 77f);
                int height = DisplayUtils.convertDpToPx(getContext(), 65f);
                rightMenu.setOrientation(LinearLayout.HORIZONTAL);
                rightMenu.addMenuItem((new SwipeMenuItem(getContext()))
                        .setBackgroundDrawable(R.color.colorPrimary)
                        .setImage(R.drawable.icon_cehua_delete_anzhuo)
                        .setWidth(width)
                        .setHeight(height)
                );
            }
        });

        swipeMenuHelper.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed first, so the row does not stay open whether or not the
                // removal below goes through.
                closeable.smoothCloseMenu();
                try{
                    // adapterPosition is the index each row received in bindCandidateData, so it
                    // looks up the same entry in the presenter's list. A null item ends here
                    // without logging or removing, and any exception is only printed.
                    CompareCandidateVo compareCandidateVo = presenter.getItem(adapterPosition);
                    if(null==compareCandidateVo){
                        return ;
                    }
                    MotorLogManager.getInstance().updateLog("A_401490571", new String[]{"id", "type"}, new String[]{String.valueOf(compareCandidateVo.goodId), "car_detail"});
                    presenter.removeCandidate(compareCandidateVo);

                    L.d("test", "adapterPosition = " + adapterPosition + " menuPosition = " + menuPosition + " direction = " + direction);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        pagerAdapter = new CompareSelectPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // With n pages, a limit of n - 1 keeps every tab's fragment alive once it has been
        // created, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        mPagerSlidingTabStrip.setViewPager(mViewPager);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initPresenter();
    }

    @Override
    protected void initListener() {
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                String tabStr;
                // Page positions are matched against the fragment TYPE constants, so the pager's
                // page order must follow those values; any other position is logged as the
                // recommended tab.
                switch (position) {
                    case CompareSelectFragment.TYPE_REC:
                        tabStr = "推荐";
                        break;
                    case CompareSelectFragment.TYPE_HIS:
                        tabStr = "浏览历史";
                        break;
                    case CompareSelectFragment.TYPE_FOLL:
                        tabStr = "我的关注";
                        break;
                    default:
                        tabStr = "推荐";
                }

                MotorLogManager.getInstance().updateLog("A_40149000845", new Pair<String, String>("tab", tabStr));

            }
        });
        mViewScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll step re-reads the tab strip's on-screen y. Above 88 dp from the top
                // of the screen it sets setNeedScroll(false); at or below that line it sets true,
                // so the flag flips as the strip crosses it.
                int[] location = new int[2] ;
                mPagerSlidingTabStrip.getLocationOnScreen(location) ;
                if(location[1]<Utility.dip2px(88f)){
                    mViewScroll.setNeedScroll(false);
                }else{
                    mViewScroll.setNeedScroll(true);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Built here in initData with this activity as its view, before onStart first calls it.
        presenter = new CompareSelectPresenter(this,null);
    }

    @Override
    public void resetCandidates(List<CompareCandidateVo> list) {
        // mViewContainer holds five children that are not candidate rows, two before the rows and
        // three after. Subtracting 5 therefore gives the current row count: rows start at index 2,
        // and new ones go in just before the last three children.
        int candidatesCount = mViewContainer.getChildCount() - 5;

        // A null or empty list shows the empty view and removes every row together with its
        // holder.
        if (Check.isListNullOrEmpty(list)) {
            mViewEmpty.setVisibility(View.VISIBLE);
            if(candidatesCount > 0) {
                mViewContainer.removeViews(2, candidatesCount);
                candidateViewHolders.clear();
            }
        } else {
            mViewEmpty.setVisibility(View.GONE);
            // For example, with 2 rows shown and a list of 4, this makes 2 new holders. Each goes
            // to the end of candidateViewHolders and is inserted before the three trailing
            // children, so view order and holder order stay the same before all 4 are rebound.
            if (candidatesCount < list.size()) {//补充ViewHolder
                for (int i = 0, l = list.size() - candidatesCount; i < l; i++) {
                    CompareSelectVH viewHolder = new CompareSelectVH.CreatorSwipe(swipeMenuHelper,this)
                            .createViewHolder(mViewContainer);
                    candidateViewHolders.add(viewHolder);
                    viewHolder.setFakeRecyclerViewOwner(fakeRecyclerViewOwner);
                    mViewContainer.addView(viewHolder.itemView, mViewContainer.getChildCount() - 3);
                }
                bindCandidateData(list);
            } else if (candidatesCount == list.size()) {
                bindCandidateData(list);
            } else {//移除ViewHolder
                // Surplus rows are taken from the front of candidateViewHolders together with
                // their views; with 5 rows and a list of 3, the first 2 go. Every remaining row is
                // rebound afterwards.
                for (int i = 0, l = candidatesCount - list.size(); i < l; i++) {
                    CompareSelectVH vh = candidateViewHolders.remove(0) ;
                    mViewContainer.removeView(vh.itemView);
                }
                bindCandidateData(list);
            }
        }
    }

    /**
     * Binds list entry i to holder i and gives it fake adapter position i, which the swipe-delete
     * handler later uses to fetch the item from the presenter. The list must not be longer than
     * candidateViewHolders, which resetCandidates ensures beforehand.
     */
    private void bindCandidateData(List<CompareCandidateVo> list){
        String[] carIds = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            CompareCandidateVo data = list.get(i);
            candidateViewHolders.get(i).setData(data);
            candidateViewHolders.get(i).setFakeRecyclerAdapterPosition(i);
            carIds[i] = String.valueOf(data.goodId);
        }
    }


    /**
     * These two row callbacks, the selection-limit check and the change report, are both answered
     * by the presenter.
     */
    @Override
    public boolean isSelectedMaxForItem() {
        return presenter.isSelectedMax();
    }

    @Override
    public void onSelectedChanged(CompareCandidateVo item) {
        presenter.refreshCompareState();
    }


    @Override
    public void scrollToTop() {
        mViewScroll.scrollTo(0, 0);//置顶
    }

    /**
     * Request code for the pattern chooser; onActivityResult uses it to tell those results apart
     * from the brand chooser's.
     */
    public final int REQUEST_CHOOSE_PATTERN = 101;

    @Override
    public void onSubItemClick(String brand, String series) {
        // Reached through CompareSelectFragment.Bridge when an item is tapped in any tab; the
        // chosen pattern comes back through onActivityResult.
        ChoosePatternActivity.newInstanceForResult(this, REQUEST_CHOOSE_PATTERN, brand, series);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The brand chooser's result is recognised by its Starter rather than by a fixed request
        // code. On success the data goes to the presenter. On cancel the activity finishes only
        // when the result carries extra_finish_on_cancel set to true, so a cancel without data
        // leaves it open.
        if (BrandChooseActivity.Starter.isRespFrom(requestCode, data)) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.onResponse(data);
            } else {
                if (data != null && data.getBooleanExtra("extra_finish_on_cancel", false)) {
                    finish();
                }
            }
        } else if (requestCode == REQUEST_CHOOSE_PATTERN) {
            // A cancelled pattern choice is ignored.
            if (resultCode == Activity.RESULT_OK) {
                presenter.onResponse(data);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, including on return from either chooser.
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {

        // The presenter is released before super.onDestroy and then nulled, so it is destroyed at
        // most once.
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null ;
        }

        super.onDestroy();
    }

}
