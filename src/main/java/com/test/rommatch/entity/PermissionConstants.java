/*
 * Holds two public, non-final setting strings, computed by StringDecoder.decode once at class
 * initialisation.
 */
package com.test.rommatch.entity;

import com.obraren.step_obraren.StringDecoder;

/**
 * 权限常量
 */
public class PermissionConstants {
    public static String SETTING_NAME=StringDecoder.decode("");
    public static String SETTING_VALUE=StringDecoder.decode("");
}
