/*
 * Orders integers ascending, used to keep the selected row indices sorted.
 */
package cn.talsato.tp.fragment_tongs;

import java.util.Comparator;

public class ListComparator implements Comparator<Integer> {
	@Override
	public int compare(Integer a, Integer b) {
		return a > b ? 1 : -1;
	}
}
