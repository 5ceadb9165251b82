/*
 * Shows one list of a label page and leaves all loading and binding to a presenter picked by the
 * type argument. newInstance stores the type and label entity in the fragment arguments, and
 * getIntentInfo reads them back. initView builds the presenter and gives it the RecyclerView. The
 * pull gesture and refresh() both start a presenter refresh, and refreshFinish, from
 * ILabelFragmentView, stops the indicator.
 */
package com.ralrarix.motorfans.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.mvp.ILabelFragmentView;
import com.ralrarix.motorfans.home.mvp.LabelArticlePresenter;
import com.ralrarix.motorfans.home.mvp.LabelFragmentPresenter;
import com.ralrarix.motorfans.home.mvp.LabelGroupPresenter;
import com.ralrarix.motorfans.home.mvp.LabelMotorPresenter;
import com.ralrarix.motorfans.home.vovh.LabelEntity;

/**
 * One tab of a label page: its articles, circles or vehicles (LabelFragmentPresenter.Type), with
 * pull to refresh and load more.
 */
public class LabelFragment extends CommonFragment implements ILabelFragmentView {

    /**
     * Argument keys written by newInstance and read back by getIntentInfo; both sides must use the
     * same keys.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_ENTITY = "entity";

    /**
     * The article tab is the default when there are no arguments, and also when the type key is
     * missing.
     */
    @LabelFragmentPresenter.Type
    private int type = LabelFragmentPresenter.TYPE_ARTICLE;
    private LabelEntity entity;
    private LabelFragmentPresenter presenter;

    private SwipeRefreshLayout vSwipeRefreshLayout;
    private RecyclerView vRecyclerView;

    /**
     * Goes through the argument bundle rather than fields so the framework can restore type and
     * entity when it recreates the fragment.
     */
    public static LabelFragment newInstance(@LabelFragmentPresenter.Type int type, LabelEntity entity) {
        LabelFragment fragment = new LabelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putParcelable(ARG_ENTITY, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_label;
    }

    @Override
    protected void getIntentInfo() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE, LabelFragmentPresenter.TYPE_ARTICLE);
            // Stays null if the caller gave no entity; the presenter receives it as is.
            entity = args.getParcelable(ARG_ENTITY);
        }
    }

    @Override
    public void initPresenter() {
        // A second call keeps the existing presenter and its loaded state.
        if (presenter != null) return;
        switch (type) {
            case LabelFragmentPresenter.TYPE_GROUP:
                presenter = new LabelGroupPresenter(this, entity);
                break;
            case LabelFragmentPresenter.TYPE_MOTOR:
                presenter = new LabelMotorPresenter(this, entity);
                break;
            case LabelFragmentPresenter.TYPE_ARTICLE:
            // Any unknown type value falls back to the article presenter.
            default:
                presenter = new LabelArticlePresenter(this, entity);
                break;
        }
    }

    @Override
    protected void initView() {
        vSwipeRefreshLayout = rootView.findViewById(R.id.container);
        vRecyclerView = rootView.findViewById(R.id.recyclerView);
        // Called here so the presenter exists before initRecyclerView, whether or not
        // initPresenter already ran.
        initPresenter();
        presenter.initRecyclerView(vRecyclerView);
    }

    @Override
    protected void initListener() {
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the presenter is told here, because the swipe gesture already shows the
                // indicator; unlike refresh(), the state view is left alone.
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    /**
     * Reloads the first page, showing the refresh indicator.
     */
    public void refresh() {
        // Does nothing before initView has set the presenter and layout.
        if (presenter == null || vSwipeRefreshLayout == null) return;
        dismissStateView();
        vSwipeRefreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    public void refreshFinish() {
        if (vSwipeRefreshLayout != null) vSwipeRefreshLayout.setRefreshing(false);
    }

    @Nullable
    @Override
    public Activity getAttachedActivity() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never built.
        if (presenter != null) presenter.onDestroy();
    }
}
