/*
 * Adapts the latest sign status for the sign card. Each getter reads the stored bean at the moment
 * it is called.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.ralrarix.motorfans.ui.widget.SignView;

/**
 * What the sign card shows, read from the latest sign status (none yet: not signed, no days).
 */
public class SignViewVoImpl implements SignView.DataVO {
    private CheckSignResBean checkSignResBean;

    public CheckSignResBean getCheckSignResBean() {
        return checkSignResBean;
    }

    /**
     * Nothing is cached, so after this call every getter answers from the new bean.
     */
    public void setCheckSignResBean(CheckSignResBean checkSignResBean) {
        this.checkSignResBean = checkSignResBean;
    }

    @Override
    public boolean hasSigned() {
        return checkSignResBean != null && checkSignResBean.isSigned();
    }

    @Override
    public String willEarnToday() {
        // With a bean present, a null todayValue comes through as null. Only a missing bean gives
        // "".
        return checkSignResBean == null ? "" : checkSignResBean.getTodayValue();
    }

    @Override
    public String willEarnTomorrow() {
        return checkSignResBean == null ? "" : checkSignResBean.getTomorrowValue();
    }

    @Override
    public int haveSignedDays() {
        return checkSignResBean == null ? 0 : checkSignResBean.getTotalSignDays();
    }
}
