/*
 * A single-choice group whose RadioButtons may sit at any depth. After inflation, hook walks the
 * whole tree and gives every RadioButton one shared listener. When a button becomes checked, that
 * listener walks the tree again to uncheck the others and then reports the checked button's id.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以嵌在任意层的子布局里，选中一个时其余取消
 */
public class MyRadioGroup extends LinearLayout {
	private OnCheckedChangeListener mListener;

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// The uncheck calls made by uncheckOthers also land here; returning early keeps them
			// from recursing or reaching mListener.
			if (!isChecked)
				return;
			uncheckOthers(MyRadioGroup.this, button);
			if (mListener != null)
				mListener.onCheckedChanged(MyRadioGroup.this, button.getId());
		}
	};

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only buttons that exist at inflation are hooked; RadioButtons added later get no
		// listener.
		hook(this);
	}

	private void hook(View v) {
		if (v instanceof RadioButton) {
			((RadioButton) v).setOnCheckedChangeListener(mChildListener);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				hook(((ViewGroup) v).getChildAt(i));
		}
	}

	private void uncheckOthers(View v, CompoundButton checked) {
		if (v instanceof RadioButton) {
			// Setting false on the other buttons fires mChildListener with isChecked false, which
			// it ignores.
			if (v != checked)
				((RadioButton) v).setChecked(false);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				uncheckOthers(((ViewGroup) v).getChildAt(i), checked);
		}
	}
}
