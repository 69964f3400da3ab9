/*
 * Has only the implicit constructor, so code stays 0 and data null.
 */
package com.quavafen.stepaward.business.event;

public class ErrorEvent extends BaseEvent2 {

}
