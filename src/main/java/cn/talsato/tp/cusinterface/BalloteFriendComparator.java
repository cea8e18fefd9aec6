package cn.talsato.tp.cusinterface;

import cn.talsato.tp.model.BalloteFriend;

import java.util.Comparator;

public class BalloteFriendComparator implements Comparator<BalloteFriend> {

	/**
	 * Gives 0 for equal ids, -1 when the first id is smaller and 1 when it is larger, so friends
	 * sort by id in ascending order.
	 */
	@Override
	public int compare(BalloteFriend lhs, BalloteFriend rhs) {// 升序降序，有待商定
		// 以整形来进行进行ｉｄ的分组,相同为ｉｄ则放在一起
		if (lhs.getmLId() == rhs.getmLId())
			return 0;
		else
			return lhs.getmLId() < rhs.getmLId() ? -1 : 1;
	}

}
