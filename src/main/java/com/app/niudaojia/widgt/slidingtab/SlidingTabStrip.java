/*
 * Draws the indicator for the selected tab. SlidingTabLayout adds the tab views as children of
 * this horizontal row and calls setSelectedPosition on each selection. onDraw then paints a bar
 * along the bottom edge, spanning the selected child's left to right bounds and coloured by the
 * position modulo the colour array.
 */
package com.app.niudaojia.widgt.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * SlidingTabLayout 的标签行，在选中的标签下方画一条指示条
 */
class SlidingTabStrip extends LinearLayout {

	private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

	private final int mIndicatorThickness;
	private final Paint mIndicatorPaint = new Paint();
	/**
	 * Holds one default colour until setSelectedIndicatorColors stores the caller's array in its
	 * place.
	 */
	private int[] mIndicatorColors = { DEFAULT_INDICATOR_COLOR };
	private int mSelectedPosition;

	SlidingTabStrip(Context context) {
		super(context);
		// A ViewGroup skips onDraw by default, so without this call the indicator would never be
		// painted.
		setWillNotDraw(false);
		// Converts 3 dp to pixels, for example 6 px at density 2.
		mIndicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Tab i gets colors[i % colors.length].
	 */
	void setSelectedIndicatorColors(int... colors) {
		mIndicatorColors = colors;
		invalidate();
	}

	void setSelectedPosition(int position) {
		mSelectedPosition = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		View selected = getChildAt(mSelectedPosition);
		// A position past the last child gives null and draws nothing, and an empty colour array
		// is skipped so that the modulo below cannot divide by zero.
		if (selected != null && mIndicatorColors.length > 0) {
			mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
			canvas.drawRect(selected.getLeft(), getHeight() - mIndicatorThickness, selected.getRight(), getHeight(),
					mIndicatorPaint);
		}
	}
}
