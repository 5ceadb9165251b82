/*
 * Data contract for a pandora-list state row; Impl is an immutable value holding width, height and
 * state.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 新版列表（pandora）里的状态行数据：宽、高（-1 为自适应）与状态。
 */
public interface StateViewVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * StateViewVH2 matches LOADING and ERROR; EMPTY and any other value fall through to its
     * no-data text.
     */
    int STATE_EMPTY = 0;
    int STATE_ERROR = 1;
    int STATE_LOADING = 4;

    int getWidth();

    int getHeight();

    int getState();

    /**
     * All fields are final, so changing the state means building a new Impl.
     */
    class Impl implements StateViewVO2 {
        private final int width;
        private final int height;
        private final int state;

        public Impl(int width, int height, int state) {
            this.width = width;
            this.height = height;
            this.state = state;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            // Double dispatch: the adapter hands over the holder and the item binds itself, so the
            // holder must accept a StateViewVO2.
            holder.setData(this);
        }
    }
}
