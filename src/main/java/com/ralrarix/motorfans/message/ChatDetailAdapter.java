/*
 * Builds each row of a chat message list. Messages whose author matches the signed-in user's uid
 * use a right-aligned layout; all others use a left-aligned one. The message text picks one of
 * three displays: an image-tag message shown as a sized photo or as rich text, a message wrapped
 * in lee tags loaded as a local file, or plain text. Each row also gets a time label when the gap
 * from the previous message exceeds 5*60, an avatar that opens the author's profile, and a photo
 * tap that opens ImageActivity with the image address and the tapped view's screen position and
 * size.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.ptr.BasePtrLoadMoreListAdapter;
import com.ralrarix.motorfans.common.ui.widget.ArticleView;
import com.ralrarix.motorfans.common.ui.widget.ImageActivity;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ChatDetailEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatDetailAdapter extends BasePtrLoadMoreListAdapter<ChatDetailEntity.DataBean.UcpmMessageList> implements View.OnClickListener {
    /**
     * These public lists are shared by all rows and are passed to ImageActivity as widths and
     * heights.
     */
    public ArrayList<Integer> sWidth = new ArrayList<>();
    public ArrayList<Integer> sHeight = new ArrayList<>();
    private Context context;

    public ChatDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call makes a new holder and a freshly inflated view, and convertView is never
        // reused. Each row therefore starts from its layout's default visibility.
        ViewHolder holder = new ViewHolder();
        View view;
        final ChatDetailEntity.DataBean.UcpmMessageList item = getItem(position);
        if (item.authorid == IUserInfoHolder.userInfo.getUid()) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_right_item, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.chat_left_item, null);
        }
        holder.contentLinear = (LinearLayout) view.findViewById(R.id.id_content_linear);

        holder.contentView = (TextView) view.findViewById(R.id.id_content);
        holder.timeView = (TextView) view.findViewById(R.id.id_time);
        holder.nameView = (ArticleView) view.findViewById(R.id.id_name);
        holder.avatarView = (MotorGenderView) view.findViewById(R.id.id_avatar);
        holder.photoView = (ImageView) view.findViewById(R.id.photo_1);
        holder.photoShow = view.findViewById(R.id.photo_show);
        holder.firstView = view.findViewById(R.id.id_first);
        //判断是否是图片消息
        if (item.message.contains("[img]") && item.message.contains("[/img]")) {
            final List<String> urls = new ArrayList<String>();//内容里的所有图片地址
            ArrayList<String> urls2 = new ArrayList<String>();
            // The returned content decides the display below, and the first collected url is the
            // photo used on the photo-only path.
            String replaceContent = ForumUtil.replaceHtmlContent(item.message, urls, urls2);
            ArticleEntity entity = new ArticleEntity();
            entity.photoUrls = urls;
            entity.content = replaceContent;

            // A fixed marker string as the replaced content selects the photo-only display. Any
            // other content is rendered as rich text in the ArticleView, on the bubble background
            // for the sender's side.
            if (replaceContent.equals("69eb208ce481723c19516bd14c3abdf9")) {
                holder.photoShow.setVisibility(View.VISIBLE);
                holder.contentLinear.setVisibility(View.GONE);

                FrameLayout.LayoutParams photoParamas = (FrameLayout.LayoutParams) holder.photoView.getLayoutParams();
                // The photo box is sized in dp by getImageSize and converted to pixels. For
                // example, a url ending in ?x500_500 gives a 210 dp square.
                photoParamas.height = Utility.dip2px(getImageSize(urls.get(0))[1]);
                photoParamas.width = Utility.dip2px(getImageSize(urls.get(0))[0]);
                holder.photoView.setLayoutParams(photoParamas);
                // Loads the webp form of the address with a placeholder, uses the failure image
                // for both fallback and error, and applies a centre crop with 20 px rounded
                // corners.
                ImageLoader.Factory.with(context).custom(holder.photoView).load(GlideUrlFactory.webp(urls.get(0))).placeholder(DayNightDao.getPlaceHolderDrawableId())
                        .fallback(DayNightDao.getLoadFailedLargeImageId()).error(DayNightDao.getLoadFailedLargeImageId()).transforms(new CenterCrop(), new RoundedCorners(20)).into(holder.photoView);

            } else {
                holder.photoShow.setVisibility(View.GONE);
                holder.contentLinear.setVisibility(View.VISIBLE);

                holder.nameView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.nameView.setData(entity);

                if (item.authorid == IUserInfoHolder.userInfo.getUid()) {
                    holder.nameView.setBackgroundResource(R.drawable.bg_chat_tv_r);
                } else {
                    holder.nameView.setBackgroundResource(R.drawable.bg_chat_l_tv);
                }
            }

        } else if (item.message.contains("{lee}")) {
            // The path is the message with the lee tags removed, and it is loaded from a local
            // File rather than a url.
            ImageLoader.Factory.with(context).custom(holder.photoView).load(new File((getItem(position)).message.replace("{lee}", "").replace("{/lee}", ""))).placeholder(DayNightDao.getPlaceHolderDrawableId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId()).error(DayNightDao.getLoadFailedLargeImageId()).transforms(new CenterCrop(), new RoundedCorners(20)).into(holder.photoView);
            holder.photoShow.setVisibility(View.VISIBLE);
            holder.contentLinear.setVisibility(View.GONE);
        } else {
            holder.photoShow.setVisibility(View.GONE);
            holder.contentLinear.setVisibility(View.VISIBLE);
            holder.contentView.setText(getItem(position).message);
            holder.nameView.setVisibility(View.GONE);
        }

        if (position == 0) {
            holder.firstView.setVisibility(View.VISIBLE);
        } else {
            holder.firstView.setVisibility(View.GONE);
        }
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // location[1] is the on-screen y, sent as "top"; location[0] is x, sent as "left".
                // Both lists are reset on every tap, so "top"/"left" take this tap's position.
                sWidth.clear();
                sHeight.clear();
                sWidth.add(location[1]);
                sHeight.add(location[0]);
                Intent intent = new Intent(context, ImageActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                // The address sent is the whole message with both tag pairs removed. ImageActivity
                // receives it as a single-entry list opened at POSITION 0.
                urls.add(getItem(position).message.replace("[img]", "").replace("[/img]", "").replace("{lee}", "").replace("{/lee}", ""));
                Log.i("Photo", urls.get(0));
                intent.putExtra("URLS", urls);
                intent.putExtra("POSITION", 0);
                if (sWidth.size() > 0) {
                    intent.putExtra("top", sWidth.get(0));
                }
                if (sHeight.size() > 0) {
                    intent.putExtra("left", sHeight.get(0));
                }
                intent.putExtra("width", view.getWidth());
                intent.putExtra("height", view.getHeight());
                intent.putIntegerArrayListExtra("widths", sWidth);
                intent.putIntegerArrayListExtra("heights", sHeight);
                context.startActivity(intent);
            }
        });
        if (position != 0) {
            // Each timestamp is compared with the previous row's. With datelines 1000 and 1301,
            // the gap of 301 exceeds 300 and the time shows; with 1300 it is hidden.
            if (item.dateline - getItem(position - 1).dateline > 5 * 60) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(DateUtils.getArticleDate(getItem(position).dateline));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
        } else {
            // The first row always gets its time text but keeps the visibility set in its layout.
            holder.timeView.setText(DateUtils.getArticleDate(getItem(position).dateline));
        }
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is logged with the author's id, then the profile for that id is opened.
                MotorLogManager.track("A_XX0175000792",new Pair<>("userid",""+getItem(position).authorid));
                UserBio2Activity.startActivity(context, getItem(position).authorid);
            }
        });
        // Own messages show the signed-in user's avatar; other messages use the oppositeAvatar
        // carried on the message.
        if (item.authorid == IUserInfoHolder.userInfo.getUid()) {
            holder.avatarView.setData(3, IUserInfoHolder.userInfo.getAvatar());
        } else {
            holder.avatarView.setData(3, item.oppositeAvatar);
        }


        view.setTag(holder);
        return view;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Per-row view references, filled by getView from the inflated layout.
     */
    public static class ViewHolder {
        LinearLayout contentLinear;
        ArticleView nameView;
        MotorGenderView avatarView;
        TextView contentView;
        ImageView photoView;
        TextView timeView;
        View photoShow;
        View firstView;
    }

    /**
     * Returns {width, height} in dp for a thumbnail, taken from the text after the last "?". The
     * first character after "?" is skipped, and width and height are split at the last "_". For
     * example, "?x800_600" is landscape and gives 140x105. Equal sides give 210x210, and portrait
     * gives 105x140, as does a URL without a size.
     */
    private int[] getImageSize(String url) {
        int[] sizes = {105, 140};
        try {
            // A URL without "?" keeps the portrait size.
            if (url.contains("?")) {
                String imageSize = url.substring(url.lastIndexOf("?") + 1);
                // With no '_' after the '?', lastIndexOf returns -1 and substring throws, which
                // lands in the catch.
                String width = imageSize.substring(1, imageSize.lastIndexOf("_"));
                String height = imageSize.substring(imageSize.lastIndexOf("_") + 1, imageSize.length());
                if (Integer.valueOf(width) > Integer.valueOf(height)) {
                    sizes[0] = 140;
                    sizes[1] = 105;
                } else {
                    // equals is needed here, because == on two Integer objects compares references
                    // and fails for values outside the small cached range, such as 800.
                    if (Integer.valueOf(width).equals(Integer.valueOf(height))) {
                        sizes[0] = 210;
                        sizes[1] = 210;
                    } else {
                        sizes[0] = 105;
                        sizes[1] = 140;
                    }
                }
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            sizes[0] = 105;
            sizes[1] = 140;
        }
        return sizes;
    }
}
