/*
 * Has only the implicit constructor, leaving code 0 and data null.
 */
package com.quavafen.stepaward.business.event;

public class ResultEvent extends BaseEvent2 {

}
