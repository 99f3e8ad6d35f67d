/*
 * Signs UTF-8 text with a UTF-8 key using HMAC-SHA1 and returns the 20-byte digest as 40 lowercase
 * hex characters; the login test checks the game's signatures against it.
 */
package com.belnevio;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description : HmacSHA1签名，登录服务器用同样的方法校验
 */
public class HmacSHA1Encryption {
    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";

    /**
     * 使用HMAC-SHA1签名
     *
     * @param encryptText 被签名的字符串
     * @param encryptKey  密钥
     * @return 40位小写十六进制签名
     */
    public static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(new SecretKeySpec(encryptKey.getBytes(ENCODING), MAC_NAME));
        byte[] digest = mac.doFinal(encryptText.getBytes(ENCODING));

        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff turns -1 into 255, which prints as "ff"; %02x keeps the leading zero, so
            // 0x0a prints as "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
