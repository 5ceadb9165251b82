/*
 * One retry callback that both a full-page error view and a load-more footer can use; setPage
 * records which page a retry should request.
 */
package com.ralrarix.motorfans.modules.global;

import com.zenderen.android.ui.StateView;
import com.zenderen.base.LoadMoreLayout;

/**
 * 分页请求失败后的重试：既可交给整页的错误视图（StateView），也可交给加载更多的尾部（LoadMoreLayout）。
 * 请求发出时用 setPage 告诉它要重试的页码。
 */
public interface OnRetryClickListener extends StateView.OnRetryClickListener, LoadMoreLayout.OnRetryClickListener {

    void setPage(int page);
}
