/*
 * Sets up the chat SDK helper and the universal image loader when the process starts. It also acts
 * as a shared holder: screens store views, a dialog, a receiver and their open activities here so
 * other screens can reach or finish them. The contact list, chat id, password and logout calls all
 * pass through to the static hxSDKHelper, so they act on the same state whichever MainApplication
 * instance is used. ScreenWindth holds 480 until MainActivity writes the real display width.
 */
package cn.talsato.tp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.widget.WrappingSlidingDrawer;

import com.android.volley.RequestQueue;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import zrc.widget.ZrcListView;

public class MainApplication extends Application {

	private RequestQueue mRequestQueue;

	private static MainApplication myApplication = null;

	public static int ScreenWindth = 480;

	/**
	 * Each view field below is set by one screen and read by another. The getters return the field
	 * or null, and the clear methods drop the reference when its screen no longer needs it.
	 */
	private ZrcListView mZrclListView; // 列表视图

	private LinearLayout mLinearLayout;

	private ImageView mImageView;

	private WrappingSlidingDrawer mDrawer;

	private Dialog mDialog;

	private MainFragment2.MainReceiverRed mainReceiverRed;

	private ImageLoaderConfiguration config;
	private File cacheDir;

	/**
	 * Holds the activities registered through addActivity. The list keeps duplicates, and
	 * deleteActivity removes only the first match.
	 */
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Static, so every caller and every MainApplication instance reaches the same chat state.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	static final String PASSWORD = "123456";

	public static MainApplication getInstance() {
		if (myApplication == null) {
			myApplication = new MainApplication();
		}
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The chat helper is set up before the image loader. Both run in Application.onCreate, so
		// they are ready before any activity is created.
		hxSDKHelper.onInit(this);

		// Cached images go to the tp/ImgCache folder under the directory chosen by StorageUtils.
		cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"tp/ImgCache");
		// 2097152 bytes is 2 * 1024 * 1024, a 2 MB memory cache, set next to a 50 MB disk limit.
		// LIFO order loads the most recently requested image first, three worker threads share the
		// work, and downloads use a 5000 ms connect timeout and a 30000 ms read timeout.
		config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCacheExtraOptions(320, 480)
				// 设置内存缓存图片的最大宽高
				.threadPoolSize(3) // 设置线程数量
				.threadPriority(3) // 设置线程优先级
				.denyCacheImageMultipleSizesInMemory()
				// 同一个uri的不同大小的图片，内存中只缓存一个
				.memoryCacheSize(2097152) // 设置内存中的图片缓存大小
				.diskCacheSize(50 * 1024 * 1024) // 设置磁盘中的图片缓存大小
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 设置图片下载和显示的工作队列排序
				.diskCacheFileCount(100) // 缓存的文件数量
				.diskCache(new UnlimitedDiscCache(cacheDir))
				// 自定义缓存路径
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000)) // 连接超时5秒，读取超时30秒
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs()
				.build();

		// The loader must be initialized before any screen asks ImageLoader to display an image.
		ImageLoader.getInstance().init(config);
	}

	public void setZrcListView(ZrcListView zrcListView) {
		this.mZrclListView = zrcListView;
	}

	public ZrcListView getZrcListView() {
		if (mZrclListView != null) {
			return mZrclListView;
		} else {
			return null;
		}
	}

	public void clearZrcListView() {
		mZrclListView = null;
	}

	public void setClickPopupView(ImageView imageView) {
		this.mImageView = imageView;
	}

	public ImageView getClickPopup() {
		if (mImageView != null) {
			return mImageView;
		} else {
			return null;
		}
	}

	public void clearClickPopup() {
		mImageView = null;
	}

	public void setHandView(WrappingSlidingDrawer drawer) {
		this.mDrawer = drawer;
	}

	public WrappingSlidingDrawer getHandView() {
		if (mDrawer != null) {
			return mDrawer;
		} else {
			return null;
		}
	}

	public void clearHandView() {
		mDrawer = null;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		this.mLinearLayout = linearLayout;
	}

	public LinearLayout getLinearLayout() {
		if (mLinearLayout != null) {
			return mLinearLayout;
		} else {
			return null;
		}
	}

	public void clearLinearLayout() {
		if (mLinearLayout != null) {
			mLinearLayout = null;
		}
	}

	public void setDialog(Dialog dialog) {
		this.mDialog = dialog;
	}

	public Dialog getDialog() {
		if (mDialog != null) {
			return mDialog;
		} else {
			return null;
		}
	}

	public void clearDialog() {
		if (mDialog != null) {
			mDialog = null;
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void deleteActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every registered activity in insertion order, then clears the list so a second call
	 * does nothing.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 获取内存中好友user list
	 */
	public Map<String, User> getContactList() {
		// Reads and writes go to hxSDKHelper, so the map MainActivity stores after chat login is
		// returned here.
		return hxSDKHelper.getContactList();
	}

	/**
	 * 设置好友user list到内存中
	 *
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取当前登陆用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 *
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 *
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout(final EMCallBack emCallBack) {
		// Completion or failure of the logout is reported only through emCallBack.
		hxSDKHelper.logout(emCallBack);
	}

	public MainFragment2.MainReceiverRed getMainReceiverRed() {
		return mainReceiverRed;
	}

	public void setMainReceiverRed(MainFragment2.MainReceiverRed mainReceiverRed) {
		this.mainReceiverRed = mainReceiverRed;
	}

}
