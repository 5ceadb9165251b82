/*
 * Adapter for a grid of feedback pictures that works either in edit mode (0) or in display mode
 * (1), with a null entry at the end of the list serving as the add-picture slot. init appends that
 * slot while there are fewer than 9 photos and sizes the cells for four columns. getPhotoCount and
 * getPhotoList leave the slot out. In edit mode each photo gets a delete button that removes the
 * entry, restores the slot when needed, and tells FeedBackActivity. In display mode the delete
 * buttons are hidden and only the first non-empty entry stays visible.
 */
package com.ralrarix.motorfans.mine;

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

public class SettingFeedAdapter extends SingleDataSetListAdapter<String> {
    /**
     * Square cell edge in pixels, computed once in init.
     */
    private int itemSize;
    private RelativeLayout.LayoutParams itemLayoutParams;

    private FeedBackActivity feedBackActivity;

    /**
     * The mode is fixed at construction and decides both button visibility and which image loader
     * is used.
     */
    private int displayMode; //0:编辑，1:显示

    public SettingFeedAdapter(List<String> data, Context context, FeedBackActivity feedBackActivity, int displayMode) {
        super(data, context);
        this.feedBackActivity = feedBackActivity;
        this.displayMode = displayMode;
        init();
    }

    //上传图片的位置设为null,最后一个位置用来放上传图片
    public void init() {
        // The add slot is appended only below 9 photos, so a full grid has no trailing null. Cell
        // size: screen width minus five 10 dp gaps, split into four columns. Example: 1080 px wide
        // with 10 dp at 30 px gives (1080 − 150) / 4 = 232 px.
        int spacing = Utility.dip2px(getContext(), 10);
        if (getPhotoCount() < 9) {
            getmData().add(null);
        }

        itemSize = (((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - spacing * (4 + 1)) / 4;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    /**
     * Returns 0 for an empty list. A trailing null or empty entry counts as the add slot and is
     * left out. Example: [a, b, null] gives 2.
     */
    public int getPhotoCount() {
        if (Utility.isEmpty(mData))
            return 0;
        else if (TextUtils.isEmpty(mData.get(mData.size() - 1)))        //上传图片位置为null
            return mData.size() - 1;
        else
            return mData.size();
    }

    /**
     * Returns a new list without the trailing add slot, or null when the data is empty.
     */
    public List<String> getPhotoList() {
        if (Utility.isEmpty(mData)) {
            return null;
        } else {
            List<String> data = new ArrayList<String>();
            data.addAll(mData);
            if (TextUtils.isEmpty(data.get(data.size() - 1)))
                data.remove(data.size() - 1);
            return data;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.publish_moments_pick_image, null);
            holder = new ViewHolder2();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.deleteButton = convertView.findViewById(R.id.delete_red);
            if (displayMode == 1) holder.deleteButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder2) convertView.getTag();
        holder.photo.setLayoutParams(itemLayoutParams);
        holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The add slot is the empty last position. With no photos it is hidden, otherwise it shows
        // the add image, and display mode always hides it.
        if (TextUtils.isEmpty(getItem(position)) && position == getCount() - 1) { //最后一个为null,放上传图片

            if (getPhotoCount() == 0) {
                holder.photo.setVisibility(View.GONE);
            } else {
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setImageResource(R.drawable.fabu_add_img);      //显示上传图片
            }

            if (displayMode == 1) {
                holder.photo.setVisibility(View.GONE);
            }
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            if (displayMode == 1) {     //显示模式
                // In display mode, paths that contain storage/emulated or that do not start with
                // http are loaded as local files, and the rest are loaded from the network with
                // the day/night placeholder.
                if (getItem(position).contains("storage/emulated") || !getItem(position).startsWith("http")) {    //加载本地图片
                    ImageLoader.Factory.with(parent.getContext()).loadLocalImageWithCache(holder.photo, getItem(position));
                } else {    //加载网络图片
                    ImageLoader.Factory.with(getContext()).loadImg(holder.photo, getItem(position), DayNightDao.getPlaceHolderDrawableId());
                }

                holder.deleteButton.setVisibility(View.GONE);
            } else {
                //显示一般图片
                if (getItem(position).startsWith("http")) {
                    ImageLoader.Factory.with(getContext()).loadImg(holder.photo, getItem(position), DayNightDao.getPlaceHolderDrawableId());
                } else {
                    ImageLoader.Factory.with(getContext()).loadLocalImageWithCache(holder.photo, getItem(position));
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        }

        // This runs last, so in display mode it overrides the visibility set above: only a
        // non-empty entry at position 0 is shown.
        if (displayMode == 1) { //显示模式下只显示位置0的图片，其他位置隐藏
            if (position == 0 && !TextUtils.isEmpty(getItem(position))) {
                holder.photo.setVisibility(View.VISIBLE);
            } else {
                holder.photo.setVisibility(View.GONE);
            }
        }

        // The position is captured at bind time. After removal, a non-empty last entry means the
        // grid had been full with no slot, so a null slot is appended again. Example: 9 photos,
        // delete one, 8 remain and the slot returns.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getmData().remove(position);
                if (!TextUtils.isEmpty(getmData().get(getmData().size() - 1)))     //若最后一张图片不为空，添加
                    getmData().add(null);
                notifyDataSetChanged();
                feedBackActivity.onDeletePicture();
            }
        });
        return convertView;
    }

    /**
     * Caches the two child views on the recycled row so rebinding skips the lookups.
     */
    private class ViewHolder2 {
        ImageView photo;
        View deleteButton;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
