/*
 * Drives a three-month sign-in calendar. handlerData takes the months, pads each one to whole
 * Sunday-to-Saturday rows, picks today from month 2 and cuts out today's week, then fills two
 * grids: one with the month shown and one with that single week. monthIndex chooses the month
 * shown, and the arrow clicks move it between 0 and 2. Today is signed over the network when
 * unsigned, and earlier days can be signed through a supply dialog that spends the supply count.
 * Each successful sign goes through onDaySigned, which refreshes both grids and reports to the
 * bridge. Both init...Recycler methods must run before handlerData, since it writes into both data
 * sets.
 */
package com.ralrarix.motorfans.mine.mvp;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.burylog.mine.BP_EnergySign;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.api.EnergySignApiManager;
import com.ralrarix.motorfans.mine.dialog.AutoSignSuccessDialog;
import com.ralrarix.motorfans.mine.dialog.SignTodayDialog;
import com.ralrarix.motorfans.mine.dialog.SupplyActionDialog;
import com.ralrarix.motorfans.mine.vovh.SignDayVH2;
import com.ralrarix.motorfans.mine.vovh.SignDayVO2Impl;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.mine.vovh.SignSuccessData;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@BP_EnergySign
@SuppressWarnings("CheckResult")
public class SignDatePresenter extends BasePresenter<SignDatePresenter.ISignDateView> {

    public interface ISignDateView extends IBaseView {
        void setDate(String s);

        void setArrowState(int left, int right);


        void expand();
    }

    public interface ISignBridge {
        void onSignChanged(boolean signToday);

        void setSupplyCount(String s);

        void signForRequestNew();
    }

    /**
     * Three months in order. Index 2 holds today, index 0 gives the supply count, and each month
     * reads the month before it for its leading placeholder numbers.
     */
    private List<SignMonthData> months;
    /**
     * Seven-day subList view of month 2's padded list that contains today. It holds the same day
     * objects, so indexOf finds a signed day in both grids.
     */
    private List<SignDayVO2Impl> weekDays;
    /**
     * Index into months of the month shown. It starts at 2, today's month, and stays within 0..2.
     */
    private int monthIndex = 2;
    private PandoraRealRvDataSet<SignDayVO2Impl> allDataSet, simpleDataSet;
    private SignDayVO2Impl today;
    /**
     * Remaining supply signs, read from month 0's getSupNum with 0 as the fallback. Each supply
     * sign lowers it, and a supply card won by today's sign raises it.
     */
    private int supplyCount;
    private ISignBridge bridge;
    private boolean signEnabled;

    public SignDatePresenter(@NonNull ISignDateView view) {
        super(view);
    }

    /**
     * Called before any padding, so when no day is flagged as today the fallback is the month's
     * last real day.
     */
    private void findToday(List<SignDayVO2Impl> dayList) {
        for (SignDayVO2Impl vo : dayList) {
            if (vo.isToday()) {
                today = vo;
                return;
            }
        }
        today = dayList.get(dayList.size() - 1);
    }

    /**
     * Rows start on Sunday, which is week "7", so today sits week cells after its row's start.
     * Example: week 3 at position 10 gives subList(7, 14), Sunday through Saturday. The padding
     * done in handlerData keeps both ends inside the list even when today is in the first or last
     * row.
     */
    private void buildWeekDays() {
        weekDays = new ArrayList<>();

        int week = CommonUtil.toInt(today.getWeek());
        int todayPosition = months.get(2).getDayList().indexOf(today);

        // Sunday opens a row, so it has nothing before it and six days after.
        int daysBefore = week == 7 ? 0 : week;
        int daysAfter = week == 7 ? 6 : 6 - week;

        weekDays = months.get(2).getDayList().subList(todayPosition - daysBefore, todayPosition + daysAfter + 1);

    }

    /**
     * Inserts one placeholder per cell between the row's Sunday and the month's first day. It
     * counts down from previousDay and inserts each at the front, so they end up ascending.
     * Example: previousDay 30 and first week "3" gives 28, 29, 30.
     */
    private void padBefore(int previousDay, List<SignDayVO2Impl> dayVOList) {
        SignDayVO2Impl first = dayVOList.get(0);
        //星期天不补前面的天
        if (!TextUtils.equals(first.getWeek(), SignDayVO2Impl.DAY_7)) {
            int week = CommonUtil.toInt(first.getWeek());
            for (int i = week; i > 0; i--, previousDay--) {
                dayVOList.add(0, SignDayVO2Impl.createOtherDay(previousDay));
            }
        }

    }

