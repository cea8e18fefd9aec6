/*
 * Base64-encodes bytes as a single line, since NO_WRAP adds no line breaks.
 */
package cn.talsato.tp.req;

import android.util.Base64;

/**
 * Base64 编码（用于 HTTP Basic 认证头）
 */
public class Coder {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
