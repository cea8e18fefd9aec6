/*
 * A TextView whose layout-inflation constructor sets one fixed text string; nothing in this class
 * changes that text afterward.
 */
package cn.talsato.tp.commonality;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DigitalClock extends TextView {

	public DigitalClock(Context context, AttributeSet attrs) {
	   super(context, attrs);
	   this.setText("当前时间20点");
	}

}
