/*
 * ListView adapter for the brand chooser. It keeps its own copy of a pinyin-ordered list in which
 * a row with a null bean is a letter heading and any other row is a brand card. updateData swaps
 * that copy and refreshes the list, getPositionForSelection maps a side-index letter to a row, and
 * getView inflates or reuses one of two layouts by row type.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表：type 0 为品牌行，type 1 为字母分组的标题行(bean 为 null)
 */
class BrandsListAdapter extends BaseAdapter {

    private static final int TYPE_BRAND = 0;
    private static final int TYPE_SECTION = 1;

    private final Context context;
    /**
     * A private copy, so later changes to the caller's list reach the rows only through
     * updateData.
     */
    private final List<PinYinOrderBean<CarBrand>> data = new ArrayList<>();

    BrandsListAdapter(List<PinYinOrderBean<CarBrand>> data, Context context) {
        this.context = context;
        if (null != data) this.data.addAll(data);
    }

    /**
     * A null list clears the rows.
     */
    public void updateData(List<PinYinOrderBean<CarBrand>> data) {
        this.data.clear();
        if (null != data) this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * @return 第一个 section 为 sectionToken 的行，没有时 -1
     */
    public int getPositionForSelection(String sectionToken) {
        if (null == sectionToken) return -1;
        for (int i = 0; i < data.size(); i++) {
            // The match ignores case, so "b" finds the first row whose token is "B". With tokens
            // [A, A, B, B], "b" returns 2, and a letter with no rows returns -1.
            if (sectionToken.equalsIgnoreCase(String.valueOf(data.get(i).getSectionToken()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the count of distinct values getItemViewType returns (0 and 1), so ListView
        // recycles each layout only into rows of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return null == data.get(position).getBean() ? TYPE_SECTION : TYPE_BRAND;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinYinOrderBean<CarBrand> item = data.get(position);
        // Since ListView recycles by view type, a reused convertView here is always a section
        // view, and tv_section is found in it.
        if (getItemViewType(position) == TYPE_SECTION) {
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.app_vh_carpot_sub_section, parent, false);
            }
            TextView tvSection = convertView.findViewById(R.id.tv_section);
            tvSection.setText(item.getSectionToken());
            return convertView;
        }

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_vh_carport_brand_card, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        // Not null here, because rows with a null bean took the section branch above.
        CarBrand brand = item.getBean();
        tvName.setText(brand.getBrandName());
        // Loads the logo with a corner radius of 3, in the units the loader takes.
        ImageLoader.Factory.with(context).loadRoundedCorners(img, brand.getBrandLogo(), 3);
        return convertView;
    }
}
