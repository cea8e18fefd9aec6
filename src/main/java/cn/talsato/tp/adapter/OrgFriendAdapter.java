package cn.talsato.tp.adapter;

import android.content.Context;

import cn.talsato.tp.R;
import cn.talsato.tp.model.OrgFriend;

import java.util.List;

/**
 * 关注的机构列表，按首字母分组，每组第一行显示字母
 */
public class OrgFriendAdapter extends LetterAdapter<OrgFriend> {

	public OrgFriendAdapter(Context mContext, List<OrgFriend> list) {
		super(mContext, list, R.drawable.more_friend);
	}

	String letters(OrgFriend item) {
		return item.getmSortLetters();
	}

	String name(OrgFriend item) {
		return item.getmName();
	}

	String head(OrgFriend item) {
		return item.getmPortrait();
	}
}
