/*
 * Shows a tap-through guide overlay. Each tap anywhere on the view moves a shared step counter
 * forward and swaps or repositions the guide image from the inflated layout. The third tap
 * notifies the listener and detaches the view from its parent. The listener must be set before
 * that third tap to be told the guide finished.
 */
package com.ralrarix.motorfans.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrarix.motorfans.R;

public class HomeBottomGuideView extends FrameLayout {

    /**
     * Counts taps handled so far: 0 and 1 swap the image, and any higher value ends the guide.
     */
    private byte guideStep = 0;

    private GuideListener guideListener;

    private ImageView guideImage;

    public HomeBottomGuideView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeBottomGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeBottomGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeBottomGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so the layout is inflated into this frame and guideImage is
     * resolved before any tap can arrive.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_guide_bottom_home, this);
        guideImage = (ImageView) findViewById(R.id.iv_guide);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap (step 0) shows image 2, the second (step 1) shows image 3,
                // and the third (step 2) finishes. The first image is whatever the inflated layout
                // sets.
                switch (guideStep) {
                    case 0:
                        guideImage.setImageResource(R.drawable.home_guide_2);
                        break;
                    case 1:
                        // START gravity pins the third image to the leading edge instead of the
                        // layout's default position.
                        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.START;
                        guideImage.setLayoutParams(params);
                        guideImage.setImageResource(R.drawable.home_guide_3);
                        break;
                    default:
                        // The listener is told while the view is still attached, before it removes
                        // itself.
                        if (guideListener != null) {
                            guideListener.onGuideFinish();
                        }
                        ((ViewGroup) getParent()).removeView(HomeBottomGuideView.this);
                        break;
                }
                // Runs after every branch, including the finishing one.
                guideStep++;
            }
        });
    }

    /**
     * May stay null; the guide still removes itself when it finishes.
     */
    public void setGuideListener(GuideListener listener) {
        this.guideListener = listener;
    }

    public interface GuideListener {
        void onGuideFinish();
    }
}
