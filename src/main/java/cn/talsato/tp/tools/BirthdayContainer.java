/*
 * The fields are package-private, so LunarOrSolar reads them directly; setMmonth sets month, and
 * all three default to 0.
 */
package cn.talsato.tp.tools;

/**
 * 生日（年、月 1-12、日）
 */
public class BirthdayContainer {
	int year;
	int month;
	int day;

	public void setYear(int year) {
		this.year = year;
	}

	public void setMmonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}
}
