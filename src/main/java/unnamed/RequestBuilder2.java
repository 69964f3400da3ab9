package unnamed;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 请求构造器
 */
public class RequestBuilder2 implements RequestFactory, RequestBuilder {

    private String url;
    private int method;
    private HashMap<String, String> headers;
    private HashMap<String, Object> params;

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        return this;
    }

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public RequestBuilder addParam(final String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    @Override
    public <T> RequestHandle execute(IResponse<T> callback) {
        ResponseData data = new ResponseData(method, this.url, headers, params);
        return NetworkManager.getInstance().send(data, callback);
    }
}
