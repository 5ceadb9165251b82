/*
 * Shows a single comparison label: setData stores the label item and writes its name into the
 * bound text view. Instances come from the nested Creator, which inflates the label layout against
 * the parent and passes along its shared ItemInteract.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(version = 2, usage = "CarBarn_Compare *车辆对比结果*")
public class ResultLabelVH2 extends AbsViewHolder2<ResultLabelVO2> {
    private final ItemInteract itemInteract;
    private ResultLabelVO2 labelData;
    /**
     * Filled in by the generated binding class before setData can run.
     */
    @BindView(R.id.tv_label_name) TextView tvLabelName;

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<ResultLabelVO2> createViewHolder(ViewGroup parent) {
            // The parent is passed only for layout params and the view is not attached, leaving
            // attachment to the list that owns the holder.
            return new ResultLabelVH2(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_result_label,
                    parent,
                    false),
                    itemInteract);
        }
    }

    public ResultLabelVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(ResultLabelVO2 data) {
        this.labelData = data;
        tvLabelName.setText(labelData.getName());
    }

    public interface ItemInteract {
    }
}
