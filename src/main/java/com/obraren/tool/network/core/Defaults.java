/*
 * Holds only a nested, empty Empty class and declares no settings.
 */
package com.obraren.tool.network.core;

public class Defaults {

    public static class Empty {

    }
}
