package cn.talsato.tp.bitmaputil;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存：所有实例共用一个 LRU 缓存（占应用可用内存的 1/4）
 */
public class ImageMemoryCache {
	private static LruCache<String, Bitmap> sCache;

	public ImageMemoryCache(Context context) {
		synchronized (ImageMemoryCache.class) {
			if (sCache == null) {
				int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
						.getMemoryClass();
				sCache = new LruCache<String, Bitmap>(1024 * 1024 * memClass / 4) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						return value.getRowBytes() * value.getHeight();
					}
				};
			}
		}
	}

	public Bitmap getBitmapFromCache(String url) {
		return sCache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (bitmap != null) {
			sCache.put(url, bitmap);
		}
	}

	public void clearCache() {
		sCache.evictAll();
	}
}
