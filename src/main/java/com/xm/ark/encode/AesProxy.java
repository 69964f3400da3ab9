/*
 * Exposes static encrypt and decrypt methods that pass all five arguments unchanged to the
 * CipherHelper singleton and let its exceptions propagate. @Keep stops code shrinking from
 * removing or renaming them.
 */
package com.xm.ark.encode;

import androidx.annotation.Keep;

/**
 * 加解密代理类
 */
@Keep
public class AesProxy {
    @Keep
    protected static String encrypt(String content, String iv, String seed, String key, String version) throws Exception {
        return CipherHelper.getInstance().encrypt(content, iv, seed, key, version);
    }
    @Keep
    protected static String decrypt(String encrypt, String iv, String seed, String key, String version) throws Exception {
        return CipherHelper.getInstance().decrypt(encrypt, iv, seed, key, version);
    }
}
