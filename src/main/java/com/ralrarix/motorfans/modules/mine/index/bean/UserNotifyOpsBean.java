/*
 * Records, per user and per day, which account-setup reminders the user has tapped, as a bit mask
 * stored through LitePal. saveOrUpdateOps finds today's row with findByUser, keyed by the
 * start-of-day timestamp. It then either ORs the new bits into that row or builds a fresh row, and
 * saves under the same uid/day condition.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zenderen.android.util.TimeUtil;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 用户当日是否点击过提醒设置连接，提醒方式的掩码为：
 * 1=设置密码
 * 10=绑定手机
 * 100= 绑定微信
 */
@Keep
public class UserNotifyOpsBean extends LitePalSupport {

    /**
     * Single-bit flags meant to be combined with OR. For example, password then mobile gives 0x1 |
     * 0x2 = 3.
     */
    public static int READ_MISSING_PASSWORD_MASK = 0x1;
    public static int READ_MISSING_MOBILE_MASK = 0x2;
    public static int READ_MISSING_WECHAT_MASK = 0x4;

    public int uid;
    public long operateDay;
    public int operateType;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getOperateDay() {
        return operateDay;
    }

    public void setOperateDay(long operateDay) {
        this.operateDay = operateDay;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Nullable
    public static UserNotifyOpsBean findByUser(int uid, long day) {
        try {
            // Any query error is printed and reported as null, which makes saveOrUpdateOps treat
            // the day as having no row yet.
            return LitePal.where("uid = ? and operateDay = ?", String.valueOf(uid), String.valueOf(day))
                    .findLast(UserNotifyOpsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveOrUpdateOps(int uid, int operateType) {
        long todayBeginningTimestamp = TimeUtil.getTodayBeginning();
        UserNotifyOpsBean opsBean = findByUser(uid, todayBeginningTimestamp);
        if (null != opsBean) {
            // Existing bits are kept: a stored 1 plus a new 4 becomes 5.
            opsBean.setOperateType(opsBean.operateType | operateType);
        } else {
            opsBean = new UserNotifyOpsBean();
            opsBean.setOperateType(operateType);
            opsBean.setUid(uid);
            opsBean.setOperateDay(todayBeginningTimestamp);
        }

        // The uid/day condition matches the lookup, so an existing row is updated in place instead
        // of a second row being added for the same day.
        return opsBean.saveOrUpdate("uid = ? and operateDay = ?", String.valueOf(uid), String.valueOf(todayBeginningTimestamp));
    }
}
