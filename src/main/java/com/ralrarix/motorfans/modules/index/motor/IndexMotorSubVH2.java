/*
 * Binds one car card inside a horizontal list. The constructor sets a fixed card width and a click
 * listener. setData loads the cover, the name and up to three labels, then calls updatePrice to
 * build the colored price text. Both the click listener and updatePrice read the item in data, so
 * setData must run first. Creator gives one ItemInteract to every holder it builds, and a click
 * passes only the motor id to it.
 */
package com.ralrarix.motorfans.modules.index.motor;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.util.List;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class IndexMotorSubVH2 extends AbsViewHolder2<IndexMotorSubVO2> {

    @BindView(R.id.index_motor_sub_cover)
    ImageView indexMotorSubCover;

    @BindView(R.id.index_motor_sub_name)
    TextView indexMotorSubName;

    @BindView(R.id.index_motor_sub_price)
    TextView mTextPrice;
    /**
     * A one-character prefix for priced items, which is why updatePrice shrinks exactly the first
     * character.
     */
    private final String currencySymbol = "¥";

    @BindView(R.id.index_motor_sub_labels)
    LinearLayout indexMotorSubLabels;

    /**
     * Three fixed label slots in layout order; any labels past the third are not shown.
     */
    @BindViews({R.id.index_motor_sub_label_1, R.id.index_motor_sub_label_2, R.id.index_motor_sub_label_3})
    List<TextView> mLabelViewList;

    @BindView(R.id.index_collection_car_container)
    FrameLayout vCarContainerFL;

    private IndexMotorSubVO2 data;
    private final ItemInteract itemInteract;

    public IndexMotorSubVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads data when the click fires, so the id is that of the item bound last.
                if (itemInteract != null) {
                    itemInteract.navigate2Detail(data.getMotorId());
                }
            }
        });
        // Two cards share the screen width minus a 54 dp margin; e.g. a 1080 px screen where
        // dip2px(54) returns 162 gives (1080 - 162) / 2 = 459 px. The height wraps the content.
        int w = (ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(54)) / 2;
        ViewGroup.LayoutParams lp = vCarContainerFL.getLayoutParams();
        lp.width = w;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vCarContainerFL.setLayoutParams(lp);
    }

    @Override
    public void setData(IndexMotorSubVO2 data) {
        this.data = data;
        ImageLoader.Factory.with(indexMotorSubCover)
                .loadImg(indexMotorSubCover, this.data.getMotorCover(),
                        R.drawable.bg_motor_cover);
        indexMotorSubName.setText(this.data.getMotorName());
        // With no labels, the whole row is made INVISIBLE rather than GONE, so it still takes up
        // its space in the card.
        if (Check.isListNullOrEmpty(this.data.getLabelList())) {
            indexMotorSubLabels.setVisibility(View.INVISIBLE);
        } else {
            indexMotorSubLabels.setVisibility(View.VISIBLE);
            List<String> labelList = this.data.getLabelList();
            // Slot i shows label i if there is one and is hidden otherwise. For example, two
            // labels show slots 0 and 1 and hide slot 2, while five labels fill all three slots
            // and drop the rest. Every slot is set on each bind, so a recycled card keeps no old
            // label.
            for (int i = 0; i < mLabelViewList.size(); i++) {
                if (i >= labelList.size()) {
                    mLabelViewList.get(i).setVisibility(View.GONE);
                } else {
                    mLabelViewList.get(i).setVisibility(View.VISIBLE);
                    mLabelViewList.get(i).setText(labelList.get(i));
                }
            }
        }
        // Runs last; it reads data, which was set at the top of this method.
        updatePrice();
    }

    /**
     * Builds the price line and records how many leading characters get the smaller size.
     */
    private void updatePrice() {
        StringBuilder sb = new StringBuilder();
        int spanDigitLength;
        int minPrice = this.data.intMinPrice();
        int maxPrice = this.data.intMaxPrice();
        // Zero for either bound means no price, so the fixed no-quote text is shown and nothing is
        // shrunk.
        if (minPrice == 0 || maxPrice == 0) {
            sb.append("暂无报价");
            spanDigitLength = 0;
        } else if (minPrice == maxPrice) {
            sb.append(currencySymbol);
            sb.append(Transformation.getPriceStr(String.valueOf(maxPrice)));
            // only the currency symbol is shrunk
            spanDigitLength = 1;
        } else {
            // Otherwise the text is a range: the symbol, the formatted min, a hyphen, then the
            // formatted max.
            sb.append(currencySymbol);
            sb.append(Transformation.getPriceStr(String.valueOf(minPrice)));
            sb.append("-");
            sb.append(Transformation.getPriceStr(String.valueOf(maxPrice)));
            spanDigitLength = 1;
        }
        SpannableString spannableString = new SpannableString(sb.toString());
        // The whole text, the no-quote text included, gets one fixed color.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#e5332c")),
                0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shrinks the first spanDigitLength characters to 80% size; with 1, that is only the
        // currency symbol.
        if (spanDigitLength > 0) {
            spannableString.setSpan(
                    new RelativeSizeSpan(0.8f),
                    0,
                    spanDigitLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextPrice.setText(spannableString);
    }

    /**
     * Receives the motor id of the clicked card.
     */
    public interface ItemInteract {
        void navigate2Detail(String motorId);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<IndexMotorSubVO2> createViewHolder(ViewGroup parent) {
            // Inflates without attaching to the parent; the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_index_motor_sub, parent, false);
            return new IndexMotorSubVH2(view, itemInteract);
        }
    }
}
