/*
 * Base activity that runs a fixed setup order: window tint, intent parsing, layout with an
 * optional toolbar, view binding, state restore, then the subclass hooks for views, data and
 * listeners. It keeps a finished flag and a foreground flag. These flags drive a weak-referenced
 * message handler that drops messages once the activity is finishing. Fields marked for saving are
 * stored and restored through MagicBox. Login tokens are matched against the one this screen
 * holds.
 */
package com.zenderen.android.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenderen.android.LoginTrigger;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.dialog.TmpAccountBindPhoneDialog;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.StatusBarUtil;
import com.zenderen.android.util.SystemBarTintManager;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import osp.leobert.android.magicbox.MagicBox;
import osp.leobert.android.magicbox.annotations.KeepState;
import osp.leobert.android.magicbox.model.VisitCard;

/**
 * 所有Activity的基类，约定了一些基本需要实现的方法
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements LoginTrigger {

    protected View rootView;
    protected Unbinder unbinder;
    protected BaseActivity context;
    //创建当前Activity的弱引用
    private WeakReference<BaseActivity> weakContext;
    /**
     * Queue for the weak context reference; releaseContext adds the reference to it and polls it
     * once on destroy.
     */
    final ReferenceQueue<BaseActivity> weakContextQueue = new ReferenceQueue<BaseActivity>();
    //是否释放标志
    private boolean isFinished;
    //Activity可见状态
    private boolean frontendActivity = false;
    //标题栏
    protected View toolbar;
    /**
     * 界面第一次可见标志
     */
    private boolean isFirstVisible = true;
    /**
     * Log tag taken from the runtime subclass name, not from BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected WeakHandler weakHandler;

    /**
     * Saved and restored with the instance state through MagicBox, so a token check still matches
     * after the activity is recreated.
     */
    @KeepState
    protected
    String loginTokenHolder;
    protected SystemBarTintManager tintManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the subclass before any setup step runs.
        onCreate(savedInstanceState, setContentViewId());
        L.i(getClass().getSimpleName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntentInfo reads the new extras and not the ones
        // from the first launch.
        setIntent(intent);
        getIntentInfo();
    }

    /**
     * Order matters: context must be set before getContext is used for the toolbar height, views
     * must be bound before initView, and state must be restored before initData reads the saved
     * fields.
     */
    protected final void onCreate(Bundle savedInstanceState, @LayoutRes int layoutResId) {
        setWindowFeature();
        context = this;
        weakHandler = new WeakHandler(this);
        if (getIntent() != null)
            getIntentInfo();

        // With a toolbar, the layout is put in a vertical LinearLayout under a 44dp toolbar.
        // rootView is the inflated layout, not the decor view, and the fallback is CommonToolbar
        // when setCustomToolbar returns null.
        if (needShowToolbar()) {
            View container = View.inflate(this, layoutResId, null);
            LinearLayout llAll = new LinearLayout(context);
            llAll.setOrientation(LinearLayout.VERTICAL);
            toolbar = setCustomToolbar();
            if (toolbar == null) {
                toolbar = new CommonToolbar(context);
            }
            llAll.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(getContext(), 44)));
            llAll.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = container;
            setContentView(llAll);
        } else {
            // A layout id of -1 means no content view is set and rootView stays null.
            if (layoutResId != -1) {
                setContentView(layoutResId);
                rootView = getWindow().getDecorView();
            }
        }
        // Binding runs after setContentView so that annotated views can be found.
        unbinder = ButterKnife.bind(this);//绑定view
        // Lets a subclass wrap or replace the root view before views are set up.
        rootView = decorRootView(rootView);
        StatusBarUtil.setActionBarInDayNight(this);
        initToolbar();
        initView();

        // Restores saved fields before initData so that data setup sees them;
        // onRestoreInstanceState restores them again later in the lifecycle.
        if (savedInstanceState != null) {
            MagicBox.getInstance().restoreInstanceState(VisitCard.make(this), savedInstanceState);
        }

        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            MagicBox.getInstance().saveInstanceState(VisitCard.make(this), outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            MagicBox.getInstance().restoreInstanceState(VisitCard.make(this), savedInstanceState);
        }
    }

    protected void setWindowFeature() {
        tintManager = new SystemBarTintManager(this);
        tintManager.getConfig();
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(android.R.color.transparent);
    }

    /**
     * 设置xml布局
     */
    @LayoutRes
    protected abstract int setContentViewId();


    /**
     * 初始化Toolbar的数据，不能处理与Toolbar无关的事务
     */
    protected void initToolbar() {
    }

    /**
     * 解析传入的数据
     */
    protected void getIntentInfo() {
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive. A message is
     * dropped when the activity is gone, finishing or flagged finished.
     */
    protected static class WeakHandler extends Handler {

        WeakReference<BaseActivity> mReference;

        WeakHandler(BaseActivity baseActivity) {
            mReference = new WeakReference<BaseActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mReference.get();
            if (activity == null || activity.isFinishing() || activity.isFinished())
                return;

            activity.handleMessage(msg);
        }
    }

    protected void handleMessage(Message msg) {

    }

    /**
     * 初始化View视图
     */
    protected abstract void initView();

    /**
     * 初始化数据，不可以直接操作view
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * Rebuilds the weak reference from the context field when it has been cleared. After onDestroy
     * sets context to null, this returns null.
     */
    public BaseActivity getContext() {
        if (weakContext == null || weakContext.get() == null) {
            weakContext = new WeakReference<BaseActivity>(context);
        }
        return weakContext.get();
    }

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the handler is cleared, so any message still being handled is
        // dropped by WeakHandler.
        isFinished = true;
        releaseContext();
        if (weakHandler != null) {
            // A null token removes every pending callback and message.
            weakHandler.removeCallbacksAndMessages(null);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        if (unbinder != null)
            unbinder.unbind();
        /**
         * 友盟授权
         */
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    private void releaseContext() {
        if (weakContext != null) {
            weakContext.clear();
            weakContext.enqueue();
            weakContext = null;
        }
        if (weakContextQueue != null) {
            weakContextQueue.poll();
        }

        context = null;
        System.gc();
    }

    public boolean isFinished() {
        return isFinished;
    }

    public final boolean isFrontendActivity() {
        return frontendActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onFirstVisible runs on the first onResume only, not on each later return to the
        // foreground.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisible();
        }
        // 设置可见状态
        frontendActivity = true;
    }

    /**
     * Activity第一次可见状态
     */
    protected void onFirstVisible() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 设置不可见状态
        frontendActivity = false;
        // 标记该Activity正在结束，处于不可用状态
        if (isFinishing()) {
            isFinished = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 友盟三方登录
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCheckLoginToken(@NonNull String token) {
        // Returns true only when the token equals the held one; while no token is held (null), a
        // non-null token never matches.
        return TextUtils.equals(token, loginTokenHolder);
    }

    @Override
    public void setLoginToken(String loginTokenHolder) {
        this.loginTokenHolder = loginTokenHolder;
    }

    @Override
    @NonNull
    public TmpAccountBindPhoneDialog onCreateTmpAccountBindPhoneDialog() {
        return new TmpAccountBindPhoneDialog();
    }

    protected View decorRootView(View rootView) {
        return rootView;
    }

    /**
     * 默认不需要toolbar
     */
    protected boolean needShowToolbar() {
        return false;
    }

    protected View setCustomToolbar() {
        return null;
    }
}
