/*
 * An abstract fragment for pages added to a ViewPager; it must give a title, and it can report
 * scroll offsets and message-badge visibility to its host.
 */
package com.app.niudaojia.widgt;

import android.app.Activity;
import android.view.View;

import com.app.niudaojia.BaseFragment;

/**
 * 此类为抽象类，用于创建可被viewpager动态添加的fragment。
 *
 */
public abstract class TextFragment extends BaseFragment {

	public interface TextIndicatorListener {
		void onScroll(View view, int category, int scroll_x, int scroll_y);
		void onMsgChange(int category, boolean isShow);
	}

	protected TextIndicatorListener textListener;	//宿主Activity实现时才会被赋值

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host activity does not implement the interface, textListener stays null, so
		// subclasses must check it before calling.
		if (activity instanceof TextIndicatorListener) {
			textListener = (TextIndicatorListener) activity;
		}
	}

	public abstract String getTitle();	//获取fragment标题
}
