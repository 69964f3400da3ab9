/*
 * Plain holder filled from the server's reply and read through AdLoaderConfig, which treats each
 * int switch as on only when it equals 1 and treats a missing config as all off.
 */
package com.xm.ark.adcore.ad.loader.config;

import java.util.List;

/**
 * The ad loader config of the server: switches, bidding prices and the ad cache settings.
 */
public class AdConfigBean {

    public int globalSwitch;
    public int bidMode;
    public int openShare;
    public int sharePool;
    /**
     * Boxed Double, so a price absent from the reply stays null rather than 0, and the getters
     * pass that null on.
     */
    public Double sharePoolEcpm;
    public int carouselMode;
    public Double finalEcpm;
    public List<StratifyConfig> stratifyConfigs;
    public CacheConfig cacheConfig;

    /** Waiting time of a waterfall level for a better ad, per position type. */
    public static class StratifyConfig {
        public int positionType;
        public int bestWaitingMillis;
    }

    public static class CacheConfig {
        public int switchState;
        public int state;
        public int cacheEnabled;
        /**
         * A new instance starts at 10 before any value is assigned.
         */
        public int expiryMinutes = 10;
        public List<EcpmThreshold> thresholds;
    }

    public static class EcpmThreshold {
        public int positionType;
        public double minEcpm;
    }
}
