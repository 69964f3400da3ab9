/*
 * Provides request signing, string encoding and hex hashing. Most of the work runs in a native
 * library loaded when the class is first used. sign and secretSign read a key, a private string
 * and a time from JSON, decrypting a fallback field with AESUtils when the private string is
 * empty, then call the native signer. decode, encode and encodeString route to native pairs, and
 * digestHex hashes text into hex.
 */
package com.xm.ark.encode;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.json.JSONObject;

public class EncodeUtils {

    private static final String TAG = StringDecoder.decode("");

    static {
        // Class initialization runs this once, before any native method below can be called.
        System.loadLibrary(StringDecoder.decode(""));
    }

    public static native String decryptByPublic(String word);

    public static native String signRequestBody(String word);

    public static String secretSign(@NonNull JSONObject jsonObject){
        try {
            // optString gives an empty string and optLong gives 0 for absent keys, so missing
            // fields reach the native signer as empty values rather than failing.
            String priStr = jsonObject.optString(StringDecoder.decode(""));
            String key = jsonObject.optString(StringDecoder.decode(""));
            // The fallback applies only when the plain value is empty and the encrypted field
            // exists.
            if(TextUtils.isEmpty(priStr) && jsonObject.has(StringDecoder.decode(""))){
                priStr = AESUtils.decrypt(jsonObject.optString(StringDecoder.decode("")));
            }
            return doOpenSign(key, priStr, jsonObject.optLong(StringDecoder.decode("")));
        } catch (Exception e) {
        }
        // Any exception, including one from AESUtils.decrypt, yields an empty string.
        return "";
    }


    /**
     * Same as secretSign, except that it calls the native doSign instead of doOpenSign.
     */
    public static String sign(@NonNull JSONObject jsonObject){
        try {
            String priStr = jsonObject.optString(StringDecoder.decode(""));
            String key = jsonObject.optString(StringDecoder.decode(""));

            if(TextUtils.isEmpty(priStr) && jsonObject.has(StringDecoder.decode(""))){
                priStr = AESUtils.decrypt(jsonObject.optString(StringDecoder.decode("")));
            }
            return doSign(key, priStr, jsonObject.optLong(StringDecoder.decode("")));
        } catch (Exception e) {
        }
        return "";
    }

    public static native String doOpenSign(String key, String priStr, long time);

    public static native String doSign(String key, String priStr, long time);

    public static native String aDe1(String key);

    public static native String aEn1(String data);

    public static native String aDe2(String key);

    public static native String aEn2(String data);

    public static native String aDe3(String key);

    public static native String aEn3(String data);

    /**
     * decode and encode use the third native pair, while encodeString uses the second pair's
     * encoder.
     */
    public static String decode(String data) {
        return aDe3(data);
    }

    public static String encode(String dataStr) {
        return aEn3(dataStr);
    }

    public static String encodeString(String data) {
        return aEn2(data);
    }


    public static String digestHex(String data) {
        try {
            // Both the algorithm name and the charset come from decoded constants.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            byte[] res = digest.digest(data.getBytes(StringDecoder.decode("")));
            StringBuilder sb = new StringBuilder();
            String hashex;
            for (byte re : res) {
                // The mask turns a signed byte into 0 to 255. For example, byte -1 gives 255 and
                // then "ff", while byte 10 gives "a", which is one character and so gets a prefix
                // first.
                hashex = Integer.toHexString(re & 0xff);
                if (hashex.length() == 1) {
                    sb.append(StringDecoder.decode(""));
                }
                sb.append(hashex);
            }
            return sb.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            StringDecoder.decode("");
        }
        // Reached when the algorithm or charset is unavailable.
        return "";
    }
}
