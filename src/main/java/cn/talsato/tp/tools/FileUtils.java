/*
 * Writes files under external storage. file() resolves a name against the storage root unless the
 * name starts with a slash.
 */
package cn.talsato.tp.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件操作，路径相对于 SD 卡根目录（以 / 开头的为绝对路径）
 */
public class FileUtils {
	/**
	 * Ends with a slash, so relative names join onto it directly.
	 */
	private String SDPATH = Environment.getExternalStorageDirectory() + "/";

	public boolean isFileExist(String fileName) {
		return file(fileName).exists();
	}

	private File file(String path) {
		return new File(path.startsWith("/") ? path : SDPATH + path);
	}

	/** 把输入流写入 SD 卡 path 目录下的 fileName，失败返回 null */
	public File writeToSDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		try {
			file(path).mkdirs();
			// path and fileName are joined without a separator, so path needs its own trailing
			// slash.
			file = file(path + fileName);
			OutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read reports the end; the input stream is left open for
			// the caller.
			for (int n; (n = input.read(buffer)) > 0;) {
				output.write(buffer, 0, n);
			}
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
