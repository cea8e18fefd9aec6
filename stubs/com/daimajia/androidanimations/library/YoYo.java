// Stand-in for AndroidViewAnimations' YoYo: plays a Techniques animation on a view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.view.View;

public class YoYo {
	public static AnimationComposer with(Techniques technique) {
		return new AnimationComposer(technique);
	}

	public static class AnimationComposer {
		private final Techniques mTechnique;
		private long mDuration = 1000;

		AnimationComposer(Techniques technique) {
			mTechnique = technique;
		}

		public AnimationComposer duration(long duration) {
			mDuration = duration;
			return this;
		}

		public void playOn(View target) {
			Animator animator = mTechnique.animator(target);
			animator.setDuration(mDuration);
			animator.start();
		}
	}
}
