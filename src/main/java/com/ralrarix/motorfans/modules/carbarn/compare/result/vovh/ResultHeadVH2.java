/*
 * Shows one compared motor at the top of the comparison with its cover image, name and price.
 * Change and delete buttons report the holder's adapter position and bound value object to an
 * optional callback. Holders are built only through the nested Creator, which inflates the head
 * layout.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.view.RoundImageView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(usage = "CarBarn_Compare *车辆对比结果*", version = 2)
public class ResultHeadVH2 extends AbsViewHolder2<ResultHeadVO2> {

    @BindView(R.id.result_car_head_cover) RoundImageView mImageCover;
    @BindView(R.id.result_car_head_name) TextView mTextName;
    @BindView(R.id.result_car_head_price) TextView mTextPrice;
    @BindView(R.id.result_car_head_praise_delete) ImageView mImageDelete;
    @BindView(R.id.result_car_head_change) ImageView mImageChange;

    private final ItemInteract interact;

    private ResultHeadVO2 data;

    /**
     * Private, so the Creator is the only way to build one. Views must be bound when super
     * returns, since listeners attach to them right after.
     */
    private ResultHeadVH2(View itemView,  @Nullable ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mImageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, so each click checks for null. data is whatever
                // setData last bound, and the position is read at click time so it follows later
                // list changes.
                if (ResultHeadVH2.this.interact != null)
                    ResultHeadVH2.this.interact.onItemChange(getAdapterPosition(), data);
            }
        });
        mImageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResultHeadVH2.this.interact != null)
                    ResultHeadVH2.this.interact.onItemDelete(getAdapterPosition(), data);
            }
        });
        mImageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setData(ResultHeadVO2 data) {
        this.data = data;
        // The price is set as a CharSequence, so the styling spans built in ResultHeadVOImpl are
        // kept.
        ImageLoader.Factory.with(mImageCover).lazy(mImageCover, this.data.getCover());
        mTextName.setText(this.data.getName());
        mTextPrice.setText(this.data.getPrice());
    }

    /**
     * Callbacks for actions on a motor head. The position arguments are adapter positions of the
     * head row.
     */
    public interface ItemInteract {
        void onItemClick(ResultHeadVO2 data);

        void onItemChange(int position, ResultHeadVO2 data);

        void onItemDelete(int position, ResultHeadVO2 data);

        void onPictureClick(ResultHeadVO2 data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(@Nullable ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ResultHeadVO2> createViewHolder(ViewGroup parent) {
            // Inflated without attaching to the parent, since RecyclerView adds the item view
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_result_car_head, parent, false);
            return new ResultHeadVH2(v, interact);
        }
    }
}
