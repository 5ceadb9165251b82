/*
 * Describes a sheet action by its label text. Impl is the item type the sheet's default setup maps
 * to SheetActionVH2 rows.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface SheetActionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getAction();

    class Impl implements SheetActionVO2{

        private final String action;

        public static Impl of(String action){
            return new Impl(action);
        }

        public Impl(String action) {
            this.action = action;
        }

        @Override
        public String getAction() {
            return this.action;
        }

        /**
         * Hands this item to the holder's setData; for SheetActionVH2 that stores the item and
         * shows its text.
         */
        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }
    }
}
