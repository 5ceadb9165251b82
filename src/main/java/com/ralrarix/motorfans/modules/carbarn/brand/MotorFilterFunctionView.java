/*
 * A three-tab filter bar (type, displacement, price) whose tabs highlight one at a time and report
 * clicks to a listener. Each constructor inflates the layout into this FrameLayout.
 * onFinishInflate then binds the child views and installs the click handlers. A click gives the
 * chosen tab the selected text color and arrow, resets the other two to the default color and down
 * arrow, then calls the matching OnItemClickListener method if a listener is set. reset returns
 * all three tabs to the default look without notifying anyone.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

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

public class MotorFilterFunctionView extends FrameLayout {

    // all layout
    @BindView(R.id.layout_car_type)
    LinearLayout mTypeLayout;
    @BindView(R.id.layout_car_displacement)
    LinearLayout mDisplacementLayout;
    @BindView(R.id.layout_car_price)
    LinearLayout mPriceLayout;
    //all arrow
    @BindView(R.id.img_type_arrow)
    ImageView mTypeArrow;
    @BindView(R.id.img_displacement_arrow)
    ImageView mDisplacementArrow;
    @BindView(R.id.img_price_arrow)
    ImageView mPriceArrow;
    //all title
    @BindView(R.id.id_type)
    TextView mTypeTxt;
    @BindView(R.id.id_displacement)
    TextView mDisplacementTxt;
    @BindView(R.id.id_price)
    TextView mPriceTxt;

    /**
     * inflate with this as root returns this view, so bindings are searched under the view itself.
     */
    private View rootView;
    /**
     * May be null, in which case clicks still update the tab styling but notify nobody.
     */
    private OnItemClickListener itemClickListener;


    public MotorFilterFunctionView(@NonNull Context context) {
        super(context);
        // Every constructor inflates the same layout, so the children exist whichever way the view
        // is created.
        initViews();
    }

    public MotorFilterFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MotorFilterFunctionView(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaches the layout's children directly under this FrameLayout.
        this.rootView=inflate(getContext(),R.layout.app_view_motor_filter_function,this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructors, so the bound fields and click
        // handlers exist only after the framework calls onFinishInflate, which it does when this
        // view is inflated from XML.
        ButterKnife.bind(this, this.rootView);
        mTypeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked tab takes the selected color and arrow first, and the other two are
                // reset, so exactly one tab looks selected.
                mTypeTxt.setTextColor(getResources().getColor(R.color.ce5332c));
                mTypeArrow.setImageResource(R.drawable.shangjian);
                mDisplacementTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);
                mPriceTxt.setTextColor(getResources().getColor(R.color.colorTextFirst));
                mPriceArrow.setImageResource(R.drawable.icon_page_down_20);
                // The listener is called only after the styling is updated, so it sees the new
                // selection already drawn.
                if(null!=itemClickListener){
                    itemClickListener.onTypeClicked();
                }
            }
        });
        mDisplacementLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the displacement tab: only it gets the selected color and
                // arrow.
                mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mTypeArrow.setImageResource(R.drawable.icon_page_down_20);
                mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.ce5332c));
                mDisplacementArrow.setImageResource(R.drawable.shangjian);
                mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mPriceArrow.setImageResource(R.drawable.icon_page_down_20);
                if(null!=itemClickListener){
                    itemClickListener.onDisplacementClicked();
                }
            }
        });
        mPriceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the price tab.
                mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mTypeArrow.setImageResource(R.drawable.icon_page_down_20);
                mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
                mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);
                mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.ce5332c));
                mPriceArrow.setImageResource(R.drawable.shangjian);
                if(null!=itemClickListener){
                    itemClickListener.onPriceClicked();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener=listener;
    }

    /**
     * Clears the selection look on all three tabs and does not call the listener, so callers can
     * reset without triggering a filter action.
     */
    public void reset(){
        mTypeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mTypeArrow.setImageResource(R.drawable.icon_page_down_20);
        mDisplacementTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mDisplacementArrow.setImageResource(R.drawable.icon_page_down_20);
        mPriceTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextFirst));
        mPriceArrow.setImageResource(R.drawable.icon_page_down_20);
    }

    /**
     * Exactly one method fires per tab click, matching the tab that was selected.
     */
    public interface OnItemClickListener{
        void onTypeClicked();
        void onDisplacementClicked();
        void onPriceClicked();
    }
}
