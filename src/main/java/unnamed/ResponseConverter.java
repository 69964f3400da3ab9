package unnamed;

/**
 * 返回数据的转换器：总是给出结果对象（没有数据时给空配置）
 */
public abstract class ResponseConverter<T, R> implements ResponseParser<T, R> {
}
