/*
 * Encrypts and decrypts text with a caller-chosen cipher transformation, key algorithm, key string
 * and IV string, and exchanges ciphertext as Base64. A lazily created shared instance exposes both
 * methods. encrypt returns Base64 of the cipher output for the UTF-8 plaintext, and decrypt
 * reverses that. If decryption fails, decrypt returns null instead of throwing, and it reports the
 * exception message and input text to a scene-ad service when one is registered.
 */
package com.xm.ark.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CipherHelper {
    private static CipherHelper instance;

    private CipherHelper() {
    }

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }


    /**
     * A null or empty txt returns "" before any cipher work, so key and vi are not read in that
     * case.
     */
    public String encrypt(String txt, String key, String vi, String algorithm, String keyAlgorithm) throws Exception {
        //判空
        if (TextUtils.isEmpty(txt)) return "";


        Cipher cipher = Cipher.getInstance(algorithm);
        byte[] keyBytes = key.getBytes();

        // The vi bytes become the IV, and init throws if the key or IV length doesn't suit the
        // chosen algorithm.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, keyAlgorithm), new IvParameterSpec(vi.getBytes()));

        byte[] bytes = cipher.doFinal(txt.getBytes(StandardCharsets.UTF_8.name()));
        // NO_WRAP keeps the Base64 output on a single line with no line breaks.
        return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8.name()).trim();
    }

    public String decrypt(String txt, String key, String vi, String algorithm, String keyAlgorithm) throws Exception {
        //判空
        if (TextUtils.isEmpty(txt)) return "";
        try {
            // Key bytes use a charset name supplied by StringDecoder, while vi bytes use the
            // platform default.
            byte[] keyBytes = key.getBytes(StringDecoder.decode(""));
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, keyAlgorithm);
            Cipher cipher = Cipher.getInstance(algorithm);

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(vi.getBytes()));
            // Base64.DEFAULT decoding also accepts the NO_WRAP text that encrypt produces.
            byte[] bytes = cipher.doFinal(Base64.decode(txt, Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            if (service != null) {
                try {
                    JSONObject obj = new JSONObject();
                    String message = e.getMessage();
                    obj.put(StringDecoder.decode(""), message);
                    obj.put(StringDecoder.decode(""), txt);
                    service.trackError(obj);
                } catch (JSONException ex) {
                    // error reporting is best-effort
                }
            }
            // Callers must handle null here, which is distinct from the "" returned for empty
            // input.
            return null;
        }
    }

}
