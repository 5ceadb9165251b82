/*
 * Base fragment without a toolbar that turns lifecycle, hide/show and ViewPager visibility hints
 * into onFirstUserVisible, onUserVisible and onUserInvisible callbacks. Subclasses supply the
 * layout and hooks: getIntentInfo runs on attach, while initView and initListener run from
 * onViewCreated, with initData between them only when there is no saved state. Unlike BaseFragment
 * it releases its view in onDestroyView, unbinding, detaching and clearing rootView and resetting
 * viewHasCreated, so every new view is inflated fresh. The flags viewHasCreated, inViewPager,
 * hasFirstVisible and mFrontend, shared by the lifecycle overrides and notify helpers, decide
 * which callback fires.
 */
package com.zenderen.android.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenderen.android.log.L;

/**
 * 基类Fragment
 */
public abstract class BaseSimpleFragment extends Fragment {

    /**
     * Cleared in onDestroyView, so the reuse branch in onCreateView applies only if it is called
     * twice without a view teardown in between.
     */
    protected View rootView;
    @Nullable
    public Context context;
    public BaseSimpleFragment fragment;
    protected Unbinder unbinder;
    public final String TAG = this.getClass().getSimpleName();
    public static final String STATUS_IS_HIDDEN = "STATUS_IS_HIDDEN";
    /**
     * Reset in onDestroyView, so a visibility hint that arrives between view teardown and
     * recreation marks the fragment as being in a ViewPager again.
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
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // A layout id of 0 means no layout was given, and the fragment fails fast.
            if (setContentViewId() == 0) {
                throw new RuntimeException("must set a layout for this fragment");
            }
            rootView = inflater.inflate(setContentViewId(), null);
        }
        // A view still held by an old parent would throw when added again, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //视图重新创建时重置，使onFirstUserVisible再次被调用
        hasFirstVisible = false;
        // Binding uses the inflated layout before decorRootView can wrap or replace it.
        unbinder = ButterKnife.bind(this, rootView);
        rootView = decorRootView(rootView);
        return rootView;
    }

    //initData
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHasCreated = true;
        initView();
        // On restore initData is skipped and the saved hidden flag is reapplied with
        // commitAllowingStateLoss, which does not throw after state has been saved.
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
        // A hint before the view exists is taken as a sign of a ViewPager, and no callback fires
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

    /**
     * Final, so subclasses cannot change how the front-most state is reported.
     */
    public final boolean isFrontendFragment() {
        return mFrontend;
    }

    /**
     * The first visibility after a view is created calls onFirstUserVisible and then
     * onUserVisible; later ones call only onUserVisible. For example, resume, pause, resume gives
     * first, visible, invisible, visible.
     */
    private void notifyVisible() {
        mFrontend = true;
        if (!hasFirstVisible)
            this.onFirstUserVisible();
        this.onUserVisible();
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
        // Written before super saves, so onViewCreated can read the hidden flag back on restore.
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
        L.i(TAG, getTag() + "onUserVisible");
    }


    @Override
    public void onDestroyView() {
        // Unbinding here means bound fields stop referring to views that are being torn down.
        if (unbinder != null)
            unbinder.unbind();
        // The view is detached and dropped so that the next onCreateView inflates a new one rather
        // than reusing it.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            rootView = null;
        }
        viewHasCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.e(TAG, getTag() + "onDestroy");
        // Only marks the fragment finished; unbinding was already done in onDestroyView.
        isFinished = true;
        super.onDestroy();
    }

    private boolean isFinished;

    public boolean isFinished() {
        return isFinished;
    }

    //set layout resource
    @LayoutRes
    protected abstract int setContentViewId();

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
        // Called after binding; the value returned becomes rootView and is what onCreateView
        // returns.
        return rootView;
    }
}
