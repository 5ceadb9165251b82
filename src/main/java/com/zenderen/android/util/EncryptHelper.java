/*
 * Provides static helpers for AES-CBC encryption and decryption, PBKDF2 key derivation, MD5 and
 * SHA-256 hashing, hex and Base64 conversion, a device identifier, and storage of secret keys in a
 * keystore file. Aes is a thin facade over AesHelper, which writes and parses Base64 text shaped
 * as "iv]ciphertext" or "prefix]iv]ciphertext", joined with SEPARATOR. Keys come from
 * generateSecretKey, generatePbeKey or a Base64 string passed to getKey. saveKeyInKeystore and
 * loadKeyFromKeystore store and fetch those keys by name in one shared file in the app cache
 * directory. generatePbeKeyName turns a password and salt into such a name.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.internal.Util;

/**
 * Description : decrypt or encrypt data
 */
public class EncryptHelper {

    private static final String AndroidKeyStore = "JKS";
    /**
     * Name of the single keystore file in the application cache directory; loadKeyFromKeystore and
     * saveKeyInKeystore both read and write this same file.
     */
    private static final String KeyStoreFileName = "default.keystore";

    /**
     * Fixed charset for text-to-byte conversion in the AES, key-name and device-id code, so
     * results do not depend on the platform default.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");


    /**
     * Facade over AesHelper: Normal works with random keys, Pbe with password-derived keys, and
     * the top-level encrypt overloads accept either a Base64 key string or a SecretKey.
     */
    public static class Aes {

        public static class Normal {

            /**
             * generates a random key for the aes algorithm
             *
             * @throws NoSuchAlgorithmException
             */
            public static SecretKey generateKey() throws NoSuchAlgorithmException {
                // Produces a fresh random 128-bit AES key on each call; the caller must keep it,
                // because decrypt needs the same key.
                return AesHelper.generateSecretKey();
            }

            public static String decrypt(@NonNull String encrypted, @NonNull SecretKey key) {
                // Accepts either the two-field or the three-field output of the encrypt overloads;
                // in the three-field form the first field is ignored.
                return AesHelper.decrypt(encrypted, key);
            }

        }

        public static class Pbe {

            public static SecretKey generateKey(String password, String salt)
                    throws NoSuchAlgorithmException, InvalidKeySpecException {
                return AesHelper.generatePbeKey(password, salt);
            }

            /**
             * @param encrypted encrypted text
             * @param password  password the key is derived from
             */
            public static String decryptPbe(String encrypted, String password) {
                // An empty or null password is rejected before any parsing; the null key passed on
                // makes AesHelper derive the key from this password and the text's first field.
                if (null == password || "".equals(password)) {
                    throw new IllegalArgumentException("Invalid or null key");
                }

                return AesHelper.decryptPbe(encrypted, password, null);
            }

            /**
             * @param encrypted encrypted text
             * @param password  non-empty password
             * @param key       non-null key
             */
            public static String decryptPbe(String encrypted, String password, SecretKey key) {
                // When a key is given, AesHelper uses it directly, and the password is only
                // checked here, not used in decryption.
                if (null == password || "".equals(password) || null == key) {
                    throw new IllegalArgumentException("Invalid or null key");
                }
                return AesHelper.decryptPbe(encrypted, password, key);
            }
        }

        public static String encrypt(@NonNull String plainText, @NonNull String key) {
            // The key string is Base64-decoded into raw AES key bytes, so it must decode to 16, 24
            // or 32 bytes; a 24-character Base64 string gives 16 bytes and AES-128.
            return encrypt(plainText, null, key);
        }

        public static String encrypt(@NonNull String plainText, String iv, @NonNull String key) {
            return AesHelper.encrypt(plainText, iv, key);
        }

        public static String encrypt(@NonNull String plainText, @NonNull SecretKey key) {
            return encrypt(plainText, null, key);
        }

        public static String encrypt(@NonNull String plainText, byte[] iv, @NonNull SecretKey key) {
            return AesHelper.encrypt(plainText, iv, key);
        }

    }

    //AES算法实现
    public static class AesHelper {
        public static final String SEPARATOR = "]";

        private static final String AES = "AES";
        private static final String PBKDF2WithHmacSHA1 = "PBKDF2WithHmacSHA1";
        private static final int IV_LENGTH = 16;
        private static final int SALT_LENGTH = 128;
        private static final int KEY_LENGTH = 128;
        private static int ITERATION_COUNT = 1000;
        private static final String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

