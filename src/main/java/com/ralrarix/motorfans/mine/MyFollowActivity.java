/*
 * Shows the followers list for the author whose id arrives in the AUTHOR_ID extra. The hooks
 * overridden from CommonActivity split the work. getIntentInfo reads the id. initView sets the
 * title and adds a FollowListFragment built from "myFollowers" and that id. initData logs the
 * page, and initListener wires the back icon. Both the back icon and the hardware back key close
 * the screen; if ActivityCollector reports no MTMainActivity, they start it first, so the user
 * lands on the main screen.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.PageName;
import com.ralrarix.wanmt.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@PageName("个人资料-粉丝列表")
public class MyFollowActivity extends CommonActivity {

    /**
     * Extra keys written by startActivity. getIntentInfo reads back only the AUTHOR_ID value.
     */
    public static String AUTHOR_ID = "AUTHOR_ID";
    public static String INTENT_TYPE = "intent_type";

    @Retention(RetentionPolicy.CLASS)
    public @interface PageIndex {
    }

    /**
     * Page index values that callers can pass as the type argument of startActivity.
     */
    public static final int PAGE_DEFAULT  = -1;
    public static final int PAGE_FOLLOW   = 0;
    public static final int PAGE_FOLLOWER = 1;

    FollowListFragment followFragment;

    int authorId;

    @BindView(R.id.id_back)
    ImageView vBackIV;

    @BindView(com.ralrarix.motorfans.R.id.id_title)
    TextView vTitleTV;


    /**
     * Builds the intent itself, so callers need only an author id and a page index. The type is
     * stored under INTENT_TYPE.
     */
    public static void startActivity(final Context context,
                                     final int defaultId,
                                     @PageIndex int type) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra(AUTHOR_ID, defaultId);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // If the extra is missing, the author id is 0 and that 0 is what the fragment receives.
        authorId = getIntent().getIntExtra(AUTHOR_ID, 0);
    }

    @Override
    protected int setContentViewId() {
        return com.ralrarix.motorfans.R.layout.activity_follow;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        vTitleTV.setText("粉丝");
        // The fragment always gets "myFollowers", whatever type was stored under INTENT_TYPE.
        final String typeParam = "myFollowers";

        followFragment = FollowListFragment.newInstance(typeParam, authorId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, placing the fragment into the content container and
        // committing at once.
        fragmentTransaction.add(com.ralrarix.motorfans.R.id.content, followFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        MotorLogManager.track("P_50226");
    }

    @Override
    protected void initListener() {
        vBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_50226001089");
                // If the main activity is still alive, finishing returns to it. Otherwise it is
                // started first, so the user does not simply leave the app.
                if(ActivityCollector.isActivityExist(MTMainActivity.class)){
                    MyFollowActivity.this.finish();
                }
                else{
                    Intent intent = new Intent(MyFollowActivity.this, MTMainActivity.class);
                    startActivity(intent);
                    MyFollowActivity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Same handling as the back icon, without the tracking call. super.onKeyDown is not
            // called for the back key, so only this handling runs.
            if(ActivityCollector.isActivityExist(MTMainActivity.class))
                finish();
            else{

                Intent _intent = new Intent(MyFollowActivity.this, MTMainActivity.class);
                startActivity(_intent);
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
