package com.xm.ark.adcore.ad.statistics.bean;

/**
 * A bean that is reported as JSON (its {@code @JSONField} fields, see unnamed.AnnotatedFieldFilter).
 */
public abstract class StatisticsBean {
}
