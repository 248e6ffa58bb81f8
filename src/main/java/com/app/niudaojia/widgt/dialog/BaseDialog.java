package com.app.niudaojia.widgt.dialog;

import android.app.Dialog;
import android.content.Context;

import com.app.niudaojia.R;

/**
 * 弹框基类：无标题、透明背景、背后变暗；子类在 onCreate 里 setContentView
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		// Every subclass gets the BaseDialog style; they pass only a context.
		super(context, R.style.BaseDialog);
	}

	/**
	 * A touch outside the dialog then closes it; without this call only the dialog's own
	 * buttons and the back key do.
	 */
	protected void addClickCancel() {
		setCanceledOnTouchOutside(true);
	}
}
