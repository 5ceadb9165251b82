/*
 * Shows a single group name in a list row, with no click handling and no other views. Creator
 * inflates the app_vh_select_group_name layout without attaching it and leaves attachment to the
 * list.
 */
package com.ralrarix.motorfans.group.vo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SelectGroupNameVH2 extends AbsViewHolder2<SelectGroupNameVO2> {



    @BindView(R.id.tv_name)
    TextView mTextName;

    private SelectGroupNameVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SelectGroupNameVO2 data) {
        // Expects a non-null item. The text is replaced on every bind, so a recycled row never
        // keeps an old name.
        mTextName.setText(data.getName());
    }

    public static final class Creator extends ViewHolderCreator{

        @Override
        public AbsViewHolder2<SelectGroupNameVO2> createViewHolder(ViewGroup parent) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_select_group_name, parent, false);
            return new SelectGroupNameVH2(itemView);
        }
    }

}
