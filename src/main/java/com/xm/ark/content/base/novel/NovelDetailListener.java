/*
 * Callback type for novel detail events; it declares no methods.
 */
package com.xm.ark.content.base.novel;

public interface NovelDetailListener {
}
