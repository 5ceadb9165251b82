/*
 * Shows the shortcut entries of the "mine" page in a RecyclerView as icon-plus-label cells, each
 * backed by a MineEntranceData. onCreateViewHolder always inflates the same shortcut layout,
 * whatever the viewType. onBindViewHolder then hands the entry at that position to
 * ShortcutViewHolder.bind, which fills in the icon and name and wires the click to the entry's
 * callback. setEntries swaps the whole list and forces a full redraw.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.index.bean.MineEntranceData;

import java.util.List;

/**
 * 我的->我的入口
 *
 */
final class MineEntranceAdapter extends RecyclerView.Adapter{

    private List<MineEntranceData> entries;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ShortcutViewHolder for every
        // viewType.
        bindShortcutHolder((ShortcutViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShortcutHolder(parent, viewType);
    }

    public MineEntranceAdapter(List<MineEntranceData> entries) {
        this.entries = entries;
    }

    public void setEntries(List<MineEntranceData> entries) {
        this.entries = entries;
        // Replacing the reference alone would leave stale cells on screen, and no per-item change
        // is known, so the whole data set is marked changed.
        notifyDataSetChanged();
    }

    public ShortcutViewHolder createShortcutHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_mine_entrance_shortcut, parent, false);
        return new ShortcutViewHolder(view);
    }

    public void bindShortcutHolder(ShortcutViewHolder holder, int position) {
        holder.bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindShortcutHolder is never asked to read from it.
        return entries == null ? 0 : entries.size();
    }

    /**
     * ViewHolder申明
     */
    static final class ShortcutViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView name;

        public ShortcutViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.shortcut_img_icon);
            name = itemView.findViewById(R.id.shortcut_tv_name);
        }

        public void bind(final MineEntranceData data){
            icon.setImageResource(data.getIconRes());
            name.setText(data.getName());

            // A new listener is set on each bind, so a recycled cell runs the callback of the
            // entry it now shows and not a previous one. The callback travels as the listener's
            // tag.
            itemView.setOnClickListener(new TaggedOnClickListener<Closure>(data.getCallback()) {
                @Override
                public void onClick(View v) {
                    // Logs the tap with the entry's name under the key "tag", then runs the
                    // entry's callback with a null argument.
                    MotorLogManager.track("A_501100307", Pair.create("tag", data.getName()));
                    getTag().invoke(null);
                }
            });
        }

    }

}
