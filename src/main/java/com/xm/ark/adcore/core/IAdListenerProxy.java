/*
 * getSourceListener returns the wrapped listener so code holding the proxy can reach the original.
 */
package com.xm.ark.adcore.core;

/**
 * A listener that wraps the caller's listener and hands every callback on to it.
 */
public interface IAdListenerProxy extends IAdListener2 {

    IAdListener getSourceListener();
}
