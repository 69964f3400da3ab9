package com.xm.ark.base.utils;

import com.obraren.step_obraren.StringDecoder;

public class BaseConst {
    public static final String CONFIG_JSON_OBJECT = StringDecoder.decode("");//缓存的配置的key

    public static final String KEY_START_FROM = StringDecoder.decode("");//统计app是在哪个界面下启动的
}
