/*
 * A Serializable pair of download info and statistics data, both null until set.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.data;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

/**
 * 广告计划（下载类广告的下载信息）
 */
public class AdPlanDto implements Serializable {
    /**
     * Serialization only works if CommonAdDownloadInfo and StatisticsAdBean are serializable too,
     * or the fields are null; otherwise writing the object throws.
     */
    private CommonAdDownloadInfo commonAdDownloadInfo;
    private StatisticsAdBean statisticsAdBean;

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }
}
