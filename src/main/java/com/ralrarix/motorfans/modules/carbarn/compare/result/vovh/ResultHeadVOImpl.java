/*
 * Value object for a motor head. It copies id, cover, name, score and brand from a config entity
 * and prepares a styled price text once, at construction. The displayed name is formed on each
 * read from the brand and model name.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.DataSet;

public class ResultHeadVOImpl implements ResultHeadVO2 {
    private int motorId;
    private String cover;
    private String goodName;
    /**
     * 评分
     */
    private String score;
    private BrandInfo brandInfo;
    private CharSequence price;

    public ResultHeadVOImpl(MotorConfigEntity entity) {
        this.motorId = entity.goodId;
        this.cover = entity.goodPic;
        this.goodName = entity.goodName;
        this.score = entity.goodScore;
        buildPrice(entity.goodPrice);
        this.brandInfo = entity.brandInfo;
    }

    /**
     * Values below 1 show a bold placeholder. Otherwise the text is a currency sign shrunk to 80%
     * followed by the Transformation.getPriceStr result in bold. For 0 the placeholder is used;
     * for a positive price the size span covers index 0 to 1 and bold covers index 1 to the end.
     */
    private void buildPrice(int price) {
        if (price < 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder("暂无");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.price = builder;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("¥").append(Transformation.getPriceStr(price));
            builder.setSpan(new RelativeSizeSpan(0.8F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.price =builder;
        }

    }

    @Override
    public int getMotorId() {
        return motorId;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getName() {
        // Prefixes the brand name and a space when the brand is present and non-empty: brand "A"
        // with model "B" gives "A B". Otherwise it returns the model name alone.
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.brandName)) {
            return brandInfo.brandName + " " + goodName;
        }
        return goodName;
    }

    @Override
    public CharSequence getPrice() {
        return price;
    }

    /**
     * Only the score can change after construction.
     */
    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String getScore() {
        return score;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
