/*
 * Holds one shared key string, stored encoded and decoded when the interface is first initialised.
 */
package com.xm.ark.model;

import com.obraren.step_obraren.StringDecoder;

public interface IBusinessConsts {

    String KEY_BACK_ROUTE = StringDecoder.decode("T1RQX2ZCXUNMXQ==");
}
