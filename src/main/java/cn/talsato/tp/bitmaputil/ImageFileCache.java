package cn.talsato.tp.bitmaputil;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.talsato.tp.tools.Tp_Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存：SD卡 doudou/imgcache 目录，文件名为地址的哈希值
 */
public class ImageFileCache {
	private final File dir = new File(Environment.getExternalStorageDirectory(), "doudou/imgcache");

	private File fileOf(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()) + ".cach");
	}

	public Bitmap getImage(String url, int w, int h) {
		File file = fileOf(url);
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = Tp_Tools.decodeFile(file.getAbsolutePath(), w, h);
		if (bitmap == null) {
			file.delete();
		}
		return bitmap;
	}

	public void saveBitmap(Bitmap bitmap, String url) {
		if (bitmap == null || !(dir.exists() || dir.mkdirs())) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(fileOf(url));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clearCache() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
