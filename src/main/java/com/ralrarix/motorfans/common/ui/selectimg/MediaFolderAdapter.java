/*
 * Builds the rows of the folder dropdown from FolderIndexVO entries. Rows are reused through a
 * ViewHolder stored in the view tag. Every field is set on each bind, including the empty cases,
 * so a reused row never shows the previous folder's cover or mark.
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
 * 媒体选择器的文件夹下拉列表：封面、名称、数量，相机胶卷带勾选标记
 */
public class MediaFolderAdapter extends BaseAdapter {
    private final List<FolderIndexVO> folders;

    /**
     * 持有调用方的列表，扫描完成后追加的文件夹随 notifyDataSetChanged 显示
     */
    public MediaFolderAdapter(List<FolderIndexVO> folders) {
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list shows an empty dropdown instead of failing.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public FolderIndexVO getItem(int position) {
        // Only valid for 0 to getCount()-1; the list is not null-checked here.
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no old one to reuse, and its holder is kept in
        // the tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiselect_image_list_item_folder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FolderIndexVO folder = getItem(position);
        String cover = folder.getCover();
        if (cover != null) {
            ImageLoader.Factory.with(parent.getContext()).file(holder.cover, cover);
        } else {
            // Cleared when there is no cover, so a reused row does not keep another folder's
            // image.
            holder.cover.setImageDrawable(null);
        }
        holder.name.setText(folder.getBucketName());
        // Counts only images and videos, not the shot entry.
        holder.size.setText(String.valueOf(folder.getMediaCount()));
        if (folder.isCameraRoll()) {
            holder.indicator.setImageResource(R.mipmap.multiselect_image_default_check);
        } else {
            // Cleared for other folders for the same reason.
            holder.indicator.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Holds the four row views so that findViewById runs once per inflated row.
     */
    private static final class ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView size;
        final ImageView indicator;

        ViewHolder(View view) {
            cover = view.findViewById(R.id.cover);
            name = view.findViewById(R.id.name);
            size = view.findViewById(R.id.size);
            indicator = view.findViewById(R.id.indicator);
        }
    }
}
