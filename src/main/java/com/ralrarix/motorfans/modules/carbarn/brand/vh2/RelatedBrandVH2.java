/*
 * Binds a RelatedBrandVoImpl to its row: the brand name goes to the text view and the logo URL is
 * loaded into the image with rounded corners.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.RelatedBrandVoImpl;

/**
 * 相关品牌：logo 与名称
 */
public class RelatedBrandVH2 extends AbsViewHolder2<RelatedBrandVoImpl> {

    @BindView(R.id.vh_related_brand_img_logo)
    ImageView imgLogo;
    @BindView(R.id.vh_related_brand_tv_name)
    TextView tvName;

    public RelatedBrandVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(RelatedBrandVoImpl data) {
        tvName.setText(data.getBrandName());
        // 3 is the corner value handed to loadRoundedCorners.
        ImageLoader.Factory.with(getContext()).loadRoundedCorners(imgLogo, data.getBrandLogo(), 3);
    }
}
