/*
 * Base listener that receives a load failure as a string.
 */
package com.xm.ark.content.base;

public interface ContentListener {
    void onLoadedError(String error);
}
