/*
 * Reports the soft keyboard's state to a single listener, judged only from size changes of this
 * root layout.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 监听软键盘的根布局：高度变小时报告键盘弹出（-3），变回时报告收起（-2），首次定高时报告收起
 */
public class KeyboardLayout extends RelativeLayout {
	private static final int KEYBOARD_STATE_SHOW = -3;
	private static final int KEYBOARD_STATE_HIDE = -2;
	private onKybdsChangeListener mListener;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fires on the first layout (old height 0, always reported as hidden) or when only the
		// height changes; a width change such as rotation is ignored. A shrink reports shown, a
		// growth reports hidden.
		if (mListener != null && (oldh == 0 || w == oldw && h != oldh))
			mListener.onKeyBoardStateChange(oldh != 0 && h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
	}
}
