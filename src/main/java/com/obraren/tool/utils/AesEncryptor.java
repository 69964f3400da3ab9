/*
 * Encrypts text with a javax.crypto Cipher and returns the ciphertext as hex or as Base64. The
 * transformation and key algorithm names come from StringDecoder. encrypt also takes its key and
 * vector from StringDecoder and returns Base64, while the other two methods take key and vector
 * from the caller. A new Cipher is made on every call, so the shared instance keeps no state
 * between calls.
 */
package com.obraren.tool.utils;

import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public class AesEncryptor {

    /**
     * Created lazily without synchronization; the instance has no fields, so which of two racing
     * creations is kept does not change any result.
     */
    private static AesEncryptor instance = null;

    private AesEncryptor() {

    }

    /**
     * 获取单例
     */
    public static AesEncryptor getInstance() {
        if (instance == null) {
            instance = new AesEncryptor();
        }
        return instance;
    }

    /**
     * 加密
     * @param str     待加密的字符串
     * @param charset 字符编码
     * @param key     秘钥
     * @param vector  向量
     * @return 编码后的加密串
     * @throws Exception
     */
    public String encryptToHex(String str, String charset, String key, String vector)
            throws Exception {

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        // Key and IV bytes use the platform default charset (UTF-8 on Android), not the charset
        // argument, so their byte lengths must suit the cipher or init throws.
        byte[] keyBytes = key.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(keyBytes, StringDecoder.decode("")),
                new IvParameterSpec(vector.getBytes()));
        // Only the plaintext is encoded with the given charset, which must be a name Java
        // recognises or getBytes throws.
        byte[] encryptedBytes = cipher.doFinal(str.getBytes(charset));
        String result = HashUtils.bytesToHex(encryptedBytes);
        return result;

    }

    /**
     * 加密
     * @param str     待加密的字符串
     * @param charset 字符编码
     * @param key     秘钥
     * @param vector  向量
     * @return Base64加密串
     * @throws Exception
     */
    public String encryptToBase64(String str, String charset, String key, String vector)
            throws Exception {

        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        byte[] keyBytes = key.getBytes();
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(keyBytes, StringDecoder.decode("")),
                new IvParameterSpec(vector.getBytes()));
        byte[] encryptedBytes = cipher.doFinal(str.getBytes(charset));
        // Base64加密
        String result = new String(Base64.encode(encryptedBytes, Base64.NO_WRAP), charset).trim();
        return result;
    }

    /**
     *
     * @param content 需要加密的内容
     * @param charset 默认编码
     * @throws Exception
     */
    public String encrypt(String content, String charset) throws Exception {

        String key = StringDecoder.decode("");
        String vector = StringDecoder.decode("");
        // Any cipher or charset exception passes to the caller unchanged.
        return encryptToBase64(content, charset, key, vector);
    }
}
