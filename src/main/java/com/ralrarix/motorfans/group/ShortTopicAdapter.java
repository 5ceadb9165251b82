/*
 * Renders rows of a topic list: each row shows an optional rank badge, a logo image or a
 * one-character fallback, the title wrapped in # marks, and optionally an intro. Rows are recycled
 * through a ViewHolder stored in the row's tag, so each branch of getView resets the views an
 * earlier topic may have changed. Two flags fixed at construction, showRank and showIntro, decide
 * which parts are drawn; the shorter constructors default them to true and false.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

/**
 * 圈子列表
 */

public class ShortTopicAdapter extends BasePtrLoadMoreListAdapter<ShortTopicEntity.ShortTopic> {

    /**
     * Used to inflate rows, resolve colors and scope Glide loads.
     */
    private Context context;

    private boolean showRank;
    private boolean showIntro;

    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> data) {
        this(context, data, true);
    }

    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> data, boolean showRank) {
        this(context, data, showRank, false);
    }

    public ShortTopicAdapter(Context context, List<ShortTopicEntity.ShortTopic> data, boolean showRank, boolean showIntro) {
        this.context = context;
        this.showRank = showRank;
        this.showIntro = showIntro;
        // Null or empty data adds nothing, leaving the base class's list as it was.
        if (!Check.isListNullOrEmpty(data)) {
            mDataList.addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder cached in the tag; a recycled row reuses the
        // cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_short_topic, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShortTopicEntity.ShortTopic topic = getItem(position);
        //position
        if (showRank) {
            viewHolder.viewPos.setVisibility(View.VISIBLE);
            // The rank is 1-based: position 4 shows "5".
            viewHolder.textPos.setText(String.valueOf(position + 1));
            // The first three positions get a medal image and the primary color; every other
            // position clears the image and resets the color, because a recycled row may still
            // carry a medal.
            switch (position) {
                case 0:
                    viewHolder.imagePos.setImageResource(R.mipmap.s_topic_icon_no1);
                    viewHolder.textPos.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                    break;
                case 1:
                    viewHolder.imagePos.setImageResource(R.mipmap.s_topic_icon_no2);
                    viewHolder.textPos.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                    break;
                case 2:
                    viewHolder.imagePos.setImageResource(R.mipmap.s_topic_icon_no3);
                    viewHolder.textPos.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
                    break;
                default:
                    viewHolder.imagePos.setImageDrawable(null);
                    viewHolder.textPos.setTextColor(ContextCompat.getColor(this.context, R.color.colorTextFirst));
                    break;
            }
            // The frame image is visible only for the top row; INVISIBLE keeps its space in the
            // layout so rows line up.
            viewHolder.imageKuang.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            viewHolder.viewPos.setVisibility(View.GONE);
            viewHolder.imageKuang.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(topic.logo)) {
            // Clearing any pending Glide request first stops an earlier load for this recycled
            // view from replacing the fallback background.
            GlideApp.with(this.context).clear(viewHolder.imageLogo);
            viewHolder.imageLogo.setImageResource(R.mipmap.s_topic_icon_bg);
            viewHolder.textLogo.setVisibility(View.VISIBLE);
            if (topic.isNew) {
                //新话题
                viewHolder.textLogo.setText("#");
            } else {
                // Otherwise the fallback shows the first character of the trimmed title, e.g. "
                // Riders" gives "R", or nothing when the title is blank.
                if (TextUtils.isEmpty(topic.title.trim())) {
                    viewHolder.textLogo.setText("");
                } else {
                    viewHolder.textLogo.setText(topic.title.trim().substring(0, 1));
                }
            }
        } else {
            // The logo URL goes through GlideUrlFactory.webp, is center-cropped and then given
            // corners of radius 16, so the rounding applies to the cropped image; the placeholder
            // comes from DayNightDao.
            GlideApp.with(this.context).load(GlideUrlFactory.webp(topic.logo))
                    .transforms(new CenterCrop(), new RoundedCorners(16))
                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.imageLogo);
            // The letter fallback is hidden whenever a real logo is loaded.
            viewHolder.textLogo.setVisibility(View.GONE);
        }
        //标题名称
        viewHolder.textName.setText("#" + topic.title + "#");
        if (showIntro) {
            // The intro shows only for a new topic with a non-empty intro, so an old topic with an
            // intro still hides it; when showIntro is false, textData is left as the layout
            // defines it.
            if (TextUtils.isEmpty(topic.intro) || !topic.isNew) {
                viewHolder.textData.setVisibility(View.GONE);
            } else {
                viewHolder.textData.setVisibility(View.VISIBLE);
                viewHolder.textData.setText(topic.intro);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields from the row view when
     * the holder is created.
     */
    class ViewHolder {
        @BindView(R.id.view_position)
        View viewPos;
        @BindView(R.id.iv_position)
        ImageView imagePos;
        @BindView(R.id.tv_position)
        TextView textPos;
        @BindView(R.id.iv_kuang)
        ImageView imageKuang;
        @BindView(R.id.ri_icon)
        ImageView imageLogo;
        @BindView(R.id.tv_logo)
        TextView textLogo;
        @BindView(R.id.tv_name)
        TextView textName;
        @BindView(R.id.tv_data)
        TextView textData;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