    private void padAfter(List<SignDayVO2Impl> dayVOList) {
        // This is the last day of the month. Placeholders are numbered from 1.
        // For example, week "4" adds days 1 and 2.
        SignDayVO2Impl last = dayVOList.get(dayVOList.size() - 1);
        //星期六不补后面的天
        if (!TextUtils.equals(last.getWeek(), SignDayVO2Impl.DAY_6)) {
            int count = 0;
            int week = CommonUtil.toInt(last.getWeek());
            // A month ending on Sunday, the first column, needs six more cells to fill its row.
            int padCount = week == 7 ? 6 : 6 - week;
            for (int i = 0; i < padCount; i++) {
                count++;
                dayVOList.add(SignDayVO2Impl.createOtherDay(count));
            }
        }

    }

    /**
     * The title is built from the year and month with 年 and 月. Only the full grid changes; the
     * week grid stays on today's week.
     */
    private void showMonth() {
        if (null == view) {
            return;
        }
        updateArrows();
        SignMonthData data = months.get(monthIndex);
        view.setDate(String.format("%1$s年%2$s月", data.getYear(), data.getMonth()));
        allDataSet.setData(data.getDayList());
    }

    private void showAll() {
        showMonth();
        simpleDataSet.setData(weekDays);
    }

    /**
     * The left arrow hides at the oldest month (index 0) and the right arrow at today's month
     * (index 2).
     */
    private void updateArrows() {
        if (null == view) {
            return;
        }
        view.setArrowState(
                monthIndex < 1 ? View.GONE : View.VISIBLE,
                monthIndex > 1 ? View.GONE : View.VISIBLE
        );
    }

    /**
     * Runs at the end of handlerData, so opening the calendar signs today without a tap. It is
     * skipped once today is signed.
     */
    private void autoSignToday() {
        if (null != today && !today.isSigned()) {
            MotorLogManager.track("A_501270585");
            signDay(today);
        }
    }

