/*
 * Turns a list of MotionEntity posts into rows whose layout depends on how many images each post
 * carries. getItemViewType maps the image count to one of ten type codes, and getViewTypeCount
 * sizes the list's recycle pools. getView either reuses a convertView already built for the same
 * code or creates the matching GroupHomeItemPhotoNView, then binds the post with setData. Each
 * returned row stores its type code under R.id.type and a ViewHolder as its plain tag, and the
 * next getView call reads both back to decide on reuse.
 */
package com.ralrarix.motorfans.group;

import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.MotionEntity;

public class GroupHomeListAdapter extends BasePtrLoadMoreListAdapter<MotionEntity> {
    /**
     * Type codes equal the image count they stand for, from 0 to 9; they also index the list's
     * per-type recycle pools, so they must stay below getViewTypeCount.
     */
    public static final int TYPE_PHOTO_0 = 0X0;
    public static final int TYPE_PHOTO_1 = 0X1;
    public static final int TYPE_PHOTO_2 = 0X2;
    public static final int TYPE_PHOTO_3 = 0X3;
    public static final int TYPE_PHOTO_4 = 0X4;
    public static final int TYPE_PHOTO_5 = 0X5;
    public static final int TYPE_PHOTO_6 = 0X6;
    public static final int TYPE_PHOTO_7 = 0X7;
    public static final int TYPE_PHOTO_8 = 0X8;
    public static final int TYPE_PHOTO_9 = 0X9;
    /**
     * Picks the row type from the post at position; getView calls this method itself, so its cases
     * always agree with the value returned here.
     */
    @Override public int getItemViewType(int position) {
        // A null image list counts as zero images, so such a post gets TYPE_PHOTO_0 instead of a
        // NullPointerException.
        int photoCount = getItem(position).image !=null?getItem(position).image.size():0;
        switch (photoCount){
            case 0:
                return TYPE_PHOTO_0;
            case 1:
                return TYPE_PHOTO_1;
            case 2:
                return TYPE_PHOTO_2;
            case 3:
                return TYPE_PHOTO_3;
            case 4:
                return TYPE_PHOTO_4;
            case 5:
                return TYPE_PHOTO_5;
            case 6:
                return TYPE_PHOTO_6;
            case 7:
                return TYPE_PHOTO_7;
            case 8:
                return TYPE_PHOTO_8;
            case 9:
                return TYPE_PHOTO_9;
            // Counts above nine share the nine-image layout; a post with 12 images, for example,
            // returns TYPE_PHOTO_9.
            default:
                return TYPE_PHOTO_9;
        }
    }

