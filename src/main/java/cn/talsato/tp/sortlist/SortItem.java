/*
 * Base row for pinyin-sorted lists. PinyinComparator reads only sortLetters, so that field must be
 * set on every item before sorting, or the comparison throws on null.
 */
package cn.talsato.tp.sortlist;

/**
 * 按拼音排序的一项：名称、头像与排序字母
 */
public class SortItem {
	private String name;
	private String headImg;
	private String sortLetters;// 显示数据拼音的首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
