package cn.talsato.tp.cusinterface;

import cn.talsato.tp.model.SquareContent;

import java.util.Comparator;

public class SquareComparator implements Comparator<SquareContent> {

	@Override
	public int compare(SquareContent lhs, SquareContent rhs) {// 升序降序，有待商定
		// 以整形来进行进行状态码的分组,相同状态码则按照时间大小来进行
		if (Integer.parseInt(lhs.getmSponsorType()) == Integer
				.parseInt(rhs.getmSponsorType())) {
			// Same type is ordered by start time, earlier first. Different types are
			// ordered by type, smaller first.
			if (Long.parseLong(lhs.getmStartTime()) != Long.parseLong(rhs
					.getmStartTime()))
				return Long.parseLong(lhs.getmStartTime()) < Long.parseLong(rhs
						.getmStartTime()) ? -1 : 1;
			else
				return 0;
		} else
			return Integer.parseInt(lhs.getmSponsorType()) < Integer
					.parseInt(rhs.getmSponsorType()) ? -1 : 1;
	}

}
