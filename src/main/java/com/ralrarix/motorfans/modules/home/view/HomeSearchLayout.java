/*
 * Draws the home screen's top bar: a search box, a news icon with an unread badge, a login text or
 * avatar, and a menu button. It restyles the bar as the page scrolls. The host registers one
 * OnSearchViewClickListener for the three tappable areas. It calls notifyChange with a ScrollState
 * and a ratio to switch between a transparent look with white icons and an opaque look in the
 * primary color. displayAsLogin and displayAsLoginOut swap the login text and the avatar, and
 * bindNewsNum drives the badge. Both constructors run initView, so the views are bound before any
 * other method can use them.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.view.NumBadge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeSearchLayout extends FrameLayout {
    public static final String TAG = "HomeSearchLayout";
    @BindView(R.id.ll_search)
    FrameLayout vSearchBgLL;
    @BindView(R.id.home_search_ll)
    LinearLayout vSearchLL;

    @BindView(R.id.home_iv_search)
    ImageView vSearchIV;
    @BindView(R.id.home_tv_search)
    TextView vSearchTV;

    @BindView(R.id.fl_news)
    FrameLayout vNewsFL;
    @BindView(R.id.news_num)
    NumBadge vNewsNum;
    @BindView(R.id.iv_news)
    ImageView vNewsIV;

    @BindView(R.id.tv_login)
    TextView vLoginTV;

    @BindView(R.id.iv_user)
    MotorGenderView vCircleImageView;

    @BindView(R.id.home_menu_iv)
    FrameLayout vMenuFL;


    int barHeight = Utility.dip2px(50);

    LayoutParams searchLayoutParams;

    /**
     * Only one listener is kept; when none is set, clicks do nothing.
     */
    OnSearchViewClickListener clickListener;

    /**
     * Plain int constants for the state argument of notifyChange; the annotation declares no
     * IntDef, so it adds no checks of its own.
     */
    public @interface ScrollState {
        /**
         * banner正在被滚动
         */
        int SCROLL_ON_BANNER = 0;
        /**
         * topview (所有) 正在被滚动
         */
        int SCROLL_ON_TOPVIEW = 1;
        /**
         * 顶栏被吸顶后
         */
        int SUCKED_TOP = 2;
        /**
         * tab被吸顶后
         */
        int SUCKED_TAB = 3;
    }

    public HomeSearchLayout(Context context) {
        this(context, null);
    }

    public HomeSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root and attaching adds the layout's views as children of this
        // FrameLayout, so the returned view is this layout itself and ButterKnife binds from it.
        View view = inflater.inflate(R.layout.app_home_search_layout, this);
        ButterKnife.bind(this, view);

        vSearchBgLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSearchClick();
                }
            }
        });
        vNewsFL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onNewsClick();
                }
            }
        });
        vMenuFL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onMenueClick();
                }
            }
        });
        // The bar starts fully opaque; the scroll states later lower this alpha.
        vSearchBgLL.setAlpha(1);
    }

    /**
     * banner 滚动中，topview 滚动中， 吸顶，吸tab
     *
     * @param ratio 滚动距离与banner的比率 0-1
     */
    public void notifyChange(@ScrollState int state, float ratio) {
        // The search box's layout params are cached on the first call; the cast requires its
        // parent to lay it out with FrameLayout.LayoutParams.
        if (searchLayoutParams == null) {
            searchLayoutParams = (LayoutParams) vSearchLL.getLayoutParams();
        }

        L.e(TAG, "notifyChange ,state :" + state + " ,ratio :" + ratio);
        switch (state) {
            default:
                break;
            /**
             * 当前banner滑入topview时不可见，当前state 为SCROLL_ON_TOPVIEW
             */
            case HomeSearchLayout.ScrollState.SCROLL_ON_TOPVIEW:
                vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                vSearchBgLL.setAlpha(1);
                vNewsIV.setImageResource(R.drawable.icon_nav_news);
                vSearchLL.setBackgroundResource(R.drawable.bg_search_home);
                vSearchIV.setImageResource(R.drawable.icon_nav_search);
                vSearchTV.setTextColor(getResources().getColor(R.color.colorTextHint));
                break;
            case HomeSearchLayout.ScrollState.SCROLL_ON_BANNER:
                // At ratio 0, before any scroll, the bar gets a clear background, white icons,
                // white hint text and white login text.
                if (ratio == 0) {
                    vSearchBgLL.setAlpha(1);
                    vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.transparent));
                    vNewsIV.setImageResource(R.drawable.icon_nav_news_w);
                    vLoginTV.setTextColor(getResources().getColor(R.color.white));

                    vSearchLL.setBackgroundResource(R.drawable.bg_search_home_transparent);
                    vSearchIV.setImageResource(R.drawable.home_search_transparent);
                    vSearchTV.setTextColor(getResources().getColor(R.color.white));

                } else if (ratio >= 1.0f) {
                    // At ratio 1 or more, when the banner has scrolled past, the bar takes the
                    // same opaque style as SCROLL_ON_TOPVIEW and also the normal login text color.
                    vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    vSearchBgLL.setAlpha(1);
                    vNewsIV.setImageResource(R.drawable.icon_nav_news);
                    vLoginTV.setTextColor(getResources().getColor(R.color.colorBottomNormalTextColor));

                    vSearchLL.setBackgroundResource(R.drawable.bg_search_home);
                    vSearchIV.setImageResource(R.drawable.icon_nav_search);
                    vSearchTV.setTextColor(getResources().getColor(R.color.colorTextHint));

                } else {
                    // Between 0 and 1, the primary background fades in with alpha equal to ratio,
                    // floored at 0.1 so it never disappears: 0.05 gives 0.1 and 0.6 gives 0.6. A
                    // negative ratio also lands here and gets 0.1. The search box keeps its
                    // transparent white style until ratio reaches 1.
                    vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    vSearchBgLL.setAlpha((ratio < 0.1 ? 0.1f : ratio));
                    vLoginTV.setTextColor(getResources().getColor(R.color.colorBottomNormalTextColor));
                    vNewsIV.setImageResource(R.drawable.icon_nav_news);

                    vSearchLL.setBackgroundResource(R.drawable.bg_search_home_transparent);
                    vSearchIV.setImageResource(R.drawable.home_search_transparent);
                    vSearchTV.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            // When the tab is pinned, only the hint color and the background are set, so the icons
            // and the alpha stay as the previous state left them.
            case HomeSearchLayout.ScrollState.SUCKED_TAB:
                vSearchTV.setTextColor(getResources().getColor(R.color.colorTextHint));
                vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            // When the top bar is pinned, it takes the same transparent white look as ratio 0 on
            // the banner.
            case HomeSearchLayout.ScrollState.SUCKED_TOP:
                vSearchBgLL.setAlpha(1);

                vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.transparent));
                vNewsIV.setImageResource(R.drawable.icon_nav_news_w);
                vLoginTV.setTextColor(getResources().getColor(R.color.white));

                vSearchLL.setBackgroundResource(R.drawable.bg_search_home_transparent);
                vSearchIV.setImageResource(R.drawable.home_search_transparent);
                vSearchTV.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Applies the opaque style without touching alpha, so a partial alpha set by an earlier
     * notifyChange stays in effect.
     */
    public void setDefaultStyle() {
        if (searchLayoutParams == null) {
            searchLayoutParams = (LayoutParams) vSearchLL.getLayoutParams();
        }

        vSearchBgLL.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        vNewsIV.setImageResource(R.drawable.icon_nav_news);
        vSearchLL.setBackgroundResource(R.drawable.bg_search_home);
        vSearchIV.setImageResource(R.drawable.icon_nav_search);
        vSearchTV.setTextColor(getResources().getColor(R.color.colorTextHint));
        vLoginTV.setTextColor(getResources().getColor(R.color.colorBottomNormalTextColor));

    }

    public void displayAsLogin() {
        vLoginTV.setVisibility(View.GONE);
        vCircleImageView.setVisibility(View.VISIBLE);
        // Reads the avatar from MyApplication.userInfo, which must be set before this is called.
        vCircleImageView.setData("3", MyApplication.userInfo.getAvatar());
    }

    public void displayAsLoginOut() {
        vLoginTV.setVisibility(View.VISIBLE);
        vCircleImageView.setVisibility(View.GONE);
        // Logging out also hides the unread badge, which comes back only through bindNewsNum.
        vNewsNum.setVisibility(GONE);
    }

    public void bindNewsNum(int unReadNum) {
        // Only exactly zero hides the badge; any other count, negative ones included, is shown and
        // passed to NumBadge along with 99.
        if (unReadNum == 0) {
            vNewsNum.setVisibility(View.GONE);
            return;
        }

        vNewsNum.setVisibility(View.VISIBLE);
        vNewsNum.updateWithFriendlyMode(unReadNum, 99);
    }

    public void setSearchText(String text){
        vSearchTV.setText(text);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    /**
     * Replaces rather than adds: the last listener passed wins, and null turns off all three click
     * handlers.
     */
    public void addOnClickListener(OnSearchViewClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnSearchViewClickListener {
        void onMenueClick();

        void onNewsClick();

        void onSearchClick();
    }
}
