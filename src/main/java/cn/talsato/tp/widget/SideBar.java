/*
 * A vertical letter index: it draws 27 labels and maps touch height to a label, calling back and
 * showing the label in a popup TextView while the finger moves.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：A-Z 与 #，手指按住滑动时回调当前字母，并在 setTextView 给的 TextView 中放大显示
 */
public class SideBar extends View {
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;
	private TextView mTextDialog;
	/**
	 * Index of the highlighted label, or -1 when the bar is not being touched.
	 */
	private int mChoose = -1;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label gets an equal slice of the height; the text size is 80% of the slice or of
		// the width, whichever is smaller.
		float h = (float) getHeight() / b.length;
		mPaint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.8f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < b.length; i++) {
			mPaint.setColor(i == mChoose ? Color.rgb(51, 153, 255) : Color.rgb(102, 102, 102));
			// The baseline sits at the bottom of the slice, raised by half the space left over by
			// the text.
			canvas.drawText(b[i], getWidth() / 2f, h * (i + 1) - (h - mPaint.getTextSize()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is F. A touch slightly
		// above the top truncates toward zero and also gives 0.
		int c = (int) (event.getY() / getHeight() * b.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			if (mTextDialog != null)
				mTextDialog.setVisibility(View.INVISIBLE);
		} else {
			setBackgroundColor(0x22000000);
			// The callback fires only when the touch moves onto a new label inside the range, so
			// holding still does not repeat it.
			if (c != mChoose && c >= 0 && c < b.length) {
				mChoose = c;
				if (mListener != null)
					mListener.onTouchingLetterChanged(b[c]);
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		// Every event is consumed, so the view keeps receiving moves after the down.
		return true;
	}
}
