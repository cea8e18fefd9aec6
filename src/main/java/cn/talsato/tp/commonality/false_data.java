/*
 * Lazily builds a cached list of ten sample entries, each a map of string values under keys ending
 * in _fabu; every later call returns that same list object.
 */
package cn.talsato.tp.commonality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class false_data {
	private static List<Map<String, Object>> list_fabu = null;

	public static List<Map<String, Object>> list_fabu() {
		if (list_fabu == null) {
			list_fabu = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < 10; i++) {
				Map<String, Object> map_fabu = new HashMap<String, Object>();
				map_fabu.put("type_fabu", "(发)内容" + i + "的投票");
				map_fabu.put("content_fabu", "(发)什么什么什么" + i);
				map_fabu.put("starttime_fabu", i + "天前发的");
				map_fabu.put("stoptime_fabu", "还有" + i + "小时结束 ");
				map_fabu.put("participation_fabu", "共" + i + "人参与");
				// The two result numbers always sum to 100: i = 0 gives "10" and "90", i = 9 gives
				// "100" and "0".
				map_fabu.put("resultIM1_fabu", (i + 1) * 10 + "");
				map_fabu.put("resultIM1S_fabu", (i + 1) * 10 + "%");
				map_fabu.put("resultIM2_fabu", 100 - (i + 1) * 10 + "");
				map_fabu.put("resultIM2S_fabu", 100 - (i + 1) * 10 + "%");
				list_fabu.add(map_fabu);
			}
			return list_fabu;
		} else
			return list_fabu;
	}
}
