/*
 * Supplies the ranking list adapter and the row view holders it shows, each paired with a creator
 * that inflates its layout. Paging is turned off, so a list is only replaced as a whole. The
 * common holder binds score, name, location, avatar and rank, and sends a tap to a
 * `Contact.RankItemInteract`. The variants add a gender avatar view or pick an avatar background
 * from rank and gender, and one variant binds nothing. The fragment chooses the creator per item
 * from its sub view type, handing in the shared interaction object.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.LoadMoreRvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.ListDataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;
import com.ralrarix.motorfans.spdao.DayNightDao;

public class RankingListAdapter extends LoadMoreRvAdapter {

    public RankingListAdapter(ListDataSetLM dataSet) {
        super(dataSet);
    }

    @Override
    public boolean canLoading() {
        // Returns false, so the adapter never asks for another page; ranking lists arrive whole,
        // and the fragment's load-more handler is empty as well.
        return false;
    }

    /**
     * Finds the shared row views and loads the gender drawables once per holder in the
     * constructor, so binding only sets values; the drawables are read only by the strong holders.
     */
    private static class BaseRankViewHolder extends AbsViewHolder<RankData> {

        /**
         * Holds the item last bound; the click listener reads this field when the tap happens, so
         * a reused holder reports its current item rather than the first one bound.
         */
        protected RankData bean;

        TextView tvName;
        TextView tvLocation;
        TextView tvScore;
        View avatarBg;
        CircleImageView avatarImg;
        TextView tvRank;

        /**
         * May be null, so the click handler checks it before calling.
         */
        protected Contact.RankItemInteract itemInteract;

        /**
         * The 160 set backs avatars whose rank is not 0; the small set below is used when the rank
         * is 0.
         */
        Drawable drawableWomen160;
        Drawable drawableMan160;
        Drawable drawableGenderDefault160;

        Drawable drawableWomenSmall;
        Drawable drawableManSmall;
        Drawable drawableGenderDefaultSmall;

        public BaseRankViewHolder(View itemView, Contact.RankItemInteract interact) {
            super(itemView);
            this.itemInteract = interact;

            Resources resources = itemView.getResources();
            drawableWomen160 = resources.getDrawable(R.drawable.icon_women_160);
            drawableMan160 = resources.getDrawable(R.drawable.icon_man_160);
            drawableGenderDefault160 = resources.getDrawable(R.drawable.icon_xingbie_160);

            drawableWomenSmall = resources.getDrawable(R.drawable.icon_women_1);
            drawableManSmall = resources.getDrawable(R.drawable.icon_man_1);
            drawableGenderDefaultSmall = resources.getDrawable(R.drawable.icon_xingbie_1);

            // Only `avatarImg` is null-checked later, so every layout given to these holders must
            // contain the other five ids.
            tvName = itemView.findViewById(R.id.rank_item_tv_name);
            tvLocation = itemView.findViewById(R.id.rank_item_tv_location);
            tvScore = itemView.findViewById(R.id.rank_item_tv_score);
            avatarBg = itemView.findViewById(R.id.rank_item_avatar_bg);
            avatarImg = itemView.findViewById(R.id.rank_item_img_avatar);
            tvRank = itemView.findViewById(R.id.rank_item_tv_rank);
        }

        @Override
        public void setData(RankData bean) {
            this.bean = bean;
            // A new listener is set on every bind and replaces the previous one, so each holder
            // keeps exactly one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != itemInteract){
                        itemInteract.navigate2Profile(BaseRankViewHolder.this.bean);
                    }
                }
            });
            // The display strings come from `RankData` helpers that take the whole bean, so
            // formatting rules live there, not here.
            tvScore.setText(RankData.getDisplayScore(bean));
            tvName.setText(bean.getUsername());
            tvLocation.setText(RankData.getDisplayLocation(bean));
            // `findViewById` gives null when the inflated layout has no view with this id, and the
            // image load is then skipped.
            if (null != avatarImg){
                // Loads the avatar URL, falling back to the default avatar from `DayNightDao` when
                // it cannot be shown.
                ImageLoader.Factory.with(avatarImg).loadImg(avatarImg, bean.getAvatar(), DayNightDao.getDefaultAvatar());
            }
            tvRank.setText(RankData.getDisplayRank(bean));
        }

        /**
         * Keeps the interaction object for the creator subclasses to pass into the holders they
         * build; each subclass supplies `createViewHolder`.
         */
        abstract static class InteractCreator extends ViewHolderCreator{

            protected Contact.RankItemInteract interact;

            public InteractCreator(Contact.RankItemInteract interact){
                this.interact = interact;
            }
        }
    }


    /**
     * Row holder that adds a gender avatar view on top of the common fields.
     */
    public static class NormalViewHolder extends BaseRankViewHolder{

        MotorGenderView genderAvatar;

        public NormalViewHolder(View itemView, Contact.RankItemInteract interact) {
            super(itemView, interact);
            // The gender view is used on every bind without a null check, so the layout must
            // contain this id.
            genderAvatar = findView(R.id.rank_item_img_avatar_2);
        }

        static final class NormalViewHolderCreator extends InteractCreator{

            public NormalViewHolderCreator(Contact.RankItemInteract interact) {
                super(interact);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                // Inflating with a null parent means the layout's root layout_* attributes are not
                // applied against the RecyclerView.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_ranking_normal, null);
                return new NormalViewHolder(view, interact);
            }
        }

        @Override
        public void setData(RankData bean) {
            super.setData(bean);
            // Runs after the common bind, so the gender view gets the same gender and avatar as
            // the row's text.
            this.genderAvatar.setData(bean.getGender(), bean.getAvatar());
        }
    }


    /**
     * Holder for sub view type -1: it shows its fixed layout, binds no data and sets no click
     * listener.
     */
    public static class NegativeViewHolder extends AbsViewHolder<RankData> {

        public NegativeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(RankData bean) {

        }

        static final class NegativeViewHolderCreator extends ViewHolderCreator {

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_ranking_negative, null);

                return new NegativeViewHolder(view);
            }
        }
    }

    /**
     * Row holder that picks the avatar background from the item's rank and gender.
     */
    public static class StrongViewHolder extends BaseRankViewHolder{

        public StrongViewHolder(View itemView, Contact.RankItemInteract interact) {
            super(itemView, interact);
        }

        static final class StrongViewHolderCreator extends InteractCreator{

            public StrongViewHolderCreator(Contact.RankItemInteract interact) {
                super(interact);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_ranking_strong, null);

                return new StrongViewHolder(view, interact);
            }

        }

        @Override
        public void setData(RankData bean) {
            super.setData(bean);
            // Rank 0 takes the small drawables and every other rank the 160 ones; inside each,
            // male, female and anything else pick their own image. For example, rank 0 with a male
            // gender gets `drawableManSmall`, and rank 3 with an unknown gender gets
            // `drawableGenderDefault160`.
            if (bean.getRank() == 0){
                if (bean.getGender() == GenderTag.GENDER_MALE_INT){
                    avatarBg.setBackgroundDrawable(drawableManSmall);
                }else if(bean.getGender() == GenderTag.GENDER_FEMALE_INT){
                    avatarBg.setBackgroundDrawable(drawableWomenSmall);
                }else{
                    avatarBg.setBackgroundDrawable(drawableGenderDefaultSmall);
                }
            }else{
                if (bean.getGender() == GenderTag.GENDER_MALE_INT){
                    avatarBg.setBackgroundDrawable(drawableMan160);
                }else if(bean.getGender() == GenderTag.GENDER_FEMALE_INT){
                    avatarBg.setBackgroundDrawable(drawableWomen160);
                }else{
                    avatarBg.setBackgroundDrawable(drawableGenderDefault160);
                }
            }
        }
    }

    /**
     * Same binding as `NormalViewHolder`, but with the sticky normal layout.
     */
    public static class NormalStickyViewHolder extends BaseRankViewHolder{

        MotorGenderView genderAvatar;

        public NormalStickyViewHolder(View itemView, Contact.RankItemInteract interact) {
            super(itemView, interact);
            genderAvatar = findView(R.id.rank_item_img_avatar_2);
        }

        static final class NormalStickyViewHolderCreator extends InteractCreator{

            public NormalStickyViewHolderCreator(Contact.RankItemInteract interact) {
                super(interact);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_ranking_normal_sticky, null);
                return new NormalStickyViewHolder(view,interact);
            }
        }

        @Override
        public void setData(RankData bean) {
            super.setData(bean);

            // As in `NormalViewHolder`, this layout must contain the gender view id or this line
            // throws.
            this.genderAvatar.setData(bean.getGender(), bean.getAvatar());
        }
    }

    /**
     * Same background choice as `StrongViewHolder`, but with the sticky strong layout.
     */
    public static class StrongStickyViewHolder extends BaseRankViewHolder{

        public StrongStickyViewHolder(View itemView, Contact.RankItemInteract interact) {
            super(itemView, interact);
        }

        static final class StrongStickyViewHolderCreator extends InteractCreator{

            public StrongStickyViewHolderCreator(Contact.RankItemInteract interact) {
                super(interact);
            }

            @Override
            public AbsViewHolder createViewHolder(ViewGroup viewGroup) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_ranking_strong_sticky, null);

                return new StrongStickyViewHolder(view, interact);
            }
        }

        @Override
        public void setData(RankData bean) {
            super.setData(bean);
            // Branches in step with `StrongViewHolder.setData`, so a change to one should be made
            // in both.
            if (bean.getRank() == 0){
                if (bean.getGender() == GenderTag.GENDER_MALE_INT){
                    avatarBg.setBackgroundDrawable(drawableManSmall);
                }else if(bean.getGender() == GenderTag.GENDER_FEMALE_INT){
                    avatarBg.setBackgroundDrawable(drawableWomenSmall);
                }else{
                    avatarBg.setBackgroundDrawable(drawableGenderDefaultSmall);
                }
            }else{
                if (bean.getGender() == GenderTag.GENDER_MALE_INT){
                    avatarBg.setBackgroundDrawable(drawableMan160);
                }else if(bean.getGender() == GenderTag.GENDER_FEMALE_INT){
                    avatarBg.setBackgroundDrawable(drawableWomen160);
                }else{
                    avatarBg.setBackgroundDrawable(drawableGenderDefault160);
                }
            }
        }

    }


}
