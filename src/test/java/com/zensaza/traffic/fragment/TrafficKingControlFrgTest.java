/*
 * Checks that a cash answer reaching a TrafficKingControlFrg with no activity is handled without
 * an exception. The test swaps NetworkManager's private executor field for one that answers every
 * request at once with a Cash. It then calls the private loadCash by reflection and checks that
 * the answer was really delivered. The original executor is put back in the finally block so that
 * later tests reach the real one.
 */
package com.zensaza.traffic.fragment;

import static org.junit.Assert.assertTrue;

import com.obraren.tool.network.core.NetworkExecutor;
import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;
import com.zensaza.traffic.bean.Cash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.RequestHandle;
import unnamed.ResponseData;

@RunWith(RobolectricTestRunner.class)
public class TrafficKingControlFrgTest {

    @Test
    public void aCashAnswerThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
        Field executor = NetworkManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        Object kept = executor.get(NetworkManager.getInstance());
        // the server answers 1 yuan
        Cash cash = new Cash();
        cash.setUserCash(10000);
        // A one-element array lets the anonymous executor set a flag the test can read, since
        // captured locals must be effectively final.
        boolean[] answered = {false};
        executor.set(NetworkManager.getInstance(), new NetworkExecutor() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> RequestHandle execute(ResponseData data, IResponse<T> callback) {
                // The callback runs synchronously inside execute, before loadCash returns, so a
                // crash in the fragment's success handling surfaces from invoke as an
                // InvocationTargetException.
                callback.onSuccess((T) cash);
                answered[0] = true;
                // Returning the executor itself compiles only because this NetworkExecutor is also
                // a RequestHandle.
                return this;
            }
        });
        try {
            Method loadCash = TrafficKingControlFrg.class.getDeclaredMethod("loadCash");
            loadCash.setAccessible(true);
            // the fragment is on no screen when the answer comes: it must not reach requireContext
            loadCash.invoke(new TrafficKingControlFrg());
            // The flag proves the success path actually ran, so a passing test does not just mean
            // no request was made.
            assertTrue(answered[0]);
        } finally {
            executor.set(NetworkManager.getInstance(), kept);
        }
    }
}
