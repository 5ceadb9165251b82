/*
 * Describes one folder in the older image picker: its name, a hex md5 sign of that name worked out
 * once in the constructor, its images and a toggleable selected flag. The list is mutable and
 * returned directly, so callers fill it in place.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧图片选择器的一个文件夹：名称(及其 md5 标记)、其中的图片、是否被选中
 */
@Deprecated
public class FolderEntity {
    /**
     * One generator shared by all instances; it keeps no state.
     */
    static final SignGenerator signGenerator = new SignGenerator();

    private final String bucketName;
    private final String md5Sign;
    private final List<SelectImageVO> list = new ArrayList<>();
    /**
     * The only mutable field besides the list contents.
     */
    private boolean sec;

    public FolderEntity(String bucketName, boolean sec) {
        this.bucketName = bucketName;
        this.md5Sign = signGenerator.getMd5Sign(bucketName);
        this.sec = sec;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getMd5Sign() {
        return md5Sign;
    }

    public List<SelectImageVO> getList() {
        return list;
    }

    public boolean isSec() {
        return sec;
    }

    public void setSec(boolean sec) {
        this.sec = sec;
    }

    static final class SignGenerator {
        /**
         * 32 位小写 md5
         */
        String getMd5Sign(String source) {
            // A null name is hashed the same as an empty name.
            if (source == null) {
                source = "";
            }
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(source.getBytes(Charset.forName("UTF-8")));
                StringBuilder builder = new StringBuilder(bytes.length * 2);
                for (byte b : bytes) {
                    // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                    // digits, so -1 gives "ff" and 16 bytes give 32 characters.
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the unhashed name is returned instead.
                return source;
            }
        }
    }
}
