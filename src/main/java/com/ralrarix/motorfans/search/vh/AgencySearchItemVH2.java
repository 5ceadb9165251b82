/*
 * Shows one search result row. The name is converted by SearchUtil and parsed as HTML, with an
 * optional tag appended; below it come an optional location line and a wrapping row of brand tags
 * built from comma-separated content. Creator inflates the row layout and gives each holder the
 * same ItemInteract, which receives the item's id and type on a tap. setData keeps the item, so
 * the click handler reads whichever item was bound last.
 */
package com.ralrarix.motorfans.search.vh;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.search.util.HtmlTagHandler;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class AgencySearchItemVH2 extends AbsViewHolder2<ItemEntity2> {

    private final AgencySearchItemVH2.ItemInteract interact;

    @BindView(R.id.item_shop_container)
    LinearLayout vContainerView;
    @BindView(R.id.tv_agency_name)
    TextView tvAgencyName;
    @BindView(R.id.tv_4s)
    TextView tv4s;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.layout_brand)
    LinearLayout layoutBrand;
    @BindView(R.id.tv_distance)
    TextView vDistanceTV;
    @BindView(R.id.ll_location)
    LinearLayout vLocationLL;
    @BindView(R.id.view_location_divider)
    View vLocationDividerView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    private ItemEntity2 item;

    public AgencySearchItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The listener is attached once per holder and reads item at tap time, so it follows
        // rebinding; with a null interact, taps do nothing.
        this.vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != AgencySearchItemVH2.this.interact) {
                    AgencySearchItemVH2.this.interact.navigate2Detail(AgencySearchItemVH2.this.item.getId(),
                            AgencySearchItemVH2.this.item.getType());
                }
            }
        });
    }

    @Override
    public void setData(ItemEntity2 data) {
        item = data;
        // HtmlTagHandler is passed so the custom backgroundfont tag added by getNameWith4sFlag is
        // handled during parsing.
        tvAgencyName.setText(Html.fromHtml(getNameWith4sFlag(), null,
                new HtmlTagHandler()));
        // Distance is hidden on every bind, and a shown location row always hides its divider.
        vDistanceTV.setVisibility(View.GONE);
        if (TextUtils.isEmpty(data.getLocation())) {
            vLocationLL.setVisibility(View.GONE);
        } else {
            vLocationLL.setVisibility(View.VISIBLE);
            vLocationDividerView.setVisibility(View.GONE);
            tvLocation.setText(Html.fromHtml(SearchUtil.parasEmLable2FontLable(data.getLocation())));
        }
        bindBrands(flexboxLayout, data.content);
    }

    public String getNameWith4sFlag() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SearchUtil.parasEmLable2FontLable(item.subject));
        // Only a relatedid exactly equal to "1" adds the tag; for subject S the result is the
        // converted S, a space, then the tag.
        if ("1".equals(item.relatedid))
            stringBuilder.append(" <backgroundfont background='#2679df'>4s店</backgroundfont>");
        return stringBuilder.toString();
    }

    private void bindBrands(FlexboxLayout flexboxLayout, String content) {
        // Tags from the previous binding are removed first because holders are reused; empty or
        // null content hides the whole brand row.
        flexboxLayout.removeAllViews();
        if (TextUtils.isEmpty(content)) {
            layoutBrand.setVisibility(View.GONE);
            return;
        }
        layoutBrand.setVisibility(View.VISIBLE);
        // String.split drops trailing empty parts, so "A,B," gives two tags, while ",A" gives an
        // empty first tag followed by A.
        String[] strings = content.split(",");
        for (int i = 0; i < strings.length; i++) {
            View view = View.inflate(getContext(), R.layout.app_item_brand_tag, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setText(Html.fromHtml(SearchUtil.parasEmLable2FontLable(strings[i])));
            flexboxLayout.addView(view);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ItemEntity2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_search_item_agency, parent, false);
            return new AgencySearchItemVH2(root, interact);
        }
    }

    public interface ItemInteract {
        void navigate2Detail(int id, String type);
    }
}
