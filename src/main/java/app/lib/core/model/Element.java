package app.lib.core.model;

/**
 * 一个模型元素：可以成对组合的对象的共同类型
 */
public interface Element {
}
