/*
 * Fills the rows of one author's followee or follower list from FollowEntity.DataBean items,
 * reusing row views through a ViewHolder. The follow button appears only when the author is the
 * logged-in user, and its text and style come from the item's mutual value and the list type. A
 * button tap goes to the listener set with setmLikeClickListener, with the row position in the
 * view's tag. A row tap notifies the item listener, or logs an event by list type when none is
 * set, and then opens that user's bio page.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.entity.FollowEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;

/**
 * 我的关注和我的粉丝
 */
public class FollowListAdapter extends BasePtrLoadMoreListAdapter<FollowEntity.DataBean>
        implements View.OnClickListener {
    private final String logTag = "FollowListAdapter";

    /**
     * Optional. When it is null, a row tap logs an event by list type instead.
     */
    OnItemEventListener itemEventListener;

    /**
     * listType is expected to be "myFollowees" or "myFollowers". The row logging and the button
     * styling both compare against these exact strings.
     */
    FollowListAdapter(Context context, String listType, int authorId) {
        this.context = context;
        this.listType = listType;
        this.authorId = authorId;
    }

    public static class ViewHolder {
        MotorAuthorCertifyView2 certifyView;
        TextView followButton;
        LinearLayout itemLayout;
    }

    private View.OnClickListener likeClickListener;
    private Context context;
    private String listType;
    private int authorId;

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder as its tag, which is set at the end of this
        // method; a new view gets a fresh holder.
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.follow_list_item, parent, false);
            holder.certifyView = (MotorAuthorCertifyView2) convertView.findViewById(R.id.author_certify_view);
            holder.followButton = (TextView) convertView.findViewById(R.id.rela_gz);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.id_item);
        }

        // 设置头像
        holder.certifyView.setData(String.valueOf(getItem(position).followId),
                getItem(position).name,
                getItem(position).avatar,
                getItem(position).gender,
                getItem(position).certifyList);

        // The position tag lets the one shared like listener work out which item's button was
        // tapped.
        holder.followButton.setTag(position);
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(logTag, "rela_gz" + "```");
                // setmLikeClickListener must be called before any button tap, because the listener
                // is called without a null check.
                likeClickListener.onClick(v);
            }
        });

        // Rows are recycled, so both branches set the visibility explicitly; otherwise a hidden or
        // shown state could carry over from another row.
        if (IUserInfoHolder.userInfo.getUid() == authorId) {
            bindFollowButton(holder, position);
        } else {
            hideFollowButton(holder, position);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is followId as a string. It is sent to the listener and also parsed back
                // to an int to open the bio page, so every row tap opens that page.
                String id = String.valueOf(getItem(position).followId);
                if (itemEventListener != null) {
                    itemEventListener.onItemEvent(id);
                } else {
                    if ("myFollowees".equals(listType)) {
                        MotorLogManager.getInstance().updateLog("A_501150327");
                    } else if ("myFollowers".equals(listType)) {
                        MotorLogManager.getInstance().updateLog("A_501150330");
                    }
                }

                UserBio2Activity.startActivity(context, Integer.parseInt(id));
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    private void hideFollowButton(ViewHolder holder, int position) {
        holder.followButton.setVisibility(View.GONE);
    }

    private void bindFollowButton(ViewHolder holder, int position) {
        // listType must not be null. Any other value skips the styling, yet the button is still
        // made visible with whatever text the recycled view had.
        if (listType.equals("myFollowees")) {
            bindFolloweesButton(holder, position);
        } else if (listType.equals("myFollowers")) {
            bindFollowersButton(holder, position);
        }

        holder.followButton.setVisibility(View.VISIBLE);
    }

    private void bindFolloweesButton(ViewHolder holder, int position) {
        // For followees, mutual 1 shows "相互关注" and 99 shows a red "关注"; any other value, for
        // example 0, shows "已关注".
        if (getItem(position).mutual == 1) {
            holder.followButton.setText("相互关注");
            holder.followButton.setBackgroundResource(R.drawable.shape_night_stroke_999_radius_max);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorNormalButtonSelectedTextColor));
        } else if (getItem(position).mutual == 99) {
            holder.followButton.setText("关注");
            holder.followButton.setBackgroundResource(R.drawable.shape_stroke_e5332c_2px_radius_max);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.ce5332c));
        } else {
            holder.followButton.setText("已关注");
            holder.followButton.setBackgroundResource(R.drawable.shape_night_stroke_999_radius_max);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorNormalButtonSelectedTextColor));
        }
    }

    private void bindFollowersButton(ViewHolder holder, int position) {
        // For followers, mutual 1 shows "相互关注" and every other value shows a red "关注".
        if (getItem(position).mutual == 1) {
            holder.followButton.setText("相互关注");
            holder.followButton.setBackgroundResource(R.drawable.shape_night_stroke_999_radius_max);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorNormalButtonSelectedTextColor));
        } else {
            holder.followButton.setText("关注");
            holder.followButton.setBackgroundResource(R.drawable.shape_stroke_e5332c_2px_radius_max);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.ce5332c));
        }
    }

    public void setmLikeClickListener(View.OnClickListener listener) {
        this.likeClickListener = listener;
    }

    public void addOnItemEventListener(OnItemEventListener itemEventListener) {
        this.itemEventListener = itemEventListener;
    }

    /**
     * Gets the tapped row's followId as a string before the bio page opens.
     */
    public interface OnItemEventListener {
        void onItemEvent(String id);
    }
}
