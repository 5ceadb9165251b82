/*
 * Shows a settings screen with two switches that turn position sharing on or off for friends and
 * for strangers. Each switch takes its starting state from SingletonPositionShare, and each later
 * toggle writes the new value straight back to it and logs an event. The starting states are
 * applied in initView and the listeners are attached in initData. Because setChecked fires an
 * attached listener when the state changes, the starting states only avoid logging and writing
 * back if initView runs before initData.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.Pair;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class PositionShareSettingActivity extends CommonActivity {
    @BindView(R.id.switch_friend)
    SwitchCompat mSwitchFriend;
    @BindView(R.id.switch_strange)
    SwitchCompat mSwitchStrange;

    /**
     * Opens the screen with no extras, since it needs no input and reads all its state from
     * SingletonPositionShare.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PositionShareSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page event on every onCreate, so a recreated activity logs it again.
        MotorLogManager.getInstance().updateLog("P_50131");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_position_setting;
    }

    @Override
    protected void initToolbar() {
        // The cast assumes the base class built the toolbar as a CommonToolbar, which
        // needShowToolbar returning true asks it to show.
        CommonToolbar toolbar = (CommonToolbar) super.toolbar;
        toolbar.setTitle(R.string.user_privacy);
        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {
            @Override
            public void onBackViewClicked() {
                onBackPressed();
            }

            @Override
            public void onRightViewClicked() {

            }
        });
    }

    @Override
    protected void initView() {
        // These calls only reflect the stored values; nothing is written back here.
        mSwitchFriend.setChecked(SingletonPositionShare.getInstance().getFriendSwitch());
        mSwitchStrange.setChecked(SingletonPositionShare.getInstance().getStrangeSwitch());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSwitchFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The tag is the "on" label when b is true and the "off" label when it is false,
                // and the event code tells the friend switch apart from the stranger switch.
                MotorLogManager.getInstance().updateLog("A_501310375",new Pair<>("tag",b?"开启":"关闭"));
                // The change is stored the moment the switch flips, with no confirm step, so
                // leaving the screen needs no save.
                SingletonPositionShare.getInstance().setFriendSwitch(b);
            }
        });
        mSwitchStrange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MotorLogManager.getInstance().updateLog("A_501310376",new Pair<>("tag",b?"开启":"关闭"));
                SingletonPositionShare.getInstance().setStrangeSwitch(b);
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
