/*
 * Implementations supply addParam and execute; the default methods are aliases that forward to
 * those two.
 */
package unnamed;

import com.obraren.tool.network.response.IResponse;

/**
 * A request being built: parameters are added, then it is sent and answers the callback.
 */
public interface RequestBuilder {
    RequestBuilder addParam(String key, Object value);

    <T> RequestHandle execute(IResponse<T> callback);

    /**
     * param returns whatever addParam returns, so chaining works as long as addParam returns the
     * builder.
     */
    default RequestBuilder param(String key, Object value) {
        return addParam(key, value);
    }

    /**
     * request, get and enqueue all call execute the same way; none of them changes the HTTP
     * method.
     */
    default <T> RequestHandle request(IResponse<T> callback) {
        return execute(callback);
    }

    default <T> RequestHandle get(IResponse<T> callback) {
        return execute(callback);
    }

    default <T> RequestHandle enqueue(IResponse<T> callback) {
        return execute(callback);
    }
}
