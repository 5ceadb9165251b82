/*
 * Base activity that applies an optional theme and status bar color around creation. It forwards
 * activity results to the share API and shows notices through a static table of NoticeShower
 * objects keyed by interaction type. A static block fills the table once per process, and every
 * subclass shares it. Subclasses implement initView and initPresenter, and may override
 * overrideTheme and overrideCustomStatusBarColor to change the look.
 */
package com.ralrarix.motorfans.common.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.umeng.socialize.UMShareAPI;

public abstract class MtBaseActivity extends FragmentActivity {
    /**
     * Process-wide singletons, exposed so subclasses can hand them to presenters.
     */
    protected Executor executor   = ThreadExecutor.getInstance();
    protected MainThread mainThread = MainThreadImpl.getInstance();

    /**
     * Both registered types show the same OrangeToast and ignore the context argument.
     */
    private static final SparseArray<NoticeShower> noticeShowers=new SparseArray<>();
    static {
        noticeShowers.append(IBaseInteractView.TYPE_NORMAL_TOAST,new BaseNoticeShower() {
            @Override
            public void show(Context context, String msg) {
                OrangeToast.showToast(msg);
            }

            @Override
            public void show(Context context, int newsWhat) {
                OrangeToast.showToast(newsWhat);
            }
        });

        noticeShowers.append(IBaseInteractView.TYPE_HEAD_TOAST,new BaseNoticeShower() {
            @Override
            public void show(Context context, String msg) {
                OrangeToast.showToast(msg);
            }

            @Override
            public void show(Context context, int newsWhat) {
                OrangeToast.showToast(newsWhat);
            }
        });

    }

    public String getLogTag(){
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // setTheme runs before super.onCreate so the theme is in place before any views are
            // inflated. An exception from a bad theme id is printed, and creation continues
            // without the override.
            if(overrideTheme()!=0){
                setTheme(overrideTheme());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        /**
         * @usage for Theme
         * @see #overrideTheme()
         */
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it works on the window. Returning 0 skips it;
        // otherwise the default color is R.color.black.
        if(overrideCustomStatusBarColor()!=0){
            applyStatusBarColor(overrideCustomStatusBarColor());
            /**
             * @usage custom status bar color
             * @see #overrideCustomStatusBarColor()
             */
        }

    }

    private void applyStatusBarColor(int colorResId){
        try {
            // setStatusBarColor exists only from API 21, so on older devices the bar keeps its
            // color. The flag lets the window draw the status bar background itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, colorResId));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK also receives the results of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    protected void showNoticeMsg(String msg, @IBaseInteractView.InteractType int type){
        NoticeShower noticeShower=getNoticeShower(type);
        noticeShower.show(this,msg);
    }
    protected void showNoticeMsg(@StringRes int msgRes, @IBaseInteractView.InteractType int type){
        NoticeShower noticeShower=getNoticeShower(type);
        noticeShower.show(this,msgRes);
    }

    protected NoticeShower getNoticeShower(@IBaseInteractView.InteractType int type){
        // Unknown types fall back to the normal toast. For example, a type with no entry in the
        // table still shows a plain toast instead of failing.
        if(noticeShowers.get(type)!=null){
            return noticeShowers.get(type);
        }else{
            return noticeShowers.get(IBaseInteractView.TYPE_NORMAL_TOAST);
        }
    }

    public static abstract  class  NoticeShower{
        public abstract  void show(Context context, String msg);
        public abstract  void show(Context context, @StringRes int newsWhat);
    }
    private static abstract class  BaseNoticeShower extends NoticeShower
    {

    }


    /**
     * 覆写该值可自定义状态栏颜色
     * Override this value to custom statusBar color
     *
     * @usage 如果从父类继承并复写此值，那么子类无需再调用父类的super.overrideCustomStatusBarColor()
     * @return color(xml_color) 示例：R.color.black
     * Override caution:
     *  if overriding the color,UNNECESSARY to invoke super.overrideCustomStatusBarColor()
     */
    protected int overrideCustomStatusBarColor(){
        // Used as a color resource id for ContextCompat.getColor. An id that does not resolve
        // throws inside applyStatusBarColor, where the exception is printed and the bar is left as
        // it was.
        return R.color.black;
    }

    /**
     * Override this value to use a custom theme; 0 keeps the default theme.
     */
    protected int overrideTheme(){
        return 0;
    }
    /**
     * Hooks that subclasses implement to set up their views and their presenter.
     */
    protected abstract void initView();
    protected abstract void initPresenter();
}
