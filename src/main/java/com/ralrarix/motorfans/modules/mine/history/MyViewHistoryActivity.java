/*
 * Hosts three history pages (praised, commented, viewed) in a view pager and switches the screen
 * between normal mode and select mode. The toolbar's right state button flips the shared
 * selectModeProvider. Rows read that flag when they are bound, so every flip is followed by
 * dataSet.notifyChanged to rebind them. The presenter and dataSet fields hold whatever was last
 * passed to attachPresenter and attachDataSet; until then they are null, and the handlers below
 * either return early or skip those calls. Select mode is left through the button, Back, a page
 * change, a tab change or the delete-all dialog; the first four also clear selections and hide the
 * bottom delete bar.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_ViewHisPage;
import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.common.base.SimpleOnPageChangeListener;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.common.ui.widget.MViewPager;
import com.ralrarix.motorfans.message.widget.NewsManagerBottomSheetDialog;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.bar.BarStyle4;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
@BP_ViewHisPage
public class MyViewHistoryActivity extends CommonActivity implements Contract.HostParent {
    @BindView(R.id.view_history_bar)
    BarStyle4 commonToolbar;


    /**
     * Assigned in initView. back2NormalState and the delete-all dialog call setState on it, so
     * both must run only after initView.
     */
    private BarStyle4.OnStateClickedListener stateClickListener;
    @Nullable
    private Contract.Presenter presenter;
    @Nullable
    private AbsHistoryDataSet dataSet;
    /**
     * Pager position matches list index (0 praised, 1 commented, 2 viewed), and onPageSelected
     * reads the tab title for tracking by that index.
     */
    private List<Contract.ItemInfo> itemInfos;

    @BindView(R.id.tv_all_read)
    TextView tvAllDelete;

    @BindView(R.id.view_history_bar_bottom)
    RelativeLayout bottomBar;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.history_tab_layout)
    XTabLayout mTabLayout;

    @BindView(R.id.history_view_pager)
    MViewPager mViewPager;

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * A single select-mode flag that starts false. It is handed out through
     * onSelectModeBooleanProvider, so every row reads the same live value. onBackPressed uses it
     * to choose between leaving select mode and closing the screen.
     */
    final BooleanProvider selectModeProvider = new BooleanProvider(false);

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyViewHistoryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MotorLogManager.track("P_50124");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_view_history;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is used below; until then those fields are null.
        ButterKnife.bind(this);

        // Delete stays disabled until setDeleteActive(true) is called.
        tvDelete.setEnabled(false);

        mViewPager.setScrollable(true);
        commonToolbar.setTitle("足迹");
        commonToolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonToolbar.hideDivider();
        commonToolbar.bringToFront();
        // Keys are the toolbar button states, 0 for normal mode and 1 for select mode, each with
        // its own label.
        final Map<Integer, CharSequence> mapState = new HashMap<>();
        mapState.put(0, "管理");
        mapState.put(1, "完成");
        stateClickListener = new BarStyle4.OnStateClickedListener() {
            @Override
            public void onClick(int curState, View v) {

                // No data set has been attached yet, so the toggle does nothing.
                if (null == dataSet) {
                    return;
                }

                if (0 == curState) {
                    // Entering select mode is refused while the current list is empty, so the
                    // button has no effect when there is nothing to manage.
                    if (0 == dataSet.getCount()) {
                        return;
                    }

                    // Swiping is locked in select mode. A page change would otherwise run
                    // back2NormalState through the page listener and drop the selection.
                    mViewPager.setScrollable(false);

                    setState(1);
                    selectModeProvider.setValue(true);


                    // Rows pick up the new provider value only when rebound.
                    dataSet.notifyChanged();

                    // The bottom bar is made visible at the start of its slide-in, so the slide
                    // can be seen. The tab layout is set to GONE only after its slide-out ends.
                    YoYo.with(Techniques.SlideInUp)
                            .duration(300)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    bottomBar.setVisibility(View.VISIBLE);
                                }
                            })
                            .playOn(bottomBar);

                    YoYo.with(Techniques.SlideOutUp)
                            .duration(300)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mTabLayout.setVisibility(View.GONE);
                                }
                            })
                            .playOn(mTabLayout);

                } else {

                    mViewPager.setScrollable(true);
                    setState(0);
                    selectModeProvider.setValue(false);
                    // Selections are cleared before notifyChanged, so rebound rows show as
                    // unselected.
                    clearSelection();

                    dataSet.notifyChanged();

                    YoYo.with(Techniques.SlideOutDown)
                            .duration(300)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    bottomBar.setVisibility(View.GONE);
                                }
                            })
                            .playOn(bottomBar);

                    YoYo.with(Techniques.SlideInDown)
                            .duration(300)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    mTabLayout.setVisibility(View.VISIBLE);
                                }
                            })
                            .playOn(mTabLayout);
                }
            }
        };
        // Starts in state 0, normal mode.
        commonToolbar.displayRight(mapState, 0, stateClickListener);

        bottomBar.setVisibility(View.GONE);


        // The uid is read once here, and all three pages receive the same value.
        int userId = IUserInfoHolder.userInfo.getUid();// 这里直接取当前用户id

        // Arrays.asList gives a fixed-size list of three entries, one per pager page, in tab
        // order.
        itemInfos = Arrays.asList(
                new Contract.ItemInfo(Contract.Type.praise, "点赞过的", userId),
                new Contract.ItemInfo(Contract.Type.comment, "评论过的", userId),
                new Contract.ItemInfo(Contract.Type.view, "浏览记录", userId)
        );

        pagerAdapter = new HistoryFragmentAdapter(getSupportFragmentManager(),
                itemInfos);

        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so every page stays alive and keeps its data when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(
                ContextCompat.getColor(this, R.color.th6),
                ContextCompat.getColor(this, R.color.th2)
        );
        mTabLayout.setSelectedTabIndicatorColor(MyViewHistoryActivity.this.getResources().getColor(R.color.th2));
        mTabLayout.setTabMode(0);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Clears both the presenter's pending selection and the rows' selected flags. Each step is
     * skipped while its target is unattached.
     */
    private void clearSelection() {
        if (null != presenter) {
            presenter.clearTmpSelected();
        }
        if (null != dataSet) {
            dataSet.unSelectAll();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initListener() {
        tvAllDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDeleteAllDialog();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    presenter.deleteCurrentSelected();
                }
            }
        });

        // Any page change returns to normal mode and tracks the new tab's title. The catch keeps a
        // tracking failure, such as a position outside itemInfos, from breaking paging.
        mViewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                back2NormalState();
                try {
                    MotorLogManager.track("A_50124001091", Pair.create("tag", itemInfos.get(position).title));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Selecting a tab also resets to normal mode.
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                back2NormalState();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    NewsManagerBottomSheetDialog bottomSheetDialog;

    /**
     * The dialog is created once and reused, and its texts are set again on every show. Confirming
     * leaves select mode, slides the bottom bar out and then asks the presenter to delete
     * everything.
     */
    private void showDeleteAllDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new NewsManagerBottomSheetDialog(getContext());
            bottomSheetDialog.setOnItemClickListener(new NewsManagerBottomSheetDialog.OnItemClickListener() {
                @Override
                public void onAllReadClickListener() {
                    stateClickListener.setState(0);
                    selectModeProvider.setValue(false);
                    YoYo.with(Techniques.SlideOutDown)
                            .duration(300)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    bottomBar.setVisibility(View.GONE);
                                }
                            })
                            .playOn(bottomBar);

                    if (null != presenter) {
                        presenter.deleteAll();
                    }
                }

                @Override
                public void onCancelClickListener() {

                }
            });
        }
        bottomSheetDialog.setOperateText("全部删除");
        bottomSheetDialog.setNotifyInfo("是否将所有浏览记录删除?");
        bottomSheetDialog.show();
    }

    @Override
    public void attachPresenter(Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachDataSet(AbsHistoryDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Enables or disables the button that runs presenter.deleteCurrentSelected.
     */
    @Override
    public void setDeleteActive(boolean active) {
        tvDelete.setEnabled(active);
    }

    /**
     * Follows the same path as leaving select mode through the button. The difference is that the
     * tab layout is shown at once, and FadeInAnimator.reset restores the view properties left by
     * the earlier slide-out instead of animating it back. The end callback checks bottomBar for
     * null because the animation can finish after the views have been unbound.
     */
    @Override
    public void back2NormalState() {
        mViewPager.setScrollable(true);
        if (null != presenter) {
            presenter.clearTmpSelected();
        }
        if (null != dataSet) {
            dataSet.unSelectAll();
        }
        // Relies on stateClickListener, which initView sets.
        stateClickListener.setState(0);
        selectModeProvider.setValue(false);
        if (null != dataSet) {
            dataSet.notifyChanged();
        }

        YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (null != bottomBar) {
                            bottomBar.setVisibility(View.GONE);
                        }
                    }
                })
                .playOn(bottomBar);
        mTabLayout.setVisibility(View.VISIBLE);
        new FadeInAnimator().reset(mTabLayout);

    }

    /**
     * In select mode, the first Back returns to normal mode and only a second Back closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (selectModeProvider.getValue()) {
            back2NormalState();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @NonNull
    public BooleanProvider onSelectModeBooleanProvider() {
        return selectModeProvider;
    }

    /**
     * Shows or hides the toolbar's manage button. Each page calls this when it becomes visible:
     * the praise page hides the button and the view page shows it.
     */
    @Override
    public void setManagerEnable(boolean isEnable){
        if(isEnable){
            commonToolbar.showRight();
        }else {
            commonToolbar.hideRight();
        }
    }
}
