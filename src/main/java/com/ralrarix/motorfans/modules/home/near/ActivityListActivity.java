/*
 * Screen that lists activities for a city and province and filters them through a popup with four
 * scopes: all, same city, same province and nationwide. A caller starts it through newInstance,
 * which passes both names as extras. initView creates the presenter from those names and lets it
 * set up the list and the sticky header, and initData asks the presenter for data. Picking a scope
 * passes the option's value to the presenter and puts the option's text on the filter label.
 * Opening and dismissing the popup turn a dimming background and the label's checked colour on and
 * off.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.popup.select.ItemSelectAdapter;
import com.ralrarix.motorfans.common.ui.popup.select.ItemSelectPopupWindow;
import com.ralrarix.motorfans.common.ui.popup.select.ItemVoImpl;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;

import java.util.Arrays;
import java.util.List;

public class ActivityListActivity extends CommonActivity implements HomeNearContract2.IView {

    private HomeNearContract2.IPresenter presenter;
    private ItemSelectPopupWindow popupWindow;

    @BindView(R.id.tv_type)
    CheckedTextView mCheckedTextView;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.header_container)
    FakeStickyHeaderContainer mHeaderContainer;
    @BindView(R.id.view_bg_popup)
    View vPopupBgView;
    @BindView(R.id.container)
    FrameLayout vContainerFL;

    /**
     * newInstance and initPresenter both use these keys, and changing only one side would hand the
     * presenter null names.
     */
    private static final String EXTRA_KEY_FIRST = "c";
    private static final String EXTRA_KEY_SECOND = "p";

    public static void newInstance(@NonNull Context context,
                                   @NonNull String cityName,
                                   @NonNull String provinceName) {
        Intent itt = new Intent(context, ActivityListActivity.class);
        itt.putExtra(EXTRA_KEY_FIRST, cityName);
        itt.putExtra(EXTRA_KEY_SECOND, provinceName);
        context.startActivity(itt);
    }

    @Override
    protected View decorRootView(View rootView) {
        // Binding the state view to the container keeps the empty and error states inside that
        // area.
        stateView = StateView.bind(vContainerFL);
        stateView.setEmptyViewText("暂时没有活动哦");

        return rootView;
    }

    @Override
    protected void initView() {
        // The presenter must exist first, and initRecyclerView builds the data set that the sticky
        // header callbacks read, so this order matters.
        initPresenter();
        presenter.initRecyclerView(mRecyclerView);
        presenter.initStickyHeaderView(mRecyclerView,mHeaderContainer);
    }

    @Override
    protected void initData(Bundle argument) {
        presenter.requestData();
    }

    @Override
    protected void initListener() {
         mCheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup and its adapter are built on the first click and reused on later
                // clicks.
                if (popupWindow == null) {
                    popupWindow = new ItemSelectPopupWindow(ActivityListActivity.this);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    // The presenter turns the values "0" to "3" into a type, and the first option
                    // starts out selected.
                    List<ItemVoImpl> itemVoList = Arrays.asList(
                            new ItemVoImpl("全部活动", String.valueOf(0), true),
                            new ItemVoImpl("同城活动", String.valueOf(1), false),
                            new ItemVoImpl("同省活动", String.valueOf(2), false),
                            new ItemVoImpl("全国活动", String.valueOf(3), false));
                    ItemSelectAdapter itemAdapter = new ItemSelectAdapter(itemVoList);
                    popupWindow.setItemSelectAdapter(itemAdapter);
                    itemAdapter.setOnItemSelectListener(new ItemSelectAdapter.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(int index, String value, String text) {
                            presenter.onPopSelected(value,text);
                            mCheckedTextView.setText(text);
                        }
                    });

                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Dismissing undoes what the click below turns on: the background is
                            // hidden, the label is unchecked and goes back to its normal colour.
                            vPopupBgView.setVisibility(View.GONE);
                            mCheckedTextView.setChecked(false);
                            mCheckedTextView.setTextColor(ContextCompat.getColor(ActivityListActivity.this, R.color.colorTextFirst));
                        }
                    });
                }

                popupWindow.showAsDropDown(mCheckedTextView, 0, 0);

                vPopupBgView.setVisibility(View.VISIBLE);
                // bringToFront keeps the dimming view above its siblings while the popup is open.
                vPopupBgView.bringToFront();
                mCheckedTextView.setChecked(true);
                mCheckedTextView.setTextColor(ContextCompat.getColor(ActivityListActivity.this, R.color.ce5332c));
            }
        });
    }

    @Override
    public void initPresenter() {
        // The presenter is created only once, even if initPresenter is called again.
        if (presenter == null) {
            presenter = new ActivityListPresenter(this,
                    getIntent().getStringExtra(EXTRA_KEY_FIRST),
                    getIntent().getStringExtra(EXTRA_KEY_SECOND));
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_list_activity;
    }

    @Override
    protected void onDestroy() {
        // The presenter cancels any pending request before the activity goes away.
        if (presenter != null) {
            presenter.onDestroy();
        }

        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void onBackImageClick(){
        onBackPressed();
    }

    /**
     * The sticky header is cleared before the presenter renders a new list.
     */
    @Override
    public void onBeforeHandleData() {
        mHeaderContainer.reset();
    }
}
