/*
 * A view holder that inflates app_vh_invisible and ignores its data, so setData leaves the row
 * exactly as the layout inflated it.
 */
package com.ralrarix.motorfans.modules.global.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class InvisibleVH2 extends AbsViewHolder2<DataSet.Data> {
    public InvisibleVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(DataSet.Data data) {

    }

    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder2<DataSet.Data> createViewHolder(ViewGroup parent) {
            // Passing parent with attachToRoot false gives the view the parent's layout params
            // without adding it to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_invisible, parent, false);
            return new InvisibleVH2(view);
        }
    }
}
