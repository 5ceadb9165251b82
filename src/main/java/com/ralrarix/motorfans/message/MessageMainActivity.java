/*
 * Hosts a two-page message screen: a notifications list and a messages list, each a fragment in a
 * ViewPager under a tab strip, with an edit mode the top-right button turns on and off for both
 * pages. The activity keeps the editing and allSelected flags. It forwards each edit, select-all,
 * delete and mark-all-read action only to the fragment of the current page, and only when that
 * fragment is non-null and visible. Switching pages while editing ends edit mode both here and in
 * the page being left. Page indexes are compared against NewType.TYPE_TAG_NOTIFY, so notifications
 * must stay first in initView's fragment order.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.message.chat.MessageNewListFragment;
import com.ralrarix.motorfans.message.impl.IMessageDealListener;
import com.ralrarix.motorfans.message.notify.MessageNotifyListFragment;
import com.ralrarix.motorfans.message.widget.NewsManagerBottomSheetDialog;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@Deprecated
@KeepSuperState
public class MessageMainActivity extends CommonActivity implements IMessageDealListener {

    /**
     * Intent extra key for a Serializable MessageEntity; getIntentInfo reads it back with the same
     * key.
     */
    public static final String ARGS_MESSAGE_COUNT = "args_message_count";

    /**
     * Unread counts passed in at launch; null when the extra is absent, which initView checks
     * before reading normMessage.
     */
    public MessageEntity messageEntity;
    @BindView(R.id.pager_tab_strip)
    MPagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager)
    ViewPager vViewPager;
    @BindView(com.ralrarix.wanmt.R.id.id_back)
    ImageView vBackIV;
    @BindView(R.id.btn_right)
    TextView vRightTV;
    @BindView(R.id.container_bottom)
    RelativeLayout vBottomRL;
    @BindView(R.id.tv_cancel)
    TextView vDeleteTV;
    @BindView(R.id.tv_all_read)
    TextView vAllReadTV;
    /**
     * Created lazily on the first tap of vAllReadTV and reused for every later tap.
     */
    NewsManagerBottomSheetDialog bottomDialog;

    MessageNotifyListFragment notifyListFragment;
    MessageNewListFragment newListFragment;

    /**
     * True while the current list shows selection controls; toggled by dealManagerListener and
     * cleared by page changes and resetlEditStatus.
     */
    boolean editing;
    boolean allSelected;//是否全选

    public static void actionStart(Context context, MessageEntity messageEntity) {
        Intent intent = new Intent(context, MessageMainActivity.class);
        intent.putExtra(ARGS_MESSAGE_COUNT, messageEntity);
        context.startActivity(intent);
    }

    @Override protected int setContentViewId() {
        return R.layout.app_message_main_activity;
    }

    @Override protected void getIntentInfo() {
        super.getIntentInfo();
        this.messageEntity = (MessageEntity) getIntent().getSerializableExtra(ARGS_MESSAGE_COUNT);
    }

    @Override protected void initView() {

        // Titles and fragments are index-aligned: index 0 is notifications
        // (NewType.TYPE_TAG_NOTIFY) and index 1 is messages, matching the adapter's fixed count of
        // two.
        List<String> tabTitles = Arrays.asList("通知", "消息");

        notifyListFragment = MessageNotifyListFragment.newInstance();
        newListFragment = MessageNewListFragment.newInstance();

        List<CommonFragment> fragments = new ArrayList<>();
        fragments.add(notifyListFragment);
        fragments.add(newListFragment);

        vViewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        mTabStrip.setViewPager(vViewPager);

        /*初始化为非编辑状态*/
        displayEditView(false);

        // Shows the unread dot on tab 1 (messages) only for a positive normMessage; for example,
        // normMessage 0 or a null entity leaves it hidden. onPageSelected clears the dot again
        // when the messages tab is chosen.
        if (null != messageEntity&&messageEntity.normMessage>0) {
            mTabStrip.showNot(1, true);
        }
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Records a page-view event plus a tab event tagged for notifications, since the pager
        // opens on page 0.
        MotorLogManager.track("P_XX0174");
        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "通知"));
    }

    @Override protected void initListener() {
        vBackIV.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Example: while editing on the messages page, a swipe to page 0 turns editing off,
            // hides the bottom bar and tells newListFragment, the page just left, to leave edit
            // mode; the reverse swipe does the same for notifyListFragment. In both modes the tab
            // event is logged, and selecting page 1 clears its unread dot.
            @Override public void onPageSelected(int position) {
                if (editing) {
                    //编辑状态自动切为非编辑状态
                    setEdit(false);
                    displayEditView(false);
                    if (position == NewType.TYPE_TAG_NOTIFY) {
                        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "通知"));
                        if (null != newListFragment)
                            newListFragment.updateListEdit(false);
                    } else {
                        mTabStrip.showNot(1, false);
                        MotorLogManager.track("A_XX0174000787", new Pair<>("tag", "消息"));
                        if (null != notifyListFragment)
                            notifyListFragment.updateListEdit(false);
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        vRightTV.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dealManagerListener();
            }
        });
        vDeleteTV.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dealDeleteListener();
            }
        });
        vAllReadTV.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The sheet is built once, but its listener reads the current page at click time,
                // so the cached dialog still tags and routes to the right tab after page changes.
                if (null == bottomDialog) {
                    bottomDialog = new NewsManagerBottomSheetDialog(getContext());
                    bottomDialog.setOnItemClickListener(new NewsManagerBottomSheetDialog.OnItemClickListener() {
                        @Override public void onCancelClickListener() {

                        }

                        @Override public void onAllReadClickListener() {
                            MotorLogManager.track("A_XX0174000964", Pair.create("tag", vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
                            dealAllRedListener();
                        }
                    });
                }
                // Refreshed before every show so the sheet reflects the page open now, not the
                // page open when it was built.
                bottomDialog.setNotifyInfo(vViewPager.getCurrentItem());
                bottomDialog.show();
            }
        });
    }

    @Override public void initPresenter() {

    }

    /**
     * Only stores the flag; callers also call displayEditView and the fragment's updateListEdit to
     * keep the views in step.
     */
    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    public boolean getEdit() {
        return editing;
    }

    /**
     * Entering edit mode resets the delete button to its disabled color because nothing is
     * selected yet; leaving it clears allSelected and hides the bottom bar.
     */
    public void displayEditView(boolean display) {
        if (display) {
            /*显示编辑模式*/
            showDeleteViewStyle(false);
            vRightTV.setText("完成");
            vBottomRL.setVisibility(View.VISIBLE);
        } else {

            allSelected = false;
            vRightTV.setText("管理");
            vBottomRL.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false whenever editing is false, so leaving edit mode is never blocked. When
     * entering, it asks the current page's fragment, and a null or invisible fragment counts as
     * non-empty.
     */
    private boolean checkCurrentListEmpty(boolean editing) {
        if (!editing) return false;
        boolean empty = false;
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {
            if (null != notifyListFragment && notifyListFragment.isVisible()) {
                empty = notifyListFragment.checkDatasEmpty();
            }
        } else {
            if (null != newListFragment && newListFragment.isVisible()) {
                empty = newListFragment.checkDatasEmpty();
            }
        }
        return empty;
    }

    /**
     * Active red color when something is selected, otherwise the disabled color.
     */
    public void showDeleteViewStyle(boolean hasSelected) {
        if (hasSelected) {
            vDeleteTV.setTextColor(getResources().getColor(R.color.cff2828));
        } else {
            vDeleteTV.setTextColor(getResources().getColor(R.color.colorDeleteCantOperator));
        }
    }

    public void cancelAllSelectStatue() {
    }

    /**
     * Clears both flags and restores the non-editing views; setEdit(false) alone would leave the
     * bottom bar and button text unchanged.
     */
    public void resetlEditStatus() {
        editing = false;
        allSelected = false;
        displayEditView(false);
        cancelAllSelectStatue();
    }

    public void resetSelectStatus() {
        allSelected = false;
        cancelAllSelectStatue();
    }

    /**
     * Called as single items change: true only records select-all, false clears it through
     * resetSelectStatus.
     */
    public void notifyAllSelectStatus(boolean allSelected) {
        /*点击某一个item改变全选状态*/
        if (allSelected) {
            this.allSelected = true;
        } else {
            this.resetSelectStatus();
        }
    }


    @Override
    public void dealDeleteListener() {
        /*删除*/
        int currentItem = vViewPager.getCurrentItem();
        // Logs the delete event tagged with the current tab, then forwards the delete to that
        // tab's fragment; the activity's own flags stay unchanged.
        MotorLogManager.track("A_XX0174000965", Pair.create("tag", currentItem == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
        if (currentItem == NewType.TYPE_TAG_NOTIFY) {
            if (null != notifyListFragment && notifyListFragment.isVisible())
                notifyListFragment.controlDelete();
        } else {
            if (null != newListFragment && newListFragment.isVisible())
                newListFragment.controlDelete();
        }

    }

    @Override
    public void dealAllSelectListener(boolean allSelect) {
        /*全选按钮点击*/
        showDeleteViewStyle(allSelect);
        // The delete button color follows the select-all state before the fragment updates its
        // items.
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {
            if (null != notifyListFragment && notifyListFragment.isVisible())
                notifyListFragment.updateAllSelect(allSelect);
        } else {
            if (null != newListFragment && newListFragment.isVisible())
                newListFragment.updateAllSelect(allSelect);
        }
    }

    @Override
    public void dealManagerListener() {
        /*管理按钮被点击*/
        if (!Utility.checkHasLogin()) {
            // When not logged in, opens login and returns with the edit state unchanged.
            Utility.startLogin(MessageMainActivity.this.getActivity());
            return;
        }
        // Trace: editing is false and the current list is empty. Editing becomes true, the enter
        // event is still logged, checkCurrentListEmpty returns true, and editing flips back to
        // false with no view change. With items present, the bottom bar shows and the fragment
        // enters edit mode.
        setEdit(!editing);

        if (editing) {
            MotorLogManager.track("A_XX0174000788", Pair.create("tag", vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
        } else {
            MotorLogManager.track("A_XX0174000789", Pair.create("tag", vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY ? "通知" : "消息"));
        }

        if (checkCurrentListEmpty(editing)) {
            editing = !editing;
            return;
        }
        displayEditView(editing);
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {
            if (null != notifyListFragment && notifyListFragment.isVisible())
                notifyListFragment.updateListEdit(editing);
        } else {
            if (null != newListFragment && newListFragment.isVisible())
                newListFragment.updateListEdit(editing);
        }
    }

    @Override
    public void dealAllRedListener() {
        /*一键已读*/
        if (vViewPager.getCurrentItem() == NewType.TYPE_TAG_NOTIFY) {
            // Mark-all-read goes only to the current page's fragment; the edit state here is not
            // touched.
            if (null != notifyListFragment && notifyListFragment.isVisible())
                notifyListFragment.controlAllRead();
        } else {
            if (null != newListFragment && newListFragment.isVisible())
                newListFragment.controlAllRead();
        }
    }
}
