/*
 * Avatar view made of a circular image inside a frame whose background ring shows gender. The
 * three-argument constructor, which the other two reach, inflates app_view_gender, binds the two
 * children through ButterKnife, then reads size attributes and sizes the ring with reLayout.
 * setData chooses the ring drawable from the gender string and loads the avatar from a URL, a
 * local file or the default resource.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

public class MotorGenderView extends FrameLayout {
    @BindView(R.id.id_motor_gender_avatar) CircleImageView mGenderIV;
    @BindView(R.id.fg_mine_avatar_bg_s) FrameLayout mGenderFL;
    private int avatarSize,avatarBorder,fixedSize;
    private int lastWidth,lastHeight;

    public MotorGenderView(@NonNull Context context) {
        this(context,null);
    }

    public MotorGenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MotorGenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attributes are read, because reLayout below uses mGenderFL, which
        // the binding fills.
        initView();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MotorGenderView);
        // Attributes are read by index into R.styleable.MotorGenderView. A missing attribute
        // yields 0, which the checks below treat as unset.
        avatarSize = a.getDimensionPixelSize(3,0);
        avatarBorder = a.getDimensionPixelSize(2,0);
        fixedSize = a.getDimensionPixelSize(4,0);
        a.recycle();
        // fixedSize takes precedence over avatarSize. When both are 0, the ring keeps the size
        // from the layout file.
        if(fixedSize>0){
            reLayout(fixedSize,fixedSize);
        }else if(avatarSize>0){
            reLayout(avatarSize,avatarSize);
        }
    }

    public void reLayout(int size){
        reLayout(size,size);
    }

    public void reLayout(int width,int height){
        // A width of 0 or less is ignored entirely, and the height with it.
        if(width > 0){
            LayoutParams params = (LayoutParams) mGenderFL.getLayoutParams();
            params.width = width;
            params.height = height;
            mGenderFL.setLayoutParams(params);

            // Padding is 2px when Check.isOddNumber(width) holds and 3px otherwise. For example,
            // width 45 gives 2 and width 44 gives 3.
            int p = Check.isOddNumber(width)?2:3;
            mGenderFL.setPadding(p,p,p,p);
        }
    }

    private void initView(){
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.app_view_gender, this));
    }

    public void setData(@GenderTag.GenderInt int genderStr,String avatarUrl){
        setData(String.valueOf(genderStr),avatarUrl);
    }

    public void setData(@GenderTag.GenderStr String genderStr,String avatarUrl){

        Drawable drawable = null;
        // "1", "2" and "0" each pick their own ring drawable. "3" reuses the neutral drawable at
        // alpha 125 out of 255 to grey it. Any other string, such as "4", leaves drawable null and
        // clears the background.
        if("2".equals(genderStr)){
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_female);
        }else if("1".equals(genderStr)){
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_male);
        }else if("0".equals(genderStr)){
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_no);
        }else if("3".equals(genderStr)){
            drawable = getContext().getResources().getDrawable(R.drawable.circle_gender_no);
            //置灰
            drawable.setAlpha(125);
        }

        mGenderFL.setBackground(drawable);
        // An empty or null URL shows the day/night default avatar. URLs starting with "http",
        // https included, are loaded remotely with the default avatar id passed along. Anything
        // else is treated as a local file path.
        if (TextUtils.isEmpty(avatarUrl)) {
            mGenderIV.setImageResource(DayNightDao.getDefaultAvatar());
            return;
        }
        if (avatarUrl.startsWith("http")){
            ImageLoader.Factory.with(getContext()).loadImg(mGenderIV, avatarUrl,DayNightDao.getDefaultAvatar());
        }else {
            ImageLoader.Factory.with(getContext()).file(mGenderIV, avatarUrl);
        }
    }

}
