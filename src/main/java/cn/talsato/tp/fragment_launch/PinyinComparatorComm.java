package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.sortlist.PinyinComparator;

/** 通讯录联系人（SortModelComm）按拼音排序 */
public class PinyinComparatorComm extends PinyinComparator {
}
