/*
 * Wraps a bean with a section token and a row type, so lists can be grouped and sorted by section.
 * sort orders a list in place by rank, then by token. Items of equal rank that compare equal keep
 * their input order, because Collections.sort is stable.
 */
package com.ralrarix.motorfans.common.base.vo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按拼音首字母分组排序的包装：type 0 为数据项，1 为分组头；sectionToken 为分组（A-Z、"全"、"#"）。
 * 排序时 "全" 在最前，"#" 在最后，其余按字母。
 */
public class PinYinOrderBean<T> {

    private final T bean;
    private String sectionToken;
    private int type;

    public PinYinOrderBean(T bean) {
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }

    public String getSectionToken() {
        return sectionToken;
    }

    public void setSectionToken(String sectionToken) {
        this.sectionToken = sectionToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private static int rank(String token) {
        if ("全".equals(token)) return 0;
        // A null token ranks with "#" at the end, so compareTo is never reached with a null.
        if ("#".equals(token) || token == null) return 2;
        return 1;
    }

    public static <B extends PinYinOrderBean<?>> void sort(List<B> beans) {
        // A null list is ignored; otherwise the list must support set, as Collections.sort
        // requires.
        if (beans == null) {
            return;
        }
        Collections.sort(beans, new Comparator<B>() {
            @Override
            public int compare(B o1, B o2) {
                int r1 = rank(o1.getSectionToken());
                int r2 = rank(o2.getSectionToken());
                if (r1 != r2) {
                    return r1 - r2;
                }
                // Within rank 0 or 2 every pair compares equal, so for example a "#" and a null
                // token keep their input order.
                if (r1 != 1) {
                    return 0;
                }
                // Plain String.compareTo, ordering by UTF-16 code, so uppercase letters sort
                // before lowercase. For example, tokens B, #, 全, A end up as 全, A, B, #.
                return o1.getSectionToken().compareTo(o2.getSectionToken());
            }
        });
    }
}
