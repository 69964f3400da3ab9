package app.lib.core.model;

/**
 * 一对关系中的目标端
 */
public interface Target {
}
