/*
 * Binds moment entries into a card layout showing author, time, location, praise count and one
 * media preview. Each bind chooses among video cover, first image, or plain text, and sizes the
 * image view before loading so the card height is known up front. Card taps notify an optional
 * event listener with the item id and then open the item through IntentUtil; praise taps pass the
 * bound position to an optional like listener. Both listeners are set from outside through their
 * setters and stay null until then.
 */
package com.ralrarix.motorfans.modules.home.center;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.ScreenUtil;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.DateUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.moment.Parser;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.ImageUtil;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.Transformation;

@Deprecated
public class HomeCenterAdapter extends BaseRecyclerViewAdapter<MomentEntity> {
    public HomeCenterAdapter() {
        super(R.layout.app_item_center);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder holder, final int position, final MomentEntity item) {
        final ImageView imageView = holder.getImageView(R.id.iv_pic);
        TextView title = holder.getTextView(R.id.tv_moment_title);
        TextView time = holder.getTextView(R.id.tv_moment_time);
        TextView location = holder.getTextView(R.id.tv_moment_location);
        LinearLayout textContent = (LinearLayout) holder.getView(R.id.ll_text_content);
        TextView content = (TextView) holder.getView(R.id.tv_content);
        final TextView type = (TextView) holder.getView(R.id.tv_type);
        final ImageView icPraise = (ImageView) holder.getView(R.id.iv_praise);
        final TextView tvLike = (TextView) holder.getView(R.id.tv_praise_cnt);
        final LinearLayout llPraise = (LinearLayout) holder.getView(R.id.ll_praise);
        final TextView likePicCount = (TextView) holder.getView(R.id.text_pic_num);
        final FrameLayout picContainer = (FrameLayout) holder.getView(R.id.fl_pic);
        MotorGenderView sexView = (MotorGenderView) holder.getView(R.id.motor_gender_view);
        final TextView tvDuration = holder.getTextView(R.id.vh_video_main_item_duration);
        final ImageView ivPlay = holder.getImageView(R.id.iv_item_play);

        View view = holder.getView(R.id.view_card_container);

        // The event listener gets the id as a string before navigation starts, using the item's id
        // and type.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemEventListener != null) {
                    itemEventListener.updateItemEvent("" + item.id);
                }
                IntentUtil.toIntent(getContext(), String.valueOf(item.id), item.type);
            }
        });
        // The position captured here is the one at bind time, so the like listener receives it
        // even if the list shifts later.
        llPraise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View view) {
                if (likeClickListener != null) {
                    likeClickListener.onItemLike(position);
                }
            }
        });

        tvLike.setText(Transformation.getViewCount(item.praisecnt));

        // The filled praise icon and accent color appear only for a logged-in user whose state is
        // not NOT_PRAISED; logged-out users always see the plain style.
        if (Utility.checkHasLogin()){
            if (item.praise == PraiseState.NOT_PRAISED){
                icPraise.setImageResource(R.drawable.pinglun_zan);
                tvLike.setTextColor(getContext().getResources().getColor(R.color.colorTextThird));
            }else {
                icPraise.setImageResource(R.drawable.pinglun_zan_pre);
                tvLike.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            }

        }else {
            icPraise.setImageResource(R.drawable.pinglun_zan);
            tvLike.setTextColor(getContext().getResources().getColor(R.color.colorTextThird));
        }

        // Video takes priority over images; views shown in one branch are hidden in the others
        // because holders are reused.
        if(Check.isListNullOrEmpty(item.vodInfo)) {
            tvDuration.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);

            // With neither video nor images, the text body replaces the picture container.
            if (Check.isListNullOrEmpty(item.image)) {
                imageView.setVisibility(View.GONE);
                textContent.setVisibility(View.VISIBLE);
                content.setText(item.content);
                picContainer.setVisibility(View.GONE);
            } else {
                // The count badge appears only when there is more than one image, e.g. three
                // images show "3".
                if (item.image.size() == 1) {
                    likePicCount.setVisibility(View.GONE);
                } else {
                    likePicCount.setVisibility(View.VISIBLE);
                    likePicCount.setText(String.valueOf(item.image.size()));
                }
                imageView.setVisibility(View.VISIBLE);
                textContent.setVisibility(View.GONE);
                picContainer.setVisibility(View.VISIBLE);

                //计算图片加载长宽
                int mPlaceImgWidth = (ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(41)) / 2;
                // Width is half the screen minus 41 dp; on a 1080 px screen at density 3 that is
                // (1080 - 123) / 2 = 478 px. Only the returned height is used, with the width left
                // to fill the parent.
                int[] singleWH = ImageUtil.getImageHeight(getContext(), mPlaceImgWidth, item.image.get(0).imgOrgUrl, 295, 0);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = singleWH[1];
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(params);

                // The placeholder style from DayNightDao covers loading, a null URL and a load
                // error alike, and the load is resized to the computed layout size.
                ImageLoader.Factory.with(getContext()).custom(imageView)
                        .load(GlideUrlFactory.webp(item.image.get(0).getImgUrl()))
                        .placeholder(DayNightDao.getPlaceHolderDrawableStyleId())
                        .fallback(DayNightDao.getPlaceHolderDrawableStyleId())
                        .error(DayNightDao.getPlaceHolderDrawableStyleId())
                        .override(params.width, params.height)
                        .into(imageView);
            }
        } else {
            // Only the first video entry is shown, with duration and play icon visible and the
            // image count hidden.
            likePicCount.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.GONE);
            picContainer.setVisibility(View.VISIBLE);
            VodInfoEntity data = item.vodInfo.get(0);
            tvDuration.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            // A non-empty duration must be numeric, since Long.parseLong throws otherwise; an
            // empty one shows blank text.
            tvDuration.setText(TextUtils.isEmpty(data.duration)? "": CommonUtil.parseDuration(Long.parseLong(data.duration)));

            // The cover height comes from the video type rather than from an image, so it is set
            // before the cover URL is known.
            int[] image = Parser.parseStaggereVideoParams(getContext(),data.vodType,295);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = image[1];
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            imageView.setLayoutParams(params);

            ImageLoader.Factory.with(getContext()).custom(imageView)
                    .load(GlideUrlFactory.webp(Check.isListNullOrEmpty(data.images)? "":data.images.get(0).getImgUrl()))
                    .placeholder(DayNightDao.getPlaceHolderDrawableStyleId())
                    .fallback(DayNightDao.getPlaceHolderDrawableStyleId())
                    .error(DayNightDao.getPlaceHolderDrawableStyleId())
                    .override(params.width, params.height)
                    .into(imageView);
        }

        // Author fields are set in every bind regardless of the media branch.
        sexView.setData(item.gender,item.autherimg);
        title.setText(item.auther);
        time.setText(DateUtils.getArticleDateList(item.dateline));

        // Location is hidden when empty and shown again otherwise, so a reused holder never keeps
        // a stale value.
        if (TextUtils.isEmpty(item.location)) {
            location.setVisibility(View.GONE);
        }else {
            location.setVisibility(View.VISIBLE);
            location.setText(item.location);
        }

    }

    /**
     * Receives the adapter position of the tapped praise area; taps are ignored while unset.
     */
    private OnRecyclerItemLikeClickListener likeClickListener;

    public void setOnRecyclerItemLikeClickListener(OnRecyclerItemLikeClickListener listener){
        this.likeClickListener = listener;
    }

    public interface OnRecyclerItemLikeClickListener{
        void onItemLike(int position);
    }
    /**
     * Receives the tapped item's id as a string before navigation; taps still navigate while
     * unset.
     */
    private OnItemEventListener itemEventListener;

    public void setOnItemEventListener(OnItemEventListener onItemEventListener){
        this.itemEventListener = onItemEventListener;
    }

    public interface OnItemEventListener{
        void updateItemEvent(String hashStr);
    }
}