    /**
     * Sends the user's uid and the day's getToday value. On success it marks the day signed,
     * refreshes both grids and shows the returned text. A failure leaves the day unsigned.
     */
    private void signDay(SignDayVO2Impl vo) {
        addDisposable(EnergySignApiManager.getApi()
                .signOneDay(IUserInfoHolder.userInfo.getUid(), vo.getToday())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        // The success payload must be a SignSuccessData, or this cast throws
                        // ClassCastException.
                        handleSuccess((SignSuccessData) data);
                    }

                    public void handleSuccess(SignSuccessData data) {
                        vo.completeSign();
                        onDaySigned(vo);
                        showSuccessDialog(data.getContentDesc());
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                    }
                })
        );
    }

    /**
     * Needs view to be set, because the dialog is built from its context.
     */
    private void showSuccessDialog(String content) {
        new AutoSignSuccessDialog(view.getAttachedContext(),
                content).showDialog();

    }

    /**
     * Entry point once the data arrives. months needs at least three entries, and both recyclers
     * must already be set up. The bridge learns today's signed state before any padding.
     */
    public void handlerData(@NonNull List<SignMonthData> months, @NonNull ISignBridge bridge) {
        this.bridge = bridge;
        this.supplyCount = CommonUtil.toInt(months.get(0).getSupNum(), 0);
        findToday(months.get(2).getDayList());
        if (null != this.bridge) {
            this.bridge.onSignChanged(today.isSigned());
        }

        // All padBefore calls run before any padAfter. Months 1 and 2 take the previous month's
        // last entry as the number to count down from, and after padAfter that entry would be a
        // next-month placeholder. Month 0 has no earlier month here, so it passes 0.
        padBefore(0, months.get(0).getDayList());
        padBefore(CommonUtil.toInt(months.get(0).getDayList().get(months.get(0).getDayList().size() - 1).getDay()),
                months.get(1).getDayList());
        padBefore(CommonUtil.toInt(months.get(1).getDayList().get(months.get(1).getDayList().size() - 1).getDay()),
                months.get(2).getDayList());

        padAfter(months.get(0).getDayList());
        padAfter(months.get(1).getDayList());
        padAfter(months.get(2).getDayList());

        // Stored only after padding, so buildWeekDays and onDaySigned index the padded lists.
        this.months = months;

        buildWeekDays();
        showAll();
        autoSignToday();


    }

    /**
     * Builds the seven-column month grid. Its clicks go through a DayInteract in manager state, so
     * past days can be supply-signed. It uses the view's context, so view must be set.
     */
    public void initAllRecycler(RecyclerView recyclerView) {
        allDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        allDataSet.registerDVRelation(
                SignDayVO2Impl.class,
                new SignDayVH2.Creator(new DayInteract(true)));

        RvAdapter2<PandoraRealRvDataSet<SignDayVO2Impl>> adapter2 = new RvAdapter2<>(allDataSet);
        Pandora.bind2RecyclerViewAdapter(allDataSet.getRealDataSet(), adapter2);

        recyclerView.setLayoutManager(new GridLayoutManager(view.getAttachedContext(),
                7,
                GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter2);
    }

    /**
     * Same setup for the one-week grid, which showAll fills with weekDays.
     */
    public void initSimpleRecycler(RecyclerView recyclerView) {
        simpleDataSet = new PandoraRealRvDataSet<>(Pandora.real());
        simpleDataSet.registerDVRelation(
                SignDayVO2Impl.class,
                new SignDayVH2.Creator(new DayInteract(true)));

        RvAdapter2<PandoraRealRvDataSet<SignDayVO2Impl>> adapter2 = new RvAdapter2<>(simpleDataSet);
        Pandora.bind2RecyclerViewAdapter(simpleDataSet.getRealDataSet(), adapter2);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getAttachedContext(),
                7,
                GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter2);
    }

    public void onClickFold() {

    }


    /**
     * Click handler given to each grid's view holders. managerState decides whether clicks act at
     * all and is also reported to the holder.
     */
    private class DayInteract implements SignDayVH2.ItemInteract {

        private boolean managerState;

        DayInteract(boolean managerState) {
            this.managerState = managerState;
        }

        @Override
        public boolean isManagerState() {
            return managerState;
        }

        @Override
        public void onItemClick(SignDayVO2Impl vo) {
            if (null == view || !managerState) {
                return;
            }
            // Signed days, today and other-month placeholders are ignored. Today is signed
            // automatically or through onSignToday.
            if (vo.isSigned()) {
                return;
            }

            if (vo.isToday()) {
                return;
            }

            if (vo.isOtherMonth()) {
                return;
            }

            MotorLogManager.track("A_501270593");
            // Only days before today offer a supply sign. Later days do nothing.
            if (vo.isBeforeSomeDay(today)) {
                new SupplyActionDialog(view.getAttachedContext(), vo, "补签可获得奖励，是否立即补签？",
                        supplyCount, new SupplyActionDialog.IBridge() {
                    @Override
                    public void onSupplySuccess(SignDayVO2Impl vo, String content) {
                        vo.completeSign();
                        onDaySigned(vo);

                        // Each supply sign uses one from the count, and the bridge receives the
                        // new value as text.
                        supplyCount--;
                        if (bridge != null) {
                            bridge.setSupplyCount(String.valueOf(supplyCount));
                        }
                        if (supplyCount < 1) {
                            closeSign();
                        }
                        showSuccessDialog(content);
                    }

                }
                ).showDialog();
            }

        }

        /**
         * Lets the view holder compare each day with today.
         */
        @Override
        public SignDayVO2Impl getToday() {
            return today;
        }
    }

    public void closeSign() {

    }

    /**
     * Moves one month back and stops at 0. showMonth refreshes the arrows.
     */
    public void onLeftClick() {
        MotorLogManager.track("A_50127001022");
        if (monthIndex > 0) {
            monthIndex--;
            showMonth();
        }
    }

    public void onRightClick() {
        MotorLogManager.track("A_50127001022");
        if (monthIndex < 2) {
            monthIndex++;
            showMonth();
        }
    }

    @Override
    public void onDestroy() {
        // With the bridge cleared first, a request that finishes later still updates the grids but
        // no longer reaches the bridge.
        bridge = null;
        super.onDestroy();
    }

    /**
     * 签到成功状态的改变
     */
    private void onDaySigned(SignDayVO2Impl item) {
        // The position is looked up in the month currently displayed.
        int dayIndex = months.get(this.monthIndex).getDayList().indexOf(item);
        allDataSet.notifyItemChanged(dayIndex);

        // weekDays shares month 2's objects, so a day in today's week is found here as well.
        int weekIndex = weekDays.indexOf(item);
        simpleDataSet.notifyItemChanged(weekIndex);

        // Only today's sign changes the signed-today state and can award a supply card, which adds
        // one to the count. Each sign asks the bridge for new data.
        if (bridge != null) {
            if (item == today) {
                bridge.onSignChanged(item.isSigned());
                if (item.isPrizeSupplyCard()) {
                    this.bridge.setSupplyCount(String.valueOf(++supplyCount));
                }
            }

            bridge.signForRequestNew();

        }
    }


    /**
     * Manual path for today. It shows a confirm dialog only while today is unsigned, and on
     * success it takes the same steps as the automatic sign.
     */
    public void onSignToday() {
        if (!today.isSigned()) {
            new SignTodayDialog(view.getAttachedContext(),
                    today,
                    "签到可获得奖励", new SignTodayDialog.IBridge() {
                @Override
                public void onSignSuccess(SignDayVO2Impl vo, String content) {
                    vo.completeSign();
                    onDaySigned(vo);

                    showSuccessDialog(content);
                }
            }).showDialog();

        }
    }

    /**
     * Lets outside callers open the full month grid through the view.
     */
    public void enterSign() {
        view.expand();
    }

}
