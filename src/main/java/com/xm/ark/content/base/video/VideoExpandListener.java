/*
 * Listener type for video expansion events; it declares no methods.
 */
package com.xm.ark.content.base.video;

public interface VideoExpandListener {
}
