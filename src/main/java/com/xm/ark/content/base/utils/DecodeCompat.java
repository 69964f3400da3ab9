/*
 * Decrypts Base64 RSA ciphertext with a Base64 X.509 public key, one modulus-sized block at a
 * time, joins the decrypted blocks and returns them as UTF-8 text.
 */
package com.xm.ark.content.base.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class DecodeCompat {
    private DecodeCompat() {
    }

    /**
     * 用 RSA 公钥解密 base64 数据；密钥或数据无效时返回空串
     */
    public static String rsa(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] input = Base64.decode(data, Base64.DEFAULT);
            // The block size is the modulus length in bytes. For example, a 2048-bit key gives
            // 256, so a 512-byte input is decrypted as two blocks.
            int block = ((java.security.interfaces.RSAPublicKey) key).getModulus().bitLength() / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += block) {
                // The last block takes whatever bytes remain. Each block is decrypted with its own
                // doFinal, and the outputs are written in order.
                out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure returns an empty string, including a bad key, bad Base64 or a wrong
            // block length, so callers cannot tell a failure from an empty plaintext.
            return "";
        }
    }
}
