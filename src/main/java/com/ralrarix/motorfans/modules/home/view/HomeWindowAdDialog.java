/*
 * Shows a centred, title-less dialog with one advertisement image built from a WindowAdVo.
 * onCreate sets the layout, then initView sizes the window from the screen width, loads the ad
 * picture and sets two click handlers. Tapping the close icon logs an event and dismisses. Tapping
 * the image logs an event with the ad's link and type, opens the link, and dismisses even when
 * opening it throws.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.center.bean.WindowAdVo;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 首页窗口广告弹窗
 */
public class HomeWindowAdDialog extends Dialog {

    private ImageView        backgroundImage;
    private WindowAdVo       adVo;

    public HomeWindowAdDialog(@NonNull Context context, @NonNull WindowAdVo vo) {
        // Delegates with cancelable false and no cancel listener, so the back key and outside taps
        // do not cancel the dialog.
        this(context, false, null,vo);
    }

    public HomeWindowAdDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,
                              @NonNull WindowAdVo adVo) {
        super(context, cancelable, cancelListener);
        this.adVo=adVo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_window_ad);
        this.initView();
    }

    private void initView(){
        // Width is the screen width less dip2px(90), and height is width / 0.85 plus dip2px(55);
        // e.g. on a 1080px screen where dip2px(90) is 270 and dip2px(55) is 165, width = 810 and
        // height = (int)(952.9 + 165) = 1117.
        int width=ScreenUtil.getScreenWidth(getContext())-Utility.dip2px(90);
        int paddingHeight= Utility.dip2px(55);//图片高度差
        int height=(int) ((width/0.85f)+paddingHeight);

        this.getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        params.gravity=Gravity.CENTER;

        this.getWindow().setAttributes(params);
        this.getWindow().setDimAmount(0.4f);
        // A transparent window background means only the inflated layout draws inside the sized
        // window.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        backgroundImage=findViewById(R.id.iv_bg);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_10065000886");
                dismiss();
            }
        });

        // The picture and the image click are set only when an ad object is present; the close
        // button works either way.
        if (null!=adVo){
            ImageLoader.Factory.with(backgroundImage).loadImg(backgroundImage,adVo.pic, R.color.transparent);
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MotorLogManager.track("A_10065000885", Pair.create("id",adVo.link),Pair.create("type",adVo.type));
                        IntentUtil.toIntent(getContext(),adVo.link,adVo.type,adVo.relatedType);
                    } catch (Exception e) {//避免跳转出错导致dialog未关闭
                        // The failure is reported to the crash reporting service instead of being
                        // rethrown.
                        CrashReport.postCatchedException(e);
                    }
                    // Reached after both a successful and a failed jump.
                    dismiss();
                }
            });
        }
    }
}
