/*
 * Hosts one chat conversation. It reads an id from the launching intent and places a
 * ChatDetailFragment for that id in the container. It also wires a ChatBottomDialog to the more
 * button: the dialog's first item toggles the blacklist through the fragment, and its report item
 * opens ReportActivity with plid, which arrives through setPid. The back button and the back key
 * both finish the screen, starting MTMainActivity first when it is not already running.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.message.MessageEvent;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.modules.report.ReportActivity;

/**
 * 聊天详情
 */
public class ChatDetailActivity extends BaseActiviy implements View.OnClickListener, MessageEvent {

    public static final String INTENT_ARTICLE_ID = "Article_id";
    /**
     * 标题显示
     */
    TextView titleView;
    TextView countView;

    ChatDetailFragment chatFragment;

    ChatBottomDialog bottomDialog;

    public int plid;

    /**
     * The position argument is stored under INTENT_ARTICLE_ID, and onCreate reads it back as the
     * id passed to ChatDetailFragment.newInstance.
     */
    public static void actionStart(Context context, int position) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(INTENT_ARTICLE_ID, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_detail_activity);
        findViewById(com.ralrarix.wanmt.R.id.id_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.id_more)).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.id_title);
        // getInt returns 0 when the extra is absent.
        int article_id = getIntent().getExtras().getInt(INTENT_ARTICLE_ID);
        MotorLogManager.track("P_XX0175");
        titleView.setText("对话列表");
        chatFragment = ChatDetailFragment.newInstance(article_id);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, chatFragment, "chatDetailFragment")
                .commit();
        bottomDialog = new ChatBottomDialog(this);
        // Each action dismisses the sheet first, because ChatBottomDialog only forwards these taps
        // and does not close itself.
        bottomDialog.setOnBottomItemClickListener(new ChatBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onBlackClick() {
                bottomDialog.dismiss();
                if (chatFragment != null) chatFragment.actionBlack();
            }

            @Override
            public void onReportClick() {
                bottomDialog.dismiss();
                // Reporting needs a logged-in user. Without one, the login screen opens and no
                // report is started.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(ChatDetailActivity.this);
                    return;
                }
                // plid stays 0 until setPid has been called.
                ReportActivity.startActivity(ChatDetailActivity.this, null, null, plid, "chat_detail");
            }
        });
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.ralrarix.wanmt.R.id.id_back:
                // When the main screen is already in the stack, finishing is enough to return to
                // it. Otherwise it is started first, so it is what remains after this screen
                // closes.
                if (ActivityCollector.isActivityExist(MTMainActivity.class))
                    finish();
                else {
                    Intent intent = new Intent(this, MTMainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.id_more:
                if (bottomDialog == null) bottomDialog = new ChatBottomDialog(this);
                // The label has to be set before show, because show copies it into the dialog. A
                // blacklisted user gets the remove label; any other status gets the add label.
                if (chatFragment.getBlackStatus() == UserBriefEntity.STATUE_BLACK.STATUE_BLACKED) {
                    bottomDialog.setFirstItemText("移出黑名单");
                } else {
                    bottomDialog.setFirstItemText("加入黑名单");
                }
                bottomDialog.show();
                break;
        }
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityCollector.isActivityExist(MTMainActivity.class))
                finish();
            else {
                Intent intent = new Intent(this, MTMainActivity.class);
                startActivity(intent);
                finish();
            }
            // The back key is handled here in full and is not passed to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setPid(int pid) {
        this.plid = pid;
    }
}
