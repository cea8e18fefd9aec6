// Stands for the EaseMob demo app's ViewPager for zoomable photo pages.
package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Unlike the demo's class, this one overrides no touch interception and catches no errors from it.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
