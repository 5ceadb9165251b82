/*
 * Shows a notice row with a message, an action text and a delete area, and reports taps with the
 * holder's adapter position and current item. The Creator shares one ItemInteract across its
 * holders. The constructor sets three listeners once, and each reads data at click time, so it
 * reports the item from the latest setData.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "我的-提示",
        version = 2,
        usage = "Mine_Index *我的-主页*"
)
public class NotificationVH2 extends AbsViewHolder2<NotificationVO2> {

    @BindView(R.id.vh_notify_tv_action) /*default*/ TextView tvAction;
    @BindView(R.id.vh_notify_tv_msg) /*default*/ TextView tvMsg;
    @BindView(R.id.vh_notify_fl_delete) /*default*/ FrameLayout flDelete;
    private final ItemInteract interact;
    private NotificationVO2 data;


    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<NotificationVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_notification, parent, false);
            return new NotificationVH2(root, interact);
        }
    }

    /**
     * position comes from getAdapterPosition and can be RecyclerView.NO_POSITION (-1) when the
     * holder is no longer in the adapter, so implementations should check it before indexing.
     */
    public interface ItemInteract{
        void onDeleteTriggered(int position, NotificationVO2 item);
        void onActionTriggered(int position, NotificationVO2 item);
    }

    public NotificationVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        flDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first setData, data is null and is passed to the callback as is.
                if(null!=NotificationVH2.this.interact)
                    NotificationVH2.this.interact.onDeleteTriggered(getAdapterPosition(), NotificationVH2.this.data);
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=NotificationVH2.this.interact)
                    NotificationVH2.this.interact.onActionTriggered(getAdapterPosition(), NotificationVH2.this.data);
            }
        });
        // Tapping the message does the same as tapping the action text.
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=NotificationVH2.this.interact)
                    NotificationVH2.this.interact.onActionTriggered(getAdapterPosition(), NotificationVH2.this.data);
            }
        });
    }

    @Override
    public void setData(NotificationVO2 data) {
        this.data = data;
        // data must be non-null, because its message is read directly.
        tvMsg.setText(data.getMessage());
    }
}
