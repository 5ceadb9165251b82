/*
 * Shows a titled screen that hosts a GroupFragment and offers a back button and a publish button.
 * Views are injected by the ButterKnife binding for this class, and a publish tap runs a chain of
 * checks before opening the publish picker.
 */
package com.ralrarix.motorfans.modules.home.moment.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.group.GroupFragment;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

public class MomentFindActivity extends CommonActivity {

    @BindView(R.id.img_back)    ImageView vBackIV;
    @BindView(R.id.txt_title)   TextView vTitleTV;

    /**
     * Starts the screen with no extras; initData reads nothing from the Intent.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context,MomentFindActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        vTitleTV.setText("发现");

        // Replaces whatever sits in the R.id.content container with a new GroupFragment each time
        // initView runs.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content,new GroupFragment())
                .commit();
    }

    @OnClick(R.id.id_pub)
    public void onPublishClick(){
        // Logs the tap before any check runs, with status "1" for a logged-in user and "2"
        // otherwise, so it records attempts rather than completed publishes.
        MotorLogManager.track("A_60159000703", new Pair<String, String>("status",Check.checkIsLogin() ? "1" : "2"));

        // The login check is queued before the mobile number check; only the onAllCheckLegal
        // callback opens SelectPublishActivity.
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(this,true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT,this))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        SelectPublishActivity.newInstance(getActivity(),"圈子");
                    }
                }).start();
    }

    @Override
    protected void initListener() {
        // Back simply finishes the activity, returning to whatever started it.
        vBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected int setContentViewId() {
        return R.layout.app_moment_find_activity;
    }

}
