package com.quavafen.stepaward.base.activity;

/**
 * The view side of a presenter: a screen or dialog the presenter reports to.
 */
public interface BaseView {
}
