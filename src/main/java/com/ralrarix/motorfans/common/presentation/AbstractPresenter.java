/*
 * Base presenter that keeps a reference to its view from bindView until destroy, and offers
 * isAttached to test for it. The lifecycle callbacks only log; subclasses override them and use
 * the executor and main-thread fields to run work in the background and post results back.
 */
package com.ralrarix.motorfans.common.presentation;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;
import com.ralrarix.motorfans.common.utils.Debug;

public abstract class AbstractPresenter<V extends IBaseInteractView> implements BasePresenter<V>{

    protected V viewInterface;

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves this and
     * mMainThread null.
     */
    protected Executor mExecutor;

    protected MainThread mMainThread;

    protected String getLogTag(){
        return getClass().getSimpleName();
    }

    public AbstractPresenter(Executor threadExecutor, MainThread mainThread) {
        mExecutor = threadExecutor;
        mMainThread = mainThread;
    }

    public AbstractPresenter() {
    }

    protected V getViewInterface(){
        return viewInterface;
    }

    @Override
    public void bindView(@NonNull V viewInterface) {
        this.viewInterface=viewInterface;
        Debug.d(getLogTag(),"bindView");
    }

    @Override
    public void start() {
        Debug.d(getLogTag(),"start");
    }

    @Override
    public void resume() {
        Debug.d(getLogTag(),"resume");
    }

    @Override
    public void pause() {
        Debug.d(getLogTag(),"pause");
    }

    @Override
    public void stop() {
        Debug.d(getLogTag(),"stop");
    }

    @Override
    public void destroy() {
        Debug.d(getLogTag(),"destroy");
        // Dropping the view makes isAttached return false, so results that arrive later can check
        // it before touching a destroyed view.
        viewInterface=null;
    }

    /**
     * 检测view 视图是否已经就绪
     * @return 是否已经attach
     */
    protected boolean isAttached(){
        return null !=viewInterface;
    }
}
