// Stand-in for AndroidViewAnimations' Techniques: the fade-and-slide animations the app names.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
	/**
	 * Only these two of the library's many techniques exist in this stub.
	 */
	FadeInRight(0, 1, 0.25f, 0), FadeOutLeft(1, 0, 0, -0.25f);

	private final float mFromAlpha, mToAlpha, mFromX, mToX;

	Techniques(float fromAlpha, float toAlpha, float fromX, float toX) {
		mFromAlpha = fromAlpha;
		mToAlpha = toAlpha;
		mFromX = fromX;
		mToX = toX;
	}

	/** Builds the animation for the target; slides are a share of the target's width. */
	Animator animator(View target) {
		int w = target.getWidth();
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(target, "alpha", mFromAlpha, mToAlpha),
				ObjectAnimator.ofFloat(target, "translationX", mFromX * w, mToX * w));
		return set;
	}
}
