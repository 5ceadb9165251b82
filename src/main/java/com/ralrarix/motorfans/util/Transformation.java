/*
 * Static helpers turn raw values into display text. They rewrite image URLs on one host to a
 * smaller size variant, shorten counts with k or 万 units, format and parse dates, and format
 * prices with thousands commas and a shrunk currency sign. They also turn #topic# runs into
 * coloured or clickable spans. The three topic methods share one scan: a regex finds each #...#
 * run and records its start and end offsets, then a span is set over each recorded range. The
 * price methods chain, from the range and symbol formatters through getPriceStr(String) down to
 * the recursive insertComma.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.group.ShortTopicClickableSpan;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import osp.leobert.android.utils.reporter.Util;

public class Transformation {
    public static String trans2SmallestPic(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) return originUrl;
        // URI.create throws IllegalArgumentException for a string that is not a valid URI; only
        // the URISyntaxException from the rebuild below is caught.
        URI uri = URI.create(originUrl);
        if ("file.jddmoto.com".equals(uri.getHost())) {
            String newPath = uri.getRawPath();
            if (TextUtils.isEmpty(newPath)) return originUrl;
            // Every "_600." in the raw path becomes "_300.", so /a/b_600.jpg becomes /a/b_300.jpg;
            // a path without that marker comes back unchanged.
            newPath = newPath.replace("_600.", "_300.");
            try {
                // Scheme, authority, query and fragment are put back in their raw, still-escaped
                // form, so the rebuilt string differs from the input only in the path.
                return new URI((uri.getScheme() == null ? "" : uri.getScheme() + ":") + "//" + uri.getRawAuthority() + newPath
                        + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                        + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment())).toString();
            } catch (URISyntaxException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                return originUrl;
            }
        } else {
            return originUrl;
        }
    }


    public static String getViewCount(int viewCount) {
        return useKunitIfOverThousand(viewCount);
    }

    /**
     * 千转成k为单位
     */
    @Util(group = "Format",usage = "如果超过一千使用单位k")
    public static String useKunitIfOverThousand(int viewCount) {
        String converEdViewCount ;
        // The test is strictly greater, so 1000 stays "1000", while 2500 becomes 2500/1000d = 2.5,
        // formatted to one decimal with "k" appended.
        if (viewCount > 1000) {
            converEdViewCount = Utility.formatDouble(viewCount / 1000d, 1) + "k";
        } else {
            converEdViewCount = viewCount + "";
        }
        return converEdViewCount;
    }

    /**
     * 超过一万转化成x万
     */
    public static String getThousandCount(String count) {
        String result = count;
        // Double.valueOf throws NumberFormatException when the value handed to it is not numeric.
        Double double_cout = Double.valueOf(CommonUtil.isNull(count));
        // Only values above 10000 are converted, so 25000 becomes 2.5 formatted to two decimals
        // plus 万; anything else returns the caller's string untouched.
        if (double_cout > 10000) {
            count = Utility.formatDouble(double_cout / 10000, 2);
            L.d("getThousandCount", count);
            result = count + "万";
        }
        return result;
    }


    public static String dateConverToString(Date date, String pattern) {
        // A new SimpleDateFormat is built on every call with the default locale, so no formatter
        // state is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    /**
     * SimpleDateFormat.parse throws ParseException when the start of dateStr does not fit the
     * pattern.
     */
    public static Date stringConverToDate(String dateStr, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(dateStr);
    }

    public static CharSequence getFinalTopic(Context context, String text, List<ShortTopicEntity> shortTopicList) {
        return getFinalTopicFixed(context, text, shortTopicList);
    }

    /**
     * Links only the #name# runs whose name matches an entry in shortTopicList, and each entry
     * links at most one run.
     */
    public static CharSequence getFinalTopicFixed(Context context, String text, List<ShortTopicEntity> shortTopicList) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // With fewer than two '#' characters no pair can exist, so the text is returned as is.
        if (!text.contains("#") || (text.indexOf("#") == text.lastIndexOf("#"))) {
            return text;
        }
        if (Check.isListNullOrEmpty(shortTopicList)) {
            return text;
        }

        List<Pair<String, Point>> matchArr = new ArrayList<>();
        // A match consumes both of its '#' characters, so in "#a#b#" only "#a#" is found, because
        // the middle '#' is already used.
        Pattern p = Pattern.compile("#[^#]+#");
        Matcher m = p.matcher(text);
        String group;
        while (m.find()) {
            group = m.group();//group是整个正则表达式匹配的文字内容
            int start = m.start();
            int end;
            String topicName;
            try {
                // The topic name is the inner text trimmed, while the recorded offsets cover the
                // whole run including both '#'.
                topicName = group.substring(1, group.length() - 1).trim();
            } catch (Exception e) {
                topicName = group;
                e.printStackTrace();
            }
            end = start + group.length();
            matchArr.add(Pair.create(topicName, new Point(start, end)));
        }

        if (Check.isListNullOrEmpty(matchArr)) {
            return text;
        }

        // The entries are copied so that removing matched ones leaves the caller's list intact; a
        // repeated #name# is therefore linked only at its first occurrence.
        List<ShortTopicEntity> shortTopicListCopy = new ArrayList<>(shortTopicList);
        SpannableString spannableString = new SpannableString(text);

        for (Pair<String, Point> pair : matchArr) {
            // Runs whose inner text is blank, such as "# #", are skipped.
            if (TextUtils.isEmpty(pair.first)) {
                continue;
            }
            if (TextUtils.isEmpty(pair.first.trim())) {
                continue;
            }

            Point point = pair.second;
            String shortTopicName = "#" + pair.first.trim() + "#";
            // Once every entry has been consumed, no remaining run can match.
            if (Check.isListNullOrEmpty(shortTopicListCopy)) {
                break;
            }

            for (ShortTopicEntity shortTopic : shortTopicListCopy) {
                if (TextUtils.isEmpty(shortTopic.shortContent)) continue;
                if (TextUtils.isEmpty(shortTopic.shortContent.trim())) continue;

                // Names are compared trimmed and upper-cased, so "#Moto #" matches an entry
                // "moto".
                if (shortTopicName.toUpperCase().equals("#" + shortTopic.shortContent.toUpperCase().trim() + "#")) {

                    ShortTopicClickableSpan clickableSpan = new ShortTopicClickableSpan(context, shortTopic.id);
                    // Negative offsets are reported to the crash service instead of spanned, and
                    // the entry stays in the copy.
                    if (point.x < 0 || point.y < 0) {
                        CrashReport.postCatchedException(new Throwable("text:" + text + ",point.x :" + point.x + "point.y :" + point.y + "shortTopicList :" + shortTopicList.toString()));
                    } else {
                        // With INCLUSIVE_EXCLUSIVE, text inserted at the run's start joins the
                        // span and text inserted at its end does not.
                        spannableString.setSpan(clickableSpan, point.x, point.y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Removing from the list being iterated is followed at once by the break,
                        // so the loop never advances past the change and no
                        // ConcurrentModificationException arises.
                        shortTopicListCopy.remove(shortTopic);
                    }
                    break;
                }
            }
        }
        return spannableString;
    }

    /**
     * Styles every #...# run without checking a topic list: each run becomes either a clickable
     * span or a colour span.
     */
    public static CharSequence getFinalTopic(Context context, String text, boolean isClickable) {
        if (TextUtils.isEmpty(text)) return "";
        if (!text.contains("#") || (text.indexOf("#") == text.lastIndexOf("#")))
            return text;

        List<Point> pointList = new ArrayList<Point>();
        Pattern p = Pattern.compile("#[^#]+#");
        Matcher m = p.matcher(text);
        String group;
        while (m.find()) {
            group = m.group();//group是整个正则表达式匹配的文字内容
            int start = m.start();
            int end;

            if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                end = start + group.length();
                pointList.add(new Point(start, end));
            }
        }
        if (Check.isListNullOrEmpty(pointList)) return text;
        SpannableString spannableString = new SpannableString(text);
        for (Point point : pointList) {
            // substring(point.x + 1, point.y - 1) strips both '#' and passes the untrimmed inner
            // text as the topic name.
            if (isClickable)
                spannableString.setSpan(new ShortTopicClickableSpan(context, text.substring(point.x + 1, point.y - 1)), point.x, point.y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            else
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorShortTopic)), point.x, point.y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 设置编辑中的短话题文字样式
     *
     * @param editable
     */
    public static void setEditableFinalTopic(Editable editable) {
        // Works in place on the editor's text, using the application context for the colour
        // lookup; spans are only added here, never removed.
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) return;
        if (!text.contains("#") || (text.indexOf("#") == text.lastIndexOf("#")))
            return;
        List<Point> pointList = new ArrayList<Point>();
        Pattern p = Pattern.compile("#[^#]+#");
        Matcher m = p.matcher(text);
        String group;
        while (m.find()) {
            group = m.group();//group是整个正则表达式匹配的文字内容
            int start = m.start();
            int end;

            if (!TextUtils.isEmpty(group.replaceAll(" ", ""))) {
                end = start + group.length();
                pointList.add(new Point(start, end));
            }
        }
        if (Check.isListNullOrEmpty(pointList)) return;
        for (Point point : pointList) {
            editable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.colorShortTopic)), point.x, point.y, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Util(group = "Format",usage = "价格格式化，为0时：\"暂无报价\",否则使用千分位逗号分隔")
    public static String getPriceStr(int price) {
        // Any price below 1 gives "0", 999 stays "999" and 12345 becomes "12,345".
        if(price < 1) return "0";
        return price < 1000 ? price + "" : insertComma(price + "");
    }

    /**
     * @return 处理获取的价格为0与>0的情况,
     */
    @Util(group = "Format",usage = "价格格式化，为0时：\"暂无报价\",否则使用千分位逗号分隔")
    public static String getPriceStr(String priceStr) {
        // Non-numeric input throws NumberFormatException; intValue truncates the fraction, so
        // "1999.9" shows as "1,999".
        if (Double.valueOf(priceStr) <= 0d) {
            return "暂无报价";
        } else {
            int price = Double.valueOf(priceStr).intValue();
            return price < 1000 ? price + "" : insertComma(price + "");
        }
    }

    public static CharSequence getPriceStrWithSymbol(String priceStr) {
        CharSequence result;
        // An empty string, or a value that truncates to 0 such as "0.5", gives the no-price
        // placeholder.
        if (TextUtils.isEmpty(priceStr) || Double.valueOf(priceStr).intValue() <= 0) {
            result = "暂无报价";
        } else {
            // For example, "12345" becomes "¥12,345", and the span over index 0 shrinks only the ¥
            // to 80%.
            String formation = String.format(Locale.CHINA, "¥%s", getPriceStr(Double.valueOf(priceStr).intValue() + ""));
            SpannableStringBuilder builder = new SpannableStringBuilder(formation);
            result = builder;
            // 缩小货币符号
            builder.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }


    /**
     * 5000 -- 7000
     * 1399
     *
     * @param minVal
     * @param maxVal
     * @return
     */
    public static CharSequence parasMin2MaxStr(Integer minVal, Integer maxVal) {
        CharSequence result;
        // Unboxing a null Integer here throws NullPointerException; a zero at either end gives the
        // placeholder.
        if (0 == minVal || 0 == maxVal)
            result = "暂无报价";
        else {
            // Comparing intValue avoids the reference comparison that == would make between two
            // Integer objects outside the cached range.
            if (minVal.intValue() == maxVal.intValue()) {
                String formation = String.format(Locale.CHINA, "¥ %s", getPriceStr(maxVal + ""));
                SpannableStringBuilder builder = new SpannableStringBuilder(formation);
                result = builder;
                builder.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String[] arrPrice = new String[2];
                arrPrice[0] = getPriceStr(minVal + "");
                arrPrice[1] = getPriceStr(maxVal + "");
                // For example, 5000 and 7000 give "¥ 5,000 - 7,000"; the span from 0 to 1 covers
                // only the ¥.
                String formation = String.format(Locale.CHINA, "¥ %s", arrPrice[0] + " - " + arrPrice[1]);
                SpannableStringBuilder builder = new SpannableStringBuilder(formation);
                result = builder;
                builder.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /**
     * 4400
     * 4,400
     *
     * @param priceStr
     * @return
     */
    @Util(group = "Format",usage = "千分位格式化，逗号分隔")
    public static String insertComma(String priceStr) {
        // Each recursion peels off the last three digits, so "1234567" becomes insertComma("1234")
        // + ",567", which is "1,234,567".
        if (priceStr.length() > 3) {
            return insertComma(priceStr.substring(0, priceStr.length() - 3)) + "," + priceStr.substring(priceStr.length() - 3, priceStr.length());
        }
        return priceStr;
    }
}
