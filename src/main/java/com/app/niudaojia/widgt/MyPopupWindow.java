package com.app.niudaojia.widgt;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 在关闭时通知监听者（点外部、返回键、代码 dismiss 都算关闭）
 */
public class MyPopupWindow extends PopupWindow {

	/**
	 * One listener at most; setListener replaces it and null removes it.
	 */
	private UpdateListener mListener;

	public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public void setListener(UpdateListener listener) {
		this.mListener = listener;
	}

	/**
	 * Outside touches and the back key also come here; the listener hears only a real close,
	 * not a dismiss of a window that is not showing.
	 */
	@Override
	public void dismiss() {
		// Read before super.dismiss, which ends the showing state.
		boolean showing = isShowing();
		super.dismiss();
		if (showing && mListener != null) {
			mListener.update();
		}
	}

	public interface UpdateListener {
		void update();
	}
}
