/*
 * Renders a hint row in the recommended-model list. Creator inflates the hint layout and builds
 * the holder. setData only keeps the given value object and changes no view. The callback passed
 * through Creator is stored on the holder, but its interface declares no methods, so the row
 * responds to no user action.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 推荐车系提示
 */
@ViewHolder(
        alias = "推荐车系-hint",
        usage = "CarBarn_Brand_Detail *品牌详情（限定品牌选车）*",
        version = 2
)
public class RecommendMotorHintVH2 extends AbsViewHolder2<RecommendMotorHintVO2> {
    private final ItemInteract itemInteract;

    private RecommendMotorHintVO2 hintData;

    public RecommendMotorHintVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(RecommendMotorHintVO2 data) {
        hintData = data;
    }


    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<RecommendMotorHintVO2> createViewHolder(ViewGroup parent) {
            // Passing parent with attachToRoot false lets the layout's own layout params apply,
            // while leaving the actual attaching to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_recommend_motor_hint, parent, false);

            return new RecommendMotorHintVH2(itemView, itemInteract);
        }
    }
}
