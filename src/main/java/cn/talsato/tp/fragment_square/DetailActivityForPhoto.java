/*
 * Shows a swipeable full-screen gallery of the ImgUrl list passed in the launching Intent, with
 * one dot per page, a like/unlike toggle on each photo, and saving of the shown picture on
 * long-press. init reads the Intent extras and builds the ZoomAdapter and the dots. The adapter
 * inflates each page, loads its image from a local path or from the server, and wires the tap,
 * long-press and like handlers. ClickAsyncTask sends like requests and writes the result back into
 * both the page and its ImgUrl. On leaving, isReceiveNetWork decides whether ActivityCallBridge is
 * asked to refresh the caller.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.bitmaputil.ImageFileCache;
import cn.talsato.tp.bitmaputil.ImageMemoryCache;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.ImgUrl;
import cn.talsato.tp.model.PostResult;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.chatuidemo.widget.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zf.myandroidtest_85_photoview.photoview.PhotoView;
import com.zf.myandroidtest_85_photoview.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看竞赛中的所有照片
 */
public class DetailActivityForPhoto extends Activity implements
		android.view.View.OnClickListener {
	private List<TextView> dianzanNumLists;
	private HackyViewPager mViewPager;
	private String path;
	private ZoomAdapter mAdapter;
	private Intent mIntent;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private List<ImgUrl> paths;
	private List<ImageView> imageLists;
	/**
	 * Set in onLongClick from the pressed view's tag and read by the save dialog's OK handler;
	 * null when the page had no network-loaded image.
	 */
	private Bitmap bitmap;

	BitmapAsnycLoader bitmapAsnycLoader;
	ImageMemoryCache memoryCache;
	ImageFileCache fileCache;
	// 显示点点用的
	private ImageView[] dots = null;
	// 接收网络请求标志位
	private boolean isReceiveNetWork = false;
	// 进入两种情况的标记(从活动进入:0, 从检阅进入:1)
	private int isDetailOrCheckMore = -1;
	// 手指向下滑动时的坐标
	private float yDown;
	// 向上拖动时的坐标
	private float xUp;
	// 向下拖动时的坐标
	private float xDown;
	// 中间变量
	private PostResult mPostResult;
	// 加载对话框
	private LoadingDialog mProgressDialog;
	private SharedPreference mSpf;
	private int mUserId;
	private boolean isLongClickModule;
	private boolean isLongClicking;
	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;
	private String mUserName;

	private int screenWindth;
	private int screenHigth;
	private ActivityCallBridge mActivityCallBridge;
	/**
	 * When true, each getmFullPath is a local file path decoded with Tp_Tools; when false it is a
	 * file name appended to the server media URL.
	 */
	private Boolean launchImage = false;

	long lastTime = 0;
	long nextTime = 0;

	/**
	 * Chosen by CreateFile on each save, so it is null until the first OK press in the save
	 * dialog.
	 */
	private String sDir;
	private String SDCARD_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/hibang";
	private String NOSDCARD_DIR = Environment.getDataDirectory()
			.getAbsolutePath() + "/hibang";

	private Handler handler = new Handler();
	private Boolean isMove = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom);
		getScreenDisply();
		// init must follow setContentView because it looks up zoom_ViewPager and layout_container
		// in the inflated layout.
		init();
	}

	public void init() {
		// Runs first so mProgressDialog exists before any like tap reaches ClickAsyncTask, which
		// only calls show() on it.
		showDialog();

		// 0 means the viewer was opened from an activity; any other value, including the default
		// -1, takes the review branch in onPhotoTap and onKeyDown.
		isDetailOrCheckMore = this.getIntent().getIntExtra("flag", -1);
		mActivityCallBridge = ActivityCallBridge.getInstance();
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// The encoded account string replaces the plain one here, and this value is what every
		// StringRequest in ClickAsyncTask receives.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		/********************************* imageLoader ***********/
		mImageLoader = ImageLoader.getInstance();
		// Images are decoded as RGB_565 without scaling and cached in memory and on disk;
		// default_image is shown while loading, for an empty URI and on failure.
		mOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build();
		/********************************* imageLoader ************/
		dianzanNumLists = new ArrayList<TextView>();
		imageLists = new ArrayList<ImageView>();
		mUserId = this.getIntent().getIntExtra("userId", -1);
		memoryCache = new ImageMemoryCache(this);
		fileCache = new ImageFileCache();
		bitmapAsnycLoader = new BitmapAsnycLoader(this);
		mIntent = getIntent();
		// Requires a Serializable List<ImgUrl> under the "ImgUrl" key; getExtras() must be
		// non-null and the cast is unchecked.
		paths = (List<ImgUrl>) mIntent.getExtras().getSerializable("ImgUrl");
		// 图片是否是通过拍照获取传过来的(相片是按文件的方式传过来还是路径传过来)
		launchImage = mIntent.getBooleanExtra("launchImage", false);
		mViewPager = (HackyViewPager) findViewById(R.id.zoom_ViewPager);
		mViewPager.setPageMargin(10);
		mAdapter = new ZoomAdapter();
		mViewPager.setAdapter(mAdapter);
		// The "position" extra must be a valid index into paths, because the same value indexes
		// paths at the next line and dots after initDots; the default -1 would throw there.
		mViewPager.setCurrentItem(mIntent.getIntExtra("position", -1));
		// path follows the current page and later becomes the file name in the save dialog.
		path = paths.get(mIntent.getIntExtra("position", -1)).getmFullPath();

		// The listener is added after setCurrentItem, so the starting page never triggers
		// onPageSelected; that is why the first dot is disabled by hand after initDots.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				isMove = false;
				path = paths.get(position).getmFullPath();
				// dots is null while this listener is registered, but it is filled by initDots
				// before any later page change can call onPageSelected.
				for (int i = 0; i < dots.length; i++) {

					dots[i].setEnabled(true);
				}
				// All dots are re-enabled and then one is disabled, so the disabled dot marks the
				// current page; if the dot at this position is GONE, the next dot is disabled
				// instead.
				if (dots[position].getVisibility() == View.GONE) {

					dots[position + 1].setEnabled(false);
				} else {

					dots[position].setEnabled(false);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				isMove = true;
			}
		});
		initDots();
		dots[mIntent.getIntExtra("position", -1)].setEnabled(false);
	}

	private void setOnClickListtener() {

		for (int i = 0; i < imageLists.size(); i++) {

			imageLists.get(i).setOnClickListener(this);
		}
	}

	/**
	 * Builds one ImageView per path inside layout_container. With a single photo the dot gets no
	 * image, tag or click listener. With several photos, each dot stores its page index as its tag
	 * and jumps the pager when tapped.
	 */
	public void initDots() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_container);
		dots = new ImageView[paths.size()];

		if (1 == dots.length) {
			ImageView dot = new ImageView(DetailActivityForPhoto.this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			dot.setLayoutParams(params);

			dot.setPadding(0, 0, 20, 0);

			dot.setMaxWidth(10);

			layout.addView(dot);

			dots[0] = dot;
		} else {
			for (int i = 0; i < dots.length; i++) {
				ImageView dot = new ImageView(DetailActivityForPhoto.this);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				dot.setLayoutParams(params);

				dot.setPadding(0, 0, 20, 0);

				dot.setMaxWidth(10);

				dot.setImageResource(R.drawable.dot);

				layout.addView(dot);

				dots[i] = dot;

				dots[i].setTag(i);

				dots[i].setEnabled(true);

				if (("").equals(paths.get(i))) {

					dots[i].setVisibility(View.GONE);

				}

				dots[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The tag set when the dot was built is the page index, unboxed here to
						// select that page.
						mViewPager.setCurrentItem((Integer) v.getTag());

					}
				});
			}

		}

	}

	/**
	 * Stores the display width and height in pixels; in this code they are only logged.
	 */
	public void getScreenDisply() {
		// 得到屏幕窗口大小
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWindth = dm.widthPixels;
		screenHigth = dm.heightPixels;
		Log.d("screenWindth", screenWindth + "");
		Log.d("screenHigth", screenHigth + "");
	}

	/**
	 * 初始化保存到本地的对话框
	 */
	public void initDialog() {
		// The dialog is shown before its window is sized and given the save layout, which are then
		// applied to the visible window; the width is 80% of the display, e.g. 1080 px gives 864
		// px.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setLayout((int)(getWindowManager().getDefaultDisplay().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.save);
		TextView cancel_TextView = (TextView) window
				.findViewById(R.id.save_cancel);
		TextView ok_TextView = (TextView) window.findViewById(R.id.save_ok);
		cancel_TextView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok_TextView
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// CreateFile must run before the check below, since it is what assigns
						// sDir and makes sure the folder exists.
						CreateFile();
						System.out
								.println(Environment.getExternalStorageDirectory()
										.getPath());
						System.out
								.println(Environment.getExternalStorageDirectory()
										.getParent());
						System.out
								.println(Environment.getExternalStorageDirectory()
										.getAbsolutePath());
						// Nothing is written unless a network-loaded bitmap was tagged on the
						// pressed view and the composed path still resolves inside sDir.
						if (bitmap != null
								&& isInsideDir(sDir, sDir + "/" + path)) {
							Save_Pic(sDir + "/" + path, bitmap);
						}
					}
				});
	}

	/**
	 * Chooses SDCARD_DIR when the external storage state equals MEDIA_MOUNTED and NOSDCARD_DIR
	 * otherwise, then creates that folder with any missing parents.
	 */
	public void CreateFile() {
		String state = Environment.getExternalStorageState();

		System.out.println(state + "++++++++" + Environment.MEDIA_MOUNTED);
		if (state.equals(Environment.MEDIA_MOUNTED)) {// 有SD卡

			sDir = SDCARD_DIR;
			System.out.println(SDCARD_DIR);

		} else {// 没有SD卡
			sDir = NOSDCARD_DIR;
			System.out.println("123123" + NOSDCARD_DIR);
		}

		File destDir = new File(sDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

	}

	private boolean isInsideDir(String dir, String filePath) {
		try {
			// A separator is appended so that a sibling such as "/x/hibang2" does not pass a
			// prefix test against "/x/hibang".
			String base = new File(dir).getCanonicalPath() + File.separator;
			// Colons are replaced just as Save_Pic does, so the checked path matches the one
			// written. For example, dir "/s/hibang" with "a/../../b.jpg" resolves to "/s/b.jpg"
			// and is rejected.
			String target = new File(filePath.replaceAll("[:]", "."))
					.getCanonicalPath();
			return target.startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			// A path that cannot be resolved is treated as outside the folder, so no save happens.
			return false;
		}
	}

	public void Save_Pic(String path, Bitmap bitmap) {
		// Colons become dots, e.g. "12:30.jpg" turns into "12.30.jpg"; the parent folder must
		// already exist (CreateFile makes it), or createNewFile throws and the IOException is only
		// printed.
		File file = new File(path.replaceAll("[:]", "."));
		FileOutputStream os;

		System.out.println(path);
		// An existing file is never overwritten; the user only gets a toast.
		if (file.exists()) {
			Toast.makeText(this, "图片已经存在", Toast.LENGTH_SHORT).show();

		}

		else {
			try {
				file.createNewFile();
				try {
					os = new FileOutputStream(file);

					// Writes the bitmap as JPEG at quality 100 into the new file.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
					Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * True when the pointer moved at most 10 px on each axis and the elapsed time reaches
	 * longPressTime; e.g. a move of (3, 4) over 600 ms with a 500 ms threshold returns true.
	 */
	private boolean isLongPressed(float lastX, float lastY, float thisX,
			float thisY, long lastDownTime, long thisEventTime,
			long longPressTime) {
		float offsetX = Math.abs(thisX - lastX);
		float offsetY = Math.abs(thisY - lastY);
		long intervalTime = thisEventTime - lastDownTime;
		if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
			return true;
		}
		return false;
	}

	/**
	 * 点击进行异步请求,更改UI界面(根据flag判断是点赞还是取消)(点赞时flag = true 取消时flag = false)(flag,text控件,图片控件,数组的位置,请求路径)
	 */
	public void ClickAsyncTask(boolean mFlag, final TextView mTextView,
			final ImageView mImageView, final int mPositon,
			final String url) {
		// 启动对话框
		mProgressDialog.show();
		// mFlag picks the request: POST to like or DELETE to cancel. In both cases every response
		// and error callback dismisses the progress dialog that was shown above.
		if (mFlag) {
			mStringRequest = new StringRequest(Request.Method.POST, url, mUserName,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// Set on any server response, even one whose code is not 2000, so
							// leaving the viewer triggers the caller refresh after any reply.
							isReceiveNetWork = true;
							String result = response;
							mPostResult = JsonHelper.badFriend(result);
							// Only result code 2000 counts as success.
							if (2000 == mPostResult.getmCode()) {
								// 取消对话框
								mProgressDialog.dismiss();
								Toast.makeText(DetailActivityForPhoto.this,
										"点赞成功!", 100).show();
								// The count is parsed from the TextView, which instantiateItem
								// filled with the integer from ImgUrl. The new value is then
								// copied back into paths so that a page rebuilt by the adapter
								// shows the same count and liked state.
								mTextView
										.setText(Integer.parseInt(mTextView
												.getText().toString().trim())
												+ 1 + "");
								mImageView
										.setBackgroundResource(R.drawable.praise_last_bg);
								// 更新点赞的列表
								paths.get(mPositon)
										.setmDianZanNum(
												Integer.parseInt(mTextView
														.getText().toString()
														.trim()));
								paths.get(mPositon).setmIsDianZan(true);
							} else {
								// 取消对话框
								mProgressDialog.dismiss();
								Toast.makeText(DetailActivityForPhoto.this,
										"点赞失败!", 100).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// 取消对话框
							mProgressDialog.dismiss();
							Toast.makeText(DetailActivityForPhoto.this,
									"网路异常", 100).show();
						}
					});
		} else {
			mStringRequest = new StringRequest(Request.Method.DELETE, url, mUserName,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							isReceiveNetWork = true;
							String result = response;
							mPostResult = JsonHelper.badFriend(result);
							if (2000 == mPostResult.getmCode()) {
								// 取消对话框
								mProgressDialog.dismiss();
								Toast.makeText(DetailActivityForPhoto.this,
										"取消成功!", 100).show();
								// Same as the like path but decrements; e.g. "5" becomes "4" and
								// the ImgUrl is marked not liked.
								mTextView
										.setText(Integer.parseInt(mTextView
												.getText().toString().trim())
												- 1 + "");
								mImageView
										.setBackgroundResource(R.drawable.praise_front_bg);
								// 更新点赞的列表
								paths.get(mPositon)
										.setmDianZanNum(
												Integer.parseInt(mTextView
														.getText().toString()
														.trim()));
								paths.get(mPositon).setmIsDianZan(false);
							} else {
								// 取消对话框
								mProgressDialog.dismiss();
								Toast.makeText(DetailActivityForPhoto.this,
										"取消失败!", 100).show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// 取消对话框
							mProgressDialog.dismiss();
							Toast.makeText(DetailActivityForPhoto.this,
									"网路异常", 100).show();
						}
					});
		}

		// 8000 ms timeout, one retry and backoff multiplier 1.0, so there are at most two attempts
		// of 8 s each.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);
		mRequestQueue.start();
	}

	/**
	 * 照片浏览的分页适配器
	 */
	class ZoomAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page View itself is returned as the key object, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View viewtemp = new View(DetailActivityForPhoto.this);
			final View view = LayoutInflater.from(DetailActivityForPhoto.this)
					.inflate(R.layout.detailactivity_forphoto, null);
			final PhotoView imageView = (PhotoView) view
					.findViewById(R.id.detail_ImageView);
			final TextView fromUserName = (TextView) view
					.findViewById(R.id.detail_fromUserName);
			final TextView dianzanNum = (TextView) view
					.findViewById(R.id.detail_dianzanNum);
			final ImageView detail_ImageView_dianzan = (ImageView) view
					.findViewById(R.id.detail_ImageView_dianzan);
			fromUserName.setText("来自:" + paths.get(position).getmUserName());
			dianzanNum.setText(paths.get(position).getmDianZanNum() + "");
			// The like icon's background reflects the stored liked state of this photo.
			if (paths.get(position).ismIsDianZan()) {
				detail_ImageView_dianzan
						.setBackgroundResource(R.drawable.praise_last_bg);
			} else {
				detail_ImageView_dianzan
						.setBackgroundResource(R.drawable.praise_front_bg);
			}
			// 为每一个点赞控件添加一个事件
			detail_ImageView_dianzan
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 如果已经点过赞了就取消
							if (paths.get(position).ismIsDianZan()) {
								// 传进去flag userId,MediaId
								ClickAsyncTask(
										false,
										dianzanNum,
										(ImageView) v,
										position,
										Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/cancelDianzan?userId="
												+ mUserId
												+ "&mediaId="
												+ paths.get(position)
														.getmActMediaId());
							} else {
								ClickAsyncTask(
										true,
										dianzanNum,
										(ImageView) v,
										position,
										Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/dianzanForActivityMedia?userId="
												+ mUserId
												+ "&mediaId="
												+ paths.get(position)
														.getmActMediaId());
							}
						}
					});
			// Local images are decoded with Tp_Tools and get no view tag, so a long-press on these
			// pages leaves bitmap null and the save does nothing.
			if (launchImage) {
				File file = SaveMediaFile.getOutputMediaFileUri(1);
				Bitmap bm = Tp_Tools.decodeFile(paths.get(position).getmFullPath(),
						0, 0, file.getAbsolutePath());
				imageView.setImageBitmap(bm);
			} else {
				mImageLoader
						.displayImage(
								Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file"
										+ "?fileName="
										+ paths.get(position).getmFullPath(),
								imageView, mOptions,
								new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										if (loadedImage != null) {
											// The loaded bitmap is stored under
											// R.id.detail_ImageView so that onLongClick can fetch
											// it for saving.
											view.setTag(R.id.detail_ImageView, loadedImage);
											ImageView imageView = (ImageView) view;
											imageView.setImageBitmap(loadedImage);
										} else {
											BitmapFactory
													.decodeResource(
															getResources(),
															R.drawable.default_image);
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
									}
								});
			}

			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Tapping the photo closes the viewer, first asking the bridge to refresh the
					// caller's list if a like response arrived; this mirrors the back-key
					// handling.
					if (isReceiveNetWork) {

						if (isDetailOrCheckMore == 0) {// 活动进入执行Ａ操作
							mActivityCallBridge.invokeZrcListviewMethodForA();
						} else {// 检阅进入执行B操作
							mActivityCallBridge
									.invokeZrcListviewMethodForCheck();
						}
					}
					finish();
				}
			});
			
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					bitmap = (Bitmap) v.getTag(R.id.detail_ImageView);
					initDialog();
					return false;
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only the view is dropped; like state survives in paths for the next instantiateItem.
			container.removeView((View) object);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.cancelAll(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back is consumed (returns true) after the optional bridge call and finish; all other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isReceiveNetWork) {
				if (isDetailOrCheckMore == 0) {// 活动进入执行Ａ操作
					mActivityCallBridge.invokeZrcListviewMethodForA();
				} else {// 检阅进入执行B操作
					mActivityCallBridge.invokeZrcListviewMethodForCheck();
				}
			}
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 加载对话框
	 */
	public void showDialog() {
		// Built but not shown here. It cannot be dismissed by the back key or by touching outside,
		// so it stays up until a ClickAsyncTask callback dismisses it.
		mProgressDialog = new LoadingDialog(this, "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

}
