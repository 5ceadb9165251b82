/*
 * Shows the name of one followed motorcycle and opens its detail screen when tapped. The click
 * listener is set once in the constructor and reads the motor field at click time. Because of
 * that, setData only needs to store the bean and update the text.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CollectedMotorVH2 extends AbsViewHolder2<CollectedMotorBean> {
    private final ItemInteract interact;

    public interface ItemInteract {

    }

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Set by setData and read by the constructor's listener, so a click only works after the first
     * bind.
     */
    private CollectedMotorBean motor;

    public CollectedMotorVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the event is logged. Both use the same good id,
                // converted with String.valueOf.
                MotorDetailActivity2.Starter.start(getContext(),
                        String.valueOf(motor.getGoodId()));

                MotorLogManager.getInstance()
                        .updateLog("A_400690106",
                                Pair.create("id", String.valueOf(motor.getGoodId())));
            }
        });
    }

    @Override
    public void setData(CollectedMotorBean data) {
        this.motor = data;
        tvName.setText(motor.getGoodName());
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CollectedMotorBean> createViewHolder(ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached, leaving attachment
            // to the RecyclerView.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_collected_motor,parent,false);
            return new CollectedMotorVH2(view,interact);
        }
    }
}
