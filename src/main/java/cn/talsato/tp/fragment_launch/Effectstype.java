/*
 * Enumerates the dialog effects; getAnimator returns a new Shake for every constant.
 */
package cn.talsato.tp.fragment_launch;

/**
 * 对话框动画效果的种类
 */
public enum Effectstype {
	Shake;

	public BaseEffects getAnimator() {
		return new cn.talsato.tp.fragment_launch.Shake();
	}
}
