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
	 * result is shared instance state; a background download writes it later, so concurrent calls
	 * overwrite each other's value.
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

	public Bitmap getBitmap(final Context context,
							final String url, final int w, final int h) {
		 // A memory hit returns at once; a file hit is promoted into memory.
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
					// On a full miss the download runs in the background and this call returns
					// null; a later call finds the bitmap in the cache.
					new Thread() {

						@Override
						public void run() {
							result = ImageGetFormHttp.downloadBitmap(
									url, w, h,context);

							if (result != null) {
								fileCache.saveBitmap(result, url);
								memoryCache.addBitmapToCache(url, result);
							}
						}
					}.start();
				}
			
		
		}

		// Here result is null, unless an earlier background thread has already assigned it.
		return result;
	}	

}
