/*
 * Encrypts a string with a JCE Cipher and returns the ciphertext as single-line Base64. The
 * transformation and key algorithm names come from StringDecoder. decryptDefault supplies the
 * class-level key and IV, which are decoded at class load. decrypt takes the key and IV as
 * arguments. getInstance lazily creates one shared object without locking.
 */
package com.quavafen.stepaward.business.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.obraren.step_obraren.StringDecoder;

/**
 * 加密工具类
 */
public class CipherUtils {
    private static String secretKey = StringDecoder.decode("");
    private static String iv = StringDecoder.decode("");
    private static CipherUtils instance = null;

    private CipherUtils() {
    }

    public static CipherUtils getInstance() {
        if (CipherUtils.instance == null) {
            CipherUtils.instance = new CipherUtils();
        }
        return CipherUtils.instance;
    }

    /**
     * 对字符串加密
     *
     * @param strIn 待加密的字符串
     * @return 加密并编码后的字符串
     * @throws Exception
     */
    public String decrypt(String strIn, String encode, String secretKey, String ivs) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(""));
        IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());
        // The cipher is initialised in ENCRYPT_MODE, so the result is the ciphertext of strIn. Key
        // and IV are the raw bytes of the given strings in the platform default charset, and init
        // throws if their lengths do not suit the algorithm.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // encode names the charset used for strIn; an unknown name throws
        // UnsupportedEncodingException.
        byte[] encryptedBytes = cipher.doFinal(strIn.getBytes(encode));
        return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.NO_WRAP);
    }

    public String decryptDefault(String strIn, String encode) throws Exception {
        return decrypt(strIn, encode, secretKey, iv);
    }


}
