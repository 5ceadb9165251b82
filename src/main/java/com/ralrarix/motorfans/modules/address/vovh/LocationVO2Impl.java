/*
 * Models the location header in one of three states (loading, failed or success) and caches
 * colored text for it. setState stores the state and rebuilds the text at once, so the constructor
 * starts with the loading text. A city must be set before switching to success. LocationVH2 reads
 * isPermissionShow and getShowText when it binds.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 定位结果数据填充
 * 定位有3种状态：加载中、失败、成功
 */
public class LocationVO2Impl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    public static final int STATE_LOADING = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_SUCCESS = 2;
    private boolean permissionShow = false;
    /**
     * Stored for callers only; buildShowText uses just city.
     */
    private ChooseAddressVO2Impl province;
    private ChooseAddressVO2Impl city;
    private @State
    int state;
    private SpannableStringBuilder showText;

    /**
     * Lets lint check that only the three constants are passed where State is expected.
     */
    public @IntDef({STATE_LOADING, STATE_FAILED, STATE_SUCCESS}) @interface State {
    }

    public LocationVO2Impl(Context context) {
        setState(STATE_LOADING, context);
    }

    /**
     * Loading and failed tint the whole text in the hint color. Success tints the 5-character
     * prefix in the hint color (span 0 to 5) and the city name in the primary text color (from 5
     * to the end).
     */
    private void buildShowText(Context context) {

        showText = new SpannableStringBuilder();
        switch (state){
            case STATE_FAILED:
                showText.append("获取位置失败，点击重试...");
                showText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v172_colorTextHint)), 0, showText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case STATE_LOADING:
                showText.append("正在获取当前位置...");
                showText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v172_colorTextHint)), 0, showText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case STATE_SUCCESS:
                showText.append("当前位置：");
                int index = showText.length();
                // city must be non-null, so setCity has to run before setState(STATE_SUCCESS).
                showText.append(city.getName());
                // The exclusive end keeps the hint color from spreading into text inserted at
                // index.
                showText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v172_colorTextHint)), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                showText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextFirst)), index, showText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }

    }

    public boolean isPermissionShow() {
        return permissionShow;
    }    public void setPermissionShow(boolean permissionShow) {
        this.permissionShow = permissionShow;
    }

    public void setCity(ChooseAddressVO2Impl city) {
        // Does not rebuild showText; call setState again to refresh the text.
        this.city = city;
    }

    public ChooseAddressVO2Impl getCity(){
        return city;
    }

    public void setProvince(ChooseAddressVO2Impl province) {
        this.province = province;
    }

    public ChooseAddressVO2Impl getProvince() {
        return province;
    }

    public CharSequence getShowText(){
        return showText;
    }

    /**
     * The Context is used only to resolve colors and is not kept.
     */
    public void setState(@State int state, Context context) {
        this.state = state;
        buildShowText(context);
    }

    public int getState() {
        return state;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
