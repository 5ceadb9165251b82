/*
 * The view type is bounded by IBaseInteractView, so a presenter can be paired only with pages that
 * implement it. bindView needs a non-null view.
 */
package com.ralrarix.motorfans.common.presentation;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;

/**
 * Presenter 随页面的生命周期：bindView 之后依次收到 start/resume/pause/stop，destroy 时放开 view
 */
public interface BasePresenter<V extends IBaseInteractView> {

    void bindView(@NonNull V view);

    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
