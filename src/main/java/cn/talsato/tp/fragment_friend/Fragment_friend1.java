/*
 * Shows the friends landing screen. On creation it reads the saved user id and builds two
 * friend-list URLs, one for friendship 1 and one for friendship 2. Connect then fetches both in
 * MyAsyncTask, which keeps each list's new-friend count for the buttons that open the company,
 * ballot-friend and my-friend screens. The search icon opens a dialog built by CusDialog; its
 * search button sends a like-query through FriendAsyncTask, whose result fills sortNames and the
 * list adapter, and tapping a row opens that friend. Both tasks share the progress dialog mDialog,
 * which each rebuilds before its request and dismisses afterwards.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotSearchAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.BallotFriendContainer;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.widget.ClearEditText;
import cn.talsato.tp.widget.KeyboardLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 投票朋友第一界面
 * 
 * ***/
@SuppressLint("NewApi")
public class Fragment_friend1 extends Fragment implements View.OnClickListener ,ActivityCallBridge.IsNetWorkCallback{
	
	// •定义上下文
	private Context mContext;
	
	/**
	 * Progress dialog created anew by initDialog before each request and dismissed when the
	 * request ends or isNetWork reports a failure; it is null until the first request starts.
	 */
	private Dialog mDialog;

	//定义请求投票朋友接口数组
	private  String []  mUrlString=new String[2];
	//声明请求响应类
	private String []  mTempString=new String[2];
	/**
	 * Filled by MyAsyncTask in the same index order as mUrlString, so index 0 holds the friendship
	 * 1 response and index 1 the friendship 2 response.
	 */
	private String  []  mResults=new String[2];
	/**
	 * Holds -1 when no id was saved under accountInfo, and the request URLs are built with that
	 * value as it stands.
	 */
	private int userId;
	/**
	 * Trimmed text of the most recent search button press, sent URL-encoded as the likeString
	 * parameter.
	 */
	private String mResult;

	private BallotFriendContainer  ballotFriendContainer;
	
	private boolean isSearch,isFirOrSec;
	
	private LinearLayout   mLinearLayout;
	
	/**
	 * Results of the latest search, replaced as a whole by FriendAsyncTask; a tapped row's
	 * position indexes this list, so it must stay the same list the adapter shows.
	 */
	private List<SortName>    sortNames=new ArrayList<SortName>();
	
	/**
	 * These dialog widgets are looked up again on every CusDialog call, so each call replaces the
	 * previous references.
	 */
	private Dialog  cusDialog;
	private ClearEditText  mSearch;
	private  TextView  tier_text;
	private ListView  tier;
	/**
	 * New-friend counts from the friendship 1 and friendship 2 lists, passed as extras to the
	 * matching screens; both stay 0 until MyAsyncTask parses a response.
	 */
	private int BtoNew,MtoNew;
	
	private Button mComButton, mBallotButton,mFriendButton;
	
	/**
	 * -1 means no pending jump; 1 makes the first successful load open MyFriendActivity once,
	 * after which it is reset to -1.
	 */
	private int mRecCont=-1;
	
	private  LinearLayout  fragment_friend1_judgeNet;
	private  LinearLayout  itemLinearlayout;
	private  BallotSearchAdapter   ballotSearchAdapter;
	/**
	 * Last keyboard state reported by the search dialog's KeyboardLayout; 0 until the first report
	 * arrives.
	 */
	private int mIsHidden;
	private ImageButton   imageButton;
	private ImageView  addFriends,searchImageView;
	
	/**
	 * The context stored here is replaced in onCreate by the activity, so only recCont has a
	 * lasting effect.
	 */
	public Fragment_friend1(Context con,int recCont){
		mContext=con;
		mRecCont=recCont;
	}
	
