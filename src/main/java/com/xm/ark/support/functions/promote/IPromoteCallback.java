/*
 * Receives the result of a link request as a success flag plus the link.
 */
package com.xm.ark.support.functions.promote;

public interface IPromoteCallback {
    void getLinkResult(boolean success, String link);
}
