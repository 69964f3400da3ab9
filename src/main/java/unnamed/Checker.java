package unnamed;

public interface Checker<T> {

    /**
     * 是否接受
     * @param t 待检查对象
     * @return true接受, false不接受
     */
    boolean accept(T t);
}
