/*
 * Encrypts and decrypts API parameters by passing a fixed key, IV and AES/CBC/PKCS5Padding
 * settings to CipherHelper.
 */
package com.xm.ark.encode;

import com.obraren.step_obraren.StringDecoder;

/**
 * 接口参数的 AES 加解密（CBC/PKCS5，密钥与向量为隐藏串）
 */
public class AESUtils {

    private static final String KEY = StringDecoder.decode("");
    private static final String IV = StringDecoder.decode("");
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";

    /**
     * @return 密文（Base64），失败时为空串
     */
    public static String encrypt(String content) {
        try {
            return CipherHelper.getInstance().encrypt(content, KEY, IV, ALGORITHM, KEY_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and turned into an empty string here, while decrypt returns
            // null, so callers must check the two results differently.
            return "";
        }
    }

    /**
     * @return 明文，失败时为 null
     */
    public static String decrypt(String content) {
        try {
            return CipherHelper.getInstance().decrypt(content, KEY, IV, ALGORITHM, KEY_ALGORITHM);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
