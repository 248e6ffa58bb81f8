/*
 * A frame layout that takes clicks itself and draws the theme's selectableItemBackground as its
 * foreground, so the pressed state shows over its children.
 */
package com.app.niudaojia.widgt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按钮外框：自己接收点击（子控件不可点击），按下时显示系统的按压效果
 */
public class MaterialRippleLayout extends FrameLayout {

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackground });
		setForeground(a.getDrawable(0));
		a.recycle();
	}
}
