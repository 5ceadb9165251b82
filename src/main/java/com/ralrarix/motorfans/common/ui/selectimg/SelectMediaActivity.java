/*
 * Screen that lets the user pick images or videos from a grid grouped by folder, acting as the
 * view for SelectMediaPresenter. Callers start it through newInstanceForResult, and initData reads
 * those extras back and passes them to the presenter's init. The grid's data set and layout
 * manager come from the presenter. The presenter also owns the folder list shown in a popup and
 * handles the complete button and activity results. It updates the screen through setToolbarTitle,
 * setCountTipText and setCompleteEnable.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;

public class SelectMediaActivity extends CommonActivity implements SelectMediaContract.View {
    /**
     * Public so callers can read the result intent; the other keys are used only inside this
     * class.
     */
    public static final String KEY_RESULT_DATA = "d";
    private static final String KEY_TYPE = "t",
            KEY_COUNT = "c",
            KEY_SELECT = "s",
            KEY_MAX = "m";
    /**
     * Fallback for the count extra when the launching intent omits it.
     */
    private static final int DEFAULT_COUNT = 9;
    @BindView(R.id.tv_toolbar_title)
    TextView mTVToolbarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_count_tip)
    TextView mTVCountTip;
    @BindView(R.id.view_tool_bar)
    RelativeLayout mViewToolBar;
    @BindView(R.id.view_shade)
    View mViewShade;
    @BindView(R.id.tv_complete)
    TextView mTVComplete;

    private SelectMediaPresenter presenter;
    private ListPopupWindow folderPopup;

    private RvAdapter adapter;

    /**
     * Packs the four options into extras under the one-letter keys and starts this screen, with
     * the result delivered to context under requestCode.
     */
    public static void newInstanceForResult(Activity context, int requestCode,
                                            @SelectMediaPresenter.SelectType int type,
                                            int count,
                                            @SelectMediaPresenter.SelectType int select,
                                            int max) {
        Intent intent = new Intent(context, SelectMediaActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_COUNT, count);
        intent.putExtra(KEY_SELECT, select);
        intent.putExtra(KEY_MAX, max);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The presenter is created first because the adapter's data set and the grid layout manager
     * below are both taken from it.
     */
    @Override
    protected void initView() {
        initPresenter();
        adapter = new RvAdapter<>(presenter.getDataSet());
        mRecyclerView.setLayoutManager(presenter.getGridLayoutManager());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing extras fall back to type 0, count DEFAULT_COUNT (9), select -1 and max 15.
        presenter.init(getIntent().getIntExtra(KEY_TYPE, 0),
                getIntent().getIntExtra(KEY_COUNT, DEFAULT_COUNT),
                getIntent().getIntExtra(KEY_SELECT, -1),
                getIntent().getIntExtra(KEY_MAX, 15));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_media_select;
    }

    @Override
    public void initPresenter() {
        presenter = new SelectMediaPresenter(this);
    }

    /**
     * Cancel and back both go through onBackPressed, so leaving either way takes the same path as
     * the system back key.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_complete, com.ralrarix.wanmt.R.id.iv_back, R.id.view_choose_folder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case com.ralrarix.wanmt.R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                presenter.onCompleteClick();
                break;
            case R.id.view_choose_folder:
                toggleFolderPopup();
                break;
        }
    }

    @Override
    public void setCompleteEnable(boolean enable) {
        mTVComplete.setEnabled(enable);
    }

    @Override
    public void setToolbarTitle(String title) {
        mTVToolbarTitle.setText(title);
    }

    @Override
    public void setCountTipText(String text) {
        mTVCountTip.setText(text);
    }


    /**
     * The popup is built lazily on the first toggle and sized from the recycler view at that
     * moment. Showing it also shows the shade, which the dismiss listener hides again. The divider
     * is set on every call because ListPopupWindow only has a list view once it has been shown,
     * hence the null check.
     */
    private void toggleFolderPopup() {
        if (null == folderPopup) {
            initFolderPopup(mRecyclerView.getWidth(), mRecyclerView.getHeight());
        }
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            mViewShade.setVisibility(View.VISIBLE);
            folderPopup.show();
        }
        ListView listView = folderPopup.getListView();
        if (null != listView) {
            listView.setDivider(ContextCompat.getDrawable(this, R.drawable.listview_divider));
            listView.setDividerHeight(1);
        }
    }

    private void initFolderPopup(int width, int height) {
        folderPopup = new ListPopupWindow(this);
        folderPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
        folderPopup.setAdapter(presenter.getMediaFolderAdapter());
        folderPopup.setWidth(width);
        // Height is seven eighths of the grid height, e.g. 800 px gives 700 px. Integer math
        // multiplies before dividing, so at most a fraction of a pixel is dropped.
        folderPopup.setHeight(height * 7 / 8);
        folderPopup.setAnchorView(mViewToolBar);
        // Modal, so a touch outside the popup dismisses it instead of reaching the grid.
        folderPopup.setModal(true);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewShade.setVisibility(View.GONE);
            }
        });
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switches the folder through the presenter, then closes the popup, which also
                // hides the shade through the dismiss listener.
                presenter.changeFolder(i);
                folderPopup.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter reports whether it consumed the result; anything it did not consume goes
        // to the default handling.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }
}
