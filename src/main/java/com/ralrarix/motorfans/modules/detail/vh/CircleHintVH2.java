/*
 * Shows one circle label in a detail list. setData stores the ShortTopicVO2, sets a fixed label
 * icon and a shortened topic name. A click on the whole row passes the stored topic and the row's
 * adapter position to the ItemInteract supplied through Creator.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.group.widget.ShortTopicVO2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "圈子标签", usage = "Detail *文章各类详情*", version = 2)
public class CircleHintVH2 extends AbsViewHolder2<ShortTopicVO2> {

    @BindView(R.id.img_icon)
    ImageView imgIcon;

    @BindView(R.id.tv_location)
    TextView tvName;

    private final ItemInteract interact;

    private ShortTopicVO2 topic;

    public CircleHintVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The listener is set once per holder and reads topic at click time, so a recycled holder
        // reports whatever was bound last. Clicks before the first bind, or without an interact,
        // do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != CircleHintVH2.this.interact && null != topic) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current adapter position, and that value is passed on unchanged.
                    CircleHintVH2.this.interact.navigate2CircleDetail(getAdapterPosition(), topic);
                }
            }
        });
    }

    @Override
    public void setData(ShortTopicVO2 data) {
        topic = data;
        imgIcon.setImageResource(R.drawable.icon_quanzi_label);
        // The name is shortened with a limit of 12 before display.
        String circleName = StringUtil.ellipsizeStr(12, data.getTopicName());
        tvName.setText(circleName);
    }

    public interface ItemInteract {
        void navigate2CircleDetail(int position, ShortTopicVO2 topic);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ShortTopicVO2> createViewHolder(ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_circle_hint, viewGroup, false);
            return new CircleHintVH2(v, interact);
        }
    }

}
