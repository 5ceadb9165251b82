/*
 * DataSet that carries a load-more footer next to its items. It owns one FooterData whose state
 * and message are set together by setFooterData, which then notifies observers so adapters rebind.
 * shouldDisplayFooter reports whether the footer state is anything other than idle, and subclasses
 * decide how the footer is counted and returned as an item.
 */
package com.ralrarix.motorfans.common.base.adapter.data;

import com.ralrarix.motorfans.common.base.adapter.State;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;

@Deprecated
public abstract class DataSetLM<T extends DataSet.Data> extends DataSet {

    //内部数据：footer数据，具体数据
    protected final FooterData footerData;

    public DataSetLM() {
        footerData = new FooterData();
    }

    /**
     * 判断是否需要展示footer
     *
     * @return true if need show footer
     */
    public boolean shouldDisplayFooter() {
        return footerData.shouldDisplay();
    }

    public void setFooterData(@ILoadMoreAdapter.State int state, String msg) {
        // Both fields change before the notification, so observers never see a new state with an
        // old message.
        footerData.setState(state);
        footerData.setMessage(msg);
        notifyChanged();
    }

    @Deprecated
    public static final class FooterData implements Data<FooterData, LoadingMoreFooterViewHolder> {
        public static final int UNIQUE_CODE = 100;
        // 3 is the idle state, in which the footer is hidden
        @ILoadMoreAdapter.State
        private int state = State.IDLE;
        private String message;

        public void setMessage(String msg) {
            this.message = msg;
        }

        public void setState(@ILoadMoreAdapter.State int state) {
            this.state = state;

        }

        @ILoadMoreAdapter.State
        public int getState() {
            return state;
        }

        public boolean shouldDisplay() {
            // The footer is visible in every state except State.IDLE.
            return state != State.IDLE;
        }

        @Override
        public void setToViewHolder(LoadingMoreFooterViewHolder vh) {
            // The footer binds itself to its holder by passing itself to setData.
            vh.setData(this);
        }

        public String getMessage() {
            return message;
        }
    }
}
