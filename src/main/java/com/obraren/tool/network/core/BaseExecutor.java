/*
 * Base for network executors that keeps an optional Defaults config and builds reflective target
 * types for JSON parsing. Both resolve methods read the first generic interface of the callback
 * object and wrap its type argument in ResponseBean. Single objects are wrapped directly and
 * arrays go inside a List. When no parameterized interface is found, they fall back to
 * ResponseBean<Object>. Subclasses call prepareUrl and prepareParams while building a request,
 * then call one of the resolve methods when its response arrives.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeArgumentResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseExecutor implements NetworkExecutor {
    protected Defaults config;

    /**
     * 准备 URL
     *
     * @param url Http 请求地址
     */
    protected String prepareUrl(String url) {
        if (config != null) {
            throw null;
        }
        return url;
    }

    /**
     * 预处理请求参数
     *
     * @param extra 注入参数
     */
    protected HashMap<String, String> prepareParams(HashMap<String, String> extra) {
        if (config != null) {
            throw null;
        }
        return extra;
    }

    /**
     * 取出 IResponse<T> 中的泛型类型, 如果解析失败, 返回 ResponseBean<Object>
     */
    protected <T> ParameterizedType resolveListType(IResponse<T> response) {
        ParameterizedType type;
        Type[] types = response.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            // Builds ResponseBean<List<X>>, where X is the element class that TypeArgumentResolver
            // extracts from the callback using the two argument specs below; only the first
            // generic interface is checked beforehand.
            List<TypeArgumentResolver.TypeArgumentSpec> builder = new ArrayList<>();
            builder.add(new TypeArgumentResolver.TypeArgumentSpec(0, 0));
            builder.add(new TypeArgumentResolver.TypeArgumentSpec(1, 0));
            Class listType = TypeArgumentResolver.getObjectTypeArgument(response, 0, builder);
            Type genericType = new ParameterizedTypeImpl(List.class, new Class[]{listType});
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{genericType});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }

    /**
     * 取出 IResponse<T> 中的泛型类型, 如果解析失败, 返回 ResponseBean<Object>
     */
    protected <T> ParameterizedType resolveBeanType(IResponse<T> response) {
        ParameterizedType type;
        Type[] types = response.getClass().getGenericInterfaces();
        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            // For a callback declared as IResponse<User> this yields User and the result is
            // ResponseBean<User>; a type argument that is not a plain Class, such as List<User>,
            // makes this cast throw ClassCastException.
            Class dataBean = (Class) ((ParameterizedType) types[0]).getActualTypeArguments()[0];
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{dataBean});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }
}
