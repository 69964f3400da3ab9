package app.lib.core.model;

/**
 * 一对关系中的来源端
 */
public interface Source {
}
