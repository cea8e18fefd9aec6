/*
 * Base class for dialog entrance animations. start hands the view to the subclass's
 * setupAnimation, which fills the shared AnimatorSet, and then plays that set, so subclasses add
 * animators rather than start them.
 */
package cn.talsato.tp.fragment_launch;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 对话框出现时的动画效果；子类在 setupAnimation 中把动画加入 getAnimatorSet()
 */
public abstract class BaseEffects {
	protected long mDuration = 700;
	private AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void setupAnimation(View view);

	public void start(View view) {
		setupAnimation(view);
		mAnimatorSet.start();
	}

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}

	public void setDuration(long duration) {
		this.mDuration = duration;
	}
}
