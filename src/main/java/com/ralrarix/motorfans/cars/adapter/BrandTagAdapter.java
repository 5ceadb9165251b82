/*
 * Recycler adapter that inflates app_item_brand_tag for each BrandInfo and writes the brand name
 * into tv_name.
 */
package com.ralrarix.motorfans.cars.adapter;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

public class BrandTagAdapter extends BaseRecyclerViewAdapter<BrandInfo> {
    public BrandTagAdapter() {
        super(R.layout.app_item_brand_tag);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, int position, BrandInfo item) {
        holder.getTextView(R.id.tv_name).setText(CommonUtil.isNull(item.brandName));
    }
}
