/*
 * Backs a grid of photo thumbnails with its own list. addAll appends items and announces only the
 * inserted range. clearAll empties the list and refreshes the whole grid. Each bind loads one
 * thumbnail URL into the cell's image with square corners.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型图片的宫格：每格一张缩略图
 */
public class MotorDetailPhotoAdapter extends RecyclerView.Adapter<MotorDetailPhotoAdapter.PhotoVH> {

    private final List<BigImageVO2Impl> photos = new ArrayList<>();

    /**
     * A null list adds nothing.
     */
    public void addAll(List<BigImageVO2Impl> list) {
        // Null or empty input returns early, so no empty range is announced.
        if (list == null || list.isEmpty()) return;
        // The old size is the first new index; 4 photos plus 3 new ones announce positions 4 to 6.
        int start = photos.size();
        photos.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearAll() {
        photos.clear();
        // After clearing, nothing is left to describe as a range, so the whole grid is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it does not follow a photo if the list is rebuilt in
        // another order.
        return position;
    }

    @Override
    public PhotoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_motor_detail_photo, parent, false);
        return new PhotoVH(view);
    }

    @Override
    public void onBindViewHolder(PhotoVH holder, int position) {
        BigImageVO2Impl photo = photos.get(position);
        // A null radius gives square corners (RoundedCorners refuses 0).
        ImageLoader.Factory.with(holder.itemView).loadRoundedCorners(holder.img, photo.getThumbUrl(), null);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static final class PhotoVH extends RecyclerView.ViewHolder {
        final ImageView img;

        PhotoVH(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
