/*
 * Shows a row of five filter tabs inflated from app_view_motor_filter_function2 and reports taps
 * to a single OnItemClickListener. The constructors only inflate the layout into this FrameLayout.
 * onFinishInflate then binds the child views through ButterKnife and attaches the click handlers,
 * so every view field stays null until that callback has run. Tapping one of the first four tabs
 * logs an event, highlights that tab, returns the other three to their default look, and then
 * calls the matching listener method; More only calls the listener. reset() restores the default
 * look of all four highlightable tabs.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

public class MotorFilterFunctionView2 extends FrameLayout {

    private View rootView;

    /**
     * One callback per tab. The type tab's container field is mOrderLayout, and the displacement
     * tab reports through onUsageClicked, so callback names do not match field names.
     */
    public interface OnItemClickListener {
        void onTypeClicked();

        void onUsageClicked();

        void onPriceClicked();

        void onBrandClicked();

        void onMoreClicked();
    }

    /**
     * The single receiver for tab taps, and it may stay null. When it is null, the four tabs still
     * log and change their highlight, and More does nothing at all.
     */
    private OnItemClickListener listener;

    @BindView(R.id.layout_car_type)
    LinearLayout mOrderLayout;//排序
    @BindView(R.id.layout_car_displacement)
    LinearLayout mDisplacementLayout;//排量
    @BindView(R.id.layout_car_price)
    LinearLayout mPriceLayout;//价格
    @BindView(R.id.layout_car_brand)
    LinearLayout mBrandLayout;//品牌
    @BindView(R.id.layout_car_more)
    LinearLayout mMoreLayout;//更多

    /**
     * The type tab swaps between shaixuan and shaixuan_pre. The other three arrows swap between
     * icon_page_down_20 and shangjian.
     */
    @BindView(R.id.img_type_arrow)
    ImageView mOrderArrow;
    @BindView(R.id.img_displacement_arrow)
    ImageView mDisplacementArrow;
    @BindView(R.id.img_price_arrow)
    ImageView mPriceArrow;
    @BindView(R.id.img_brand_arrow)
    ImageView mBrandArrow;


    /**
     * The label color marks the selected tab: ce5332c when selected, colorTextFirst otherwise.
     * mMoreTxt is bound but never recolored by this class.
     */
    @BindView(R.id.id_type)
    TextView mTypeTxt;
    @BindView(R.id.id_displacement)
    TextView mDisplacementTxt;
    @BindView(R.id.id_price)
    TextView mPriceTxt;
    @BindView(R.id.id_brand)
    TextView mBrandTxt;
    @BindView(R.id.id_more)
    TextView mMoreTxt;


    public MotorFilterFunctionView2(@NonNull Context context) {
        super(context);
        initView();
    }

    public MotorFilterFunctionView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MotorFilterFunctionView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // View.inflate with this as root attaches the layout's children to this FrameLayout and
        // returns the root, so rootView is this view itself.
        rootView = inflate(getContext(), R.layout.app_view_motor_filter_function2, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookup and click wiring wait until inflation has finished, because the bindings need the
        // children. Before this point reset() would throw NullPointerException and
        // getMoreForGuide() would return null.
        ButterKnife.bind(this, rootView);

        mOrderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four tabs log the same event id and the key "tag"; only the value, the tab's
                // label, tells the taps apart.
                MotorLogManager.getInstance().updateLog("A_400760171",
                        new java.lang.String[]{"tag"}, new java.lang.String[]{"排序"});


                // Each handler sets its own tab to the highlight and the other three to the
                // default, so after any of these taps exactly one of the four tabs is highlighted.
                mTypeTxt.setTextColor(getResources().getColor(R.color.ce5332c));
                mOrderArrow.setImageResource(R.drawable.shaixuan_pre);
                mDisplacementTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);
                mPriceTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mPriceArrow.setImageResource(R.drawable.icon_page_down_20);
                mBrandTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mBrandArrow.setImageResource(R.drawable.icon_page_down_20);

                // The log entry and the highlight change have already happened here, whether or
                // not a listener is set.
                if (listener != null) listener.onTypeClicked();
            }
        });

        mDisplacementLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.getInstance().updateLog("A_400760171",
                        new java.lang.String[]{"tag"}, new java.lang.String[]{"排量"});

                mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mOrderArrow.setImageResource(R.drawable.shaixuan);

                mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.ce5332c));
                mDisplacementArrow.setImageResource(R.drawable.shangjian);

                mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mPriceArrow.setImageResource(R.drawable.icon_page_down_20);

                mBrandTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mBrandArrow.setImageResource(R.drawable.icon_page_down_20);

                // The displacement tab reports through onUsageClicked, not through a
                // displacement-named method.
                if (listener != null) listener.onUsageClicked();
            }
        });

        mPriceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.getInstance().updateLog("A_400760171",
                        new java.lang.String[]{"tag"}, new java.lang.String[]{"价格"});

                mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mOrderArrow.setImageResource(R.drawable.shaixuan);

                mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);

                mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.ce5332c));
                mPriceArrow.setImageResource(R.drawable.shangjian);

                mBrandTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mBrandArrow.setImageResource(R.drawable.icon_page_down_20);

                if (listener != null) listener.onPriceClicked();
            }
        });

        mBrandLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.getInstance().updateLog("A_400760171",
                        new java.lang.String[]{"tag"}, new java.lang.String[]{"品牌"});

                mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mOrderArrow.setImageResource(R.drawable.shaixuan);

                mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);

                mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mPriceArrow.setImageResource(R.drawable.icon_page_down_20);

                mBrandTxt.setTextColor(getResources().getColor(R.color.ce5332c));
                mBrandArrow.setImageResource(R.drawable.shangjian);

                if (listener != null) listener.onBrandClicked();
            }
        });

        mMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // More has no selected state: it neither logs nor touches any highlight, so a
                // previously selected tab stays highlighted.
                if (listener != null) listener.onMoreClicked();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the same unselected colors and arrows that the click handlers give to non-chosen
     * tabs, for all four tabs at once. It calls no listener and leaves More unchanged.
     */
    public void reset() {
        mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mOrderArrow.setImageResource(R.drawable.shaixuan);

        mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);

        mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mPriceArrow.setImageResource(R.drawable.icon_page_down_20);

        mBrandTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mBrandArrow.setImageResource(R.drawable.icon_page_down_20);
    }

    /**
     * Returns the bound More container itself; the result is null if onFinishInflate has not yet
     * run.
     */
    public View getMoreForGuide() {
        return mMoreLayout;
    }
}
