/*
 * Time-window handlers that turn a millisecond timestamp into display text, where canHandle
 * decides whether a handler applies and handle builds the string. Each threshold subclass accepts
 * a timestamp no older than its window of one minute, one hour, one day or fifteen days.
 * NormalHandler accepts any time and prints a zero-padded year-month-day date. Each window
 * contains all the smaller ones, so handlers must be tried from the smallest window up, with
 * NormalHandler last.
 */
package com.ralrarix.motorfans.modules.global.time;

import com.zenderen.android.util.TimeUtil;

import java.util.Locale;

interface HandlerSet {


    class InMinuteHandler extends ThresholdTimeFormatHandler{

        public InMinuteHandler() {
            super(1000 * 60);
        }

        @Override
        protected String handle(long time) {
            return "刚刚";
        }
    }

    class InHourHandler extends ThresholdTimeFormatHandler{

        public InHourHandler() {
            super(1000 * 60 * 60);
        }

        @Override
        protected String handle(long time) {
            long diff = System.currentTimeMillis() - time;
            // Integer division truncates: 150000 ms elapsed gives 150000 / 60000 = 2, so the text
            // is 2 followed by the minutes suffix.
            int day = (int) (diff / (1000 * 60));
            return String.format(Locale.CHINESE,"%d分钟前",day);
        }
    }

    class InDayHandler extends ThresholdTimeFormatHandler{

        public InDayHandler() {
            super(1000 * 60 * 60 * 24);
        }

        @Override
        protected String handle(long time) {
            long diff = System.currentTimeMillis() - time;
            int day = (int) (diff / (1000 * 60 * 60));
            return String.format(Locale.CHINESE,"%d小时前",day);
        }
    }

    class InHalfMonthHandler extends ThresholdTimeFormatHandler {

        public InHalfMonthHandler() {
            // 1296000000 ms is 15 × 86400000, which is fifteen days.
            super(1296000000L);
        }

        @Override
        protected String handle(long time) {
            long diff = System.currentTimeMillis() - time;
            int day = (int) (diff / (1000 * 60 * 60 *24));
            return String.format(Locale.CHINESE,"%d天前",day);
        }
    }

    class NormalHandler extends TimeFormatHandler{


        @Override
        protected boolean canHandle(long time) {
            return true;
        }

        @Override
        protected String handle(long time) {

            return TimeUtil.newDateTransformer(time).getFormat("%04d-%02d-%02d");
        }
    }

    abstract class ThresholdTimeFormatHandler extends TimeFormatHandler {

        private final long threshold;

        public ThresholdTimeFormatHandler(long threshold) {
            this.threshold = threshold;
        }

        @Override
        protected final boolean canHandle(long time) {
            long now = System.currentTimeMillis();
            // A future timestamp also passes, because time + threshold is then already past now.
            return time + threshold >= now;
        }
    }
}
