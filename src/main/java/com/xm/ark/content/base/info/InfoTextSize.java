/*
 * Text size choices for news, from SMALL to EXTRA_LARGE.
 */
package com.xm.ark.content.base.info;

public enum InfoTextSize {
    SMALL, NORMAL, LARGE, EXTRA_LARGE
}
