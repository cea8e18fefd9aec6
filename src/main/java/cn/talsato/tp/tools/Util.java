/*
 * Static helpers that mostly take a time as a string of epoch milliseconds and format it in the
 * default time zone. A non-numeric string throws NumberFormatException from Long.parseLong. The
 * class also holds a blank-string check, a font size reader and photo rotation based on EXIF.
 */
package cn.talsato.tp.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类：时间格式化（参数为毫秒数的字符串）、判空、字体大小、图片旋转
 */
@SuppressLint("SimpleDateFormat")
public class Util {
	private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	private static String format(String time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time)));
	}

	/** 保留两位小数 */
	public static String Format_Double(String value) {
		// Two decimal places: 3.14159 gives 3.14 and 2 gives 2.00.
		return new DecimalFormat("0.00").format(Double.parseDouble(value));
	}

	/** 截止时间：已过为"已结束"，否则为"N天后"/"N小时后"/"N分钟后" */
	public static String getAppointmentTime(String time) {
		long diff = Long.parseLong(time) - System.currentTimeMillis();
		if (diff <= 0) {
			return "已结束";
		}
		// Whole units are truncated, so 47 hours left shows as 1 day.
		if (diff >= DAY) {
			return diff / DAY + "天后";
		}
		if (diff >= HOUR) {
			return diff / HOUR + "小时后";
		}
		// Under an hour the minutes are counted up by one, so 30 seconds left shows 1 minute and
		// 59 minutes 59 seconds shows 60.
		return diff / MINUTE + 1 + "分钟后";
	}

	/** 月份，如 2015年03月（时间线按月分组） */
	public static String getDateToString(String time) {
		return format(time, "yyyy年MM月");
	}

	public static String getDateToString_(String time) {
		return format(time, "yyyy年MM月");
	}

	/** 距今：刚刚、N分钟前、N小时前、N天前；超过30天或未到时显示日期 */
	public static String getStandardDate(String time) {
		long diff = System.currentTimeMillis() - Long.parseLong(time);
		// Future times, and anything 30 days old or more, fall back to the plain date.
		if (diff < 0 || diff >= 30 * DAY) {
			return getStrTime(time);
		}
		// For example, 125 minutes ago gives 2 hours, 90 seconds ago gives 1 minute, and under 60
		// seconds gives the just-now text.
		if (diff >= DAY) {
			return diff / DAY + "天前";
		}
		if (diff >= HOUR) {
			return diff / HOUR + "小时前";
		}
		if (diff >= MINUTE) {
			return diff / MINUTE + "分钟前";
		}
		return "刚刚";
	}

	/** 日期，如 2015-03-08 */
	public static String getStrTime(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** "yyyy-MM-dd  HH:mm" 转毫秒数 */
	public static long getStringToDate(String date) {
		try {
			// The pattern has two spaces between date and time, matching the output of
			// getTimeToString2; a parse failure returns 0.
			return new SimpleDateFormat("yyyy-MM-dd  HH:mm").parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** "yyyy-M-d" 转毫秒数的字符串 */
	public static String getTime(String date) {
		try {
			// A parse failure returns the empty string.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() + "";
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 时刻，如 09:30 */
	public static String getTimeToString(String time) {
		return format(time, "HH:mm");
	}

	public static String getTimeToString2(String time) {
		return format(time, "yyyy-MM-dd  HH:mm");
	}

	public static String getTimeToString3(String time) {
		return format(time, "yyyy-MM-dd  HH:mm");
	}

	/** 年份 */
	public static String getTimeYeah(String time) {
		return format(time, "yyyy");
	}

	/** null、空串和 "null" 都算空 */
	public static boolean isEmpty(String str) {
		// A string of only whitespace counts as empty, but the null text matches only when it is
		// exact and unpadded.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	/** 按字体设置（1 小、2 中、3 大、4 特大）设置字号 */
	public static void loadFontSize(TextView view, Context context) {
		String size = PreferenceManager.getDefaultSharedPreferences(context).getString("affairinfo_fontsize", "2");
		// The stored value defaults to 2, which gives 16 sp; any value other than 1, 2 or 3 gives
		// 20 sp.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, "1".equals(size) ? 14 : "2".equals(size) ? 16 : "3".equals(size) ? 18 : 20);
	}

	/** 照片的旋转角度 */
	public static int readPictureDegree(String path) {
		try {
			// Any other orientation value, flips included, and any read error give 0.
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Bitmap rotate(Bitmap bitmap, int degree) {
		// Returns the same instance when no rotation is needed. Otherwise it returns a new
		// filtered bitmap and leaves the original to the caller.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
