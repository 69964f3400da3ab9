/*
 * Checks that dp2px multiplies by the static density field: 10 dp at density 2 gives 20 px.
 */
package com.obraren.tool.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ScreenUtils2Test {

    /**
     * density is static and shared by every test in the JVM, so it goes back to 1 after each one.
     */
    @After
    public void resetDensity() {
        ScreenUtils2.density = 1;
    }

    @Test
    public void dpBecomesDensityTimesAsManyPixels() {
        ScreenUtils2.density = 2f;

        assertEquals(20, ScreenUtils2.dp2px(10));
    }
}
