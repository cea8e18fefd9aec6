package cn.talsato.tp.commonality;

import android.os.Environment;

public class SDCardHelper {
	/** SD卡是否挂载 */
	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
