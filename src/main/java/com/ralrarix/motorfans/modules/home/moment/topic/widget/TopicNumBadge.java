/*
 * Renders a count badge whose shape depends on the number. Values of 10 and above get a pill that
 * grows with the text, and smaller values get a fixed 19dp by 19dp dot. setNum sets background,
 * padding and size in both branches, so switching between ranges leaves nothing over from the
 * previous shape.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;

public class TopicNumBadge extends FrameLayout{

    @BindView(R.id.numbadge_tv_badge)
    TextView vBadgeTV;

    public TopicNumBadge(@NonNull Context context) {
        this(context,null);
    }

    public TopicNumBadge(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TopicNumBadge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    private void bindViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_view_num_badge, this);
        ButterKnife.bind(this,view);
    }


    public void setNum(int num){

        // The single-argument setTextSize takes scaled pixels, so this is 13sp.
        vBadgeTV.setTextSize(13);

        // The cast requires vBadgeTV to carry FrameLayout layout params from the inflated layout.
        LayoutParams params = (LayoutParams) vBadgeTV.getLayoutParams();
        if(num>=10){
            //不小于10的数值展示
            params.height = Utility.dip2px(19);
            params.width = LayoutParams.WRAP_CONTENT;
            vBadgeTV.setBackgroundResource(R.drawable.bg_notify_number_rec);
            vBadgeTV.setPadding(Utility.dip2px(2),0,Utility.dip2px(2),0);

            vBadgeTV.setLayoutParams(params);


            // For example, 250 shows "99+" and 42 shows "42".
            if(num>=100){
                vBadgeTV.setText("99+");
            }else{
                vBadgeTV.setText(String.valueOf(num));
            }
        }else{
            vBadgeTV.setBackgroundResource(R.drawable.bg_notify_number_point);
            vBadgeTV.setPadding(0,0,0,0);
            params.width = Utility.dip2px(19);
            params.height = Utility.dip2px(19);

            vBadgeTV.setLayoutParams(params);
            // Values below 10 are shown as given, including 0 and negative numbers.
            vBadgeTV.setText(String.valueOf(num));
        }
        vBadgeTV.requestLayout();
    }
}