    /**
     * The list keeps a separate pool of scrap views per type; every value getItemViewType returns
     * lies in 0 through 9, so each falls below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }
    /**
     * Returns one row for position, recycling convertView only when its R.id.type tag equals the
     * type wanted now; otherwise a fresh item view replaces it. Every case follows the same steps:
     * decide on reuse, pick or make the holder, call setData with the current post, then write
     * both tags back.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // Starts as the recycled row, or null, and ends as the row actually returned, which may be
        // a newly built view instead.
        View tempRegularView = convertView;
        switch (getItemViewType(position)){
            // Posts without images are drawn by the one-image view class, yet keep their own type
            // code, so a row built for code 0 is never handed to a code 1 post or the other way
            // round.
            case TYPE_PHOTO_0:
                ViewHolder viewHolder0;
                // The type tag is compared as well as null, so a convertView built for another
                // layout is never rebound with the wrong view class; every row this method returns
                // carries an Integer under R.id.type, so the unboxing cast finds a value for rows
                // made here.
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_0)){
                    viewHolder0 = new ViewHolder();
                    GroupHomeItemPhoto1View photo1View = new GroupHomeItemPhoto1View(parent.getContext());
                    viewHolder0.view = photo1View;
                    tempRegularView = photo1View;
                }else {
                    // On reuse the holder comes back from the plain tag, and its view is the same
                    // object as the row itself.
                    viewHolder0 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_0");
                }
                ((GroupHomeItemPhoto1View) viewHolder0.view).setData(getItem(position));
                // Both tags are written after setData on every path; for a new row this is the
                // first time they exist, and the next getView call relies on them to decide on
                // reuse.
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_0);
                tempRegularView.setTag(viewHolder0);
                break;
            // Same steps as TYPE_PHOTO_0, with the one-image view under its own code.
            case TYPE_PHOTO_1:
                ViewHolder viewHolder1;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_1)){
                    viewHolder1 = new ViewHolder();
                    GroupHomeItemPhoto1View photo1View = new GroupHomeItemPhoto1View(parent.getContext());
                    viewHolder1.view = photo1View;
                    tempRegularView = photo1View;
                }else {
                    viewHolder1 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_1");
                }
                ((GroupHomeItemPhoto1View) viewHolder1.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_1);
                tempRegularView.setTag(viewHolder1);
                break;
            // From two images upward each code builds its own GroupHomeItemPhotoNView class,
            // matched to the image count.
            case TYPE_PHOTO_2:
                ViewHolder viewHolder2;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_2)){
                    viewHolder2 = new ViewHolder();
                    GroupHomeItemPhoto2View photo2View = new GroupHomeItemPhoto2View(parent.getContext());
                    viewHolder2.view = photo2View;
                    tempRegularView = photo2View;
                }else {
                    viewHolder2 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_2");
                }
                ((GroupHomeItemPhoto2View) viewHolder2.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_2);
                tempRegularView.setTag(viewHolder2);
                break;
            case TYPE_PHOTO_3:
                ViewHolder viewHolder3;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_3)){
                    viewHolder3 = new ViewHolder();
                    GroupHomeItemPhoto3View photo3View = new GroupHomeItemPhoto3View(parent.getContext());
                    viewHolder3.view = photo3View;
                    tempRegularView = photo3View;
                }else {
                    viewHolder3 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_3");
                }
                ((GroupHomeItemPhoto3View) viewHolder3.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_3);
                tempRegularView.setTag(viewHolder3);
                break;
            case TYPE_PHOTO_4:
                ViewHolder viewHolder4;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_4)){
                    viewHolder4 = new ViewHolder();
                    GroupHomeItemPhoto4View photo4View = new GroupHomeItemPhoto4View(parent.getContext());
                    viewHolder4.view = photo4View;
                    tempRegularView = photo4View;
                }else {
                    viewHolder4 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_4");
                }
                ((GroupHomeItemPhoto4View) viewHolder4.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_4);
                tempRegularView.setTag(viewHolder4);
                break;
            case TYPE_PHOTO_5:
                ViewHolder viewHolder5;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_5)){
                    viewHolder5 = new ViewHolder();
                    GroupHomeItemPhoto5View photo5View = new GroupHomeItemPhoto5View(parent.getContext());
                    viewHolder5.view = photo5View;
                    tempRegularView = photo5View;
                }else {
                    viewHolder5 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_5");
                }
                ((GroupHomeItemPhoto5View) viewHolder5.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_5);
                tempRegularView.setTag(viewHolder5);
                break;
            case TYPE_PHOTO_6:
                ViewHolder viewHolder6;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_6)){
                    viewHolder6 = new ViewHolder();
                    GroupHomeItemPhoto6View photo6View = new GroupHomeItemPhoto6View(parent.getContext());
                    viewHolder6.view = photo6View;
                    tempRegularView = photo6View;
                }else {
                    viewHolder6 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_6");
                }
                ((GroupHomeItemPhoto6View) viewHolder6.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_6);
                tempRegularView.setTag(viewHolder6);
                break;
            case TYPE_PHOTO_7:
                ViewHolder viewHolder7;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_7)){
                    viewHolder7 = new ViewHolder();
                    GroupHomeItemPhoto7View photo7View = new GroupHomeItemPhoto7View(parent.getContext());
                    viewHolder7.view = photo7View;
                    tempRegularView = photo7View;
                }else {
                    viewHolder7 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_7");
                }
                ((GroupHomeItemPhoto7View) viewHolder7.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_7);
                tempRegularView.setTag(viewHolder7);
                break;
            case TYPE_PHOTO_8:
                ViewHolder viewHolder8;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_8)){
                    viewHolder8 = new ViewHolder();
                    GroupHomeItemPhoto8View photo8View = new GroupHomeItemPhoto8View(parent.getContext());
                    viewHolder8.view = photo8View;
                    tempRegularView = photo8View;
                }else {
                    viewHolder8 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_8");
                }
                ((GroupHomeItemPhoto8View) viewHolder8.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_8);
                tempRegularView.setTag(viewHolder8);
                break;
            // Holds every post with nine or more images, since getItemViewType routes larger
            // counts here.
            case TYPE_PHOTO_9:
                ViewHolder viewHolder9;
                if (tempRegularView==null || ((int)tempRegularView.getTag(R.id.type) !=TYPE_PHOTO_9)){
                    viewHolder9 = new ViewHolder();
                    GroupHomeItemPhoto9View photo9View = new GroupHomeItemPhoto9View(parent.getContext());
                    viewHolder9.view = photo9View;
                    tempRegularView = photo9View;
                }else {
                    viewHolder9 = (ViewHolder) tempRegularView.getTag();
                    Debug.i(getLogTag(),"TYPE_PHOTO_9");
                }
                ((GroupHomeItemPhoto9View) viewHolder9.view).setData(getItem(position));
                tempRegularView.setTag(R.id.type,TYPE_PHOTO_9);
                tempRegularView.setTag(viewHolder9);
                break;
        }


        // The switch covers every code getItemViewType can return, so the row returned here has
        // always had setData called with the post at position.
        return tempRegularView;
    }

    /**
     * Holds only the row's own view, kept as the row's plain tag so a reused row can be cast back
     * to its concrete item class.
     */
    public static class ViewHolder {
        View view;
    }
}
