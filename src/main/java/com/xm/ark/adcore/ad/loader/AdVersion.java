/*
 * Lists the network plug-ins as constants whose lookups are not overridden per constant, so every
 * plug-in returns the same build-config name and target name from StringDecoder.decode, and a
 * target code of 0.
 */
package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecoder;

/**
 * The ad network plug-ins: the BuildConfig class of each plug-in (read for its SDK version) and the
 * lowest SDK version the core supports.
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox,
    Vloveplay, WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh, OPPO, VIVO;

    public String getBuildConfigName() {
        return StringDecoder.decode("");
    }

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return StringDecoder.decode("");
    }
}
