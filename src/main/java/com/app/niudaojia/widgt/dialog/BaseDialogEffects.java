/*
 * start calls setupAnimation first and then starts the one shared AnimatorSet, so a subclass must
 * add its animators there. A duration set before start is already in mDuration when setupAnimation
 * runs.
 */
package com.app.niudaojia.widgt.dialog;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 弹框动画基类：子类在 setupAnimation 里把动画放进 getAnimatorSet()，时长用 mDuration
 */
public abstract class BaseDialogEffects {

	protected long mDuration = 700;

	private AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void setupAnimation(View view);

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public void setDuration(long duration) {
		this.mDuration = duration;
	}

	public void start(View view) {
		setupAnimation(view);
		mAnimatorSet.start();
	}
}
