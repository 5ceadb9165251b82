/*
 * Shows one selectable topic in a guide list, with its logo, its name and an add-or-selected icon.
 * setData draws the icon from the view object's select flag. A tap on the whole row calls the
 * host's select or unSelect with the bound object and flips the icon at once. The holder never
 * changes the flag itself, so the icon matches on the next setData only if the host updates the
 * flag.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerViewStyle1;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class TopicGuideItemVH2 extends AbsViewHolder2<TopicGuideItemVO2> {

    @BindView(R.id.topicview)
    TopicIconCirclerViewStyle1 vTopicView;
    @BindView(R.id.tv_name)
    TextView vTitleTV;
    @BindView(R.id.iv_add)
    ImageView vAddIV;
    @BindView(R.id.ll_container)
    LinearLayout vContainerLL;

    /**
     * Set by setData and read by the row click handler, so data must be bound before the row can
     * be tapped.
     */
    private TopicGuideItemVO2 viewObject;
    private final ItemInteract interact;

    public TopicGuideItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The listener calls interact without a null check, so the creator must be given a
        // non-null ItemInteract.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the current flag. A selected row reports unSelect and goes
                // back to the add icon; an unselected row reports select and shows the selected
                // icon.
                if(viewObject.isSelect()){
                    interact.unSelect(viewObject);
                    vAddIV.setImageResource(R.drawable.icon_add);
                }else{
                    interact.select(viewObject);
                    vAddIV.setImageResource(R.drawable.icon_select_style1);
                }
            }
        });
    }

    @Override
    public void setData(TopicGuideItemVO2 data) {
        this.viewObject = data;

        vTitleTV.setText(viewObject.getTitle());

        // The circle view gets both the logo and the title, while the text view beside it shows
        // the same title.
        vTopicView.setData(viewObject.getLogo(),viewObject.getTitle());

        // Redrawn on every bind, so a recycled holder doesn't keep the icon of the topic it showed
        // before.
        if(this.viewObject.isSelect()){
            vAddIV.setImageResource(R.drawable.icon_select_style1);
        }else{
            vAddIV.setImageResource(R.drawable.icon_add);
        }



    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicGuideItemVO2> createViewHolder(ViewGroup parent) {
            return new TopicGuideItemVH2(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.app_dialog_topic_guide_item, parent, false),
                    interact);
        }

    }

    /**
     * Both callbacks receive the bound view object itself, so the host can update its select flag
     * directly.
     */
    public interface ItemInteract {
        void select(TopicGuideItemVO2 item);
        void unSelect(TopicGuideItemVO2 item);
    }


}
