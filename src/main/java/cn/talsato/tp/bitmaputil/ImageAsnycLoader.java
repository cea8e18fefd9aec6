/*
 * Returns a cached bitmap for a URL from memory or from file. On a miss it starts a background
 * download that fills both caches for a later call.
 */
package cn.talsato.tp.bitmaputil;

import android.content.Context;
import android.graphics.Bitmap;

import cn.talsato.tp.tools.SharedPreference;

/**
 * 图片加载工具类：依次从内存缓存、文件缓存获取图片，未命中时在后台下载
 *
 */
public class ImageAsnycLoader {
	String userName;
	ImageMemoryCache memoryCache;
	ImageFileCache fileCache;
	/**
	 * result is shared instance state; it is only used inside synchronized getBitmap.
	 */
	Bitmap result;
	public ImageAsnycLoader(Context context) {
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache();

		SharedPreference spf=new SharedPreference(context);
		userName=spf.getAccountInfo();
	}
 
	public interface ImageCallBack {
		public void imageLoad(Bitmap bitmap); 
		
	}

	/**
	 * description ： 设置缓存加载动态图片
	 * 缓存未命中时启动后台下载，并立即返回当前的 result
	 */

	public synchronized Bitmap getBitmap(final Context context,
							final String url, final int w, final int h) {
		 // result is written and read only inside this synchronized method, so concurrent calls on
		 // one instance do not mix their values.
		 result = memoryCache.getBitmapFromCache(url);
		if (result != null) {
			return result;
		}
		else if (result == null) {// 判断是否存在于内存			
				result = fileCache.getImage(url, w, h);
				if (result != null) {
					memoryCache.addBitmapToCache(url, result);
					return result;
				}

				else {
					// The download thread keeps its own local bitmap and only fills the caches.
					// This call returns null, and a repeated call after the download finishes
					// finds the bitmap in memory.
					new Thread() {

						@Override
						public void run() {
							Bitmap downloaded = ImageGetFormHttp.downloadBitmap(
									url, w, h,context);

							if (downloaded != null) {
								fileCache.saveBitmap(downloaded, url);
								memoryCache.addBitmapToCache(url, downloaded);
							}
						}
					}.start();
				}
			
		
		}

		// Here result is null; the background thread does not assign it.
		return result;
	}	

}
