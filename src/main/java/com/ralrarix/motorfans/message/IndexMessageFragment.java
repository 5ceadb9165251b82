/*
 * Hosts a two-tab pager, 通知 first and 消息 second, and runs one shared edit (管理) mode over whichever
 * child list is on screen. Clicks on the top-right button, the bottom delete button and the
 * all-read dialog arrive through the IMessageDealListener methods. Each method picks a child by
 * the pager's current item and forwards to it only if that child exists and is visible. editMode
 * and allSelected are the shared state: setEdit changes only the flag, while displayEditView
 * changes the button text and bottom bar, so callers set both. onHiddenChanged and the listeners
 * use the child fragments that initView creates, and onHiddenChanged does so without a null check.
 */
package com.ralrarix.motorfans.message;

import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.message.chat.MessageNewListFragment;
import com.ralrarix.motorfans.message.impl.IMessageDealListener;
import com.ralrarix.motorfans.message.notify.MessageNotifyListFragment;
import com.ralrarix.motorfans.message.widget.NewsManagerBottomSheetDialog;
import com.ralrarix.motorfans.modules.home.HomeMessageManager;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 《通知》《消息》分类列表页面
 */
public class IndexMessageFragment extends CommonFragment implements IMessageDealListener {

    /**
     * Created in initView and handed to the pager adapter, and kept here so the tab handlers can
     * call into each list directly.
     */
    MessageNotifyListFragment notifyListFragment;
    MessageNewListFragment newListFragment;

    @BindView(R.id.pager_tab_strip)
    MPagerSlidingTabStrip mTabStrip;

    @BindView(R.id.view_pager)
    ViewPager vViewPager;

    @BindView(R.id.btn_right)       //右上角
    TextView vRightTV;

    @BindView(R.id.container_bottom)   //bottom
    RelativeLayout vBottomRL;

    @BindView(R.id.tv_all_read)       //全部已读
    TextView vAllReadTV;

    @BindView(R.id.tv_cancel)          //bottom 删除按钮
    TextView vDeleteTV;

    NewsManagerBottomSheetDialog bottomSheetDialog;//全部已读_弹框

    /**
     * Changed by setEdit, by the direct flip in dealManagerListener and by resetlEditStatus;
     * displayEditView never touches it.
     */
    boolean editMode;    //管理按钮点击 进入编辑模式
    /**
     * Cleared whenever edit mode is shown as off; set only by notifyAllSelectStatus(true).
     */
    boolean allSelected; //列表是否全选中

    public static IndexMessageFragment newInstance() {
        return new IndexMessageFragment();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_index_message;
    }

    @Override
    protected void getIntentInfo() {
    }

