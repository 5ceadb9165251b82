/*
 * Data side of a colour-list section heading. Impl holds one name fixed at construction, and
 * setToViewHolder passes itself to the holder the data set pairs with it, which reads the name
 * through getSectionName.
 */
package com.ralrarix.motorfans.modules.carbarn.color;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 颜色列表中的小节标题
 */
public interface SectionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getSectionName();

    class Impl implements SectionVO2 {
        /**
         * Stored as given, including null, and never changed afterwards.
         */
        private final String sectionName;

        public Impl(String sectionName) {
            this.sectionName = sectionName;
        }

        @Override
        public String getSectionName() {
            return sectionName;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }
    }
}
