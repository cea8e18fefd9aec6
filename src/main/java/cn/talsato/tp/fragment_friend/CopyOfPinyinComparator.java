/*
 * Orders Group entries by plain, case-sensitive String comparison of their names, without any
 * pinyin conversion.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.model.Group;

import java.util.Comparator;

public class CopyOfPinyinComparator implements Comparator<Group> {

	@Override
	public int compare(Group o1, Group o2) {
		return o1.getName().compareTo(o2.getName());
	}

}
