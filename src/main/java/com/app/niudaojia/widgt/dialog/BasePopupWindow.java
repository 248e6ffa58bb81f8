/*
 * Adds only a protected contentView field to PopupWindow; nothing here assigns it.
 */
package com.app.niudaojia.widgt.dialog;

import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow{

	protected View contentView;
}
