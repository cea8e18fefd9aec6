/*
 * Holds three shared view references (a sliding drawer, a ZrcListView and an ImageView) so one
 * screen can store a view and another can fetch or drop it later. Each reference has a setter, a
 * getter that returns the stored view or null, and a clear method that sets it back to null.
 */
package cn.talsato.tp;

import android.app.Application;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import zrc.widget.ZrcListView;

/**
 * 主要用一来显示点击对话框的显示隐藏
 */
public class MyApplication extends Application {

	private SlidingDrawer mDrawer;
	private ZrcListView mZrclListView;
	private ImageView mImageView;

	private static MyApplication myApplication = null;

	/**
	 * Builds the shared instance lazily through the constructor on the first call and returns that
	 * same object afterwards; onCreate never assigns it.
	 */
	public static MyApplication getInstance() {
		if (myApplication == null) {
			myApplication = new MyApplication();
		}
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	// 存储listview对象
	public void setZrcListView(ZrcListView zli) {
		this.mZrclListView = zli;
	}

	// 获取listview对象
	public ZrcListView getZrcListView() {
		return mZrclListView != null ? mZrclListView : null;
	}

	// 清除listview对象
	public void clearZrcListView() {
		this.mZrclListView = null;
	}

	// 存储图片对象
	public void setClickPopupView(ImageView imageView) {
		this.mImageView = imageView;
	}

	// 获取图片对象
	public ImageView getClickPopup() {
		return mImageView != null ? mImageView : null;
	}

	// 清除图片对象
	public void clearClickPopup() {
		this.mImageView = null;
	}

	// 存储要显示handView
	public void setHandView(SlidingDrawer handview) {
		this.mDrawer = handview;
	}

	// 获取要显示的handView
	public SlidingDrawer getHandView() {
		return mDrawer != null ? mDrawer : null;
	}

	// 清除handView对象
	public void clearHandView() {
		this.mDrawer = null;
	}

}
