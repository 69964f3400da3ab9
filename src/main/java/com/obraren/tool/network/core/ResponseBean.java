/*
 * Carries a server answer's payload of type T in one public field, read and written directly with
 * no accessors.
 */
package com.obraren.tool.network.core;

/**
 * Envelope of a server answer; executors hand {@link #data} to the request's callback.
 */
public class ResponseBean<T> {
    public T data;
}
