/*
 * Binds one motorcycle search result as a list row with image, name, sale-status label and price.
 * A click on the row hands the bound data to ItemInteract to open the detail view. Because holders
 * are recycled, setData sets every view state explicitly for each item. Creator inflates the row
 * layout and shares one callback across all holders.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.IViewHolder;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@Deprecated
@ViewHolder(alias = "车辆概述信息",pic = "https://i.loli.net/2019/04/01/5ca1aa0806dc5.jpg",usage = "CarBarn_Filter_Motor *条件选车*",version = 2)
public class MotorCandidateVH extends AbsViewHolder2<MotorCandidateVO> {
    private final ItemInteract itemInteract;

    @BindView(R.id.motor_candidate_img_logo)
    ImageView imgLogo;
    @BindView(R.id.motor_candidate_tv_name)
    TextView tvName;
    @BindView(R.id.motor_candidate_img_status)
    TextView imgStatus;
    @BindView(R.id.motor_candidate_tv_price)
    TextView tvPrice;

    private MotorCandidateVO data;

    public MotorCandidateVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // Registered once per holder. The listener reads the data field when clicked, so a click
        // before the first bind does nothing and a click after rebinding uses the current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                if (itemInteract != null) {
                    itemInteract.navigate2MotorDetail(getAdapterPosition(),data);
                }
            }
        });
    }

    @Override
    public void setData(MotorCandidateVO data) {
        this.data = data;
        // Picks a dark or light placeholder color from the day/night setting, shown while the
        // image loads or when the load fails.
        int placeholder = DayNightDao.isNight()? R.color.c2e2e33:R.color.cf9f9f9;
        ImageLoader.Factory.with(getContext())
                .custom(imgLogo, RequestOptions.centerCropTransform())
                .loadImg(imgLogo, data.getGoodPic(),placeholder);


        // Joins brand and model with a space. String.format prints a null part as "null".
        tvName.setText(String.format("%s %s", data.getBrandName(), data.getGoodName()));
        // Each case sets visibility explicitly, so a recycled row never keeps the previous item's
        // label. Only the stopped-sale label is disabled. Any status not listed hides the label.
        switch (data.getSaleStatus()) {
            case MotorSaleStatus.CESSATION_OF_SALE:
                imgStatus.setText("停售");
                imgStatus.setEnabled(false);
                imgStatus.setVisibility(View.VISIBLE);
                break;
            case MotorSaleStatus.ON_SALING:
                imgStatus.setVisibility(View.GONE);
                imgStatus.setEnabled(true);
                break;
            case MotorSaleStatus.SOON_COME_TO_SEASON:
                imgStatus.setText("即将上市");
                imgStatus.setEnabled(true);
                imgStatus.setVisibility(View.VISIBLE);
                break;
            case MotorSaleStatus.NEVER_INTRODUCE_INTO_INTERNAL:
                imgStatus.setText("未引进");
                imgStatus.setEnabled(true);
                imgStatus.setVisibility(View.VISIBLE);
                break;
            case MotorSaleStatus.DELAYED:
                imgStatus.setText("延期上市");
                imgStatus.setEnabled(true);
                imgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                imgStatus.setVisibility(View.GONE);
                break;
        }

        String goodPrice = data.getGoodPrice();
        // A price of "0", null or the empty string shows a fixed placeholder label. Any other
        // string is formatted by Transformation.getPriceStr.
        if(!"0".equals(goodPrice) && !TextUtils.isEmpty(goodPrice)){
            tvPrice.setText(Transformation.getPriceStr(goodPrice));
        }else{
            tvPrice.setText("暂无");
        }
    }


    public interface ItemInteract {
        void navigate2MotorDetail(int adapterPosition, @NonNull MotorCandidateVO data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public IViewHolder createViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_motor_candidate, parent, false);
            return new MotorCandidateVH(view, itemInteract);
        }
    }
}
