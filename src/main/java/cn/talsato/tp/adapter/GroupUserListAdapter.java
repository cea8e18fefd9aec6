package cn.talsato.tp.adapter;

import android.content.Context;

import cn.talsato.tp.R;
import cn.talsato.tp.model.GroupUser;

import java.util.List;

/**
 * 群成员列表，按首字母分组，每组第一行显示字母
 */
public class GroupUserListAdapter extends LetterAdapter<GroupUser> {

	public GroupUserListAdapter(Context mContext, List<GroupUser> list) {
		super(mContext, list, R.drawable.head_frame);
	}

	String letters(GroupUser item) {
		return item.getmSortLetters();
	}

	String name(GroupUser item) {
		return item.getNickName();
	}

	String head(GroupUser item) {
		return item.getHeadPortrait();
	}
}
