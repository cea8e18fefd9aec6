package cn.talsato.tp.cusinterface;

import cn.talsato.tp.model.SquareContent;

import java.util.Comparator;

public class SquareComparator implements Comparator<SquareContent> {

	@Override
	public int compare(SquareContent lhs, SquareContent rhs) {// 升序降序，有待商定
		// 以整形来进行进行状态码的分组,相同状态码则按照时间大小来进行
		if (Integer.parseInt(lhs.getmSponsorType()) == Integer
				.parseInt(rhs.getmSponsorType())) {
			// Same type with a different start time always returns 1, whichever order the
			// arguments come in. Different types always return -1.
			if (Long.parseLong(lhs.getmStartTime()) != Long.parseLong(rhs
					.getmStartTime()))
				return 1;
			else
				return 0;
		} else
			return -1;
	}

}
