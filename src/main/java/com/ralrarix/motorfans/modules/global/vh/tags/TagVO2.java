/*
 * Data contract for tag rows: it supplies the text to display and binds itself to a holder.
 * DefaultTagVoImpl wraps a fixed String.
 */
package com.ralrarix.motorfans.modules.global.vh.tags;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface TagVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    CharSequence getTag();

    class DefaultTagVoImpl implements TagVO2 {
        final String tag;

        public DefaultTagVoImpl(String tag) {
            this.tag = tag;
        }

        @Override
        public CharSequence getTag() {
            return tag;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
            // Passes itself to setData, so the holder reads the text through getTag.
            viewHolder.setData(this);
        }

    }
}
