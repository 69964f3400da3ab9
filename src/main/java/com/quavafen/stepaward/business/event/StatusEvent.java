/*
 * Adds nothing to BaseEvent2; its implicit constructor leaves code 0 and data null.
 */
package com.quavafen.stepaward.business.event;

public class StatusEvent extends BaseEvent2 {

}
