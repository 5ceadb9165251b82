/*
 * Turns stored comparison-history rows into list items for the candidate view, each carrying a
 * selection flag and a formatted price. fromCarBrief maps every row through the private
 * constructor, and setToViewHolder hands the item to its view holder, which reads the fields back.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.bean;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.vh.CompareSelectVH;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CompareCandidateVo implements DataSet.Data<CompareCandidateVo,CompareSelectVH> {

     public int goodId;
     public String goodPic;
     public String goodName;
     public String goodCylinder;

     public int goodPrice;
     public String brandName;
     public int saleStatus;

     /**
      * Selection lives only on this object; it isn't taken from or written back to the stored row.
      */
     private boolean selected;

     private CompareCandidateVo() {
     }

     private CompareCandidateVo(@NonNull MotorStyleCompareHistory briefEntity) {
          this.goodCylinder=briefEntity.goodCylinder;
          this.goodId = briefEntity.carId;
          this.goodName = briefEntity.carName;
          this.goodPic = briefEntity.goodPic;
          // The price passes through Double and is truncated toward zero, so 12999.8 becomes
          // 12999.
          this.goodPrice = Double.valueOf(briefEntity.goodPrice).intValue();
          this.brandName =briefEntity.brandName;
          this.saleStatus = briefEntity.saleStatus;
     }

     public static List<CompareCandidateVo> fromCarBrief(List<MotorStyleCompareHistory> carBriefs) {
          List<MotorStyleCompareHistory> list;

          // A null input gives an empty result instead of failing the loop.
          list=(carBriefs==null)? new ArrayList<>():carBriefs;
          List<CompareCandidateVo> ret = new ArrayList<>();
          for (MotorStyleCompareHistory item : list) {
               ret.add(new CompareCandidateVo(item));
          }
          return ret;
     }

     @Override
     public void setToViewHolder(CompareSelectVH holder) {
          holder.setData(this);
     }

     public CharSequence getDisplayPrice(){
          // Zero or negative prices, including values below 1 truncated to 0, show the no-quote
          // text instead of a price.
          if(goodPrice<=0){
               return "暂无报价";
          }

          SpannableStringBuilder ret = new SpannableStringBuilder("¥");
          ret.append(Transformation.getPriceStr(goodPrice));
          // Only index 0, the currency sign, is shrunk to 80% of the text size; the digits after
          // it keep full size.
          ret.setSpan(new RelativeSizeSpan(.8f),0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          return ret;
     }

     public boolean isSelected() {
          return selected;
     }

     public void setSelected(boolean selected) {
          this.selected = selected;
     }
}
