/*
 * Orders GroupUser entries by their sort letters. Equal letters tie, "@" always sorts first and
 * "#" always last, and any other letters use plain string order.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.model.GroupUser;

import java.util.Comparator;

public class PinyinComparator implements Comparator<GroupUser> {

	@Override
	public int compare(GroupUser o1, GroupUser o2) {
		if (o1.getmSortLetters().equals(o2.getmSortLetters())) {
			return 0;
		} else if (o1.getmSortLetters().equals("@")
				|| o2.getmSortLetters().equals("#")) {
			return -1;
		} else if (o1.getmSortLetters().equals("#")
				|| o2.getmSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getmSortLetters().compareTo(o2.getmSortLetters());
		}
	}

}
