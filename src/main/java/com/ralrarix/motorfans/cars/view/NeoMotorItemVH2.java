/*
 * Binds one new-car entry to a list row: setData stores the item, loads its picture with
 * center-crop and 3 dp rounded corners, shows a label only for the delayed sale status, and fills
 * the name and price. The constructor wires four click targets (the whole row, configs, essay and
 * pics) to an ItemInteract. Each listener reads the styleInfo field at click time, so a click
 * always acts on the most recently bound item. Creator inflates the row layout and hands the same
 * ItemInteract to every holder it builds.
 */
package com.ralrarix.motorfans.cars.view;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.carbarn.neo.NeoMotorStyleInfoVO;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "车库-新车-item", usage = "CarBarn_Neo_Motor *新车*", version = 2)
public class NeoMotorItemVH2 extends AbsViewHolder2<NeoMotorStyleInfoVO> {

    @BindView(R.id.img_tip)
    TextView imgTip;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.vh_neo_motor_configs)
    TextView tvConfigs;
    @BindView(R.id.vh_neo_motor_essay)
    TextView tvEssay;
    @BindView(R.id.vh_neo_motor_pics)
    TextView tvPics;

    /**
     * May be null; every click listener checks it and does nothing when it is absent.
     */
    private final ItemInteract interact;
    /**
     * Converted once per holder from 3 dp and reused on every bind for the RoundedCorners
     * transform.
     */
    private final int cornerRadiusPx;

    /**
     * The view fields are dereferenced right after super returns, so they must already be bound by
     * then.
     */
    public NeoMotorItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    // getAdapterPosition is read at click time, so the callback gets the row's
                    // current position rather than the one it had when bound.
                    interact.navigate2Detail(getAdapterPosition(), styleInfo);
                }
            }
        });
        cornerRadiusPx = DisplayUtils.convertDpToPx(itemView.getContext(), 3);
        tvConfigs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    interact.navigate2MotorConfig(getAdapterPosition(), styleInfo);
                }
            }
        });
        // Opens the article when the item has a positive essay id, and otherwise falls back to the
        // detail page.
        tvEssay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    if (styleInfo != null) {
                        Integer artId = styleInfo.getEssayId();
                        // The null check comes first so the Integer is never unboxed while null.
                        // For example, essayId null or 0 goes to navigate2Detail, while 57 calls
                        // navigate2MotorEssay(position, 57, goodId).
                        if (artId == null || artId <= 0) {
                            interact.navigate2Detail(getAdapterPosition(), styleInfo);
                        } else {
                            interact.navigate2MotorEssay(getAdapterPosition(), artId, styleInfo.getGoodId());
                        }
                    }
                }
            }
        });
        tvPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    if (styleInfo != null) {
                        interact.navigate2MotorPics(getAdapterPosition(), styleInfo.getGoodId(), styleInfo.getBrandAndMotorName());
                    }
                }
            }
        });
    }

    /**
     * Holds the last item passed to setData and is null before the first bind; the click listeners
     * read it.
     */
    NeoMotorStyleInfoVO styleInfo;

    @Override
    public void setData(NeoMotorStyleInfoVO data) {
        this.styleInfo = data;

        // MultiTransformation applies its steps in order: the image is center-cropped first and
        // then its corners are rounded.
        ImageLoader.Factory.with(ivImage)
                .custom(ivImage, new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadiusPx))))
                .loadImg(ivImage, data.getGoodPic(), DayNightDao.getPlaceHolderId(),
                        DayNightDao.getLoadFailedImageId());
        //标注销售状态
        if (data.getSaleStatus() != MotorSaleStatus.DELAYED)
            imgTip.setVisibility(View.GONE);
        else {
            // Both branches set visibility so that a holder rebound from a delayed item does not
            // keep the label.
            imgTip.setVisibility(View.VISIBLE);
            imgTip.setText("延期上市");
        }
        //车型名
        tvName.setText(data.getBrandAndMotorName());
        //车价
        if(data.iGetGoodPrice()<1){
            // Any price below 1 counts as having no quote. For example, 0 hides the currency
            // symbol and shows the fallback text at 12 sp, while 15000 shows the symbol and the
            // formatted price at 15 sp.
            tvSymbol.setVisibility(View.GONE);
            tvPrice.setText("暂无报价");
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }else {
            tvSymbol.setVisibility(View.VISIBLE);
            tvPrice.setText(Transformation.getPriceStr(data.iGetGoodPrice()));
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

    }

    /**
     * Builds holders for the adapter and passes the one ItemInteract given here to each of them.
     */
    public static class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<NeoMotorStyleInfoVO> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the list adds the row view to the parent itself.
            return new NeoMotorItemVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_motor_new, parent, false), this.interact);
        }
    }

    /**
     * Each callback receives the adapter position at the moment of the click. The essay callback
     * gets the item's goodId as its third argument.
     */
    public interface ItemInteract {
        void navigate2Detail(int adapterPosition, NeoMotorStyleInfoVO data);

        void navigate2MotorPics(int adapterPosition, int goodId, String brandAndMotorName);

        void navigate2MotorConfig(int adapterPosition, NeoMotorStyleInfoVO data);

        void navigate2MotorEssay(int adapterPosition, int articleId, int carId);
    }
}
