/*
 * Shows one SeriesBean in the series filter list, with the name in ce5332c when selected and
 * colorTextFirst otherwise. A tap reports only the adapter position, so the listener must update
 * the selected flags and rebind the rows; setData is the only place the color is set.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.SeriesBean;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 车系筛选弹窗中的一个车系，选中时文字为主题色
 */
public class SeriesItemVH2 extends AbsViewHolder2<SeriesBean> {

    @BindView(R.id.tv_item)
    TextView vServiceTypeTV;

    private final ItemInteract interact;

    public SeriesItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SeriesItemVH2.this.interact != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on as is.
                    SeriesItemVH2.this.interact.onItemClickListener(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(SeriesBean data) {
        vServiceTypeTV.setText(data.getSeriesName());
        vServiceTypeTV.setTextColor(ContextCompat.getColor(getContext(),
                data.isSelected() ? R.color.ce5332c : R.color.colorTextFirst));
    }

    public interface ItemInteract {
        void onItemClickListener(int index);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SeriesBean> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_series_item, parent, false);
            return new SeriesItemVH2(view, interact);
        }
    }
}
