/*
 * Computes a whole-year age from a Gregorian birthday, measured against the current time.
 */
package cn.talsato.tp.tools;

import android.content.Context;

import java.util.Calendar;

public class LunarOrSolar {
	/** 按公历生日算周岁；生日晚于今天时返回 -2 */
	public int calcAge(Context context, BirthdayContainer birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.clear();
		// clear() zeroes the time of day, so a birthday of today is never after now. Months are 1
		// to 12 in BirthdayContainer but start at 0 in Calendar, hence the minus one.
		birth.set(birthday.year, birthday.month - 1, birthday.day);
		if (birth.after(now)) {
			return -2;
		}
		int age = now.get(Calendar.YEAR) - birthday.year;
		int month = now.get(Calendar.MONTH) + 1;
		// One year comes off until the birthday is reached. Born on day 15 of month 6 and checked
		// on day 10 of month 6, 24 years later, the result is 24 minus 1, which is 23.
		if (month < birthday.month || month == birthday.month && now.get(Calendar.DAY_OF_MONTH) < birthday.day) {
			age--;
		}
		return age;
	}
}
