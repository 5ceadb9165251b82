/*
 * Deprecated base fragment that keeps one inflated root view across view recreation, can stack a
 * toolbar above it, and turns lifecycle, hide/show and ViewPager visibility hints into
 * onFirstUserVisible, onUserVisible and onUserInvisible callbacks. Subclasses supply the layout
 * and four hooks: getIntentInfo runs on attach, while initToolbar, initView and initListener run
 * from onViewCreated, with initData between them only when there is no saved state. The flags
 * viewHasCreated, inViewPager, hasFirstVisible and mFrontend are shared by setUserVisibleHint,
 * onResume, onPause and the notify helpers to pick which callback fires. The hidden state is
 * written to the instance bundle and reapplied by a fragment transaction when the view is
 * restored.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.util.CommonUtil;

/**
 * 基类Fragment
 */
@Deprecated
public abstract class BaseFragment extends Fragment {

    /**
     * Never cleared in this class, so a later onCreateView reuses it; after the toolbar path it
     * holds the LinearLayout wrapper, not the inflated layout.
     */
    protected View rootView;
    @Nullable
    public Context context;
    public BaseFragment fragment;
    public View toolbar;
    protected Unbinder unbinder;
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    public final String TAG = this.getClass().getSimpleName();
    public static final String STATUS_IS_HIDDEN = "STATUS_IS_HIDDEN";
    /**
     * Set in onViewCreated and never reset here, so after the first view exists setUserVisibleHint
     * can no longer mark the fragment as being in a ViewPager.
     */
    private boolean viewHasCreated = false;
    // 是否位于ViewPager中，用于根据setUserVisibleHint设置用户可见状态
    private boolean inViewPager = false;
    /**
     * Cleared on each view creation, so a rebuilt view gets onFirstUserVisible again.
     */
    private boolean hasFirstVisible = false;

    // fragment是否在最前面
    private boolean mFrontend = false;

