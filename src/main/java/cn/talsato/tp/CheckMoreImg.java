/*
 * Displays the photo wall of one vote activity in a grid, fetched from the server and sorted
 * either by hotness or by time. initView reads the user id, activity id and title from the
 * launching Intent, builds the authorization value and the Volley queue, wires the sort tabs and
 * grid clicks, then sends the first hot-sorted request. Each request shows the loading dialog,
 * parses the JSON into ImgUrl items, updates the picture count and replaces the grid adapter. The
 * activity registers itself with the ActivityCallBridge singleton, so other code can ask it to
 * reload using the last chosen sort order kept in mIsHotOrTime.
 */
package cn.talsato.tp;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_square.DetailActivityForPhoto;
import cn.talsato.tp.model.ImgUrl;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.util.List;

public class CheckMoreImg extends Activity implements ActivityCallBridge.OnRefreshCallBackForCheck{
	private TextView activity_checkmore_img_textview_title;//标题
	private TextView activity_checkmore_img_picNum;//图片张数
	private TextView activity_checkmore_img_hotSort;//按热度排序
	private TextView activity_checkmore_img_hotSortLine;//热度线下表
	private TextView activity_checkmore_img_timeSort;//按时间排序
	private TextView activity_checkmore_img_timeSortLine;//时间线下标
	private GridView activity_checkmore_img_gridView;//图片墙
	private ImageView activity_checkmore_img_checkmore_return;//返回键
	private AddAdapter mAddAdapter;//适配器
	private ActivityCallBridge mActivityCallBridge;//全局变量
	private SharedPreference mSpf;//获取全局共享参数
	private LoadingDialog mProgressDialog;//进度条
    private ShowPic mSHowPic;//怒实体类
	private String mVoteId;//活动id
	private String mBallotTitles;//标题
	private int mUserId;//用户id
	private String mUserName;//用户名
    private StringRequest mStringRequest;//请求
    private RequestQueue mRequestQueue;//volley请求
    private List<ShowPic> mShowPics;//存储怒实体类的集合
	private List<ImgUrl> mImgUrls;//存储图片数据的集合
	/**
	 * True means the last request used orderType=hot and false means orderType=time;
	 * onCallZrcListViewRefreshForCheck reads it to repeat the same query.
	 */
	private boolean mIsHotOrTime;//用来判断是否是按時間排列或者是按熱度排列
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkmore_img);
		initView();
	}
	
	private void initView() {
		//显示进度条
		showDialog();

		// Must run before any request, because newAsynceTask calls show() on the dialog that
		// showDialog creates just above.
		mActivityCallBridge=ActivityCallBridge.getInstance();//获取全局变量的实例对象
		// Registers this activity as the receiver of the bridge's check-refresh callback, which is
		// how onCallZrcListViewRefreshForCheck gets invoked from elsewhere.
		mActivityCallBridge.setmOnRefreshCallBackForCheck(this);//设置全局变量的接口
		
		//获取用戶名
		mSpf=new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		// The account info from SharedPreference is encoded with Coder and prefixed with "Basic ";
		// the resulting string is handed to every StringRequest built in newAsynceTask. If
		// getAccountInfo returns null, this line throws.
		mUserName = "Basic " + Coder.encode(mUserName.getBytes());
		mRequestQueue = Volley.newRequestQueue(CheckMoreImg.this);
		
		//获取用户id
		mUserId = getIntent().getIntExtra("userId", -1);
		//获取活动id
		mVoteId=getIntent().getStringExtra("voteId");
		//获取标题
		mBallotTitles = getIntent().getStringExtra("title");
		
	    activity_checkmore_img_gridView=(GridView) findViewById(R.id.activity_checkmore_img_gridView);//图片墙
	    activity_checkmore_img_textview_title=(TextView) findViewById(R.id.activity_checkmore_img_textview_title);//標題
	    activity_checkmore_img_picNum=(TextView) findViewById(R.id.activity_checkmore_img_picNum);//圖片數量
	    activity_checkmore_img_hotSort=(TextView) findViewById(R.id.activity_checkmore_img_hotSort);//按热度排序
		activity_checkmore_img_hotSortLine=(TextView) findViewById(R.id.activity_checkmore_img_hotSortLine);//热度线下标
		activity_checkmore_img_timeSort=(TextView) findViewById(R.id.activity_checkmore_img_timeSort);//按时间排序
		activity_checkmore_img_timeSortLine=(TextView) findViewById(R.id.activity_checkmore_img_timeSortLine);//时间线下标
		activity_checkmore_img_checkmore_return=(ImageView) findViewById(R.id.activity_checkmore_img_checkmore_return);//CheckMoreImg退出按钮
		activity_checkmore_img_checkmore_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//添加gridView的点击监听
		activity_checkmore_img_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(CheckMoreImg.this, DetailActivityForPhoto.class);
				Bundle bundle=new Bundle();
				// The next screen gets the whole list, the tapped position, the user id and flag
				// 1. The cast requires the list returned by JsonHelper to be Serializable, and the
				// list is whatever the latest successful response produced.
				bundle.putSerializable("ImgUrl",(Serializable) mImgUrls);
				intent.putExtras(bundle);
				intent.putExtra("position", position);
				intent.putExtra("userId", mUserId);
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});
		
		//设置按热度排序的点击监听
		activity_checkmore_img_hotSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the hot tab, then requests with flag false so the title is not set
				// again.
				showTextView(true);
				Log.e("执行了", "呵呵");
				initData(false,true);//请求数据
				Log.e("执行了", "呵呵");
			}
		});
		
		//设置按时间排序的点击监听
		activity_checkmore_img_timeSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTextView(false);
				Log.e("执行了", "呵呵");
				initData(false,false);//请求数据
				Log.e("执行了", "呵呵");
			}
		});

	    // First load: flag true sets the title once, and ishotOrtime true starts with hot
	    // ordering. showTextView is not called here, so the tab colours stay as the layout defines
	    // them.
	    initData(true,true);//初始化数据
	}
	
	/**
	 * 初始化数据
	 */
		private void initData(boolean flag,boolean ishotOrtime) {
			// flag only controls the title; ishotOrtime selects orderType and is recorded in
			// mIsHotOrTime before the request is sent.
			if (flag) {
				activity_checkmore_img_textview_title.setText(mBallotTitles);//设置标题
			}
			
			if(ishotOrtime){
				mIsHotOrTime=true;
				//异步任务
				newAsynceTask(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/activityDetailPhotos?userId="+mUserId+"&activityId="+mVoteId+"&orderType=hot");
			}else{
				mIsHotOrTime=false;
				//异步任务
				newAsynceTask(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/activityDetailPhotos?userId="+mUserId+"&activityId="+mVoteId+"&orderType=time");
			}
		}
	/**
	 * 文本字体颜色进行切换的方法
	 * @param b
	 */
	private void showTextView(boolean b) {
		// True highlights the hot tab (teal text, visible underline) and greys the time tab; false
		// does the reverse. INVISIBLE keeps the hidden underline's space, so the tabs do not
		// shift.
		if (b) {
			activity_checkmore_img_hotSort.setTextColor(Color.rgb(55, 171, 155));
			activity_checkmore_img_timeSort.setTextColor(Color.rgb(192, 192, 192));
			activity_checkmore_img_hotSortLine.setVisibility(View.VISIBLE);
			activity_checkmore_img_timeSortLine.setVisibility(View.INVISIBLE);
		}else{
			activity_checkmore_img_hotSort.setTextColor(Color.rgb(192, 192, 192));
			activity_checkmore_img_timeSort.setTextColor(Color.rgb(55, 171, 155));
			activity_checkmore_img_hotSortLine.setVisibility(View.INVISIBLE);
			activity_checkmore_img_timeSortLine.setVisibility(View.VISIBLE);
		}
	}

	//异步任务
    private void newAsynceTask(String loadMoreUrl) {
		mProgressDialog.show();//打开progressDialog
		// Volley delivers both callbacks on the main thread, so they can update the dialog, the
		// grid and the count text directly.
		mStringRequest=new StringRequest(Request.Method.GET, loadMoreUrl, mUserName, new Response.Listener<String>() {

			@Override
			public void onResponse(String jsonString) {
				if (jsonString!=null) {
					mProgressDialog.dismiss();//关闭progressDialog
					// Each successful response replaces the whole list and creates a new
					// AddAdapter, so switching the sort order swaps the grid content instead of
					// appending to it. The count text is the list size, so 12 items shows "12张".
					mImgUrls = JsonHelper.getDataToImgUrl(jsonString);//解析json字符
					activity_checkmore_img_picNum.setText(mImgUrls.size()+"张");//设置张数
					mAddAdapter=new AddAdapter(CheckMoreImg.this, mImgUrls);//创建适配器
					activity_checkmore_img_gridView.setAdapter(mAddAdapter);//适配器
					activity_checkmore_img_gridView.setVisibility(View.VISIBLE);//显示图片墙
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			mProgressDialog.dismiss();//关闭progressDialog
			// On error the grid is hidden rather than left showing the previous order's images.
			activity_checkmore_img_gridView.setVisibility(View.GONE);
			Toast.makeText(CheckMoreImg.this, "网络异常", 0).show();
			}
		});
		// Sets an 8000 ms initial timeout and one retry; with multiplier 1.0, Volley raises the
		// timeout to 16000 ms for the retry.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		// The tag lets onDestroy cancel every pending request of this activity, so no callback
		// reaches the views after it is destroyed.
		mStringRequest.setTag(this);
		mRequestQueue.add(mStringRequest);
		mRequestQueue.start();
	}
    
    @Override
  	protected void onDestroy() {
  		super.onDestroy();
  		mRequestQueue.cancelAll(this);
  	}
    
    /**
     * 设置进度条初始的属性
     */
  	public void showDialog(){
  		mProgressDialog=new LoadingDialog(CheckMoreImg.this, "正在加载...",R.style.LoadingDialog);
  		mProgressDialog.setCancelable(false);
  		mProgressDialog.setCanceledOnTouchOutside(false);
  	}
  	
  	 public boolean onKeyDown(int keyCode, KeyEvent event)  
     {  
         // 是否触发按键为back键  
         boolean ret = false;
         // Back is consumed here and only finishes the activity; all other keys go to the default
         // handling.
         if ( keyCode == KeyEvent.KEYCODE_BACK )  
         {  
        	 finish();
             ret = true;  
         }
         else  
         {  
             ret = super.onKeyDown(keyCode, event);  
         }  
         return ret;  
     }

	/**
	 * 适配器
	 */
	//BaseAdapter
    class AddAdapter extends BaseAdapter{

    /**
     * Holds the caller's list by reference; getCount and getView require it to be non-null.
     */
    private List<ImgUrl> mShowPics = null;
	private Context context = null;
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();//显示imageView的监听
	private DisplayImageOptions mOptions;	//建造者（图片加载的时候设置属性）
	private ImageLoader mImageLoader;
	private int mWidth;
	
	
	/**
	 * Reads the screen metrics first, then builds display options shared by every cell: RGB_565
	 * decoding, one placeholder for loading, empty URI and failure, no scaling, and both memory
	 * and disk caching.
	 */
	public AddAdapter(Context context,List<ImgUrl> data) {
		super();
		this.context = context;
		this.mShowPics = data;
		this.getScreenWH();//获取手机屏幕的宽高
		mOptions=new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.square_head_bg)
		.showImageForEmptyUri(R.drawable.square_head_bg)
		.showImageOnFail(R.drawable.square_head_bg)
		.imageScaleType(ImageScaleType.NONE)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		mImageLoader=ImageLoader.getInstance();
	}
	
	/**
	 * 对外提供一个更新数据及时刷新Listview的方法
	 * @param data
	 */
	public void updateDatasForSingle(List<ImgUrl> data) {
		// Replaces the list wholesale and logs each item's publish time before notifying the grid.
		this.mShowPics = data;
		for (int i = 0; i < mShowPics.size(); i++) {
			Log.e("适配器得数据", mShowPics.get(i).getmPuhlishTime());
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mShowPics.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowPics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// A new cell is inflated and its four child views are looked up once and stored in the
		// tag, while recycled cells reuse the stored holder.
		if(convertView==null){
			mHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_add_gridview, null);
			mHolder.item_add_gridview_imageview=(ImageView) convertView.findViewById(R.id.item_add_gridview_imageview);//图片
			mHolder.item_add_gridview_userName=(TextView) convertView.findViewById(R.id.item_add_gridview_userName);//名字
			mHolder.item_add_gridview_dianzanNum=(TextView) convertView.findViewById(R.id.item_add_gridview_dianzanNum);//点赞数
			mHolder.item_add_gridview_dianzanNum_img=(ImageView) convertView.findViewById(R.id.item_add_gridview_dianzanNum_img);//点赞的图片
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		// Tags the image view with the current item's path every time the cell is bound, recycled
		// cells included.
		mHolder.item_add_gridview_imageview.setTag(mShowPics.get(position).getmFullPath());
		//判断图片路径不为空的时候，才能加载
		if (mShowPics.get(position).getmFullPath()!=null) {
			// The image URL is the media file endpoint with the path as its fileName parameter,
			// and only a path that is not null is requested.
			Log.e("打印适配器种得Url",Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+mShowPics.get(position).getmFullPath());
			//显示图片
			mImageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="+mShowPics.get(position).getmFullPath(), mHolder.item_add_gridview_imageview, mOptions, iamgeImageLoadingListener);
		}
		Log.e("打印名字--------------------------------", mShowPics.get(position).getmUserName());
		mHolder.item_add_gridview_userName.setText(mShowPics.get(position).getmUserName());//设置名字
		mHolder.item_add_gridview_dianzanNum.setText(mShowPics.get(position).getmDianZanNum()+"");//设置点赞数
		
		//判断是否是已经点过赞,如果是的话,设置点赞颜色
		if (mShowPics.get(position).ismIsDianZan()) {
			//设置相应的点赞的背景颜色
			mHolder.item_add_gridview_dianzanNum_img.setBackgroundResource(R.drawable.praise_last_bg);
		}else{
			// The like icon is set on every bind, praise_last_bg when the item is already liked
			// and praise_front_bg otherwise, so a recycled cell never keeps the previous item's
			// state.
			mHolder.item_add_gridview_dianzanNum_img.setBackgroundResource(R.drawable.praise_front_bg);
		}
		return convertView;
	}
	
	 /**
     * 获取当前手机屏幕的宽度
     */
    public void getScreenWH(){
    	// Casts the context to Activity, so the adapter must be built with an Activity context;
    	// mWidth receives the screen width in pixels.
    	DisplayMetrics metric = new DisplayMetrics();
        
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);   
        //状态栏占得高度
        Rect frame = new Rect();  
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
        int statusBarHeight = frame.top; 
        mWidth = metric.widthPixels; 
    }
    
    
	/**
	 * Caches the four child views of one grid cell so getView avoids repeated findViewById calls.
	 */
	final class ViewHolder{
		private ImageView item_add_gridview_imageview;//图片
		private TextView item_add_gridview_userName;//名字
		private TextView item_add_gridview_dianzanNum;//点赞数
		private ImageView item_add_gridview_dianzanNum_img;//点赞的图片
	}
  }

	@Override
	public void onCallZrcListViewRefreshForCheck() {
		// Repeats the last chosen ordering without touching the title or the tab highlight.
		if (mIsHotOrTime) {
			//异步任务
			newAsynceTask(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/activityDetailPhotos?userId="+mUserId+"&activityId="+mVoteId+"&orderType=hot");
		}else{
			//异步任务
			newAsynceTask(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/activityDetailPhotos?userId="+mUserId+"&activityId="+mVoteId+"&orderType=time");
		}
	}
}
