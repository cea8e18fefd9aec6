/*
 * Wraps android.util.Log so every message goes out under the single tag HNZ as module:msg, with a
 * null msg printed as (null).
 */
package cn.talsato.tp.tools;

import android.util.Log;

public class HNZLog {
	
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int VERBOSE = 2;
	public static final int WARNING = 5;
	public static final int ERROR = 6;
	
	/**
	 * LEVEL is read only by willLog; the e, w, i, d and v methods never consult it.
	 */
	public static int LEVEL = INFO;
	
	/**
	 * Each method prints only while this is true; it starts true and nothing in this class changes
	 * it.
	 */
	private static boolean notLog = true;
	
	/**
	 * True when level is at or above LEVEL: with LEVEL at INFO (4), willLog(DEBUG) gives false and
	 * willLog(ERROR) gives true.
	 */
	public static boolean willLog(int level) {
		if(LEVEL <= level) {
			return true;
		}
		return false;
	}
	
	public static void e(String module, String msg) {
		if(notLog) {
			if(msg == null) {
				msg = "(null)";
			}
			Log.e("HNZ", module + ":" + msg);
		}
	}
	
	public static void w(String module, String msg) {
		if(notLog) {
			if(msg == null) {
				msg = "(null)";
			}
			Log.w("HNZ", module + ":" + msg);
		}
	}

	public static void i(String module, String msg) {
		if(notLog) {
			if(msg == null) {
				msg = "(null)";
			}
			Log.i("HNZ", module + ":" + msg);
		}
	}

	public static void d(String module, String msg) {
		if(notLog) {
			if(msg == null) {
				msg = "(null)";
			}
			Log.d("HNZ", module + ":" + msg);
		}
	}
	public static void v(String module, String msg) {
		if(notLog) {
			if(msg == null) {
				msg = "(null)";
			}
			Log.v("HNZ", module + ":" + msg);
		}
	}
}
