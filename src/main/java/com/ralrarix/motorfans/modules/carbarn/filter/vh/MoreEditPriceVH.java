/*
 * A price-range input row with a low-price field, a high-price field and a confirm button. On
 * confirm, the typed numbers are parsed, scaled and checked, then sent through ItemInteract as a
 * new RangeCondition, and both fields are emptied. setData does nothing, so the row keeps no state
 * from the bound value and everything comes from what the user typed.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionVo;

public class MoreEditPriceVH extends AbsViewHolder<RangeConditionVo>{

    ItemInteract listener;

    @BindView(R.id.et_price_low)
    EditText vLowET;

    @BindView(R.id.et_price_high)
    EditText vHeightET;

    @BindView(R.id.id_price_confirm)
    TextView vEnterBtn;


    public MoreEditPriceVH(View itemView, ItemInteract listener) {
        super(itemView);
        this.listener=listener;
        // The button is used right after super returns, so the base constructor must already have
        // filled the bound view fields.
        vEnterBtn.setOnClickListener(new PriceConfirmClick());
    }

    @Override
    public void setData(RangeConditionVo condition) {
    }

    public static final class Creator extends ViewHolderCreator{

        ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_more_filter_price_edit,parent,false);
            return new MoreEditPriceVH(view,listener);
        }
    }


    class PriceConfirmClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String minStr = vLowET.getText().toString().trim();
            String maxStr = vHeightET.getText().toString().trim();
            // At least one side must be filled, and either may be left blank for an open-ended
            // range. When both are blank, a "please enter a price" toast is shown.
            if(TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)){
                OrangeToast.showToast("请输入价格");
                return;
            }
            // Min and max start as null, so a side left blank stays null in what is sent.
            RangeCondition condition = RangeCondition.price(RangeCondition.rangeKey("price",null,null),null,null);
            try {
                if(!TextUtils.isEmpty(minStr)){
                    float val = Float.valueOf(minStr);
                    // The typed value is multiplied by 10000 and cut to an int, so "1.5" becomes
                    // 15000 and "0.00005" becomes 0.
                    condition.setMin((int)(val*10000));
                }
                if(!TextUtils.isEmpty(maxStr)){
                    float val = Float.valueOf(maxStr);
                    condition.setMax((int)(val*10000));
                }
            } catch (NumberFormatException e) {
                OrangeToast.showToast("请输入价格");
                return;
            }
            // 隐藏软键盘
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(vLowET.getWindowToken(),0);
            // Order is checked only when both sides are set; min 15000 with max 15000 is rejected
            // with a toast, and the fields keep their text.
            if(condition.getMin()!=null && condition.getMax()!=null){
                if(condition.getMin()>=condition.getMax()){
                    OrangeToast.showToast("最低价不能大于或等于最高价");
                    return;
                }
            }
            if(listener!=null){
                // This row always reports group index 2, with selection set to true.
                listener.onEditedChanged(2,true,condition);
            }
            // The fields are cleared only after a successful send, never when a check fails.
            vLowET.setText("");
            vHeightET.setText("");
        }
    }


    public interface ItemInteract {
        void onEditedChanged(int rootGroupIndex, boolean hasSelected,RangeCondition condition);
    }

}
