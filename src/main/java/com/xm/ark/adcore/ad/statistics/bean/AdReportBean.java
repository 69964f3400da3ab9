/*
 * Adds a result code and a message, both strings, to every event bean that extends it.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * A reported event with a result code and message.
 */
public class AdReportBean extends StatisticsBean {

    public String code;
    public String message;
}
