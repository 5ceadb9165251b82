/*
 * Adapts a list of FolderEntity objects to rows for the folder picker popup. Each row shows the
 * cover from the folder's first image, the bucket name, the image count and a check mark when the
 * folder is marked selected. Row views are recycled through a ViewBinding holder kept in the view
 * tag. notifyDataSetChanged may be called from any thread; off the main thread it is reposted
 * there.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import java.util.List;

@Deprecated
public class SelectFolderAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The caller's list is kept by reference, so folders the activity marks selected show up on
     * the next notify.
     */
    private List<FolderEntity> folders;

    public SelectFolderAdapter(Activity act, List<FolderEntity> dataList){
        activity = act;
        folders = dataList;
    }


    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public FolderEntity getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if(convertView == null){
            // A new row is inflated only when ListView has no recycled view; the holder goes into
            // the tag so later reuse skips the id lookups.
            convertView = LayoutInflater.from(activity).inflate(R.layout.multiselect_image_list_item_folder,viewGroup,false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else{
            vh = (ViewHolder)convertView.getTag();
        }

        FolderEntity vo = getItem(i);

        // The cover is the first image of the folder, so every folder passed in needs a non-empty
        // image list.
        ImageLoader.Factory.with(viewGroup.getContext()).file(vh.imageCover,vo.getList().get(0).getPath());
        vh.textName.setText(vo.getBucketName());
        // Concatenating with an empty string turns the int count into text; passing a bare int to
        // setText would be taken as a resource id.
        vh.textCount.setText(""+vo.getList().size());

        if(vo.isSec()){
            vh.imageSelect.setImageResource(R.mipmap.multiselect_image_default_check);
        }else{
            vh.imageSelect.setImageDrawable(null);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Comparing loopers tells whether the caller is on the main thread; only there may the
        // attached list view be told to redraw.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.notifyDataSetChanged();
        } else {
            MainThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    superNotifyDataSetChanged();
                }
            });
        }
    }
    /**
     * The anonymous Runnable cannot call super.notifyDataSetChanged itself, so it goes through
     * this helper to reach BaseAdapter's version rather than the override above.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    class ViewHolder{
        @BindView(R.id.cover)
        ImageView imageCover;
        @BindView(R.id.name)
        TextView textName;
        @BindView(R.id.size)
        TextView textCount;
        @BindView(R.id.indicator)
        ImageView imageSelect;

        ViewHolder(View v){ ButterKnife.bind(this,v);}
    }
}
