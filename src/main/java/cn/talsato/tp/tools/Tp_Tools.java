/*
 * Decodes image files at a reduced power-of-two sample size, and can also save the result as JPEG.
 */
package cn.talsato.tp.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按目标宽高缩小采样（宽或高为 0 时不缩小）
 */
public class Tp_Tools {
	public static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// The sample size doubles while both halved sides still reach the target. A 4000 by 3000
		// image for 100 by 100 goes through 2, 4, 8 and 16, then stops because 3000/32 is 93, so
		// it decodes at about 250 by 187.
		while (width > 0 && height > 0 && opts.outWidth / (opts.inSampleSize * 2) >= width
				&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 压缩后另存为 JPEG 到 savePath */
	public static Bitmap decodeFile(String path, int width, int height, String savePath) {
		Bitmap bitmap = decodeFile(path, width, height);
		if (bitmap != null) {
			try {
				// A failed save is only logged, and the decoded bitmap is still returned.
				FileOutputStream out = new FileOutputStream(savePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
