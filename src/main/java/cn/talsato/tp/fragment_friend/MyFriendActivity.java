/*
 * Shows the user's friend list sorted by the first letter of a spelling that CharacterParser
 * derives from each nickname, with a side letter bar and three fixed header rows. onCreate builds
 * the views, adds the headers and fires two Volley GETs: one for all friends and one for the count
 * of new friend requests. The shared isSearch flag makes getAllFriend either fill the main list
 * or, after a search from the filter dialog, fill that dialog's result list. ActivityCallBridge
 * callbacks let other screens remove or add a friend or flag a new request, and every change
 * re-sorts SourceDateList with PinyinComparator before the adapter is refreshed.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.BallotSearchAdapter;
import cn.talsato.tp.adapter.SortAdapter;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.PinyinComparator;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.widget.ClearEditText;
import cn.talsato.tp.widget.HeadView;
import cn.talsato.tp.widget.KeyboardLayout;
import cn.talsato.tp.widget.SideBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.chatuidemo.activity.ChatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
* 描述：好友的页面
*/
public class MyFriendActivity extends Activity implements View.OnClickListener, ActivityCallBridge.OnMethodCallback, ActivityCallBridge.AddDataCallback,ActivityCallBridge.IsBooleanCallback{

	/**
	 * adapter drives the main list; searchAdapter is used only when loadData(false) rebuilds the
	 * list from search results.
	 */
	private SortAdapter adapter,searchAdapter;
	private ClearEditText mSearch,mLocalSearch;
	private TextView dialog;
	private SideBar sideBar;
	private HeadView headView,headViewF,headViewS,headView_Contacts,headView_Amateur,headView_Business_friends;
	private RelativeLayout mRelativeLayout;
	private Bitmap bFir,bSec;
	/**
	 * Friend list as parsed from the server response, and the list that the delete action removes
	 * from.
	 */
	private List<SortName> sortNames =new ArrayList<SortName>();
	/**
	 * Results of the last remote search, shown in the dialog's tier list.
	 */
	private List<SortName> searchNames =new ArrayList<SortName>();
	private TextView tier_text;
	private ImageView mBtnAdd,mBtnSearch,mBtnBack;
	private ListView sortListView,tier;
	private Intent mIntent;
	private CharacterParser characterParser;
	/**
	 * Sorted list that backs the main adapter; local filtering, additions and removals all start
	 * from it.
	 */
	private List<SortName> SourceDateList = new ArrayList<SortName>();
	private PinyinComparator pinyinComparator;
	private Dialog mDialog,itemDialog,cusDialog;
	/**
	 * MtoNew is the new-request count shown on the first header, and falls back to the intent
	 * extra or -1 until the server answers; mIsHidden holds the last keyboard state reported by
	 * the dialog layout.
	 */
	private int MtoNew,userId,deleteId,deleteIndex,friendShip,mIsHidden;
	private TextView mTextView;
	private LinearLayout item_activity_friend_search_judgeNet,ballot_friend_myfriend_judgeNet;
	private ActivityCallBridge mBridge;
	private Handler mHandler;
	private Animation animationIn,animationOut;
	/**
	 * tempCount is the current length of the local filter text, so closing the filter restores the
	 * full list only when something was typed.
	 */
	private int mIndex = 0,tempCount;
	private BallotSearchAdapter ballotSearchAdapter;
	private boolean isSearch;
	private ImageButton imageButton;
	private RequestQueue mRequestQueue;
	/**
	 * Index 0 holds the all-friends URL and index 1 the new-friends URL; both are built once in
	 * onCreate.
	 */
	private String[] mUrlString = new String[2]; // 检索网址
	/**
	 * Filled by MyAsyncTask, one slot per URL it is given, so it takes at most two URLs.
	 */
	private String[] mResultString = new String[2]; //返回的结果字符串
	private String mResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_myfriend);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移窗口
		mRequestQueue = Volley.newRequestQueue(MyFriendActivity.this);
		// initViews must run first: it reads userId from the intent, and the URLs below are built
		// from it.
		initViews(); //初始化控件
		// Adds the header rows before any adapter is set on the list.
		loadData(true);
		mUrlString[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+ userId+ "/all?friendship=2"; 
		mUrlString[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+ userId+ "/new?pageNo=1&pageSize=1000&friendship=2";
		if (NetworkHelper.isNetworkConnected(MyFriendActivity.this)) {
			getAllFriend(mUrlString[0]);
			getNewFriends(mUrlString[1]);
			
		}else {
			ballot_friend_myfriend_judgeNet.setVisibility(View.VISIBLE);
		}	
		}
	/**
	 * Serves both the initial load and remote search; what happens to the response depends on
	 * isSearch when it arrives.
	 */
	private void getAllFriend(String urlString) {
		Log.v("==搜索好友的url", urlString+"-");
		// onStop nulls mDialog, so the progress dialog is rebuilt here when the activity comes
		// back.
		if (mDialog == null) {
			initDialog(this);
		}
		mDialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, urlString, StringUtil.getHeadPort(
				this), 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String result) {
						Log.d("==搜索好友的返回值",result);
							if (mDialog != null) {
								mDialog.dismiss();
							}
							// Normal load: parse friends, tag each with its sort letter, sort, and
							// put a fresh adapter on the main list.
							if (!isSearch) {
								mRelativeLayout.setVisibility(View.VISIBLE);
								if (result!=null) {
									sortNames = JsonHelper.getSortNameList(result);
								}
								// Refreshes the first header badge with whatever MtoNew holds now,
								// because getNewFriends may finish before or after this request.
								headViewF.setViewAttribute("邀请的好友",BitmapFactory.decodeResource(getResources(), R.drawable.newfriendb), MtoNew+"", true);
								SourceDateList = filledData(sortNames);
								Collections.sort(SourceDateList, pinyinComparator);
								adapter = new SortAdapter(MyFriendActivity.this, SourceDateList);
								sortListView.setAdapter(adapter);
							}else {
							tier_text.setVisibility(View.GONE);
							if (result!=null) {
								searchNames = JsonHelper.getSortNameList(result);
							}
							ballotSearchAdapter = new BallotSearchAdapter(MyFriendActivity.this, searchNames);
							tier.setAdapter(ballotSearchAdapter);
							if (ballotSearchAdapter.getCount() == 0) {
								Toast.makeText(MyFriendActivity.this, "没有您要搜索的内容", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.d("friend_volley_error", "" + arg0 );
					}
				});

		// 设置重发次数和延迟时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Tagged with the activity so onDestroy can cancel every pending request in one call.
		stringRequest.setTag(this);

		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}

	/**
	 * Fetches only the new-request count and writes it into MtoNew and the first header; the
	 * friend list is left as it is.
	 */
	private void getNewFriends(String urlString) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, urlString, StringUtil.getHeadPort(MyFriendActivity.this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						Log.d("friend_volley_success", result);
						if (result != null) {
							MtoNew = JsonHelper.getBallotFriendList(result).getmNewFriendCount();
						}
						headViewF.setViewAttribute("邀请的好友",BitmapFactory.decodeResource(getResources(), R.drawable.newfriendb), MtoNew+ "", true);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.d("friend_volley_error", "" + arg0);
					}
				});
		// 设置重发次数和延迟时间
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setTag(this);

		mRequestQueue.add(stringRequest);
		mRequestQueue.start();
	}
	
	/**
	 * 初始化
	 */
	private void initViews() {
		// The dialogs are built before the views are looked up; the delete dialog's button routes
		// to onClick.
		initItemDialog(MyFriendActivity.this);
		initDialog(this);
		userId = getIntent().getIntExtra("userId", -1);
		MtoNew = getIntent().getIntExtra("MtoNew", -1);
		friendShip = getIntent().getIntExtra("friendShip", -1);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mBridge=ActivityCallBridge.getInstance();
		// The bridge is a shared singleton, so registering here replaces any listener that another
		// activity set before.
		mBridge.setOnMethodCallback(this);
		mBridge.setIsBooleanCallback(this);
		animationIn=AnimationUtils.loadAnimation(this,R.anim.avatar_animation_right_in);
		animationOut=AnimationUtils.loadAnimation(this,R.anim.avatar_animation_right_out);
		mHandler=new Handler();
		ballot_friend_myfriend_judgeNet = (LinearLayout) findViewById(R.id.ballot_friend_myfriend_judgeNet);
		mBtnAdd=(ImageView) findViewById(R.id.layout_filtrate);
		mBtnAdd.setOnClickListener(this);
		
		//搜索框
		mLocalSearch=(ClearEditText) findViewById(R.id.layout_editTEXT);
		mTextView=(TextView) findViewById(R.id.layout_title);
		mTextView.setText("朋友");
		mRelativeLayout = (RelativeLayout) findViewById(R.id.ballot_friend_myfriend_container);
		mBtnBack=(ImageView) findViewById(R.id.layout_btn_back);
		mBtnBack.setOnClickListener(this);
		
		mBtnSearch=(ImageView) findViewById(R.id.layout_search);
		mBtnSearch.setOnClickListener(this);
	
		sideBar = (SideBar) findViewById(R.id.ballot_friend_myfriend_sidrbar);
		dialog = (TextView) findViewById(R.id.ballot_friend_myfriend_dialog);
		sideBar.setTextView(dialog);

		// Filters as the user types; each change re-filters from the full SourceDateList, not from
		// the previous result.
		mLocalSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tempCount=s.length();
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
		{
			@Override
			public void onTouchingLetterChanged(String s)
			{
				// 该字母首次出现的位置
				if (adapter != null) {
					// Looks up the first adapter row that starts with the touched letter; -1 means
					// no friend has that letter.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						// Adds two to the adapter position before selecting, since the list rows
						// include the header views.
						sortListView.setSelection(position+2);
					}
				}

			}
		});
		sortListView = (ListView) findViewById(R.id.ballot_friend_myfriend_listView);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				Intent it = new Intent();
				// Rows 0 to 2 are the headers added in loadData(true): invited friends, contacts,
				// groups.
				if (position ==0 ) {
					Log.d("邀请的好友", "呵呵");
					it.setClass(MyFriendActivity.this, ArgeenFriendActivity.class);
					it.putExtra("friendShip",friendShip);
					it.putExtra("userId",userId);
				}else if (position == 1) {
					it.setClass(MyFriendActivity.this, AddFriendsActivity.class);
					Log.d("通讯录好友", "通宵了好友");
				}else if (position == 2) {
					it.setClass(MyFriendActivity.this, GroupActivity.class);
					Log.d("群主", "群组");
				}else{

					TextView new_ = (TextView) view.findViewById(R.id.new_);

					// Friend rows start at list position 3, so position 5 maps to adapter item 2.
					adapter.setText(position-3);

					// Hides the row's unread marker right away so it does not stay visible while
					// the chat opens.
					if (new_.isShown()) {
						new_.setVisibility(View.GONE);
					}
					it.setClass(MyFriendActivity.this, ChatActivity.class);
					//传朋友的头像和名字
					System.out.println(((SortName) adapter.getItem(position-3)).getmFriendId());
					Bundle bundle=new Bundle();
					BalloteFriend balloteFriend=new BalloteFriend();
					balloteFriend.setMfriendId(((SortName) adapter.getItem(position-3)).getmFriendId());
					balloteFriend.setmHeadPortrait(((SortName) adapter.getItem(position-3)).getmHeadPortrait());
					balloteFriend.setmNickName(((SortName) adapter.getItem(position-3)).getmNickName());
					bundle.putSerializable("friend", balloteFriend);
					it.putExtra("friend", bundle);
					it.putExtra("userId",((SortName) adapter.getItem(position-3)).getmFriendId()+"");
					it.putExtra("name",((SortName) adapter.getItem(position-3)).getmNickName());
				}
				// 新朋友页返回 refresh=1 时在 onActivityResult（请求码 101）重新加载好友
				MyFriendActivity.this.startActivityForResult(it, position == 0 ? 101 : -1);
			}
		});

		bFir = BitmapFactory.decodeResource(getResources(),R.drawable.new_friend);
		bSec = BitmapFactory.decodeResource(getResources(),R.drawable.new_friend);

		headViewF = new HeadView(this, true);
		headViewS = new HeadView(this, true);
		headViewS.setViewAttribute("群组",BitmapFactory.decodeResource(getResources(), R.drawable.groupb), null, true);
		headView_Amateur = new HeadView(this,true);
		headView_Amateur.setViewAttribute("票友", bSec, null, false);
		headView_Business_friends = new HeadView(this,true);
		headView_Business_friends.setViewAttribute("企业好友", bSec, null, false);
		headView_Contacts = new HeadView(this,true);
		headView_Contacts.setViewAttribute("通讯录好友",BitmapFactory.decodeResource(getResources(), R.drawable.phonebookb), null, true);

	}
	//为ListView填充数据

	@SuppressLint("DefaultLocale")
	private List<SortName> filledData(List<SortName> sortNames)
	{
		List<SortName> mSortList = new ArrayList<SortName>();

		for (int i=0; i<sortNames.size(); i++) {
			String sortString = characterParser.getSelling(sortNames.get(i).getmNickName()).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortNames.get(i).setmSortLetters(sortString.toUpperCase());
			}else {
				sortNames.get(i).setmSortLetters("#");
			}

			mSortList.add(sortNames.get(i));
		}
		return mSortList;

	}

	/**
	 * An empty or null filter shows the full list; otherwise it keeps friends whose nickname
	 * contains the text or whose spelling starts with it, matching case-sensitively.
	 */
	private void filterData(String filterStr){
		List<SortName> filterDateList = new ArrayList<SortName>();

		if (TextUtils.isEmpty(filterStr)) {
			// Here the list is SourceDateList itself, so the sort below re-sorts the shared list
			// in place.
			filterDateList = SourceDateList;

		}else{
			filterDateList.clear();
			for (SortName sortName : SourceDateList) {
				String name = sortName.getmNickName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortName);
				}
			}

		}

		Collections.sort(filterDateList, pinyinComparator);
		if (adapter != null) {
			adapter.updateListView(filterDateList);
		}
	}
	/**
	 * 回调 删除
	 * 
	 * @param userName
	 */

	private void updateData(String userName) {

		List<SortName> filterDateList = new ArrayList<SortName>();

		// Works on SourceDateList directly rather than a copy, so the removal changes the shared
		// list.
		filterDateList = SourceDateList;

		for (int i = 0; i < filterDateList.size(); i++) {
			if (userName.equalsIgnoreCase(filterDateList.get(i).getmNickName())){	
				mIndex=i;
			}
		}
		filterDateList.remove(mIndex);
		SourceDateList=filterDateList;
		for (int i = 0; i < filterDateList.size(); i++) {
			Log.d("打印集合", filterDateList.get(i).getmNickName()+"");
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);

	}
	/**
	 * 增加
	 * 
	 * @param userName
	 *            ,headPicUrl,userId
	 */

	private void addData(String userName,String headPicUrl,int userId) {

		List<SortName> filterDateList = new ArrayList<SortName>();
		SortName sortName=new SortName();
		sortName.setmNickName(userName);
		sortName.setmHeadPortrait(headPicUrl);
		sortName.setmFriendId(userId);
		filterDateList = SourceDateList;
		filterDateList.add(sortName);
		SourceDateList=filledData(filterDateList);

		for (int i = 0; i < filterDateList.size(); i++) {
			Log.d("打印集合", filterDateList.get(i).getmNickName()+"");
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	//网络Dialog
	private void initDialog(Context context){
		// Progress dialog shown while the network requests run.
		mDialog = new Dialog(context,R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
	}
	private void initItemDialog(Context context){
		itemDialog = new Dialog(context,R.style.MyDialog);
		itemDialog.setContentView(R.layout.cusdialog_ballot_friend);
		TextView textdelete = (TextView) itemDialog.findViewById(R.id.cusdialog_ballot_friend_delete);
		textdelete.setOnClickListener(this);
		// The delete dialog cannot be dismissed with Back; only the delete action in onClick
		// closes it.
		itemDialog.setCancelable(false);
	}
	/**
	 * true adds the three header rows and runs once from onCreate; false uses tier, so the search
	 * dialog must have been built by CusDialog first.
	 */
	public void loadData(boolean flag) {
		if (flag) {
			sortListView.addHeaderView(headViewF);
			sortListView.addHeaderView(headView_Contacts);
			sortListView.addHeaderView(headViewS);
		}
		else {
			tier.setVisibility(View.GONE);
			headViewF.isVisibility(true);
			headViewS.isVisibility(true);
			headView_Contacts.isVisibility(true);

			// Turns the last search results into the main list with the same letter tagging and
			// sort as a normal load.
			SourceDateList = filledData(searchNames);
			Collections.sort(SourceDateList, pinyinComparator);
			searchAdapter = new SortAdapter(MyFriendActivity.this, SourceDateList);
			sortListView.setAdapter(searchAdapter);
		}



	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cusdialog_ballot_friend_delete:
				// Finds the last entry in sortNames whose friend id equals deleteId, removes it,
				// and rebuilds a new adapter from the tagged and sorted list.
				for(int i = 0; i < sortNames.size();i++ ){
					if (deleteId==(sortNames.get(i).getmFriendId())) {
						deleteIndex = i ;
					}
				}
				sortNames.remove(deleteIndex);
				SourceDateList = filledData(sortNames);
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new SortAdapter(this, SourceDateList);
				sortListView.setAdapter(adapter);
				itemDialog.dismiss();
			break;
		case R.id.item_activity_friend_search_btn_back:
			cusDialog.dismiss();
			break;
		case R.id.item_activity_friend_search_btnSearch:
			// isSearch stays true until onActivityResult resets it, so a later getAllFriend
			// response also goes to the dialog list.
			isSearch =true;
			mResult=mSearch.getText().toString().trim();
			if(TextUtils.isEmpty(mResult)){
				Toast.makeText(this,"搜索内容不能为空！",Toast.LENGTH_SHORT).show();
				return;
			}
			if (NetworkHelper.isNetworkConnected(MyFriendActivity.this)) {
				Log.d("SOUSHUO",Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+ userId
						+ "/likeall?pageSize=15&pageNo=1&likeString="+ mResult);
			}else {
				item_activity_friend_search_judgeNet.setVisibility(View.VISIBLE);
				return;
			}
			try {
				// The search text is URL-encoded as UTF-8 before it goes into the query string; if
				// encoding fails, the raw text is sent.
				mResult=URLEncoder.encode(mResult, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			getAllFriend(Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"+ userId
					+ "/likeall?pageSize=15&pageNo=1&likeString="+ mResult);
			Log.d("搜索之后执行", "------------------");
			break;
		case R.id.item_activity_friend_search_tran_textView:
			cusDialog.dismiss();
			break;
		case R.id.layout_btn_back:
			Intent intent = new Intent();
			intent.putExtra("refresh", 1);
			setResult(RESULT_OK, intent);
			this.finish();
			break;
			//搜索
		case R.id.layout_search:
			// Toggles the local filter box: opening it animates it in and shows the keyboard after
			// a delay, and closing it restores the full list, hides the keyboard and clears the
			// text.
			if (mLocalSearch.getVisibility()==View.INVISIBLE) {
				mLocalSearch.startAnimation(animationIn);
				mLocalSearch.setVisibility(View.VISIBLE);
				initTime(mLocalSearch);
			}else {
				if (tempCount>0) {
					filterData(null);
				}
				ShutDownSoftKey(mLocalSearch);
				mLocalSearch.startAnimation(animationOut);
				mLocalSearch.setText("");
				mLocalSearch.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.layout_filtrate:
			CusDialog();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Builds a new search dialog on every call and rebinds mSearch, tier and tier_text to its
	 * views, so those fields always point at the latest dialog.
	 */
	public void CusDialog(){
		cusDialog = new Dialog(this,R.style.Transparent);
		cusDialog.setContentView(R.layout.item_ballot_friend_search);
		item_activity_friend_search_judgeNet = (LinearLayout) cusDialog.findViewById(R.id.item_activity_friend_search_judgeNet);
		cusDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移窗口
		mSearch=(ClearEditText)cusDialog.findViewById(R.id.item_activity_friend_search_etSearch);
		mSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the search text empties the result list and shows the hint row again.
				if (s.length()==0) {
					if (ballotSearchAdapter!=null) {
							ballotSearchAdapter.deleteData();
					}
					tier_text.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//监听键盘是否为隐藏状态
		KeyboardLayout mainView=(KeyboardLayout)cusDialog.findViewById(R.id.item_activity_friend_search_parent);
		
		mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
			@Override
			public void onKeyBoardStateChange(int state) {
			mIsHidden=state;
			switch (state) {
			default:
				break;
			}
			}
		});
		imageButton=(ImageButton)cusDialog.findViewById(R.id.item_activity_friend_search_btn_back);
		Button button1=(Button)cusDialog.findViewById(R.id.item_activity_friend_search_btnSearch);


		tier = (ListView)cusDialog.findViewById(R.id.item_activity_friend_search_tran);

		tier.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent it = new Intent();
				it.setClass(MyFriendActivity.this,PassBallotFirActivity.class);
				// The tier list has no header rows, so position indexes searchNames directly.
				it.putExtra("friendId", searchNames.get(position).getmFriendId());
				it.putExtra("friendShip", friendShip);
				it.putExtra("userId", userId);
				MyFriendActivity.this.startActivity(it);
				cusDialog.dismiss();
			}
		});
		tier_text= (TextView) cusDialog.findViewById(R.id.item_activity_friend_search_tran_textView);
		imageButton.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		button1.setOnClickListener(this);
		cusDialog.show();
		initTime(mSearch);
		tier_text.setOnClickListener(this);
	}
	/**
	 * 弹出软键盘
	 */
	private void OpenUpSoftKey() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state instead of forcing it open.
		imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏软键盘
	 */
	private void ShutDownSoftKey(final ClearEditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Shows the keyboard for the field once, 400 ms later, on the Timer's background thread, so
	 * the field has time to appear first.
	 */
	private void initTime(final EditText editText){
		final Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 400);
	}


	@Override
	public void getPosition(String userName) {
		// Bridge callback: removes a friend by nickname.
		updateData(userName);

	}
	@Override
	public void adddata(String userName,String headPicUrl,int userId) {
		addData(userName,headPicUrl,userId);

	}

	@Override
	public void isShow(boolean flag) {
		// Bridge callback: true marks the first header as having a new request; false does
		// nothing.
		if (flag) {
			Log.d("执行了", "呵呵");
			headViewF.setNewFriend();
		}

	}


	@Override
	protected void onStop() {
		super.onStop();
		// Dropping the reference makes getAllFriend build a new dialog on the next request.
		if(mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		
		// Back returns refresh=1 to the caller, the same as the back button, and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("refresh", 1);
			MyFriendActivity.this.setResult(RESULT_OK, intent);
			MyFriendActivity.this.finish();
			
		}else {
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the invited-friends page, started with code 101, can trigger a reload, and only
		// when it returns refresh=1.
		if (requestCode == 101 && resultCode ==RESULT_OK) {
			int refresh = data.getIntExtra("refresh", 0);
			if (refresh==1) {
				// Resets search mode so the reload fills the main list and not the dialog.
				isSearch = false;
				if (NetworkHelper.isNetworkConnected(MyFriendActivity.this)) {
					getAllFriend(mUrlString[0]);
					getNewFriends(mUrlString[1]);
				}
				
			}
		}
	}
	
	/**
	 * 自定义异步加载网络数据
	 */
	class MyAsyncTask extends AsyncTask<String, Void, String[]> {

		private Context mContext;

		public MyAsyncTask(Context context) {
			super();
			mContext = context; 
		}

		@Override
		protected String[] doInBackground(String... params) {
			for (int i=0; i<params.length; i++){
				Log.d("打印地址", params[i]);
				// Writes into the activity's shared two-slot array, so the results come back in
				// URL order.
				mResultString[i] = HttpClientHelper.getFriend(params[i],mContext);
			}
			return mResultString;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Builds a new progress dialog with the task's context, replacing whatever mDialog
			// held.
			initDialog(mContext);
			mDialog.show();
		}

		@Override
		protected void onPostExecute(String result[]) {
			super.onPostExecute(result);

			mDialog.dismiss();
			if (result != null) {
				if (!isSearch) {
					mRelativeLayout.setVisibility(View.VISIBLE);
					if (result[0]!=null) {
						sortNames = JsonHelper.getSortNameList(result[0]);
					}

					if (result[1] != null) {
						MtoNew = JsonHelper.getBallotFriendList(result[1]).getmNewFriendCount();
					}
					headViewF.setViewAttribute("邀请的好友",BitmapFactory.decodeResource(getResources(), R.drawable.newfriendb), MtoNew+"", true);
					SourceDateList = filledData(sortNames);
					Collections.sort(SourceDateList, pinyinComparator);
					adapter = new SortAdapter(MyFriendActivity.this, SourceDateList);
					sortListView.setAdapter(adapter);
				}else {
					tier_text.setVisibility(View.GONE);
					if (result[0]!=null) {
						searchNames = JsonHelper.getSortNameList(result[0]);
					}
					ballotSearchAdapter = new BallotSearchAdapter(MyFriendActivity.this, searchNames);
					tier.setAdapter(ballotSearchAdapter);

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity, so no response arrives after the views
		// are gone.
		mRequestQueue.cancelAll(this);
	}

}
