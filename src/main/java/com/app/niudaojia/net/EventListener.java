/*
 * Callback fired with the finished Event when an event run ends.
 */
package com.app.niudaojia.net;

public interface EventListener {
	void onEventRunEnd(Event e);
}
