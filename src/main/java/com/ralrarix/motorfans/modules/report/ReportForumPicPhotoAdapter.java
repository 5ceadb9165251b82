/*
 * Feeds a grid of square photo cells from a list of path or URL strings, where a trailing null or
 * empty entry stands for an add-photo slot. init appends that slot while there are fewer than nine
 * photos and sizes each cell so four fit in a row. getPhotoCount and getPhotoList leave the slot
 * out. getView loads each entry from the network or from local storage, and view mode 1 shows only
 * the first cell with no delete buttons. A delete click removes the entry, restores the slot,
 * refreshes the grid and calls the fragment's onDeletePicture.
 */
package com.ralrarix.motorfans.modules.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.adapter.SingleDataSetListAdapter;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 配图适配器
 */
public class ReportForumPicPhotoAdapter extends SingleDataSetListAdapter<String> {
    /**
     * Built once in init and shared by every cell, so all cells get the same square size.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * 1 selects display-only mode, which hides delete buttons and every cell except position 0.
     */
    private int viewMode;
    private int photoSize;
    private ReportFragment reportFragment;


    public ReportForumPicPhotoAdapter(List<String> data, Context context, int viewMode, ReportFragment reportFragment) {
        super(data, context);
        this.reportFragment = reportFragment;
        this.viewMode = viewMode;
        init();
    }

    public void init() {
        // Nine is the cap: with nine photos no add slot is appended.
        if (getPhotoCount() < 9)
            getmData().add(null);
        //弄成正方形的
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Four cells and five 10dp gaps per row; for example, on a 1080px screen where 10dp is
        // 30px, (1080 - 150) / 4 = 232px.
        photoSize = (width - Utility.dip2px(getContext(), 10.0F) * 5) / 4;
        layoutParams = new RelativeLayout.LayoutParams(photoSize, photoSize);

    }

    public int getPhotoCount() {
        if (!Utility.isEmpty(mData)) {
            // Example: ["a", "b", null] gives 2, and ["a", "b"] gives 2 as well.
            if (TextUtils.isEmpty(mData.get(mData.size() - 1))) {
                return mData.size() - 1;
            } else {
                return mData.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns a new list without the trailing slot, so callers can change it without touching the
     * adapter; returns null when there are no entries.
     */
    public List<String> getPhotoList() {
        if (Utility.isEmpty(mData))
            return null;

        List<String> result = new ArrayList<>();
        result.addAll(mData);
        if (TextUtils.isEmpty(result.get(result.size() - 1))) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.publish_moments_pick_image, null);
            holder = new PhotoViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.photo);
            holder.deleteButton = convertView.findViewById(R.id.delete_red);
            // Hidden once at inflation; the bind code below hides it again for recycled views.
            if (viewMode == 1) {
                holder.deleteButton.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        holder.image.setLayoutParams(layoutParams);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Only an empty entry in the last position is treated as the add slot.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) {
            // When there are no photos, the add slot itself is hidden.
            if (getPhotoCount() == 0) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.fabuanniu);
            }
            if (viewMode == 1) {
                holder.image.setVisibility(View.GONE);
            }
            holder.deleteButton.setVisibility(View.GONE);
        } else {

            if (viewMode == 1) {
                // In mode 1, only http URLs that don't contain "storage/emulated" are fetched
                // remotely, with a placeholder; all other entries load through the local cache.
                if (!getItem(position).contains("storage/emulated") && getItem(position).startsWith("http")) {
                    ImageLoader.Factory.with(getContext()).loadImg(holder.image, getItem(position), DayNightDao.getPlaceHolderDrawableId());
                } else {
                    ImageLoader.Factory.with(parent.getContext()).loadLocalImageWithCache(holder.image, getItem(position));
                }
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                if (getItem(position).startsWith("http")) {
                    ImageLoader.Factory.with(getContext()).loadImg(holder.image, getItem(position), DayNightDao.getPlaceHolderDrawableId());
                } else {
                    ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(holder.image, getItem(position));
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the branches above, so in mode 1 it decides the final visibility: only
        // position 0 shows.
        if (viewMode == 1) {
            if (position == 0) {
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
        // The listener is rebound on every bind so that a recycled view removes its current
        // position, not the one it was first created for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getmData().remove(position);
                // Example: nine photos with no slot; after one is removed the last entry is a
                // photo, so null is appended and the add slot returns.
                if (!TextUtils.isEmpty(getmData().get(getmData().size() - 1)))
                    getmData().add(null);

                notifyDataSetChanged();

                // Called after the refresh, so the fragment sees the updated list.
                reportFragment.onDeletePicture();
            }
        });
        return convertView;
    }

    private class PhotoViewHolder {
        ImageView image;
        View deleteButton;
    }
}
