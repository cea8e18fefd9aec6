/*
 * Builds a 48 dp colored title bar of three text views in code and appends it to the given
 * vertical layout.
 */
package cn.talsato.tp.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 代码搭建的标题栏：返回、标题、右键三个文字，返回和右键的点击交给 l
 */
public class TitleBar {

	/** 在 root 里加上标题栏，返回它的三个文字 */
	public static TextView[] add(LinearLayout root, View.OnClickListener l, String... texts) {
		Context context = root.getContext();
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(Color.parseColor("#ff6b50"));
		TextView[] views = new TextView[3];
		// texts needs at least three entries; with fewer, the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 3; i++) {
			TextView text = views[i] = new TextView(context);
			text.setText(texts[i]);
			text.setTextColor(Color.WHITE);
			text.setTextSize(i == 1 ? 18 : 15);
			text.setGravity(Gravity.CENTER);
			text.setPadding((int) (14 * dp), 0, (int) (14 * dp), 0);
			if (i != 1) {
				// Only the two side texts get the listener; the title is not clickable.
				text.setOnClickListener(l);
			}
			// The side texts wrap their content, while the title gets zero width and weight 1, so
			// it takes all the space between them.
			bar.addView(text, new LinearLayout.LayoutParams(i == 1 ? 0 : -2, -1, i == 1 ? 1 : 0));
		}
		root.addView(bar, -1, (int) (48 * dp));
		return views;
	}
}
