package com.zenderen.secret;

/**
 * 请求签名所用密钥的持有者。密钥不随源码提供：两个值都为 null，
 * CommonHeaderInterceptor 取不到密钥时照常添加公共请求头，签名不带密钥
 */
public final class Secret {
    private Secret() {
    }

    /**
     * @return 解密签名密钥用的 AES key（Base64），不提供时为 null
     */
    public static String getSecretKey() {
        return null;
    }

    /**
     * @return 加密后的签名密钥，不提供时为 null
     */
    public static String getHttpSignSecret() {
        return null;
    }
}
