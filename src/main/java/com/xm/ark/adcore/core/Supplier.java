/*
 * A generic interface for anything that yields a value of type T on demand through get.
 */
package com.xm.ark.adcore.core;

/**
 * 值的提供者，通过{@link #get()}获取
 */
public interface Supplier<T> {

    T get();
}
