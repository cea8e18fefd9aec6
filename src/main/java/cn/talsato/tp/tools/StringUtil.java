/*
 * Splits strings at the N_N marker and builds an authorization header from stored account info.
 */
package cn.talsato.tp.tools;

import android.content.Context;

import cn.talsato.tp.req.Coder;

public class StringUtil {
	/**
	 * Takes the text after N_N and drops the last character: hiN_NBob] gives Bob.
	 */
	public static String getNickName(String s) {
		int index = s.indexOf("N_N");
		String str = s.substring(index + 3, s.length() - 1);
		return str;
	}
	public static String getMessageBody(String s) {
		int index = s.indexOf("N_N");
		// Throws if N_N is absent, since indexOf then gives -1.
		String str = s.substring(0, index);
		return str;
	}


	/**
	 * @return 返回头部认证口令
	 */
	public static String getHeadPort(Context context) {
		SharedPreference spf = new SharedPreference(context);
		String userName = spf.getAccountInfo();
		// getBytes uses the platform default charset to encode the account text.
		return "Basic "+ Coder.encode(userName.getBytes());
		
	}
  
}
