/*
 * Three public strings set directly by the reporter; nothing here checks or fills them.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * A fault worth reporting (e.g. a cached config that no longer parses): where, what and the content.
 */
public class ErrorReport {

    public String key;
    public String message;
    public String content;
}
