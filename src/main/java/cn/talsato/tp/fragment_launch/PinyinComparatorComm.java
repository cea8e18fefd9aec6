package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.model.SortModelComm;

import java.util.Comparator;

public class PinyinComparatorComm implements Comparator<SortModelComm> {

	@Override
	public int compare(SortModelComm o1, SortModelComm o2) {
		if (o1.getSortLetters().equals("@")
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
