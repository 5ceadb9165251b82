/*
 * Shows the four shortcut entries at the head of the carport home, which open the hot list, new
 * list, compare selection and agency list screens. In setData each TextView gets a click handler
 * that logs its own event id and then opens the matching activity through its newInstance method.
 * The handlers never read the bound HomeHeadGridVO, so the row behaves the same for any data.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorAgencyListActivity;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectActivity;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;
import com.ralrarix.motorfans.modules.carbarn.neo.NewMotorListActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "金刚位",
        usage = "CarBarn_Index *车库-主页*",
        pic = "https://i.loli.net/2019/04/09/5cac422bd2389.jpg",
        version = 2)
public class HomeHeadGridVH extends AbsViewHolder2<HomeHeadGridVO> {
    private final ItemInteract interact;

    public interface ItemInteract {
        
    }

    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_compare)
    TextView tvCompare;
    @BindView(R.id.tv_near)
    TextView tvNear;

    private HomeHeadGridVO headData;

    public HomeHeadGridVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(HomeHeadGridVO data) {
        this.headData = data;

        // Listeners are reassigned on every bind, so each view holds one handler no matter how
        // often the holder is recycled.
        tvHot.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Each handler logs before it navigates, so the event is recorded even if the
                // screen launch throws.
                MotorLogManager.getInstance().updateLog("A_40069000645");
                HotMotorListActivity.newInstance(getContext());
            }
        });
        tvNew.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_400690295");
                NewMotorListActivity.newInstance(getContext());
            }
        });
        tvCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_40069000644");
                CompareSelectActivity.newInstance(getContext());
            }
        });
        tvNear.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_400690100");
                MotorAgencyListActivity.newInstance(getContext());
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<HomeHeadGridVO> createViewHolder(ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached, leaving attachment
            // to the RecyclerView.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carport_home_head_grid,parent,false);
            return new HomeHeadGridVH(view, interact);
        }
    }
}
