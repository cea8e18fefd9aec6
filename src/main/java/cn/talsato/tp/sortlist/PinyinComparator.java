/*
 * Orders SortItems by their sort letter, with "@" always first, "#" always last and plain string
 * order in between, for example "@" before "A" before "Z" before "#". Equal letters compare as 0,
 * and a null letter throws.
 */
package cn.talsato.tp.sortlist;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortItem> {

	@Override
	public int compare(SortItem o1, SortItem o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
