/*
 * Renders the followers of a short topic as list rows using the convertView pattern. A row is
 * inflated once from item_user_list, its ViewHolder is bound by ButterKnife and stored as the
 * view's tag, and later reuses take the holder back from the tag. Each call then fills the head
 * view with the item's gender and image, and sets the name and signature.
 */
package com.ralrarix.motorfans.group.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicFollowEntity;

public class ShortTopicFollowAdapter extends BasePtrLoadMoreListAdapter<ShortTopicFollowEntity.User> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reused rows skip inflation and binding, and the else branch depends on the tag set here.
        if (null == convertView){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShortTopicFollowEntity.User item = getItem(position);
        viewHolder.imageHead.setData(item.gender, item.image);
        viewHolder.textName.setText(item.autherName);
        // A null or empty signature shows the motor_people_no_intro string instead.
        viewHolder.textInfo.setText(TextUtils.isEmpty(item.signature) ? parent.getContext().getString(R.string.motor_people_no_intro) : item.signature);
        return convertView;
    }

    /**
     * Inner holder whose three fields are assigned by ButterKnife.bind in the constructor and stay
     * set for as long as the row view is reused.
     */
    class ViewHolder {
        @BindView(R.id.civ_head)            MotorGenderView imageHead;
        @BindView(R.id.tv_name)             TextView        textName;
        @BindView(R.id.tv_info)             TextView        textInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