    //do whatever you want in onAttach
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragment = this;
        this.context = context;
        // Runs on every attach, before onCreateView, so arguments are read before any view exists.
        getIntentInfo();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // A layout id of 0 means no layout was given, and the fragment fails fast instead of
            // inflating nothing.
            if (setContentViewId() == 0) {
                throw new RuntimeException("must set a layout for this fragment");
            }
            rootView = inflater.inflate(setContentViewId(), null);
        }
        // A reused view may still sit in its old parent, and adding a view that already has a
        // parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //视图重新创建时重置，使onFirstUserVisible再次被调用
        hasFirstVisible = false;
        // Binding happens on every creation and replaces unbinder; only the latest binding can be
        // released.
        unbinder = ButterKnife.bind(this, rootView);
        if (needShowToolbar()) {
            // On reuse rootView is already the wrapper holding the toolbar, so it is returned as
            // is rather than wrapped a second time.
            if (toolbar != null && toolbar.getParent() == rootView) {
                return rootView;
            }
            toolbar = setCustomToolbar();
            if (toolbar == null) {
                toolbar = new CommonToolbar(context);
            }
            // The toolbar gets full width and a fixed height of 44dp converted to pixels.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(getContext(), 44.0F));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(toolbar, layoutParams);
            linearLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // decorRootView is handed the content view, but the value kept in rootView and
            // returned is the wrapper assigned on the next line.
            rootView = decorRootView(rootView);
            return rootView = linearLayout;
        } else {
            return rootView = decorRootView(rootView);
        }
    }

    //initData
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHasCreated = true;
        initToolbar();
        initView();
        // On restore initData is skipped and the saved hidden flag is reapplied;
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved.
        if (savedInstanceState != null) {
            boolean savedIsHidden = savedInstanceState.getBoolean(STATUS_IS_HIDDEN);
            L.d(TAG, "onViewCreated: savedInstanceState not null,getFragmentManager = null?" + (getFragmentManager() == null));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (savedIsHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        } else {
            L.i(TAG, getTag() + "initData: ");
            initData();
        }
        initListener();
    }

    // 在视图创建前收到此回调时，认为fragment位于ViewPager中
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint before any view exists is taken as a sign of a ViewPager, and no callback fires
        // yet.
        if (!viewHasCreated) {
            inViewPager = true;
            L.i(TAG, getTag() + "onSetUserVisible:" + isVisibleToUser + "  , but has not prepared, never onCreateView, so ignore, and guess in viewpager");
            return;
        }
        if (inViewPager) {
            if (getUserVisibleHint() && !isHidden()) {
                notifyVisible();
            } else {
                notifyInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing calls onUserVisible directly, so it never triggers onFirstUserVisible and leaves
        // hasFirstVisible unchanged.
        if (!hidden) {
            this.onUserVisible();
        } else {
            L.d(TAG, "--onHiddenChanged--");
            this.onUserInvisible();
        }
    }

    /**
     * Overrides must call super so that isFrontendFragment keeps reporting false.
     */
    @CallSuper
    protected void onUserInvisible() {
        mFrontend = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, getTag() + "onResume");
        // Inside a ViewPager the fragment counts as visible only when it is both the hinted page
        // and not hidden.
        if (inViewPager) {
            if (getUserVisibleHint() && !isHidden()) {
                notifyVisible();
            }
        } else {
            if (!isHidden()) {
                notifyVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, getTag() + "onPause");
        // Pausing reports the fragment invisible whether or not it is in a ViewPager.
        if (inViewPager) {
            notifyInvisible();
        } else {
            notifyInvisible();
        }
    }

    protected boolean isFrontendFragment() {
        return mFrontend;
    }

    /**
     * The first visibility after a view is created calls only onFirstUserVisible; later ones call
     * only onUserVisible. For example, resume, pause, resume gives onFirstUserVisible,
     * onUserInvisible, then onUserVisible.
     */
    private void notifyVisible() {
        mFrontend = true;
        if (hasFirstVisible) {
            this.onUserVisible();
            return;
        }
        //First on
        this.onFirstUserVisible();
        hasFirstVisible = true;
    }

    private void notifyInvisible() {
        mFrontend = false;
        this.onUserInvisible();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null)
            restoreData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The hidden flag is written before super saves, so onViewCreated can read it back on
        // restore.
        outState.putBoolean(STATUS_IS_HIDDEN, isHidden());
        saveData(outState);
        super.onSaveInstanceState(outState);
    }

    //call when onresume
    protected void onFirstUserVisible() {
        Log.i("lmsg", getTag() + "onFirstUserVisible");
    }

    @CallSuper
    protected void onUserVisible() {
        mFrontend = true;
        L.i(TAG, getTag() + "onUserVisible,but not the first time");
    }

    public void notifyChildOnFatherUserVisible() {
    }

    public void notifyChildOnUserInvisible() {
    }


    /**
     * Searches rootView, which includes the toolbar when one was added.
     */
    public <K extends View> K getViewById(int id) {
        return getViewById(rootView, id);
    }

    @SuppressWarnings(value = "unchecked")
    public <K extends View> K getViewById(View view, int id) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (K) view.findViewById(id);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.e(TAG, getTag() + "onDestroy");
        // Views are unbound only here, not in onDestroyView, so bound fields keep referring to the
        // old views between view teardown and destroy.
        isFinished = true;
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    private boolean isFinished;

    public boolean isFinished() {
        return isFinished;
    }

    //set layout resource
    @LayoutRes
    protected abstract int setContentViewId();

    //自定义toolbar
    protected View setCustomToolbar() {
        // Returning null makes onCreateView use a CommonToolbar.
        return null;
    }

    protected boolean needShowToolbar() {
        // With the default false, onCreateView adds no toolbar and returns the decorated root.
        return false;
    }

    /**
     * 设置toolbar
     */
    protected void initToolbar() {
    }

    //get initData from bundle and others
    protected abstract void getIntentInfo();

    //define view
    protected abstract void initView();

    //initData
    protected abstract void initData();

    //bind listeners
    protected abstract void initListener();

    /**
     * 恢复保存数据
     */
    protected void restoreData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called from onSaveInstanceState after the hidden flag is stored and before super saves.
     */
    protected void saveData(Bundle outState) {
    }

    /**
     * 装饰根布局，默认原样返回
     *
     * @param rootView 根布局
     */
    protected View decorRootView(View rootView) {
        // Called after binding, on the content view; in the toolbar path its result is not what
        // the fragment returns.
        return rootView;
    }

}
