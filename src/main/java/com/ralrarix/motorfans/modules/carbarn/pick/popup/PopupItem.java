/*
 * Declares a Pandora list item that can also report the text it shows.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

interface PopupItem extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getDisplayText();
}
