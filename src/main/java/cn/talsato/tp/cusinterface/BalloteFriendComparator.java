package cn.talsato.tp.cusinterface;

import cn.talsato.tp.model.BalloteFriend;

import java.util.Comparator;

public class BalloteFriendComparator implements Comparator<BalloteFriend> {

	/**
	 * Gives 0 for equal ids and -1 otherwise, even when the arguments are swapped. This breaks the
	 * Comparator contract, so sorting may give an unstable order or throw.
	 */
	@Override
	public int compare(BalloteFriend lhs, BalloteFriend rhs) {// 升序降序，有待商定
		// 以整形来进行进行ｉｄ的分组,相同为ｉｄ则放在一起
		if (lhs.getmLId() == rhs.getmLId())
			return 0;
		else
			return -1;
	}

}