        /**
         * @param data データ
         */
        public static String encrypt(String data, String iv, String key) {
            // The key is decoded before the iv check, so a malformed key string fails even for
            // empty plaintext.
            SecretKey secretKey = getKey(key);
            if (null == iv || "".equals(iv)) {
                return encrypt(data, null, secretKey);
            } else {
                // The iv text is not used as the cipher IV; its UTF-8 bytes become the Base64
                // first field of a three-part output, while the real IV is generated randomly.
                return encrypt(data, iv.getBytes(UTF_8), secretKey);
            }
        }

        /**
         * @param data データ
         */
        public static String encrypt(String data, byte[] salt, SecretKey key) {
            try {
                Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
                System.out.println("iv length " + cipher.getBlockSize());
                // A new random 16-byte IV is made on each call, so encrypting the same text twice
                // gives different output; the IV is written into the result so decrypt can recover
                // it.
                byte[] iv = generateIv();
                System.out.println("IV: " + byte2HexString(iv));
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                System.out.println("Cipher IV: " + (cipher.getIV() == null ? null : byte2HexString(cipher.getIV())));
                // With PKCS5 padding the ciphertext length rounds up to the next 16-byte block:
                // "hello" (5 bytes) gives 16 bytes, which is 24 Base64 characters.
                byte[] encryptedData = cipher.doFinal(data.getBytes(UTF_8));
                if (null != salt) {
                    // Base64 never produces ']', so the separator cannot clash with field content.
                    // Example: 24-character IV plus 24-character ciphertext, without a prefix,
                    // gives a 49-character result.
                    return String.format("%s%s%s%s%s", toBase64(salt), SEPARATOR, toBase64(iv), SEPARATOR, toBase64(encryptedData));
                } else {
                    return String.format("%s%s%s", toBase64(iv), SEPARATOR, toBase64(encryptedData));
                }
            } catch (GeneralSecurityException e) {
                // Checked crypto failures are wrapped as unchecked exceptions, so callers of the
                // facade need no try block.
                throw new RuntimeException(e);
            }
        }

        /**
         * @param encrypted 解密
         */
        public static String decrypt(@NonNull String encrypted, @NonNull SecretKey key) {

            byte[] iv;
            byte[] encryptedData;
            // Splitting on ']' gives two fields for plain output and three when a prefix was
            // added; any other count means the text did not come from encrypt.
            String[] ivSplit = encrypted.split(SEPARATOR);
            if (ivSplit.length == 2) {
                iv = fromBase64(ivSplit[0]);
                encryptedData = fromBase64(ivSplit[1]);
            } else if (ivSplit.length == 3) {
                iv = fromBase64(ivSplit[1]);
                encryptedData = fromBase64(ivSplit[2]);
            } else {
                throw new IllegalArgumentException("Invalid encrypted text format");
            }

            return decrypt(encryptedData, key, iv);
        }

        /**
         * @param encrypted 解密
         */
        private static String decrypt(byte[] encrypted, @NonNull SecretKey key, byte[] iv) {

            try {
                Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
                // The IV must be the same 16 bytes used for encryption; a wrong key or IV usually
                // surfaces as a padding failure from doFinal, rethrown unchecked.
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

                byte[] decryptedData = cipher.doFinal(encrypted);
                return new String(decryptedData, UTF_8);

            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * @param keyStr 随机key
         */
        public static SecretKey getKey(String keyStr) {
            // No length check is done here; invalid key lengths only fail later, when Cipher.init
            // runs.
            byte[] bytes = fromBase64(keyStr);
            return new SecretKeySpec(bytes, AES);
        }

        public static SecretKey generateSecretKey() throws NoSuchAlgorithmException {
            SecureRandom secureRandom = new SecureRandom();
            KeyGenerator keyGen = KeyGenerator.getInstance(AES);

            keyGen.init(KEY_LENGTH, secureRandom);
            SecretKey secretKey = keyGen.generateKey();
            // Re-wraps the generated key's raw bytes as a plain SecretKeySpec, the same type that
            // getKey and generatePbeKey return.
            return new SecretKeySpec(secretKey.getEncoded(), AES);
        }

        public static SecretKey generatePbeKey(String password, String salt) throws NoSuchAlgorithmException, InvalidKeySpecException {

            // PBKDF2 with HMAC-SHA1, 1000 iterations and a 128-bit output; the same password and
            // salt always yield the same 16-byte AES key.
            PBEKeySpec pbeSpec = new PBEKeySpec(password.toCharArray(), salt.getBytes(UTF_8), ITERATION_COUNT, KEY_LENGTH);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(PBKDF2WithHmacSHA1);

            byte[] keyBytes = keyFactory.generateSecret(pbeSpec).getEncoded();
            SecretKey key = new SecretKeySpec(keyBytes, AES);
            return key;
        }

        public static String decryptPbe(@NonNull String encrypted, String password, @NonNull SecretKey key) {

            // PBE text must have exactly three fields (salt, IV, ciphertext); two-field output
            // from plain encrypt is rejected here.
            String[] split = encrypted.split(SEPARATOR);
            if (split.length != 3) {
                throw new IllegalArgumentException("Invalid encytpted text format");
            }
            byte[] salt = fromBase64(split[0]);
            byte[] iv = fromBase64(split[1]);
            byte[] encryptedData = fromBase64(split[2]);

            if (null == key) {
                try {
                    // The salt bytes are turned back into a string with UTF-8 because
                    // generatePbeKey takes the salt as text and re-encodes it with UTF-8.
                    key = generatePbeKey(password, new String(salt, UTF_8));
                } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                    e.printStackTrace();
                }
            }
            return AesHelper.decrypt(encryptedData, key, iv);
        }

        private static byte[] generateIv() {
            // 16 bytes, matching the AES block size that CBC requires for its IV.
            return randomBytes(IV_LENGTH);
        }

        public static byte[] generateSalt() {
            // Returns 128 random bytes; the length is in bytes, unlike KEY_LENGTH, which is in
            // bits.
            return randomBytes(SALT_LENGTH);
        }

        private static byte[] randomBytes(int length) {
            SecureRandom random = new SecureRandom();
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            return bytes;
        }

    }

