/*
 * Turns text into lowercase pinyin through one shared instance. On API 24 and above it uses an ICU
 * transliterator chain, created once and reused, and strips spaces from the result. On older
 * systems, or when that path throws, each character in the 0x4E00–0x9FA5 range becomes a single
 * initial letter found by Chinese collation, and every other character is only lowercased.
 * getPinYin is synchronized, so the cached transliterator is created and used by one thread at a
 * time.
 */
package com.ralrarix.motorfans.util;

import android.os.Build;
import android.text.TextUtils;

import java.text.Collator;
import java.util.Locale;

/**
 * 汉字转拼音(小写、不带声调)，用于按首字母分组；非汉字原样保留
 */
public class PinYinUtil {

    private static final PinYinUtil instance = new PinYinUtil();

    /**
     * 各声母段的第一个汉字(按拼音排序)，与 {@link #LETTERS} 一一对应
     */
    private static final String[] BOUNDARIES = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈",
            "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Held as Object and cast when used; it stays null until the first successful creation, so a
     * failed creation is tried again on the next call.
     */
    private Object transliterator;

    public static PinYinUtil getInstance() {
        return instance;
    }

    private PinYinUtil() {
    }

    public synchronized String getPinYin(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                if (transliterator == null) {
                    transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
                }
                // The transliterator separates syllables with spaces; removing them joins a
                // multi-character word into one unbroken string.
                return ((android.icu.text.Transliterator) transliterator).transliterate(source).replace(" ", "");
            } catch (Exception e) {
                // 系统没有转写规则时退回只取首字母
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            builder.append(initialOf(source.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * 按中文排序规则找出汉字所在的声母段
     */
    private static char initialOf(char c) {
        // Outside the CJK range the character is only lowercased, so "A1" becomes "a1".
        if (c < 0x4E00 || c > 0x9FA5) {
            return Character.toLowerCase(c);
        }
        // A new Collator is fetched for every character converted.
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        // The scan runs from the last boundary down, and the first boundary that sorts at or
        // before the character gives its letter: a character that sorts between "哈" and "击"
        // returns 'h'. A character that sorts before "阿" falls through to lowercasing, which
        // leaves it unchanged.
        for (int i = BOUNDARIES.length - 1; i >= 0; i--) {
            if (collator.compare(s, BOUNDARIES[i]) >= 0) {
                return LETTERS[i];
            }
        }
        return Character.toLowerCase(c);
    }
}
