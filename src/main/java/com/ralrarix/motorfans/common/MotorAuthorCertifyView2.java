/*
 * Compound view for an author header: an avatar with a gender ring, the name, expert and fashion
 * badges, and a brand certification label. setData and setDataForSearch both call resetData first,
 * then fill the name, pass gender and avatar to MotorGenderView and run bindCertifies. Only
 * setData attaches click handlers that open the user's profile. bindCertifies hands badge display
 * to AuthorCertifyEntity's handler chain and shows the first certified brand, whose click opens a
 * motor authentication web page for the same userId.
 */
package com.ralrarix.motorfans.common;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class MotorAuthorCertifyView2 extends FrameLayout {

    private MotorGenderView avatarView;
    private TextView nameView;
    private ImageView expertIcon;
    private ImageView fashionIcon;
    private TextView motorView;
    private LinearLayout motorContainer;
    private LinearLayout containerLayout;

    public MotorAuthorCertifyView2(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MotorAuthorCertifyView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MotorAuthorCertifyView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MotorAuthorCertifyView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_home_feed_author, this);
        // Top padding of 12dp and bottom padding of 7dp are applied only when neither vertical
        // padding is set. The left padding is kept and the right padding becomes 0.
        if (getPaddingBottom() == 0 && getPaddingTop() == 0) { //如果有Padding 属性则不再设置
            setPadding(getPaddingLeft(), DisplayUtils.convertDpToPx(getContext(), 12), 0, DisplayUtils.convertDpToPx(getContext(), 7));
        }
        avatarView = findViewById(R.id.home_feed_author_avatar);
        nameView = findViewById(R.id.home_feed_author_name);
        expertIcon = findViewById(R.id.home_feed_author_name_expert);
        fashionIcon = findViewById(R.id.home_feed_author_name_fashion);
        motorView = findViewById(R.id.home_feed_author_motor);
        motorContainer = findViewById(R.id.home_feed_author_motor_container);
        containerLayout = findViewById(R.id.ll_container);
    }

    private void bindCertifies(List<AuthorCertifyEntity> authorCertifyList, String userId) {

        // A null or empty list returns early, leaving the badges and the motor container hidden as
        // resetData left them.
        if (Check.isListNullOrEmpty(authorCertifyList)) return;

        // 处理认证相关的
        AuthorCertifyEntity.DisplayHandlerChain.getDefaultHandler().handle(authorCertifyList, expertIcon, fashionIcon);

        // 处理摩托车认证，只取第一个已认证的
        for (AuthorCertifyEntity entity : authorCertifyList) {
            // The loop stops at the first entity that is both of brand type and certified. For
            // example, with a pending brand entry followed by a certified one, the second is
            // shown.
            if (AuthorCertifyEntity.CertifyType.TYPE_BRAND == entity.getType() && AuthorCertifyEntity.CertifyStatus.STATUS_CERTIFIED == entity.getStatus()) {
                motorView.setText(entity.getCertifyName());
                motorContainer.setVisibility(VISIBLE);
                // The handler captures userId and opens the authentication web page for this
                // author.
                motorContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivityStarter.startMotorAuthentication(getContext(),userId);
                    }
                });
                return;
            }
        }
    }

    public void resetData(){
        // Clears everything setData fills, so a recycled view never keeps a previous author's
        // name, avatar or badges. The avatar falls back to gender "0" with an empty URL, which
        // MotorGenderView shows as the default avatar.
        nameView.setText("");
        avatarView.setData("0", "");
        expertIcon.setVisibility(GONE);
        fashionIcon.setVisibility(GONE);
        motorContainer.setVisibility(GONE);
    }

    /**
     * 设置数据
     * @param userId
     * @param authorName        作者名
     * @param authorAvatarUrl   作者头像url 地址
     * @param genderStr        // 性别 1=男，2=女
     * @param authorCertifyList 作者认证，null 表示没有相关的认证
     */
    public void setData(final String userId,@NonNull String authorName , @NonNull String authorAvatarUrl,
                        @GenderTag.GenderStr String genderStr, List<AuthorCertifyEntity> authorCertifyList){

        resetData();

        // An empty or null gender becomes "0", which MotorGenderView shows with its neutral ring.
        if(TextUtils.isEmpty(genderStr)){
            genderStr = "0";
        }
        nameView.setText(authorName);
        avatarView.setData(genderStr,authorAvatarUrl);
        bindCertifies(authorCertifyList,userId);

        // userId is parsed with Integer.valueOf only when clicked, so a non-numeric id throws
        // NumberFormatException at click time rather than here.
        avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // 启动用户界面
                UserBio2Activity.startActivity(getContext(), Integer.valueOf(userId));
            }
        });

        nameView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // 启动用户界面
                UserBio2Activity.startActivity(getContext(), Integer.valueOf(userId));
            }
        });
    }


    /**
     * 设置数据
     * @param userId
     * @param authorName        作者名
     * @param authorAvatarUrl   作者头像url 地址
     * @param genderStr        // 性别 1=男，2=女
     * @param authorCertifyList 作者认证，null 表示没有相关的认证
     */
    public void setDataForSearch(final String userId,@NonNull String authorName , @NonNull String authorAvatarUrl,
                        @GenderTag.GenderStr String genderStr, List<AuthorCertifyEntity> authorCertifyList){

        resetData();

        if(TextUtils.isEmpty(genderStr)){
            genderStr = "0";
        }
        // The name is converted by SearchUtil.parasEmLable2FontLable and rendered with
        // Html.fromHtml, so markup in it shows as styling rather than as text.
        nameView.setText(Html.fromHtml(SearchUtil.parasEmLable2FontLable(authorName)));
        avatarView.setData(genderStr,authorAvatarUrl);
        // No click listeners are set here. Any attached by an earlier setData call on the same
        // view remain.
        bindCertifies(authorCertifyList,userId);
    }


    public void setData(final String userId, @NonNull String authorName , @NonNull String authorAvatarUrl, List<AuthorCertifyEntity> authorCertifyList){
        // Passes gender "4", which matches none of the cases in MotorGenderView.setData, so the
        // ring background is cleared to null.
        setData(userId,authorName, authorAvatarUrl,"4", authorCertifyList);
    }

    /**
     * Returns the avatar child, whose reLayout methods can resize the ring.
     */
    public MotorGenderView getImageAvatarView(){
        return avatarView;
    }
}
