/*
 * Displays a motor-certify entry card built on MotorCertifyVO2 without putting any of its data
 * into views, and sends a tap anywhere on it to navigate2MotorCertify. The Creator inflates
 * app_vh_non_motor_certify and shares one ItemInteract with all its holders. setData only keeps
 * the item, so the card stays static.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class NonMotorCertifyVH2 extends AbsViewHolder2<MotorCertifyVO2> {
    private final ItemInteract interact;
    private MotorCertifyVO2 data;

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorCertifyVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_non_motor_certify, parent, false);
            return new NonMotorCertifyVH2(root, interact);
        }
    }

    public interface ItemInteract{
        void navigate2MotorCertify();
    }

    public NonMotorCertifyVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Leads to the same callback name as MotorCertifyVH2's card. A null interact makes taps do
        // nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=NonMotorCertifyVH2.this.interact) NonMotorCertifyVH2.this.interact.navigate2MotorCertify();
            }
        });
    }

    @Override
    public void setData(MotorCertifyVO2 data) {
        this.data = data;
    }
}