    public static class Md5 {
        private static final String MD5 = "MD5";

        /**
         * Result is 32 lowercase hex characters; the text is encoded with the platform default
         * charset, and null comes back only if MD5 is unavailable.
         */
        public static String md5(String str) {
            try {
                MessageDigest md = MessageDigest.getInstance(MD5);
                md.update(str.getBytes());
                byte[] bt = md.digest();
                String testMd5 = byte2HexString(bt);
                return testMd5;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static String md5(File targetFile) {
            if (targetFile == null) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(targetFile);
                // Maps the whole file read-only and hashes it in one update; a null file, a read
                // error or a missing algorithm all return null.
                MappedByteBuffer mappedByteBuffer = fileInputStream.getChannel().map(
                        FileChannel.MapMode.READ_ONLY, 0, targetFile.length());
                MessageDigest md5 = MessageDigest.getInstance(MD5);
                md5.update(mappedByteBuffer);
                return byte2HexString(md5.digest());
            } catch (IOException | NoSuchAlgorithmException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early failures, and tolerates the stream still
                // being null.
                Util.closeQuietly(fileInputStream);
            }
            return null;
        }

        /**
         * @param content 要进行MD5的内容
         * @param salt    MD5+Salt
         */
        public static String md5(String content, String salt) {
            // Plain concatenation: md5("abc", "x") equals md5("abcx").
            return md5(content + salt);
        }

        /**
         * @param str   要进行多重MD5的内容
         * @param times 多重MD5次数
         */
        public static String multiMd5(String str, int times) {
            // times must be at least 1: times 1 is a single MD5, and times 3 gives
            // md5(md5(md5(str))), each round hashing the previous hex string.
            if (times < 1) {
                throw new IllegalArgumentException(String.format("multiMd5 %s must > 1", times));
            }
            String md5 = md5(str);
            for (int i = 0; i < times - 1; i++) {
                md5 = md5(md5);
            }
            return md5;
        }
    }

    /**
     * byte数组转换成16进制字串
     *
     * @param md5bytes 字节数组
     * @return 16进制字串
     */
    public static String byte2HexString(byte[] md5bytes) {

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < md5bytes.length; i++) {
            // Masking with 0xff turns a signed byte into 0..255, so byte -1 becomes 255 and prints
            // "ff" rather than a negative value.
            int value = md5bytes[i] & 0xff;
            if (value < 16) {
                //取八位，不足在高位补零，比如：2变成02
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(value));
        }
        return buffer.toString();
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId(Context ctx) {
        String deviceUUID = null;
        // The id is hashed into a name-based UUID, so the same input always yields the same UUID.
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // When androidId equals this fixed value, the telephony device id is hashed instead,
            // and a random UUID is used if that is empty, which then differs on every call.
            if (!"9774d56d682e549c".equals(androidId)) {
                deviceUUID = UUID.nameUUIDFromBytes(androidId.getBytes(UTF_8)).toString();
            } else {
                final String deviceId = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                deviceUUID = (!TextUtils.isEmpty(deviceId) ? UUID.nameUUIDFromBytes(deviceId.getBytes(UTF_8)) : UUID.randomUUID()).toString();
            }
        } catch (Exception e) {
            // Any failure above, such as a null androidId or a refused telephony call, falls back
            // to hashing Build.SERIAL read through reflection; if that also fails the method
            // returns null.
            try {
                final String serialNo = (String) Build.class.getField("SERIAL").get(null);
                deviceUUID = UUID.nameUUIDFromBytes(serialNo.getBytes(UTF_8)).toString();
            } catch (IllegalAccessException | NoSuchFieldException ignored) {
            }
        }
        if (deviceUUID != null && deviceUUID.contains("-")) {
            // Removing the dashes turns a 36-character UUID into 32 hex characters.
            deviceUUID = deviceUUID.replace("-", "");
        }
        return deviceUUID;
    }


