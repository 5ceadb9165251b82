/*
 * A list row for a collected vehicle that shows its picture, name, optional cylinder text and
 * price. setData stores the bound item and fills the views. The click listener is set once in the
 * constructor and reads that stored item at click time, so a recycled holder always reports the
 * item bound most recently. Creator hands the same ItemInteract to every holder it builds.
 */
package com.ralrarix.motorfans.modules.global.vh.car;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "收藏的车辆item",
        usage = "Mine_Collect_CAR *我的收藏-车辆*",
        version = 1
)
public class CarItemVH extends AbsViewHolder<CarItemVO> {


    public interface ItemInteract {
        void navigate2Detail(CarItemVO o);
    }

    /**
     * May be null, and clicks are then ignored.
     */
    private final ItemInteract itemInteract;

    /**
     * 当前的对象
     */
    private CarItemVO currentItem;

    /**
     * 【车辆信息】车辆图标
     */
    @BindView(R.id.iv_car)
    ImageView carIV;

    @BindView(R.id.tv_name_car)
    TextView carNameTV;

    @BindView(R.id.tv_cylinder_car)
    TextView carCylinderTV;


    @BindView(R.id.tv_car_price)
    TextView carPriceTV;

    public CarItemVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives before the first setData finds currentItem null and does
                // nothing.
                if (CarItemVH.this.itemInteract != null && CarItemVH.this.currentItem != null) {
                    CarItemVH.this.itemInteract.navigate2Detail(CarItemVH.this.currentItem);
                }
            }
        });

    }

    @Override
    public void setData(CarItemVO carItemVO) {
        // Stored before the views are filled, so the click listener sees this item.
        currentItem = carItemVO;
        ImageLoader.Factory
                .with(carIV.getContext())
                .loadImg(carIV, carItemVO.getCarPicUrl(), R.drawable.colorCommentBg);
        carNameTV.setText(carItemVO.getDisplayName());
        // A null or empty cylinder hides the view entirely. VISIBLE is set again on the other
        // branch because a reused holder may have hidden it earlier.
        if (TextUtils.isEmpty(carItemVO.getGoodCylinder())){
            carCylinderTV.setVisibility(View.GONE);
        } else {
            carCylinderTV.setVisibility(View.VISIBLE);
            carCylinderTV.setText(carItemVO.getGoodCylinder());
        }
        carPriceTV.setText(carItemVO.getDisplayPrice());
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_choose, null);
            return new CarItemVH(view, itemInteract);
        }
    }
}
