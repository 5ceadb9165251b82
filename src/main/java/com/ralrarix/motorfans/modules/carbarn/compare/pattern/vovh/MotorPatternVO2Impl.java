/*
 * Adapts a motor model entity to MotorPatternVO2, building the name and price text lazily on first
 * request and caching them in fields for later binds. The name gains a coloured status label for
 * two sale states, the price is formatted with a currency symbol, and selection is a local flag
 * set by createList or by callers. The raw entity is reachable only through visit with a
 * FieldVisitor subclass.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.RadiusBackgroundSpan;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class MotorPatternVO2Impl implements MotorPatternVO2 {
    @NonNull private final MotorStyleModelEntity entity;
    /**
     * Filled on the first getter call; an empty result is not kept and is rebuilt on each call.
     */
    private CharSequence nameMotorPattern, priceMotorPattern;
    private boolean selected;

    public static MotorPatternVO2Impl create(@NonNull MotorStyleModelEntity model){
        return new MotorPatternVO2Impl(model);
    }

    /**
     * Marks each wrapper whose carId equals selectedCarId: with ids 3, 5, 7 and selectedCarId 5
     * only the second is selected, several matches are all selected, and no match leaves all
     * unselected. Null models gives null.
     */
    public static List<MotorPatternVO2Impl> createList(List<MotorStyleModelEntity> models, int selectedCarId){
        if(models==null )
            return null;

        List<MotorPatternVO2Impl> des = new ArrayList<>();

        for(MotorStyleModelEntity entity:models){
            MotorPatternVO2Impl fromModel = create(entity);
            if(entity.carId == selectedCarId)
                fromModel.setSelected(true);
            des.add(fromModel);
        }

        return des;
    }

    public MotorPatternVO2Impl(@NonNull MotorStyleModelEntity entity) {
        this.entity = entity;
    }

    @Override
    public CharSequence getShowNameMotorPattern(Context context) {
        // The context is used only on the first build, so the label colour is resolved once and
        // the cached text is reused even if a later call passes another context.
        if(TextUtils.isEmpty(nameMotorPattern)){
            switch (entity.getSaleStatus()){
                case MotorSaleStatus.CESSATION_OF_SALE: { // 停售
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getGoodsCarName()).append(" ");
                    // With a car name "AB" the builder holds "AB " of length 3, so start is 3 and
                    // the span covers only the appended label, never the name or the space.
                    int start = builder.length();
                    builder.append("停售");
                    builder.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(context, R.color.v172_colorTextHint)),
                            start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameMotorPattern = builder;
                    break;
                }
                case MotorSaleStatus.SOON_COME_TO_SEASON: { //将上市
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getGoodsCarName()).append(" ");
                    int start = builder.length();
                    builder.append("即将上市");
                    builder.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(context, R.color.c3484de)),
                            start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameMotorPattern = builder;
                    break;
                }
                // Any other sale status shows the plain name without a label.
                default:
                    nameMotorPattern = entity.getGoodsCarName();
                    break;
            }
        }
        return nameMotorPattern;
    }

    @Override
    public CharSequence getShowPriceMotorPattern() {
        if(TextUtils.isEmpty(priceMotorPattern)){
            priceMotorPattern = Transformation.getPriceStrWithSymbol(entity.getGoodPrice());
        }
        
        return priceMotorPattern;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void visit(@NonNull Visitor visitor) {
        // Visitors that are not FieldVisitor subclasses are ignored and never receive the entity.
        if(visitor instanceof FieldVisitor){
            ((FieldVisitor) visitor).acceptMotorStyleModelEntity(entity);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected=selected;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    public static abstract class FieldVisitor implements Visitor{
        private final static String TAG="Mo...VO2Impl$Visitor";

        /**
         * Subclasses override this to receive the entity; the default only logs an error, marking
         * a visitor that did not override it.
         */
        protected void acceptMotorStyleModelEntity(MotorStyleModelEntity entity){
            L.e(TAG,"missing MotorPatternVO2Impl consumer");
        }
    }
}