    public static String hashKeyName(String keyName) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = keyName.getBytes(UTF_8);
            digest.update(bytes, 0, bytes.length);
            bytes = digest.digest();
            // Hashes the 44-character Base64 form of the 32-byte SHA-256 digest down to a Java
            // int, so the name is a signed decimal that may start with '-'.
            return "" + toBase64(bytes).hashCode();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String generatePbeKeyName(String keyString, String salt) throws GeneralSecurityException {
        // Deterministic: the same password and salt give the same key and so the same alias, which
        // lets a key be found again with loadKeyFromKeystore.
        SecretKey secretKey = Aes.Pbe.generateKey(keyString, salt);
        String base64Key = toBase64(secretKey.getEncoded());
        return hashKeyName(base64Key);
    }

    public static String toBase64(byte[] data) {
        // NO_WRAP keeps the output on one line; line breaks would corrupt the ']'-joined format
        // and the hashed key names.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }


    public static SecretKey loadKeyFromKeystore(@NonNull String keyName, @Nullable
            String keyStorePwd, @Nullable String secretKeyPwd) {

        SecretKey secretKey = null;
        FileInputStream fileInputStream = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = new File(ApplicationContext.getApplicationContext().getCacheDir(), KeyStoreFileName);
            // A missing file means no keys were saved yet: an empty file is created and null
            // returned without building a keystore.
            if (!file.exists()) {
                file.createNewFile();
                return null;
            }
            fileInputStream = new FileInputStream(file);

            // An empty password loads the store without a password; it must match the one used
            // when the store was written.
            if (TextUtils.isEmpty(keyStorePwd)) {
                keyStore.load(fileInputStream, null);
            } else {
                keyStore.load(fileInputStream, keyStorePwd.toCharArray());
            }

            if (keyStore.containsAlias(keyName)) {
                Key key;
                if (TextUtils.isEmpty(secretKeyPwd)) {
                    key = keyStore.getKey(keyName, null);
                } else {
                    key = keyStore.getKey(keyName, secretKeyPwd.toCharArray());
                }
                // Aliases holding non-secret entries are ignored, so the caller gets null, the
                // same as for a missing alias or any load failure.
                if (key instanceof SecretKey) {
                    secretKey = (SecretKey) key;
                }
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException e) {
            e.printStackTrace();
        } finally {
            Util.closeQuietly(fileInputStream);
        }
        return secretKey;
    }

    public static void saveKeyInKeystore(@Nullable String keyStorePwd, @Nullable String secretKeyPwd,
            @NonNull String keyName, @NonNull SecretKey secretKey) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = new File(ApplicationContext.getApplicationContext().getCacheDir(), KeyStoreFileName);
            // A new file starts from an empty in-memory keystore, which the save at the end writes
            // into that file.
            if (!file.exists()) {
                file.createNewFile();
                keyStore.load(null);
            } else {
                // the existing keystore is only read back when a keystore password is given
                if (file.length() > 0 && !TextUtils.isEmpty(keyStorePwd)) {
                    fileInputStream = new FileInputStream(file);
                    if (TextUtils.isEmpty(keyStorePwd)) {
                        keyStore.load(fileInputStream, null);
                    } else {
                        keyStore.load(fileInputStream, keyStorePwd.toCharArray());
                    }
                } else {
                    // An empty file, or any existing file when no keystore password is given,
                    // starts from an empty store, so earlier entries are not kept when this one is
                    // written.
                    keyStore.load(null);
                }
            }

            KeyStore.Entry entry = new KeyStore.SecretKeyEntry(secretKey);
            if (TextUtils.isEmpty(secretKeyPwd)) {
                // Setting an entry under an existing alias replaces it, so saving twice with the
                // same name keeps only the latest key.
                keyStore.setEntry(keyName, entry, null);
            } else {
                keyStore.setEntry(keyName, entry, new KeyStore.PasswordProtection(secretKeyPwd.toCharArray()));
            }

            // Opening the output stream truncates the file, so it must come after the existing
            // store has been fully loaded above; the whole store is then written back.
            fileOutputStream = new FileOutputStream(file);
            if (TextUtils.isEmpty(keyStorePwd)) {
                keyStore.store(fileOutputStream, null);
            } else {
                keyStore.store(fileOutputStream, keyStorePwd.toCharArray());
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            Util.closeQuietly(fileInputStream);
            Util.closeQuietly(fileOutputStream);
        }

    }

}
