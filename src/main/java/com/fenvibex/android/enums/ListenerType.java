/*
 * Enumerates three listener kinds: click, load and incoming handler.
 */
package com.fenvibex.android.enums;

public enum ListenerType {
	CLICK, LOAD, INCOMING_HANDLER
}
