/*
 * Holds two package-visible keys, each decoded once when the class initializes.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.step_obraren.StringDecoder;

public class EcpmConstants {

    static String CIPHER_KEY = StringDecoder.decode("");
    static String CIPHER_KEY_2 = StringDecoder.decode("");
}
