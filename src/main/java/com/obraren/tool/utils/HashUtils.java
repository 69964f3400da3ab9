/*
 * Computes a message digest of a string and renders it as text. hash feeds the string's bytes, in
 * the platform default charset, to a MessageDigest whose algorithm name is decoded at run time.
 * bytesToHex then maps each digest byte to two entries of the HEX_DIGITS table.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.security.MessageDigest;

/**
 * 摘要指纹工具
 */
public class HashUtils {

    /**
     * Sixteen entries indexed 0 to 15 by a nibble value; byteToHex depends on exactly this length.
     */
    private static final String[] HEX_DIGITS = {StringDecoder.decode("HQ=="), StringDecoder.decode("HA=="),
            StringDecoder.decode("Hw=="), StringDecoder.decode("Hg==")
            , StringDecoder.decode("GQ=="), StringDecoder.decode("GA=="), StringDecoder.decode("Gw=="), StringDecoder.decode("Gg==")
            , StringDecoder.decode("FQ=="), StringDecoder.decode("FA=="), StringDecoder.decode("TA=="), StringDecoder.decode("Tw==")
            ,  StringDecoder.decode("Tg=="), StringDecoder.decode("SQ=="), StringDecoder.decode("SA=="), StringDecoder.decode("Sw==")};

    /**
     * 二进制转16进制
     * @param b b
     */
    private static String byteToHex(byte b) {
        // Java bytes are signed, so adding 256 keeps both indexes in 0..15; e.g. byte -1 gives
        // n=255, d1=15, d2=15.
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    public static String hash(String origin) {
        // Stays null if a step below throws, including new String on a null origin, so callers may
        // receive null.
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("YHEG"));
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

}
