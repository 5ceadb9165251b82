/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding under a fixed built-in key and returns
 * the ciphertext as single-line Base64.
 */
package com.ralrarix.motorfans.common.utils;

import android.util.Base64;

import com.zenderen.android.log.L;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 手机号上送前的加密：AES/ECB/PKCS5Padding，密钥为 KEY 的 UTF-8 字节（16 字节），结果 Base64（NO_WRAP）。
 * 服务端以同一密钥解出手机号。
 */
public class AESUtils {

    private static final String TAG = "AESUtils";
    private static final String KEY = "MotorFansMobile1";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AESUtils() {
    }

    public static String encrypt(String plain) {
        // Null input and any failure both return an empty string, so callers cannot tell the two
        // apart. A failure is also logged.
        if (plain == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF8), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
            // NO_WRAP keeps the output on one line with no trailing newline, so it can go straight
            // into a request parameter.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            L.e(TAG, "encrypt: " + e.getMessage());
            return "";
        }
    }
}
