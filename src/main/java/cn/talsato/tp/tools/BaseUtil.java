/*
 * Shortcut to the shared CharacterParser's conversion of a name into pinyin.
 */
package cn.talsato.tp.tools;

import cn.talsato.tp.sortlist.CharacterParser;

public class BaseUtil {
	/** 汉字转拼音 */
	public static String getPingYin(String name) {
		return CharacterParser.getInstance().getSelling(name);
	}
}
