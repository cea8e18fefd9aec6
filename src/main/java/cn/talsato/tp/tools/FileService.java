/*
 * Writes text into a file in the app's private storage and replaces any earlier content, because
 * MODE_PRIVATE does not append.
 */
package cn.talsato.tp.tools;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把文本保存到应用私有目录的文件中
 */
public class FileService {
	private Context context;

	public FileService(Context context) {
		this.context = context;
	}

	public void save(String fileName, String content) throws IOException {
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		// The bytes use the platform default charset.
		out.write(content.getBytes());
		out.close();
	}
}
