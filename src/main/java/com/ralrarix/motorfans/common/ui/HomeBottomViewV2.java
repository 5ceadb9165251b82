/*
 * Bottom navigation bar that inflates its layout into itself, binds its child views, bolds one of
 * four text tabs, shows or hides an unread-message badge, and can swap the centre publish icon for
 * an animated GIF. Clicks go through onTabClick, which updates the highlight for the home, car and
 * user tabs and then reports an index to the single listener. The centerGifStarted flag links
 * startCenterGif and setDefaultCenterImg, so each does its image work once per switch.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.view.NumBadge;

import java.util.List;

public class HomeBottomViewV2 extends FrameLayout{

    /**
     * These values go to showTabView and the listener; INDEX_CENTER is 2 and INDEX_NEW is 3, while
     * textViews has four entries, so showTabView maps each index to a list position rather than
     * using it directly.
     */
    @IntDef({BottomIndex.INDEX_HOME,BottomIndex.INDEX_CAR,
            BottomIndex.INDEX_NEW,BottomIndex.INDEX_USER
    , BottomIndex.INDEX_CENTER})
    public @interface BottomIndex {
        int INDEX_HOME = 0;
        int INDEX_CAR = 1;
        int INDEX_CENTER = 2;
        int INDEX_NEW = 3;
        int INDEX_USER = 4;
    }

    @BindView(R.id.news_num)NumBadge vNewNumBadge;
    /**
     * Binding order tab_text_1 to tab_text_4 fixes list positions 0 to 3 used by showTabView.
     */
    @BindViews({R.id.tab_text_1,R.id.tab_text_2,R.id.tab_text_3,R.id.tab_text_4})
    List<TextView> textViews;
    @BindView(R.id.iv_publish)ImageView vPublishIV;//发布按钮
    @BindView(R.id.iv_gif)ImageView vGifIV;//代替发布按钮的 点击发布后，发布按钮的动画。

    /**
     * May stay null, in which case clicks only change the highlight.
     */
    IOnClickListener listener;
    /**
     * True while the GIF replaces the publish icon.
     */
    boolean centerGifStarted=false;

    public HomeBottomViewV2(Context context) {
        this(context,null);
    }

    public HomeBottomViewV2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeBottomViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as the parent, the layout is attached directly, so the binding below finds
        // every child from root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_home_bottom_v2,this);
        ButterKnife.bind(this,root);

        // The home tab starts selected, and the badge stays hidden until bindNewsNum gets a
        // positive count.
        showTabView(0);

        vNewNumBadge.setVisibility(View.GONE);
    }

    public void bindNewsNum(int newsNum){
        // Zero or below hides the badge; any positive count shows it and is passed with 99 as the
        // cap, so 150 is handed over together with 99.
        if(newsNum>0){
            vNewNumBadge.setVisibility(View.VISIBLE);
            int maxNum = 99;
            vNewNumBadge.updateWithFriendlyMode(newsNum,maxNum);
        }else{
            vNewNumBadge.setVisibility(View.GONE);
        }

    }

    /**
     * The centre and news targets report 2 and 3 without changing the highlight, and tab_text_3 is
     * not a click target, so this method never selects INDEX_NEW.
     */
    @OnClick({R.id.tab_text_1,R.id.tab_text_2,R.id.fl_fabu,R.id.layout_news,R.id.tab_text_4})
    public void onTabClick(View view){
        switch (view.getId()){
            case R.id.tab_text_1:
                showTabView(BottomIndex.INDEX_HOME);
                if(null!=listener){
                    listener.iOnClick(BottomIndex.INDEX_HOME);
                }
                break;
            case R.id.tab_text_2:
                showTabView(BottomIndex.INDEX_CAR);
                if(null!=listener){
                    listener.iOnClick(1);
                }
                break;
            case R.id.fl_fabu:
                if(null!=listener){
                    listener.iOnClick(2);
                }
                break;
            case R.id.layout_news:
                // A later bindNewsNum with a positive count shows the badge again.
                vNewNumBadge.setVisibility(View.GONE);//消息点击后，消息数目清零
                if(null!=listener){
                    listener.iOnClick(3);
                }
                break;
            case R.id.tab_text_4:
                showTabView(BottomIndex.INDEX_USER);
                if(null!=listener){
                    listener.iOnClick(4);
                }
                break;
            default:
                break;
        }
    }

    public void showTabView(@BottomIndex int index) {
        // All tabs are reset first, so at most one stays bold; INDEX_CENTER or any other value
        // hits default and leaves all four cleared.
        for (TextView tabText:textViews){
            tabText.setSelected(false);
            tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        switch (index) {
            case BottomIndex.INDEX_HOME:
                textViews.get(0).setSelected(true);
                textViews.get(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                break;
            case BottomIndex.INDEX_CAR:
                textViews.get(1).setSelected(true);
                textViews.get(1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case BottomIndex.INDEX_NEW:
                textViews.get(2).setSelected(true);
                textViews.get(2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case BottomIndex.INDEX_USER:
                textViews.get(3).setSelected(true);
                textViews.get(3).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
    }

    public interface IOnClickListener {
        void iOnClick(@BottomIndex int index);
    }

    public void setIOnClickListener(IOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * 设置 为发布按钮
     */
    public void setDefaultCenterImg() {
        // Visibility is always reset, but the image and flag change only after a GIF was started.
        vGifIV.setVisibility(View.GONE);
        vPublishIV.setVisibility(View.VISIBLE);

        if(centerGifStarted){
            centerGifStarted = !centerGifStarted;
            vPublishIV.setImageResource(R.drawable.home_fabu_jia);
        }

    }

    /**
     * 设置 为动图（gif）
     */
    public void startCenterGif() {
        // A second call while the GIF runs returns here, so the GIF is not loaded again.
        if(!centerGifStarted){
            centerGifStarted = !centerGifStarted;
        }else{
            return;
        }

        vGifIV.setVisibility(View.VISIBLE);
        vPublishIV.setVisibility(GONE);

        // The GIF is circle-cropped, and the transformed resource is kept in the disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        GlideApp.with(vGifIV)
                .asGif()
                .load(R.drawable.bottom_riding_style1)
                .apply(requestOptions)
                .into(vGifIV);
    }


}