    @Override
    protected void initView() {
        // Title order must match the fragment order below: position 0 is 通知 and position 1 is 消息,
        // which is why later code passes tab index 1 to showNot for 消息.
        List<String> titles = Arrays.asList("通知", "消息");
        notifyListFragment = MessageNotifyListFragment.newInstance();
        newListFragment = MessageNewListFragment.newInstance();

        List<CommonFragment> fragments = new ArrayList<>();
        fragments.add(notifyListFragment);
        fragments.add(newListFragment);

        vViewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager(), titles, fragments));
        mTabStrip.setViewPager(vViewPager);

        // Starts outside edit mode, with the 管理 text and the bottom bar hidden.
        displayEditView(false);
    }

    /**
     * 编辑界面展示状态
     */
    public void displayEditView(boolean isEdit) {
        if (isEdit) {  //编辑模式
            // Nothing is selected when edit mode is entered, so the delete button starts in the
            // can't-operate colour.
            showDeleteViewStyle(false);
            vRightTV.setText("完成");
            vBottomRL.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit drops the select-all flag but leaves editMode to the caller.
            allSelected = false;
            vRightTV.setText("管理");
            vBottomRL.setVisibility(View.GONE);
        }
    }

    /**
     * 删除按钮
     */
    public void showDeleteViewStyle(boolean canOperate) {
        // canOperate only picks the text colour; the click listener stays active either way, so
        // controlDelete is still forwarded when the button is grey.
        if (canOperate) {
            vDeleteTV.setTextColor(getResources().getColor(R.color.cff2828));
        } else {
            vDeleteTV.setTextColor(getResources().getColor(R.color.colorDeleteCantOperator));
        }
    }

    /**
     * 设置是否进入编辑模式
     */
    public void setEdit(boolean isEdit) {
        // Sets only the flag; callers must call displayEditView themselves to update the UI.
        this.editMode = isEdit;
    }

    /**
     * 获取是否编辑模式
     */
    public boolean getEdit() {
        return editMode;
    }

    /**
     * 重置页面编辑状态
     */
    public void resetlEditStatus() {
        // Clears both flags and then the UI, unlike displayEditView(false) alone, which leaves
        // editMode as it was.
        this.editMode = false;
        this.allSelected = false;
        displayEditView(false);
    }

    /**
     * 重置选中状态
     */
    public void resetSelectStatus() {
        this.allSelected = false;
    }

    /**
     * 通知界面列表全选
     */
    public void notifyAllSelectStatus(boolean allSelected) {
        if (allSelected) {
            this.allSelected = true;
        } else {
            // Clearing goes through resetSelectStatus, so both ways of clearing share one path.
            resetSelectStatus();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Read from the shared HomeMessageManager entity each time the page becomes visible,
            // not cached here.
            int normMessage = HomeMessageManager.getInstance().getMsgEntity().normMessage;
            if (normMessage > 0) {
                // The second argument is true only when the pager is not already on the 消息 tab.
                // For example, normMessage 3 while on 通知 passes true, and while on 消息 passes
                // false; the list is refreshed in both cases.
                mTabStrip.showNot(1, vViewPager.getCurrentItem() != NewType.TYPE_TAG_NEWS);
                newListFragment.allRefresh();
            } else {
                mTabStrip.showNot(1, false);
            }

            // Checked apart from normMessage, so both lists may refresh on a single showing.
            if (HomeMessageManager.getInstance().getMsgEntity().sysMsgCnt > 0) {
                notifyListFragment.refreshAll();
            }
        }
    }

    @Override
    protected void initListener() {
        vRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealManagerListener();
            }
        });

        vDeleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealDeleteListener();
            }
        });

        vAllReadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the first click and then reused; its listener reads the
                // pager's current item at confirm time, so it follows tab changes.
                if (null == bottomSheetDialog) {
                    bottomSheetDialog = new NewsManagerBottomSheetDialog(getContext());
                    bottomSheetDialog.setOnItemClickListener(new NewsManagerBottomSheetDialog.OnItemClickListener() {
                        @Override
                        public void onCancelClickListener() {

                        }

                        @Override
                        public void onAllReadClickListener() {
                            // The tag is chosen from the tab shown at confirm time, before the
                            // call is forwarded to dealAllRedListener.
                            String allReadTag = vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息";
                            MotorLogManager.track("A_XX0174000964",
                                    Pair.create("tag", allReadTag));
                            dealAllRedListener();
                        }
                    });
                }
                // Passed on every show, so the reused dialog gets the current tab each time.
                bottomSheetDialog.setNotifyInfo(vViewPager.getCurrentItem());
                bottomSheetDialog.show();
            }
        });

        //页面切换监听
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Changing tabs ends edit mode. The flag and UI are reset here, and the list being
                // left is told to leave edit, because the host tracks a single edit state.
                if (editMode) {
                    setEdit(false);
                    displayEditView(false);
                    // Landing on 通知 means 消息 was left, so newListFragment exits edit; the other
                    // branch does the reverse for notifyListFragment.
                    if (position == NewType.TYPE_TAG_NOTIFY) {
                        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "通知"));
                        if (null != newListFragment) {
                            newListFragment.updateListEdit(false);   //点击页面退出编辑状态
                        }
                    } else {
                        // Landing on 消息 passes false for tab 1 in both branches.
                        mTabStrip.showNot(1, false);
                        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "消息"));
                        if (null != notifyListFragment) {
                            notifyListFragment.updateListEdit(false);   //点击页面退出编辑状态
                        }
                    }
                } else {
                    if (position == NewType.TYPE_TAG_NOTIFY) {
                        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "通知"));
                    } else {
                        mTabStrip.showNot(1, false);
                        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "消息"));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initPresenter() {

    }

    /***************************************交互接口****************************************/

    @Override
    public void dealDeleteListener() {//底部 删除
        // Read once, so the tracking tag and the target list always agree.
        int position = vViewPager.getCurrentItem();
        MotorLogManager.track("A_XX0174000965",
                Pair.create("tag", position == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
        if (position == NewType.TYPE_TAG_NOTIFY) {//通知删除
            if (null != notifyListFragment && notifyListFragment.isVisible()) {
                notifyListFragment.controlDelete();
            }
        } else {//消息删除
            if (null != newListFragment && newListFragment.isVisible()) {
                newListFragment.controlDelete();
            }
        }
    }

    @Override
    public void dealAllSelectListener(boolean isAllSelected) {//底部全选 关闭全选、打开全选显示状态
        // The delete colour follows select-all: true gives red and false gives grey.
        showDeleteViewStyle(isAllSelected);
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {
            if (null != notifyListFragment && notifyListFragment.isVisible()) {
                notifyListFragment.updateAllSelect(isAllSelected);
            }
        } else {
            if (null != newListFragment && newListFragment.isVisible()) {
                newListFragment.updateAllSelect(isAllSelected);
            }
        }
    }

    @Override
    public void dealManagerListener() {//顶部管理    编辑、完成（编辑后状态）
        // When not logged in, the login screen opens and editMode stays unchanged.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getActivity());
            return;
        }
        // The flag is flipped first, so editMode holds the requested state when the track event
        // and the emptiness check read it.
        setEdit(!editMode);

        if (editMode) {
            MotorLogManager.track("A_XX0174000788",
                    Pair.create("tag", vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
        } else {
            MotorLogManager.track("A_XX0174000789",
                    Pair.create("tag", vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
        }

        // Only entering is blocked. For example, editMode goes false → true, the current list is
        // empty, so it is flipped back to false and the method returns with the UI unchanged; the
        // 788 event has still been sent. Leaving never returns here, because isCurrentListEmpty
        // gives false for it.
        if (isCurrentListEmpty(editMode)) {//判断列表  无数据进入不了编辑状态
            editMode = !editMode;
            return;
        }

        // The host UI is updated first, then the visible child list.
        displayEditView(editMode);

        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {
            if (null != notifyListFragment && notifyListFragment.isVisible()) {
                notifyListFragment.updateListEdit(editMode);
            }
        } else {
            if (null != newListFragment && newListFragment.isVisible()) {
                newListFragment.updateListEdit(editMode);
            }
        }
    }

    @Override
    public void dealAllRedListener() {//全部已读
        // Forwards to the list of the current tab; nothing happens if that list is not visible.
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {//通知
            if (null != notifyListFragment && notifyListFragment.isVisible()) {
                notifyListFragment.controlAllRead();
            }
        } else {//消息(动弹)
            if (null != newListFragment && newListFragment.isVisible()) {
                newListFragment.controlAllRead();
            }
        }
    }

    /**
     * 判断编辑进入条件
     */
    private boolean isCurrentListEmpty(boolean enterState) {
        // Defaults to false, so a missing or hidden child counts as non-empty and does not block
        // entry.
        boolean isEmpty = false;
        if (!enterState) {//退出编辑不检查列表是否为空
            return isEmpty;
        }
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {//通知
            if (null != notifyListFragment && notifyListFragment.isVisible()) {
                isEmpty = notifyListFragment.checkDatasEmpty();
            }
        } else {//消息(动弹)
            if (null != newListFragment && newListFragment.isVisible()) {
                isEmpty = newListFragment.checkDatasEmpty();
            }
        }
        return isEmpty;
    }

}
