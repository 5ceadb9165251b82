/*
 * Static string helpers: error toasts chosen by connectivity and exception type, an 11-digit
 * mobile number check, an MD5 hex digest, the current time as text, null and length guards, and an
 * emoji test based on UTF-16 char ranges.
 */
package com.ralrarix.motorfans.common.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;

import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串小工具：手机号校验、MD5、省略、表情检测，以及请求出错的提示。
 */
public class StringUtil {

    private static final String TAG = "StringUtil";
    /**
     * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For example,
     * 13000000000 matches and 12000000000 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtil() {
    }

    /**
     * 请求失败的统一提示：无网络、超时或服务器错误
     */
    public static void Error(Context context, Exception e) {
        // Logs first, so the error is recorded even when context is null and no toast can be
        // shown.
        L.e(TAG, "request error: " + (e == null ? "" : e.getMessage()));
        if (context == null) {
            return;
        }
        // Order matters: no connection takes priority over a timeout, and any other exception,
        // including null, shows the server error.
        if (!Utility.isNetworkConnected(context)) {
            OrangeToast.showToast(R.string.error_no_net);
        } else if (e instanceof SocketTimeoutException) {
            OrangeToast.showToast("网络连接超时");
        } else {
            OrangeToast.showToast(R.string.error_server);
        }
    }

    public static boolean isMobileNO(String mobile) {
        // Null or empty input is rejected before the pattern runs.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 32 位小写 MD5
     */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the text's UTF-8 bytes. Null text or any exception gives an empty string.
            byte[] bytes = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255 so %02x prints two hex digits; for
                // example, byte -1 becomes ff. The 16 bytes give 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            L.e(TAG, "md5: " + e.getMessage());
            return "";
        }
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        // Each call makes its own SimpleDateFormat, since instances of that class are not
        // thread-safe; the device's time zone is used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String null2Empty(String text) {
        return text == null ? "" : text;
    }

    /**
     * 超过 max 个字符时截断并加“...”
     */
    public static String ellipsizeStr(int max, String text) {
        if (text == null) {
            return "";
        }
        // max counts UTF-16 chars and does not include the dots; for example, max 5 on "abcdefg"
        // gives "abcde...".
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate char means a code point beyond the Basic Multilingual Plane, which
            // includes most emoji and also rare CJK ideographs. 0x2600 to 0x27BF covers the
            // Miscellaneous Symbols and Dingbats blocks.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
