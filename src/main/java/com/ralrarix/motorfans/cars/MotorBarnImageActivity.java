/*
 * Shows a scrollable image gallery with one tab per image group, a title, and a more menu whose
 * only action starts a download through the presenter. newInstance puts the groups, the starting
 * image and a MotorBarnBuryPoint into the intent; initPresenter reads the groups and the
 * MotorBarnBuryPoint back, and initData reads the starting image. initTab, setTabSelected and
 * showIndex implement the view side of the contract, while user tab taps go to the presenter
 * through onTabSelected. initData calls the presenter, so it must run after initView has created
 * it.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.cars.mvp.MotorBarnImageContract;
import com.ralrarix.motorfans.cars.mvp.MotorBarnImagePresenter;
import com.ralrarix.motorfans.cars.po.MotorBarnBuryPoint;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.ui.actionsheet.ActionSheet;
import com.ralrarix.motorfans.ui.actionsheet.SheetActionVO2;
import com.ralrarix.wanmt.R;

import java.util.ArrayList;
import java.util.List;

public class MotorBarnImageActivity extends CommonActivity implements MotorBarnImageContract.IView{
    /**
     * Short keys shared by newInstance and by the reads in initData and initPresenter; changing
     * one side alone makes the read return null.
     */
    private static final String EXTRA_IMAGE_LIST = "i";
    private static final String EXTRA_IMAGE_INFO = "d";
    private static final String EXTRA_BURY_POINT = "p";
    @BindView(com.ralrarix.motorfans.R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(com.ralrarix.motorfans.R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(com.ralrarix.motorfans.R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.iv_back)
    ImageView mImageBack;
    @BindView(com.ralrarix.motorfans.R.id.iv_right)
    ImageView mImageRight;
    @BindView(com.ralrarix.motorfans.R.id.view_bar)
    View mViewBar;

    private MotorBarnImagePresenter presenter;
    /**
     * Set just before a programmatic tab.select() so the listener swallows that one selection
     * instead of reporting it to the presenter as a user tap.
     */
    private boolean skipTabSelect;

    /**
    <pre>
    imageListVOs: <- image infos
    BigImageVO2Impl : <- top
    MotorBarnBuryPoint: <- bury info
    
    </pre>*/
    public static void newInstance(@NonNull Context context, @NonNull ArrayList<ImageList> imageListVOs ,@NonNull BigImageVO2Impl vo2 , @NonNull MotorBarnBuryPoint point){
        // All three payloads travel as parcelable extras under the keys above, and the activity is
        // started from the given context with no extra intent flags.
        Intent intent = new Intent(context,MotorBarnImageActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_LIST,imageListVOs);
        intent.putExtra(EXTRA_IMAGE_INFO,vo2);
        intent.putExtra(EXTRA_BURY_POINT,point);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        // Switches the header to white back and more icons and a white title on a c80black bar.
        mImageBack.setImageResource(com.ralrarix.motorfans.R.drawable.ic_back_white);
        mImageRight.setImageResource(com.ralrarix.motorfans.R.drawable.nav_more_white);
        mTextTitle.setTextColor(ContextCompat.getColor(this,com.ralrarix.motorfans.R.color.cffffff));
        mViewBar.setBackgroundColor(ContextCompat.getColor(this,com.ralrarix.motorfans.R.color.c80black));
        // The presenter has to exist before the recycler is handed to it, and initData later
        // relies on this same instance.
        this.initPresenter();
        presenter.initRecyclerView(mRecyclerView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BigImageVO2Impl vo2 = getIntent().getParcelableExtra(EXTRA_IMAGE_INFO);
        int targetIndex ;
        // Without a starting image the gallery opens at index 0; with one whose getTotalIndex is
        // 7, decideImage(7) and then scroll(7) are called.
        if (null==vo2){
            targetIndex = 0;
        }else {
            targetIndex = vo2.getTotalIndex();
        }
        presenter.decideImage(targetIndex);
        presenter.scroll(targetIndex);
    }

    @Override
    protected void initListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told of the tap before the sheet appears; the sheet offers a
                // single action, save to album, at index 0.
                presenter.onMoreClick();
                ActionSheet actionSheet = ActionSheet.newBuilder(MotorBarnImageActivity.this)
                        .actions(SheetActionVO2.Impl.of("保存到相册"))
                        .actionListener(new ActionSheet.OnActionTriggeredListener() {
                            @Override
                            public void onActionTriggered(ActionSheet sheet, int action, SheetActionVO2 actionVO2) {
                                // Any triggered action dismisses the sheet, but only action 0
                                // starts prepareDownload.
                                sheet.dismiss();
                                if(action == 0){
                                    presenter.prepareDownload();
                                }
                            }
                        }).build();
                actionSheet.enableBroken();
                actionSheet.show();
            }
        });

        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Consumes the one event caused by setTabSelected and resets the flag, so the next
                // user tap reaches the presenter.
                if (skipTabSelect){
                    skipTabSelect = false;
                    return ;
                }
                presenter.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

        });
    }

    @Override
    public void initPresenter() {
        // Guarded so repeat calls keep the first presenter; its list and MotorBarnBuryPoint come
        // straight from the intent and are null if newInstance was not used to start the activity.
        if (presenter==null){
            this.presenter = new MotorBarnImagePresenter(this,getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_LIST),(MotorBarnBuryPoint) getIntent().getParcelableExtra(EXTRA_BURY_POINT));
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down and dropped before the base class tears down, and a null
        // presenter is simply skipped.
        if (null!=presenter){
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void initTab(List<ImageList> imageListVOS) {
        XTabLayout.Tab tabTemp;
        // Tabs are appended in list order, so when the layout starts empty the tab at position i
        // matches element i of the list.
        for (ImageList imageListVO : imageListVOS) {
            tabTemp = mTabLayout.newTab();
            tabTemp.setText(imageListVO.getName());
            mTabLayout.addTab(tabTemp);
        }
    }

    @Override
    public void setTabSelected(int position) {
        // Only a real change sets the flag; an already-selected position returns without touching
        // skipTabSelect.
        if(mTabLayout.getSelectedTabPosition() != position){
            XTabLayout.Tab tab = mTabLayout.getTabAt(position);
            if(tab != null){
                skipTabSelect = true;
                tab.select();
            }
        }
    }

    @Override
    public void showIndex(String title) {
        mTextTitle.setText(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets first claim on the result, and only when it returns false does the
        // base class handle it.
        if (!presenter.onActivityResult(requestCode,resultCode,data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int setContentViewId() {
        return com.ralrarix.motorfans.R.layout.activity_image_barn_motor;
    }

}
