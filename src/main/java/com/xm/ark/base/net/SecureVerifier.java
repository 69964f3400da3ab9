/*
 * Signs a request JSON in place. An access key from IModuleSceneAdService is AES-encrypted and
 * cached. A secret key from the same service is the HMAC key over a string built from three values
 * of the object. Both results are put back into the object under two decoded keys. If either
 * result is empty, neither is added.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求加密验证
 */
public class SecureVerifier {

    /**
     * JSONObject put使用的key
     */
    private static final String KEY_AK = StringDecoder.decode("");
    private static final String KEY_SK = StringDecoder.decode("");

    /**
     * Cached encrypted access key; volatile so the unlocked read in getAesAk sees a value written
     * by another thread. It stays null after an empty key or a failed encryption, so the next call
     * fetches it again.
     */
    private static volatile String aesAk;
    /**
     * 加密算法
     */
    private static final String MAC_NAME = StringDecoder.decode("");
    /**
     * 编码格式
     */
    private static final String ENCODING = StringDecoder.decode("");

    /**
     * 以encryptKey为密钥对encryptText进行HMAC签名，并返回大写的十六进制串
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        byte[] text1 = mac.doFinal(text);
        StringBuilder sbStr = new StringBuilder();
        // Example: byte -1 masks to 0xff, OR 0x100 gives 0x1ff, and substring(1, 3) keeps "ff";
        // byte 0x0a gives 0x10a and keeps "0a".
        for (byte aText1 : text1) {
            // 每个字节写成两位十六进制（不足两位补 0）
            sbStr.append(Integer.toHexString(aText1 & 0xff | 0x100).substring(1, 3));
        }
        return sbStr.toString().toUpperCase();
    }

    /**
     * 安全接口加密算法
     */
    public static void SecureVerifyAdHead(JSONObject jsonObject) {
        // Both values are computed before the emptiness check, so the HMAC is calculated even when
        // no access key is available.
        String aesAk = getAesAk();
        String encryptData = getEncryptData(jsonObject);
        if (TextUtils.isEmpty(aesAk) || TextUtils.isEmpty(encryptData)) {
            return;
        }

        try {
            // The object passed in is changed in place; nothing is returned, so callers read the
            // added fields from that same JSONObject.
            jsonObject.put(KEY_AK, aesAk);
            jsonObject.put(KEY_SK, encryptData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getAesAk() {
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    // An empty key stores null rather than an encrypted empty string, which keeps
                    // the cache unset for a later retry.
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return aesAk;
    }

    private static String getAk() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        return sceneAdService.getAk();
    }

    private static String getEncryptData(JSONObject jsonObject) {
        String sk = getSk();
        // Without a secret key no signature is made, and SecureVerifyAdHead then adds neither
        // field.
        if (TextUtils.isEmpty(sk)) {
            return null;
        }

        String signData = getSignData(jsonObject);
        try {
            return HmacSHA1Encrypt(sk, signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getSignData(JSONObject jsonObject) {
        // The plain value of one field is used when it is non-empty. Otherwise another field, if
        // present, is AES-decrypted to supply it. If decryption throws, the still-encrypted string
        // is signed instead.
        String argotStr = jsonObject.optString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(argotStr)) {
            if (jsonObject.has(StringDecoder.decode(""))) {
                argotStr = jsonObject.optString(StringDecoder.decode(""));
                try {
                    argotStr = AESUtils.decrypt(argotStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        // The sign text interleaves three decoded literals with three values: a string field, the
        // value chosen above, and a long field read with optLong, which gives 0 when that field is
        // missing.
        builder.append(StringDecoder.decode(""))
                .append(jsonObject.optString(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .append(argotStr)
                .append(StringDecoder.decode(""))
                .append(jsonObject.optLong(StringDecoder.decode("")));
        return builder.toString();
    }


    private static String getSk() {
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        return sceneAdService.getSk();
    }

}