	/**
	 * With this constructor mRecCont stays -1, so no automatic jump to the my-friend screen
	 * happens.
	 */
	public Fragment_friend1() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fragment that the system re-creates through the no-argument constructor takes its
		// activity as the context.
		mContext = getActivity();
		SharedPreferences share = mContext.getSharedPreferences("accountInfo",Context.MODE_PRIVATE);
		userId = share.getInt("userId", -1);
		Log.d("打印ID", userId+"");
		// Both requests ask for page 1 with 1000 entries and differ only in friendship 1 or 2;
		// this order fixes which result index MyAsyncTask reads for each count.
		mUrlString[0]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+userId+"/new?pageNo=1&pageSize=1000&friendship="+1;
		mUrlString[1]=Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+userId+"/new?pageNo=1&pageSize=1000&friendship="+2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root element's layout parameters from the XML are not applied.
		View view=inflater.inflate(R.layout.fragment_friend1, null, false);
		
		fragment_friend1_judgeNet=(LinearLayout)view.findViewById(R.id.fragment_friend1_judgeNet);
		
		mLinearLayout=(LinearLayout)view.findViewById(R.id.fragment_friend1_container);
		mComButton=(Button)view.findViewById(R.id.ballot_friend1_company);
		mBallotButton=(Button)view.findViewById(R.id.ballot_friend1_ballotfriend);
		mFriendButton=(Button)view.findViewById(R.id.ballot_friend1_friend);
		
