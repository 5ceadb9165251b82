/*
 * A profile-page toolbar that inflates its own layout into itself and switches between two looks.
 * asNormal shows only the back and more icons. asCollapsed also shows the avatar, the name, the
 * divider, and either an edit button or a follow control. The myself flag chooses between edit and
 * follow, so setIsMyself should be called before asCollapsed. refreshData fills the avatar and
 * name, and the listener setters wire the buttons.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.view.FollowStatusView;

public class BioToolBar extends FrameLayout {

    /**
     * Holds the return of inflate with this as parent, which is this view itself; it is the tree
     * that ButterKnife searches.
     */
    View rootView;

    @BindView(R.id.bio_nav_back)
    ImageView mNavBack;

    @BindView(R.id.bio_nav_more)
    ImageView mNavMore;

    @BindView(R.id.bio_nav_img_avatar)
    MotorGenderView mNavAvatar;

    @BindView(R.id.bio_nav_tv_name)
    TextView mNavTvName;

    @BindView(R.id.bio_nav_btn_edit)
    TextView mNavTvEdit;

    @BindView(R.id.bio_nav_btn_follow)
    FollowStatusView mNavFollowView;

    @BindView(R.id.bio_divider)
    View viewDivider;

    private boolean myself;

    public BioToolBar(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * Each constructor calls this, which attaches the layout's children directly under this
     * FrameLayout.
     */
    private void inflateLayout() {
        rootView = inflate(getContext(), R.layout.app_view_bio_bar, this);
    }

    public BioToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public BioToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The @BindView fields are filled only here. The framework calls onFinishInflate when this
        // view is inflated from XML, and until then every bound field is null.
        ButterKnife.bind(this,rootView);
    }

    public void asCollapsed(){
        mNavBack.setImageResource(R.drawable.ic_back_white);
        mNavMore.setVisibility(VISIBLE);
        mNavAvatar.setVisibility(VISIBLE);
        mNavTvName.setVisibility(VISIBLE);
        // myself is read only at call time, so changing it later has no effect until asCollapsed
        // runs again.
        if (myself) {
            mNavTvEdit.setVisibility(VISIBLE);
            mNavFollowView.setVisibility(GONE);
        } else {
            mNavTvEdit.setVisibility(GONE);
            mNavFollowView.setVisibility(VISIBLE);
        }
        viewDivider.setVisibility(VISIBLE);
    }

    public void asNormal(){
        mNavBack.setImageResource(R.drawable.ic_back_white);
        mNavMore.setVisibility(VISIBLE);
        mNavAvatar.setVisibility(GONE);
        mNavTvName.setVisibility(GONE);
        mNavTvEdit.setVisibility(GONE);
        mNavFollowView.setVisibility(GONE);
        viewDivider.setVisibility(GONE);
    }

    public void refreshData(UserBriefEntity entity){
        // A null entity leaves the avatar and name as they were.
        if (null==entity) return;
        mNavAvatar.setData(entity.getGender(),entity.getAvatar());
        mNavTvName.setText(entity.getUserName());
    }

    public void displayBack(int resId, View.OnClickListener onClickListener){
        mNavBack.setVisibility(View.VISIBLE);
        mNavBack.setImageResource(resId);
        mNavBack.setOnClickListener(onClickListener);
    }

    public void setOnMoreClickListener(View.OnClickListener onClickListener){
        mNavMore.setOnClickListener(onClickListener);
    }

    public void setOnEditClickListener(View.OnClickListener onClickListener){
        mNavTvEdit.setOnClickListener(onClickListener);
    }

    public void setIsMyself(boolean isMySelf) {
        this.myself = isMySelf;
    }

    public boolean isMyself() {
        return myself;
    }

    public FollowStatusView getFollowStatusView() {
        return mNavFollowView;
    }
}
