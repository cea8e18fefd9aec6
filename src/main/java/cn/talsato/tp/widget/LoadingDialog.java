/*
 * Builds a dialog in the given theme, showing a spinner above one line of message text.
 */
package cn.talsato.tp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈进度条加一行提示文字
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message, int theme) {
		super(context, theme);
		// 16dp in pixels, truncated; this pads the content, and half of it separates the text from
		// the spinner.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		text.setPadding(0, pad / 2, 0, 0);
		layout.addView(text);
		setContentView(layout);
	}
}
