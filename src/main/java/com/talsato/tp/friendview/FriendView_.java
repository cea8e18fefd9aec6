/*
 * Fills the turnplate with friends and groups by nickname, head portrait and unread count,
 * replacing whatever was shown before.
 */
package com.talsato.tp.friendview;

import android.content.Context;
import android.util.AttributeSet;

import cn.talsato.tp.model.BalloteFriend;

import java.util.List;

/**
 * 好友与群组的聊天转盘
 */
public class FriendView_ extends TurnplateView {

	public FriendView_(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBalloteFriendList(List<BalloteFriend> list) {
		// Clearing first means a null list gives an empty wheel, not stale entries.
		clear();
		if (list != null)
			for (BalloteFriend f : list)
				add(f.getmNickName(), f.getmHeadPortrait(), f.getNoReadMes());
	}
}
