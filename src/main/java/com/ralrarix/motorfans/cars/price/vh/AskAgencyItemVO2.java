/*
 * Contract for an agency row's data: full address, a styled name built with a Context, the check
 * state, and whether the selection icon is shown; AskAgencyItemVH2 reads all four.
 */
package com.ralrarix.motorfans.cars.price.vh;

import android.content.Context;
import android.text.Spannable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface AskAgencyItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * @return complete 4s agency address
     */
    String getCompleteAddress();

    Spannable getNameWith4sFlag(Context context);

    boolean isCheck();

    boolean isDisplay();
}
