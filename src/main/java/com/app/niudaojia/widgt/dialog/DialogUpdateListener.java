/*
 * Callback that a dialog uses to pass its owner an untyped result.
 */
package com.app.niudaojia.widgt.dialog;

public interface DialogUpdateListener {
	public void update(Object object);
}
