/*
 * Fills the turnplate from organisation friends by name, portrait and unread count; each call
 * replaces the previous list.
 */
package com.talsato.tp.friendview;

import android.content.Context;
import android.util.AttributeSet;

import cn.talsato.tp.model.OrgFriend;

import java.util.List;

/**
 * 企业账号的聊天转盘
 */
public class FriendView2_ extends TurnplateView {

	public FriendView2_(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBalloteFriendList(List<OrgFriend> list) {
		clear();
		// A null list leaves the wheel empty.
		if (list != null)
			for (OrgFriend f : list)
				add(f.getmName(), f.getmPortrait(), f.getNoReadMes());
	}
}
