/*
 * Orders Phone contacts by sort letter: equal letters tie, "@" sorts first, "#" sorts last, and
 * all other letters compare as plain strings.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.model.Phone;

import java.util.Comparator;

public class ContactPinyinComparator implements Comparator<Phone> {

	public int compare(Phone o1, Phone o2) {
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
