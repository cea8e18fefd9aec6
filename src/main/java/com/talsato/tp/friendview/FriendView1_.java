/*
 * Inherits everything from FriendView_, so it fills from BalloteFriend entries the same way.
 */
package com.talsato.tp.friendview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 粉丝转盘，与 FriendView_ 相同
 */
public class FriendView1_ extends FriendView_ {

	public FriendView1_(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
