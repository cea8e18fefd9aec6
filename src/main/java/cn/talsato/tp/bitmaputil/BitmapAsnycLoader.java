/*
 * Fetches bitmaps by URL through three tiers: an in-memory cache, a file cache and a network
 * download. Each hit from a slower tier is written back into the faster ones. getBitmap does this
 * on the calling thread and returns the bitmap. The getBitmap1 and getBitmap2 variants run the
 * lookup on a new thread and deliver the result through a Handler to a callback typed for an
 * ImageView, a Canvas or a Button. Both caches are fields shared by every call and every worker
 * thread of one instance.
 */
package cn.talsato.tp.bitmaputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 图片加载工具类：依次从内存缓存、文件缓存、网络获取图片
 *
 */
public class BitmapAsnycLoader {

	ImageMemoryCache memoryCache;
	ImageFileCache fileCache;

	public BitmapAsnycLoader(Context context) {
		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache();
	}

	/**
	 * Receives the loaded bitmap, or null when every tier failed, on the thread whose Looper the
	 * Handler was bound to.
	 */
	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	/**
	 * description ： 设置缓存加载动态图片
	 * 同步方法，网络下载固定使用 480x480
	 */
	public Bitmap getBitmap(final Context context,
			final ImageView imageView, final String url, final int w, final int h) {
		// Memory is checked first, then the file cache, which is read at the requested w and h. A
		// network download always asks for 480 by 480 whatever w and h are, and the downloaded
		// bitmap is saved to both caches.
		Bitmap result = memoryCache.getBitmapFromCache(url);
		if (result == null) {// 判断是否存在于内存
			if (result == null) {
				result = fileCache.getImage(url, w, h);
				if (result != null) {
					memoryCache.addBitmapToCache(url, result);
				} else {
						result = ImageGetFormHttp.downloadBitmap(
								url, 480, 480,context);

						if (result != null) {
							fileCache.saveBitmap(result, url);
							memoryCache.addBitmapToCache(url, result);
						}
					
				}
			}			
		}
		
		// Null when no tier produced a bitmap.
		return result;
	}

	/**
	 * description ： 设置缓存加载动态图片
	 * 在子线程中加载图片，结果通过 imageCallBack 在 handler 中返回
	 */
	public void getBitmap1(final Context context,
			final ImageView imageView, final String url, final int w, final int h, final ImageCallBack imageCallBack
			) {
		// Built without a Looper argument, the Handler binds to the calling thread's Looper. This
		// method must therefore be called from a thread that has one, such as the main thread, and
		// the callback runs there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {	
				if(imageView!=null)
					imageCallBack.imageLoad(imageView, (Bitmap) msg.obj);	
				else
					imageCallBack.imageLoad(null, (Bitmap) msg.obj);	
			}
		};
		// Each branch below sends one message, including a null bitmap when the download fails, so
		// the callback fires once per completed lookup.
		new Thread() {

			@Override
			public void run() {
					Bitmap result = memoryCache.getBitmapFromCache(url);
					if (result != null) {// 判断是否存在于内存
						Message msg = handler.obtainMessage(0, result);
						handler.sendMessage(msg);
					} else {
						result = fileCache.getImage(url, w, h);
						if (result != null) {
							// The message is sent before the bitmap is added to memory, so the
							// callback can run before the cache holds it.
							Message msg = handler.obtainMessage(0, result);
							handler.sendMessage(msg);
							memoryCache.addBitmapToCache(url, result);
						} else {
							// Unlike in getBitmap, the download here uses the requested w and h.
							result = ImageGetFormHttp.downloadBitmap(
									url, w, h,context);
							if (result != null) {
								Message msg = handler.obtainMessage(0,
										result);
								handler.sendMessage(msg);
								fileCache.saveBitmap(result, url);
								memoryCache.addBitmapToCache(url, result);

							} else {
								// A failed download still notifies the caller, with a null bitmap.
								Message msg = handler.obtainMessage(0,
										result);
								handler.sendMessage(msg);
							}
						}
					}					
			}
		}.start();


	}
	public interface ImageCallBack1 {
        public void imageLoad(Canvas canvas, Bitmap bitmap);
    }
	/**
     * description ： canvas异步加载图片
     */
    public Bitmap getBitmap2(final Context context,
            final Canvas imageView, final String url, final int w, final int h, final ImageCallBack1 imageCallBack
            ) {
        // Runs the same three-tier lookup as getBitmap1, delivering the bitmap together with the
        // given Canvas.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) { 
                imageCallBack.imageLoad(imageView, (Bitmap) msg.obj);   
            }
        };
        new Thread() {

            @Override
            public void run() {
                    Bitmap result = memoryCache.getBitmapFromCache(url);
                    if (result != null) {// 判断是否存在于内存
                        Message msg = handler.obtainMessage(0, result);
                        handler.sendMessage(msg);
                    } else {
                        result = fileCache.getImage(url, w, h);
                        if (result != null) {
                            Message msg = handler.obtainMessage(0, result);
                            handler.sendMessage(msg);
                            memoryCache.addBitmapToCache(url, result);
                        } else {
                            result = ImageGetFormHttp.downloadBitmap(
                                    url, w, h,context);
                            if (result != null) {
                                Message msg = handler.obtainMessage(0,
                                        result);
                                handler.sendMessage(msg);
                                fileCache.saveBitmap(result, url);
                                memoryCache.addBitmapToCache(url, result);

                            } else {
                                Message msg = handler.obtainMessage(0,
                                        result);
                                handler.sendMessage(msg);
                            }
                        }
                    }                   
            }
        }.start();
		// Returns null at once; the bitmap arrives only through imageCallBack.
		return null;
       


    }
	public interface ImageCallBack2 {
        public void imageLoad(Button button, Bitmap bitmap);
    }
	/**
     * description ： button异步加载图片
     */
    public void getBitmap1(final Context context,
            final Button button, final String url, final int w, final int h, final ImageCallBack2 imageCallBack
            ) {
        // This overload for buttons does the same lookup and delivery, passing the Button to the
        // callback.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {    
                if(button!=null)
                    imageCallBack.imageLoad(button, (Bitmap) msg.obj);  
                else
                    imageCallBack.imageLoad(null, (Bitmap) msg.obj);    
            }
        };
        new Thread() {

            @Override
            public void run() {
                    Bitmap result = memoryCache.getBitmapFromCache(url);
                    if (result != null) {// 判断是否存在于内存
                        Message msg = handler.obtainMessage(0, result);
                        handler.sendMessage(msg);
                    } else {
                        result = fileCache.getImage(url, w, h);
                        if (result != null) {
                            Message msg = handler.obtainMessage(0, result);
                            handler.sendMessage(msg);
                            memoryCache.addBitmapToCache(url, result);
                        } else {
                            result = ImageGetFormHttp.downloadBitmap(
                                    url, w, h,context);
                            if (result != null) {
                                Message msg = handler.obtainMessage(0,
                                        result);
                                handler.sendMessage(msg);
                                fileCache.saveBitmap(result, url);
                                memoryCache.addBitmapToCache(url, result);

                            } else {
                                Message msg = handler.obtainMessage(0,
                                        result);
                                handler.sendMessage(msg);
                            }
                        }
                    }                   
            }
        }.start();


    }

}
