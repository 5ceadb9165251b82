/*
 * Binds one video item of a moment feed into a list row: it sizes a container frame and a cover
 * image, loads the cover, and shows or hides a duration label and a blurred backdrop. Items whose
 * type is "essay_detail" or "opinion_detail" (works and opinions) get a frame of default size,
 * with a landscape or portrait layout picked from the video's vodType. Every other type gets a
 * frame sized from vodType itself, and no duration. A click on the frame is passed to the
 * ItemInteract that Creator supplied, and the same type test picks detail navigation or the
 * mini-video list.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation;
import com.ralrarix.motorfans.modules.home.moment.Parser;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MomentVideoVH2 extends AbsViewHolder2<MomentVideoVO2> {

    @BindView(R.id.iv_video_blur)
    ImageView vBlurImageView;

    @BindView(R.id.item_moment_video_iv)
    ImageView vImageView;

    @BindView(R.id.vh_video_main_item_duration)
    TextView vDurationTV ;
    @BindView(R.id.fl_video)
    FrameLayout vContainerFL;
    /**
     * May be null, in which case the click listener ignores clicks.
     */
    private final ItemInteract interact ;
    /**
     * The item last passed to setData, which is the one the click listener acts on.
     */
    private MomentVideoVO2 momentVo ;

    /**
     * The listener is attached right after super(itemView), so vContainerFL must already be bound
     * by then.
     */
    public MomentVideoVH2(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vContainerFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(interact == null){
                    return;
                }

                // This is the same type test that setData uses, so the click target always matches
                // the layout that was drawn.
                if("essay_detail".equals(momentVo.getType()) ||
                        "opinion_detail".equals(momentVo.getType())  ){
                    interact.navigate2Detail(momentVo);
                }else{
                    interact.navigate2MiniVideoList(momentVo);
                }
            }
        });
    }

    @Override
    public void setData(MomentVideoVO2 momentVo) {
        this.momentVo = momentVo ;
        String imageUrl ;
        // The frame's existing params object is changed in place and then set again, so the view
        // picks up the new size.
        ViewGroup.LayoutParams containLayoutParams =  vContainerFL.getLayoutParams();
        //作品，观点
        if("essay_detail".equals(momentVo.getType()) ||
                "opinion_detail".equals(momentVo.getType())  ){
            // An empty vodType is passed here, so the frame gets the default size whatever the
            // video is; params[0] is the width and params[1] the height.
            int[] params = Parser.parseVideoParams(getContext(),"");
            containLayoutParams.width = params[0];
            containLayoutParams.height = params[1];
            vContainerFL.setLayoutParams(containLayoutParams);
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) vImageView.getLayoutParams();
            //视频尺寸为横向
            if(Parser.isLandScape(this.momentVo.getVodInfoEntity().vodType)){
                imageLayoutParams.width = params[0];
                imageLayoutParams.height = params[1];
                vBlurImageView.setVisibility(View.GONE);
                // Uses the first image's imgOrgUrl, or an empty URL when the list is null or
                // empty; the placeholder, fallback and error drawables then fill the view.
                imageUrl = Check.isListNullOrEmpty(momentVo.getVodInfoEntity().images)?"":momentVo.getVodInfoEntity().images.get(0).imgOrgUrl;//显示原始图（图片可能比较大）
                ImageLoader.Factory.with(vImageView)
                        .custom(vImageView)
                        .load(GlideUrlFactory.webp(imageUrl))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(R.drawable.video_bg_heng2)
                        .fallback(R.drawable.video_bg_heng2)
                        .error(R.drawable.video_bg_heng2)
                        .into(vImageView);
            }else{//竖向兼容方形视频
                // In the portrait or square case, the cover keeps the frame's height and takes a
                // width scaled from the vodType parts. For example, with params[1]=600, wh[0]="16"
                // and wh[1]="9", the width is 600*9/16 = 337. The multiplication comes before the
                // integer division. A part that is not numeric throws NumberFormatException.
                String[] wh = Parser.parseVodType(this.momentVo.getVodInfoEntity().vodType);
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                imageLayoutParams.height=-1;
                imageLayoutParams.width=params[1]*Integer.valueOf(wh[1])/Integer.valueOf(wh[0]);
                // The blurred copy of the same cover fills the frame behind the narrower sharp
                // image, which loads with transparent placeholders.
                vBlurImageView.setVisibility(View.VISIBLE);
                imageUrl = Check.isListNullOrEmpty(this.momentVo.getVodInfoEntity().images)?"": this.momentVo.getVodInfoEntity().images.get(0).imgOrgUrl;//显示原始图（图片可能比较大）
                //模糊背景
                ImageLoader.Factory.with(vBlurImageView)
                        .custom(vBlurImageView)
                        .load(GlideUrlFactory.webp(imageUrl))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(R.drawable.video_bg_heng2)
                        .fallback(R.drawable.video_bg_heng2)
                        .error(R.drawable.video_bg_heng2)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(1, 20)))
                        .into(vBlurImageView);
                //显示原始图（图片可能比较大）
                ImageLoader.Factory.with(vImageView)
                        .custom(vImageView)
                        .load(GlideUrlFactory.webp(imageUrl))
                        .apply(ImageLoader.newDefaultCenterCropRoundConner())
                        .placeholder(R.drawable.transparent)
                        .fallback(R.drawable.transparent)
                        .error(R.drawable.transparent)
                        .into(vImageView);
            }
            // Runs after either branch, so both layouts apply the edited image params.
            vImageView.setLayoutParams(imageLayoutParams);
            vDurationTV.setVisibility(View.VISIBLE);
            // duration is parsed as a long and then formatted; an empty value gives a blank label,
            // and a value that is not numeric throws NumberFormatException.
            String duration = TextUtils.isEmpty(this.momentVo.getVodInfoEntity().duration)?"":
                    CommonUtil.parseDuration(Long.parseLong(this.momentVo.getVodInfoEntity().duration));
            vDurationTV.setText(duration);
        }else{//非作品、观点
            // The size comes from the item's own vodType, and the cover exactly fills the frame.
            vBlurImageView.setVisibility(View.GONE);
            int[] params = Parser.parseVideoParams(getContext(),this.momentVo.getVodInfoEntity().vodType);
            containLayoutParams.width = params[0];
            containLayoutParams.height = params[1];
            vContainerFL.setLayoutParams(containLayoutParams);
            vContainerFL.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) vImageView.getLayoutParams();
            imageLayoutParams.width = params[0];
            imageLayoutParams.height = params[1];
            vImageView.setLayoutParams(imageLayoutParams);
            imageUrl = Check.isListNullOrEmpty(this.momentVo.getVodInfoEntity().images)?"": this.momentVo.getVodInfoEntity().images.get(0).imgOrgUrl;//显示原始图（图片可能比较大）
            ImageLoader.Factory.with(vImageView)
                    .custom(vImageView)
                    .load(GlideUrlFactory.webp(imageUrl))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(R.drawable.video_bg_2)
                    .fallback(R.drawable.video_bg_2)
                    .error(R.drawable.video_bg_2)
                    .into(vImageView);
            // The duration label is hidden for these types.
            vDurationTV.setVisibility(View.GONE);
        }

    }

    /**
     * Callbacks for a click on the video frame; which one fires depends on the item's type.
     */
    public interface ItemInteract {
        void navigate2Detail(MomentVideoVO2 momentVo);
        void navigate2MiniVideoList(MomentVideoVO2 momentVo);//跳转小视频
    }

    /**
     * Gives the same ItemInteract to each holder it inflates.
     */
    public final static class Creator extends ViewHolderCreator {

        private final ItemInteract interact ;
        public Creator(ItemInteract interact){
            this.interact = interact ;
        }
        @Override
        public AbsViewHolder2<MomentVideoVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the list attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_moment_vh_video,parent,false);
            return new MomentVideoVH2(itemView,interact);
        }
    }
}
