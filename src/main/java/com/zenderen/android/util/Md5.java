/*
 * Hashes a string's UTF-8 bytes with MD5 and hands the 16-byte digest to
 * EncryptHelper.byte2HexString for the text form.
 */
package com.zenderen.android.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回 32 位小写十六进制字符串
 */
public class Md5 {
    public static String calculateMD5(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes(Charset.forName("UTF-8")));
            return EncryptHelper.byte2HexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this null branch is not expected in
            // practice.
            e.printStackTrace();
            return null;
        }
    }
}
