/*
 * Checks how BaseExecutor reads the data type from a response callback. The callback is an
 * anonymous subclass of a generic adapter, so its type argument appears only on the adapter's
 * superclass. Both the bean and the list resolver must give ResponseBean parameterized by Object.
 */
package com.obraren.tool.network.core;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.network.response.IResponse;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public class BaseExecutorTest {

    /**
     * Gives the callback interface empty bodies, so each test callback is an anonymous subclass
     * that names only its type argument and does not implement IResponse directly.
     */
    private abstract static class ResponseAdapter<T> implements IResponse<T> {
        @Override
        public void onSuccess(T data) {
        }

        @Override
        public void onFailure(String code, String msg) {
        }
    }

    /** A callback made from a typed adapter declares no interface itself and is read into ResponseBean<Object>, for a bean and for a list. */
    @Test
    public void callbackFromATypedAdapterGetsObjectData() {
        BaseExecutor executor = new BaseExecutor() {
            @Override
            public <T> RequestHandle execute(ResponseData responseData, IResponse<T> responseCallback) {
                // The request path is never run here; the executor only needs to be a concrete
                // instance so the two resolvers can be called on it.
                return this;
            }
        };

        assertEquals(new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class}),
                executor.resolveBeanType(new ResponseAdapter<String>() { }));
        assertEquals(new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class}),
                executor.resolveListType(new ResponseAdapter<List<String>>() { }));
    }
}
