// Stand-in for support-v4's DrawerLayout (absent from r7): a FrameLayout that holds its children.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only a FrameLayout here: no child slides in as a drawer, unlike support-v4's DrawerLayout.
 */
public class DrawerLayout extends FrameLayout {
	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
