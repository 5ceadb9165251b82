/*
 * Contract for a timeline title, with Impl as an immutable form of it: the text is fixed in the
 * constructor, and binding passes the item to the holder, which shows getTimeLine.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 时间轴上一组的标题：上市时间(或年份)
 */
public interface NeoMotorTimeLineVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getTimeLine();

    class Impl implements NeoMotorTimeLineVO2 {
        /**
         * Set once by the constructor; may be null if the caller passes null.
         */
        private final String timeLine;

        public Impl(String timeLine) {
            this.timeLine = timeLine;
        }

        @Override
        public String getTimeLine() {
            return timeLine;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }
    }
}