		searchImageView=(ImageView)view.findViewById(R.id.head_imageview_square_filtrate);
		searchImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ——■点击搜索，弹出dialog
				CusDialog();
			}
		});
		
		mComButton.setOnClickListener(this);
		mBallotButton.setOnClickListener(this);
		mFriendButton.setOnClickListener(this);
		// Runs after fragment_friend1_judgeNet is found, because the offline branch of Connect
		// makes that layout visible.
		Connect();
		//•初始化view
		addFriends=(ImageView)view.findViewById(R.id.head_searchView_square);
	    addFriends.setImageResource(R.drawable.top_add);
		addFriends.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();	
		
	}
	
	/**
	 * Serves both the fragment's buttons and the search dialog's widgets; the dialog cases use
	 * cusDialog, tier_text, mSearch and itemLinearlayout, which are set only after CusDialog has
	 * run.
	 */
	@Override
	public void onClick(View v) {
		Intent it=new Intent();
		switch (v.getId()) {
		case R.id.item_activity_friend_search_btn_back:
			Log.d("点我了·", "呵呵");
			Log.d("打印dialog", cusDialog.toString());
			cusDialog.dismiss();
			break;
		case R.id.ballot_friend1_company:
			it.setClass(mContext, CompanyActivity.class);
			it.putExtra("userId", userId);
			// The company screen gets friendship 3, the ballot-friend screen 1 and the my-friend
			// screen 2, each with userId.
			it.putExtra("friendShip", 3);
			startActivity(it);
			break;
		case R.id.ballot_friend1_ballotfriend:
			it.setClass(mContext, BallotFriendActivity.class);
			it.putExtra("BtoNew", BtoNew);
			it.putExtra("friendShip", 1);
			it.putExtra("userId",userId);
			startActivity(it);
			break;
		case R.id.ballot_friend1_friend:
			it.setClass(mContext, MyFriendActivity.class);
			it.putExtra("userId", userId);
			it.putExtra("friendShip", 2);
			it.putExtra("MtoNew", MtoNew);
			startActivity(it);
			break;
		// Empty text stops with a toast; online, the query goes through Uri.encode so spaces and
		// non-ASCII text stay intact in the query string; offline, the dialog's no-network layout
		// is shown instead.
		case R.id.item_activity_friend_search_btnSearch:
			tier_text.setVisibility(View.GONE);
			isSearch = true;
			mResult = mSearch.getText().toString().trim();
			if (TextUtils.isEmpty(mResult)) {
				Toast.makeText(mContext, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			if (NetworkHelper.isNetworkConnected(getActivity())) {
				new FriendAsyncTask(mContext).execute(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
						+ userId + "/likeall?pageSize=10000&pageNo=1&likeString=" + Uri.encode(mResult));
				Log.d("搜索之后执行", "------------------");
				break;
			}
			itemLinearlayout.setVisibility(View.VISIBLE);
			break;
		case R.id.item_activity_friend_search_tran_textView:
			// The dialog closes only when the last reported keyboard state is -2.
			if (-3 != mIsHidden && -2 == mIsHidden) {
				cusDialog.dismiss();
			}
			break;
		case R.id.layout_search:
			CusDialog();
			break;
        case R.id.head_searchView_square:
        	it.setClass(mContext, AddFriendsActivity.class);
        	startActivity(it);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each call builds a new cancelable dialog and replaces the field, so only the newest instance
	 * can be dismissed through mDialog.
	 */
	private void initDialog(Context context){
		mDialog=new Dialog(context,R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(true);
	}
	
    /**
     * Builds a fresh search dialog on every call and wires its widgets to this fragment's onClick,
     * then shows it and asks for the keyboard.
     */
    public void CusDialog() {

		cusDialog = new Dialog(mContext, R.style.Transparent);
		cusDialog.setContentView(R.layout.item_ballot_friend_search);
		mSearch = (ClearEditText) cusDialog.findViewById(R.id.item_activity_friend_search_etSearch);
		mSearch.addTextChangedListener(new TextWatcher() {
			 
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 
				// Clearing the text empties the shown results and brings back the tier_text hint.
				if (s.length() == 0) {
					// 尚未搜索过时没有适配器
					if (ballotSearchAdapter != null) {
						ballotSearchAdapter.deleteData();
					}
					tier_text.setVisibility(View.VISIBLE);
					tier_text.setOnClickListener(Fragment_friend1.this);
				}
				
			}
			 
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}});

		KeyboardLayout mainView = (KeyboardLayout) cusDialog .findViewById(R.id.item_activity_friend_search_parent);
		// The reported state is only recorded; the tier_text click case reads it to decide whether
		// to close the dialog.
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				mIsHidden = state;
				switch (state) {
				default:
					break;
				}
			}
		});
		
		imageButton=(ImageButton)cusDialog.findViewById(R.id.item_activity_friend_search_btn_back);
		imageButton.setOnClickListener(this);
		
		itemLinearlayout=(LinearLayout)cusDialog.findViewById(R.id.item_activity_friend_search_judgeNet);
		Button button = (Button) cusDialog .findViewById(R.id.item_activity_friend_search_btnSearch);
		
		tier = (ListView) cusDialog.findViewById(R.id.item_activity_friend_search_tran);
		
		// 点击搜索结果，打开对应好友
		tier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				it.setClass(mContext, PassBallotFirActivity.class);
				// Looks up the friend by row position in sortNames, the same list handed to the
				// adapter, so rows and data line up.
				it.putExtra("friendId", sortNames.get(position)
						.getmFriendId());
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});
		
		tier_text = (TextView) cusDialog.findViewById(R.id.item_activity_friend_search_tran_textView);
		imageButton.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		button.setOnClickListener(this);
		tier_text.setOnClickListener(this);
		cusDialog.show();
		// Called after show so the keyboard request targets the field of a dialog that is already
		// on screen.
		initTime(mSearch);
	}
	
    private void shutDownSoftKey() {
		InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state, so it shows the keyboard when it is
        // currently hidden.
        inputManager.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	// 定时弹出软件盘
	private void initTime(final EditText editText) {
		Timer timer = new Timer();
		// Runs once, 600 ms after scheduling, on the Timer's background thread rather than the
		// main thread.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 600);
	}
	
	
	@Override
	public void isNetWork() {
		// Called from the request thread: the dismiss and the toast run on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Assumes a request has started, since mDialog is null before the first initDialog
				// call.
				mDialog.dismiss();
				Toast.makeText(mContext, "网络异常", 0).show();
			}
		});
	}
	
	
	public  void  Connect(){
		//•检查网络状况
		if ( isConnect(getActivity()) ) {
				// The array is passed as the varargs, so doInBackground receives both URLs in
				// mUrlString order.
				new MyAsyncTask(mContext).execute(mUrlString);
		} else {
			fragment_friend1_judgeNet.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), "温馨提示:请检查网络连接!", Toast.LENGTH_SHORT).show();
			
		}
	}
	// *****************************自定义类**************************************************
	

	// •请求投票朋友与我的朋友列表
	class MyAsyncTask extends AsyncTask<String, Void, String[]> {

		private Context mContext;

		public MyAsyncTask(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		protected String[] doInBackground(String... params) {
			Log.d("打印地址", params[0]);
			// Requests run one after another on the same background thread; whatever getFriend
			// returns for a URL, null included, goes into that URL's slot of the shared mResults
			// array.
			for (int i = 0; i < params.length; i++) {
				mResults[i]=HttpClientHelper.getFriend(params[i],mContext);
			}
			
			return mResults;
		}

		@Override
		protected void onPreExecute() {
			Log.d("打印几次", "--------------------------");
			super.onPreExecute();
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			mDialog.dismiss();

			if (null != result) {
				
				mLinearLayout.setVisibility(View.VISIBLE);
				
				// Index 1 is the friendship 2 list, which drives MtoNew and the pending jump to
				// the my-friend screen.
				if(null!=result[1]){
					ballotFriendContainer = JsonHelper.getBallotFriendList(result[1]);
					MtoNew=JsonHelper.getBallotFriendList(result[1]).getmNewFriendCount();
					// Resetting mRecCont after the jump keeps later loads from opening the screen
					// again.
					if(mRecCont!=-1){
						if(mRecCont ==1 ){
							Intent it=new Intent();
							it.setClass(mContext, MyFriendActivity.class);
							it.putExtra("userId", userId);
							it.putExtra("friendShip", 2);
							it.putExtra("MtoNew", MtoNew);
							startActivity(it);
							mRecCont=-1;
						}
					}
					
				}if(null!=result[0]){
					// Index 0 is the friendship 1 list, whose count goes to the ballot-friend
					// screen.
					BtoNew= JsonHelper.getBallotFriendList(result[0]).getmNewFriendCount();
				}
				
					
			} else {
				Toast.makeText(mContext, "网络异常", 0).show();
			}
		}

	}
	
	/**
	 * Runs one search request and shows its parsed results in the dialog's list, showing the
	 * progress dialog while it waits.
	 */
	class FriendAsyncTask extends AsyncTask<String, Void, String> {

		private Context mContext;

		public FriendAsyncTask(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("打印地址", params[0]);
			String aString = HttpClientHelper.getFriend(params[0],mContext);
			Log.d("打印结果", String.valueOf(aString));
				return aString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d("打印返回的JSON数据", String.valueOf(result));
			mDialog.dismiss();
			if (null != result) {
				// The adapter is built on this same list, which keeps row positions aligned with
				// sortNames for the item click handler.
				sortNames = JsonHelper.getSortNameList(result);
				// 将解析结果放入集合
				ballotSearchAdapter = new BallotSearchAdapter(mContext,
						sortNames);
				tier.setAdapter(ballotSearchAdapter);

			} else {
				Toast.makeText(mContext, "网络异常", 0).show();
			}
		}

	}
	
	
	// Toast提示无网络
	public void ToastNull(Context context) {

		Toast.makeText(context, "网络异常。。", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 判断网络是否连接
	 */
	public static boolean isConnect(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null&& info.getState() == NetworkInfo.State.CONNECTED) {
				// 判断当前网络是否已经连接
				return true;
			}
		}
		return false;
	}
	
	// 检测手机是否打开网络状态
	private void NetWorkStatus() {
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connMgr.getActiveNetworkInfo();

		AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
				.setTitle("没有可用的网络").setMessage("是否对网络进行设置？");

		b.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// 进入无线网络配置界面
				Intent mIntent = new Intent("/");
				// Targets the settings app's wireless screen by explicit component name instead of
				// resolving the intent by action alone.
				ComponentName comp = new ComponentName("com.android.settings",
						"com.android.settings.WirelessSettings");
				mIntent.setComponent(comp);
				mIntent.setAction("android.intent.action.VIEW");
				startActivityForResult(mIntent, 0);
				System.exit(0);
			}

		}).setNeutralButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				// 退出程序
				System.exit(0);
			}
		}).show();
	}
	
}
