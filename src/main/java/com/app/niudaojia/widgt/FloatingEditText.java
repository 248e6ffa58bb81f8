/*
 * A plain EditText with only the two-argument constructor, so it can be inflated from layout XML.
 */
package com.app.niudaojia.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 提示框里的输入框
 */
public class FloatingEditText extends EditText {

	public FloatingEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
