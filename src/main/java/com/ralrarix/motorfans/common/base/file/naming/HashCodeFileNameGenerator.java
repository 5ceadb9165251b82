/*
 * Names a cache file by the decimal String.hashCode of its URI, e.g. "a" gives "97". A hash can be
 * negative and then has a leading minus, and a null uri throws NullPointerException.
 */
package com.ralrarix.motorfans.common.base.file.naming;

/**
 * 以地址的 hashCode 作为缓存文件名，同一地址总得到同一文件名
 */
public class HashCodeFileNameGenerator {

    public String generate(String uri) {
        return String.valueOf(uri.hashCode());
    }
}
