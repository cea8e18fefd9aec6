/*
 * Turns its inflated child buttons into a single-choice segment control.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 分段按钮：布局中放在它里面的 Button 为各段，点中一段时该段 selected、其余取消，并回调段的序号
 */
public class SegmentButton extends LinearLayout {
	private OnCheckedChangeListener mListener;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(int position, Button button);
	}

	public SegmentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		// Runs after the XML children exist, so every child gets a listener; the first child
		// starts selected, and no callback fires for that.
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			final int position = i;
			getChildAt(i).setSelected(i == 0);
			getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < getChildCount(); j++)
						getChildAt(j).setSelected(j == position);
					// Every child must be a Button, because the clicked view is cast to Button.
					if (mListener != null)
						mListener.onCheckedChanged(position, (Button) v);
				}
			});
		}
	}
}
