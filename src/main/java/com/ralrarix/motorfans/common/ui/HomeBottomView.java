/*
 * Draws a bottom tab bar and reports taps to a single listener as a BottomIndex value. Tapping the
 * home, car or store tab first updates the highlighted icon and label and then notifies the
 * listener. The center and third tabs only notify. A dot on the store tab is shown or hidden from
 * a saved preference, which is cleared the first time the store tab is tapped. The center button
 * switches between an animated GIF and a static icon, and a flag keeps either switch from
 * repeating.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

import java.util.List;

public class HomeBottomView extends RelativeLayout {

    public static final int TAB_COUNT=5;

    /**
     * List positions are not BottomIndex values. INDEX_NEW (3) uses position 2 and INDEX_STORE (4)
     * uses position 3, because the center tab has no entry in these lists.
     */
    @BindViews({
            R.id.tab_image_1,
            R.id.tab_image_2,
            R.id.tab_image_3,
            R.id.tab_image_4})
    List<ImageView> imageViews;

    @BindViews({
            R.id.tab_text_1,
            R.id.tab_text_2,
            R.id.tab_text_3,
            R.id.tab_text_4
    })
    List<TextView> textViews;

    @BindView(R.id.iv_not_new) ImageView vStoreNewIV;
    @BindView(R.id.tab_image_c) ImageView vCenterIV;
    /**
     * Tracks whether the center button shows the GIF, so startCenterGif and setDefaultCenterImg
     * each act only when the image would actually change.
     */
    boolean centerGifShown = false;

    private IOnClickListener clickListener;

    public HomeBottomView(Context context) {
        this(context,null);
    }

    public HomeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(getContext())
                .inflate(R.layout.view_home_bottom, this));
        // Marks only the first label at start; the icons are not changed here.
        textViews.get(0).setSelected(true);
        refreshStoreDot();
    }

    @OnClick({
            R.id.ll_tab_1,
            R.id.ll_tab_2,
            R.id.ll_tab_center,
            R.id.ll_tab_3,
            R.id.ll_store,
    })
    public void onTabClick(View v){
        switch (v.getId()){
            case R.id.ll_tab_1:
                showTabView(BottomIndex.INDEX_HOME);
                if (clickListener!=null)clickListener.iOnClick(BottomIndex.INDEX_HOME);
                break;
            case R.id.ll_tab_2:
                showTabView(BottomIndex.INDEX_CAR);
                if (clickListener!=null)clickListener.iOnClick(BottomIndex.INDEX_CAR);
                break;
            case R.id.ll_tab_center:
                if (clickListener!=null)clickListener.iOnClick(BottomIndex.INDEX_CENTER);
                break;
            case R.id.ll_tab_3:
                if (clickListener!=null)clickListener.iOnClick(BottomIndex.INDEX_NEW);
                break;
            case R.id.ll_store:
                // Saves false so that refreshStoreDot hides the dot when this view is inflated
                // again later. The dot is also hidden right away.
                SharePrefrenceUtil.getInstance().keep("key_home_bottom_store",false);
                unDisplayStoreDot();
                showTabView(BottomIndex.INDEX_STORE);
                if (clickListener!=null)clickListener.iOnClick(BottomIndex.INDEX_STORE);
                break;
        }

    }

    /**
     * Resets all four icons to their plain drawables and clears every label, then highlights the
     * one for index. INDEX_CENTER or any other unmatched value leaves everything unselected.
     */
    public void showTabView(@BottomIndex int index) {
        imageViews.get(0).setImageResource(R.drawable.icon_bottom_home);
        imageViews.get(1).setImageResource(R.drawable.icon_bottom_moyoushuo);
        imageViews.get(2).setImageResource(R.drawable.icon_bottom_moto);
        imageViews.get(3).setImageResource(R.drawable.icon_bottom_store);
        for (TextView textView : textViews) {
            textView.setSelected(false);
        }

        switch (index){
            case BottomIndex.INDEX_HOME:
                imageViews.get(0).setImageResource(R.drawable.icon_bottom_home_down);
                textViews.get(0).setSelected(true);
                break;
            case BottomIndex.INDEX_CAR:
                imageViews.get(1).setImageResource(R.drawable.icon_bottom_moyoushuo_down);
                textViews.get(1).setSelected(true);
                break;
            case BottomIndex.INDEX_NEW:
                imageViews.get(2).setImageResource(R.drawable.icon_bottom_moto_down);
                textViews.get(2).setSelected(true);
                break;
            case BottomIndex.INDEX_STORE:
                imageViews.get(3).setImageResource(R.drawable.icon_bottom_store_down);
                textViews.get(3).setSelected(true);
                break;
        }
    }

    private void refreshStoreDot() {
        // Defaults to true, so the dot shows until the store tab is first tapped and false is
        // saved under this key.
        boolean showDot = (boolean) SharePrefrenceUtil.getInstance().read("key_home_bottom_store",true);
        if (showDot){
            displayStoreDot();
        }else{
            unDisplayStoreDot();
        }
    }

    public void startCenterGif(){
        // Only the first call after a reset loads the GIF; repeated calls do nothing while the GIF
        // is showing.
        if (!centerGifShown){
            centerGifShown = !centerGifShown;
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideApp.with(vCenterIV).asGif()
                    .load(R.drawable.bottom_riding)
                    .apply(requestOptions)
                    .into(vCenterIV);
        }
    }

    public void setDefaultCenterImg(){
        // Does nothing unless the GIF was started, so the static icon is set only after a call to
        // startCenterGif.
        if (centerGifShown){
            centerGifShown = !centerGifShown;
            vCenterIV.setImageResource(R.drawable.icon_bottom_publish);
        }
    }

    public void displayStoreDot() {
        vStoreNewIV.setVisibility(View.VISIBLE);
    }

    public void unDisplayStoreDot() {
        vStoreNewIV.setVisibility(View.GONE);
    }

    /**
     * Groups plain int constants used to mark index parameters. Nothing restricts callers to these
     * values.
     */
    public @interface BottomIndex{
        int INDEX_HOME = 0;
        int INDEX_CAR = 1;
        int INDEX_CENTER = 2;
        int INDEX_NEW = 3;
        int INDEX_STORE = 4;
    }

    public interface IOnClickListener{
        void iOnClick(@BottomIndex int index);
    }

    /**
     * Keeps only one listener, so a new one replaces the old, and passing null stops
     * notifications.
     */
    public void setIOnClickListener(IOnClickListener listener) {
        this.clickListener = listener;
    }
}
