/*
 * A holder from the older adapter layer that shows one RecommendEntity's subject. When its
 * container is tapped, it passes the entity's id and type to an ItemInteractDecor. setData keeps
 * the entity, so the tap uses whatever the holder last bound.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.entity.home.RecommendEntity;

/**
 * One recommended item of RecommendVH's strip: its title; a tap opens it.
 */
public class RecommendItemVH extends AbsViewHolder<RecommendEntity> {

    @BindView(R.id.iv_recommend)
    ImageView vRecommendIV;
    @BindView(R.id.tv_recommend)
    TextView vRecommendTV;
    @BindView(R.id.vh_ll_recommend_item_container)
    LinearLayout vRecommendContainerLL;

    private final ItemInteractDecor interactDecor;
    /**
     * Null until the first setData, and the tap handler checks for that.
     */
    private RecommendEntity data;

    public RecommendItemVH(View itemView, ItemInteractDecor interactDecor) {
        super(itemView);
        this.interactDecor = interactDecor;
        // The listener is set once per holder and reads data at tap time, so it works after
        // recycling.
        vRecommendContainerLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RecommendItemVH.this.interactDecor != null && data != null) {
                    // The id is turned into a String with String.valueOf; type is passed unchanged
                    // as typeStr.
                    RecommendItemVH.this.interactDecor.navigate2Detail(String.valueOf(data.id), data.type);
                }
            }
        });
    }

    @Override
    public void setData(RecommendEntity data) {
        // Stored before the text is set; the tap handler depends on this field.
        this.data = data;
        vRecommendTV.setText(data.subject);
    }

    public interface ItemInteractDecor {
        void navigate2Detail(String id, String typeStr);
    }

    /**
     * Inflates app_vh_recommend_item without attaching it and shares one interactDecor with every
     * holder it creates.
     */
    public final static class Creater extends ViewHolderCreator {
        private final ItemInteractDecor interactDecor;

        public Creater(ItemInteractDecor interactDecor) {
            this.interactDecor = interactDecor;
        }

        @Override
        public RecommendItemVH createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_recommend_item, parent, false);
            return new RecommendItemVH(view, interactDecor);
        }
    }
}
