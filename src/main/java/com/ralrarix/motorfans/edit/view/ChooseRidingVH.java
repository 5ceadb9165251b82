/*
 * Binds one riding trace record to a row with a picture, a text summary built from its start time,
 * distance and duration, and a checkbox, and flips the record's selected flag when the row is
 * tapped. The flag lives on the record, so setData reads it back on every rebind and a recycled
 * row never shows another trace's tick. The Creator inflates the row layout for the adapter.
 */
package com.ralrarix.motorfans.edit.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.ride.record.NetTraceRecordVO;

/**
 * A trace of the riding picker; a tap selects or deselects it (the record keeps the state).
 */
public class ChooseRidingVH extends AbsViewHolder<NetTraceRecordVO> {

    private final ImageView ivImage;
    private final TextView tvInfo;
    private final CheckBox cbSelect;
    private NetTraceRecordVO data;

    public ChooseRidingVH(View itemView) {
        super(itemView);
        ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
        // The box is not clickable, so a tap reaches the row listener, which changes the record
        // first and then the box; a clickable box would toggle itself and leave the record
        // unchanged.
        cbSelect.setClickable(false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row can be tapped before setData has run, while data is still null.
                if (data == null) return;
                data.setSelected(!data.isSelected());
                cbSelect.setChecked(data.isSelected());
            }
        });
    }

    @Override
    public void setData(NetTraceRecordVO data) {
        this.data = data;
        ImageLoader.Factory.with(ivImage.getContext()).lazy(ivImage, data.getUrl1());
        tvInfo.setText(TimeUtils.getRidingTimeStr(data.getBeginTime(), data.getSumDistance(), data.getSumTime()));
        cbSelect.setChecked(data.isSelected());
    }

    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new ChooseRidingVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_choose_riding, parent, false));
        }
    }
}
