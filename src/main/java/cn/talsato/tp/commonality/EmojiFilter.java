package cn.talsato.tp.commonality;

/**
 * 表情过滤：全部为普通文字时返回 true，含表情字符（代理对、符号区）时返回 false
 */
public class EmojiFilter {
	public static boolean containsEmoji(String source) {
		for (int i = 0; i < source.length(); i++) {
			if (!isPlainChar(source.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isPlainChar(char c) {
		return c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c < 0x2190)
				|| (c > 0x2BFF && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
	}
}
