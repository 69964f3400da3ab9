/*
 * CrashReporter starts in SILENT; TOAST and NOTIFICATION both read resource ids from its resource
 * bundle.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * How the user learns of a crash report: not at all, by a toast, or by a notification.
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
