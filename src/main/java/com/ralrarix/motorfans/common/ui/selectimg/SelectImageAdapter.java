/*
 * Backs a grid with two kinds of cell. An entry whose path is "-1" becomes a camera tile with a
 * fixed layout. Any other entry becomes an image tile whose picture, shade and select badge come
 * from the entry. Tapping the badge passes the entry to the activity's onSecClick. This adapter
 * only reads the selection state, so the activity must change the entry and refresh the grid
 * itself.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.List;

/**
 * 旧图片选择器的网格：路径为 "-1" 的一格是相机，其余为图片，右上角的选择框交给
 * SelectImageActivity#onSecClick
 */
@Deprecated
public class SelectImageAdapter extends BaseAdapter {
    /**
     * View type ids must stay in 0..getViewTypeCount()-1 so the grid recycles camera tiles only
     * into camera positions and image tiles only into image positions.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private final SelectImageActivity activity;
    private final List<SelectImageVO> dataList;

    public SelectImageAdapter(SelectImageActivity activity, List<SelectImageVO> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    public List<SelectImageVO> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never asks getItem for a position in that case.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public SelectImageVO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return "-1".equals(getItem(position).getPath()) ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Camera tiles carry no per-entry data, so a recycled one is returned as it is.
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_media_select_shot, parent, false);
            }
            return convertView;
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_media_select_image, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SelectImageVO vo = getItem(position);
        // 复用的格子只在图片变化时重新加载
        if (!vo.getPath().equals(holder.path)) {
            // holder.path starts as null, so a newly inflated tile always loads its first image.
            holder.path = vo.getPath();
            ImageLoader.Factory.with(activity).file(holder.image, vo.getPath());
        }
        if (vo.isSelect()) {
            holder.shade.setVisibility(View.VISIBLE);
            holder.select.setBackgroundResource(R.drawable.shape_oval_e5332c);
        } else {
            holder.shade.setVisibility(View.GONE);
            holder.select.setBackgroundResource(R.drawable.icon_fabu_img_weixuan);
        }
        // The listener is replaced on every bind so the badge refers to the entry now at this
        // position, not the one the recycled view showed before.
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onSecClick(vo);
            }
        });
        return convertView;
    }

    /**
     * Caches a tile's child views and the path last loaded into it, which lets getView skip
     * reloading the same image.
     */
    private static final class ViewHolder {
        final ImageView image;
        final View shade;
        final TextView select;
        String path;

        ViewHolder(View view) {
            image = view.findViewById(R.id.iv_image);
            shade = view.findViewById(R.id.view_folder);
            select = view.findViewById(R.id.tv_select);
        }
    }
}
