package com.ralrarix.motorfans.common.ui.loadmore;

import android.support.annotation.IntDef;

import com.avatarqing.lib.loadmore.LoadMoreUIHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 带“加载更多”尾部的列表适配器：接收容器的加载状态，并告诉容器是否已滑到底、能否再加载。
 */
public interface ILoadMoreAdapter extends LoadMoreUIHandler {

    /**
     * 列表最后一项是否已显示
     */
    boolean hasReachEnd();

    /**
     * 当前是否允许发起下一次加载（只有空闲状态可以）
     */
    boolean canLoading();

    /**
     * 1: 加载中, 2: 没有更多, 3: 空闲, 4: 出错
     */
    @IntDef({1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }
}
