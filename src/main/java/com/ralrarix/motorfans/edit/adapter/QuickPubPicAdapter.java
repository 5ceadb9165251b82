/*
 * Shows a quick post's pictures, or its video, in a grid, using the adapter's own list of
 * ContentBean items. replaceAll fills that list, swapData reorders it during a drag, and getItem
 * lets the screen read an entry by position. onBindViewHolder picks one look per bean: the add
 * slot when img is empty, a video badge when type is "6" or "7", and otherwise a lazily loaded
 * picture. Long presses are passed to the listener together with the holder and the bean.
 */
package com.ralrarix.motorfans.edit.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures (or the one video) of a quick post, in a grid. An item with an empty img is the "add"
 * slot. A long press on a picture starts dragging it; taps are handled by the screen.
 */
public class QuickPubPicAdapter extends RecyclerView.Adapter<QuickPubPicAdapter.PicViewHolder> {

    /**
     * Of these callbacks, the adapter itself calls only onLongPressed, from the listener it sets
     * while binding.
     */
    public interface OnChildViewClickListener {
        void onTitleClick(String title);

        void onItemClicked(RecyclerView recyclerView, int dataIndex, View view);

        void onLongPressed(RecyclerView.ViewHolder vh, ContentBean contentBean);

        /**
         * Moves the item of srcVH onto targetVH's place when allowed; true when the drag may go on.
         */
        boolean canDragMove(RecyclerView.ViewHolder srcVH, RecyclerView.ViewHolder targetVH);
    }

    /**
     * The adapter owns this list; positions given to getItem, swapData and the bind code all index
     * into it.
     */
    private final List<ContentBean> data = new ArrayList<>();
    /**
     * May be null; the long-press handler checks it before calling.
     */
    private final OnChildViewClickListener listener;

    public QuickPubPicAdapter(OnChildViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter.
     */
    public void replaceAll(List<ContentBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException from List.get.
     */
    public ContentBean getItem(int position) {
        return data.get(position);
    }

    public void swapData(int from, int to) {
        // An out-of-range index changes nothing and sends no notification.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) return;
        // Remove-then-insert shifts the items in between. From [A,B,C], moving 0 to 2 gives [B,C]
        // and then [B,C,A], which is the move notifyItemMoved reports.
        ContentBean item = data.remove(from);
        data.add(to, item);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_vh_quick_pub_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PicViewHolder holder, int position) {
        final ContentBean bean = data.get(position);
        boolean isAdd = TextUtils.isEmpty(bean.img);
        boolean isVideo = "6".equals(bean.type) || "7".equals(bean.type);
        holder.tvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.ivVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isAdd) {
            // Clears any picture a recycled holder still shows from an earlier item.
            holder.ivImage.setImageDrawable(null);
        } else {
            ImageLoader.Factory.with(holder.ivImage.getContext()).lazy(holder.ivImage, bean.img);
        }
        // Set again on every bind, so the handler always captures this holder's current bean.
        // Returning true consumes the long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongPressed(holder, bean);
                }
                return true;
            }
        });
    }

    static final class PicViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final ImageView ivVideo;
        final View tvAdd;

        PicViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_video);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }
}
