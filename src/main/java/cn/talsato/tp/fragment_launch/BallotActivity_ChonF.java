/*
 * Lets the user pick friends for a ballot and hands the picks back to the calling screen. onCreate
 * shows the counts passed in through the Intent. When a network is present, MyTask downloads the
 * user's friend list, turns it into letter-tagged SortModel rows sorted with PinyinComparator, and
 * binds them to ContactAdapter. Selection lives in two shared places that must stay in step: the
 * adapter's position-to-flag map, used to draw checkboxes, and the activity's mChonF count plus
 * mArrayChonF, whose slot at each row position holds that row's friend id as text or null.
 * BreakChonF, reached from the back key or back image, returns the count and array as the result.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.FriendUnpesent;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.sortlist.PinyinComparator;
import cn.talsato.tp.sortlist.SideBar;
import cn.talsato.tp.sortlist.SortModel;
import cn.talsato.tp.view.CircularImage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @description:投标的时候，选择好友
 */
@SuppressWarnings("deprecation")
public class BallotActivity_ChonF extends Activity implements View.OnClickListener {

	/**
	 * Read from the "accountInfo" preferences; it is -1 when no id is stored, and it is still put
	 * into the request URL in that case.
	 */
	private int mUserId;
	private SharedPreferences preferences;
	/**
	 * 封装数据的集合
	 */
	private ArrayList<FriendUnpesent> list_friend = null;
	/*
	 * 顶部标题
	 */
	private TextView ballot_title;

	private ListView listView_ballot;
	/**
	 * mFriendNumber, mCommNumber and mGroupNumber come from the caller and are only shown in the
	 * summary text through Choose; nothing here changes them.
	 */
	private int mFriendNumber = 0;
	private int mCommNumber = 0;
	private int mGroupNumber = 0;
	private TextView ballotActivity_franend_number;
	private ImageView ballot_friend_head_backs;
	private TextView friend_quanxuans;
	public static final int RESULT_CODE = 3;
	/**
	 * Number of rows currently ticked; it rises and falls with each checkbox click, is reset to 0
	 * or set to the row count by select-all, and is returned by BreakChonF.
	 */
	private int mChonF = 0;
	/**
	 * True while the select-all label reads "取消全选", so the next tap on it clears every row instead
	 * of ticking them.
	 */
	private Boolean friend_quanxuanBoolean = false;
	/**
	 * One slot per sorted row position: the friend id as a string when that row is ticked, null
	 * otherwise. It may arrive from the caller, so earlier picks reappear when the list loads.
	 */
	private String[] mArrayChonF = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉顶部的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ballot_new);
		preferences = getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		// 获取用户的id
		mUserId = preferences.getInt("userId", -1);
		// 进行布局的初始化
		initsView();
		// Extras absent from the Intent default to 0, and mArrayChonF to null, which MyTask later
		// replaces with a fresh array.
		mFriendNumber = getIntent().getIntExtra("mFriendNumber", 0);
		mCommNumber = getIntent().getIntExtra("mCommNumber", 0);
		mGroupNumber = getIntent().getIntExtra("mGroupNumber", 0);
		mChonF = getIntent().getIntExtra("mChonF", 0);
		mArrayChonF = getIntent().getStringArrayExtra("mArrayChonF");
		// Draws the summary before any data loads, so carried-over counts show straight away.
		Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
		/** 判断网络是否有网络 **/
		if (NetworkHelper.isNetworkConnected(this)) {
			// Without a network no task starts, adapter stays null, and the select-all and
			// side-bar handlers return without doing anything.
			String mUrlChonF = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
					+ mUserId + "/all?friendship=1";
			new MyTask(this).execute(mUrlChonF);

		}

	}
	private TextView dialog, mDialogText;

	private SideBar indexBar;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;

	/***
	 * 初始化布局
	 */
	public void initsView() {
		ballot_title = (TextView) findViewById(R.id.ballot_title);
		ballot_title.setText("选择票友");
		friend_quanxuans = (TextView) findViewById(R.id.friend_quanxuans);
		friend_quanxuans.setOnClickListener(this);

		// 顶部灰色的标题栏
		ballot_friend_head_backs = (ImageView) findViewById(R.id.ballot_friend_head_backs);

		ballot_friend_head_backs.setOnClickListener(this);
		listView_ballot = (ListView) findViewById(R.id.listView_ballot);
		ballotActivity_franend_number = (TextView) findViewById(R.id.ballotActivity_franend_number);
		/***
		 * 实例化汉字转拼音类
		 */
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		indexBar = (SideBar) findViewById(R.id.ballot_sideBars);

		/**
		 * 右边A~Z的监听事件
		 * */
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						if (adapter == null) {
							return;
						}
						// The touched letter's char code is the section; for "M" this looks for
						// the first row tagged M, and the list stays where it is when none exists
						// (-1).
						int position = adapter.getPositionForSection(s
								.charAt(0));
						if (position != -1) {
							listView_ballot.setSelection(position);
						}
					}
				});
	}

	/**
	 * Sorted rows backing the adapter; null until MyTask succeeds.
	 */
	private List<SortModel> SourceDateList;

	/**
	 * 
	 * @param data
	 * @return 装数据
	 */
	@SuppressLint("DefaultLocale")
	private List<SortModel> filledData(ArrayList<FriendUnpesent> data) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(data.get(i).getNickName());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(data.get(i)
					.getNickName());
			// Only the first character of the parser's output decides the group: a result starting
			// with "w" gives W, and one starting with a digit or symbol gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			// The friend id and avatar name are carried over so checkbox picks and images can be
			// tied back to each friend.
			sortModel.setFriendId(data.get(i).getFriendId());
			sortModel.setHeadImg(data.get(i).getHeadPortrait());
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 
	 * @Title: Choose
	 * @Description: 动态的改变添加的数量
	 * @param mFriendNumber
	 * @param mCommNumber
	 * @param mGroupNumber
	 * @param mChonF
	 */
	public void Choose(int mFriendNumber, int mCommNumber, int mGroupNumber,
			int mChonF) {
		// Each part is left empty when its count is 0, so counts 2, 0, 1, 3 give only the friend,
		// group and 票友 parts, e.g. "2个好友    1个群组    3票友   ".
		String aString = "";
		String bString = "";
		String cString = "";
		String dString = "";
		if (mFriendNumber != 0) {
			aString = mFriendNumber + "个好友    ";
		}
		if (mCommNumber != 0) {
			bString = mCommNumber + "个通讯录好友     ";
		}
		if (mGroupNumber != 0) {
			cString = mGroupNumber + "个群组    ";
		}
		if (mChonF != 0) {
			dString = mChonF + "票友   ";
		}
		ballotActivity_franend_number.setText(aString + bString + cString
				+ dString);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/*
	 * 点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ballot_friend_head_backs:
			BreakChonF();
			break;
		case R.id.friend_quanxuans:
			if (adapter == null) {
				break;
			}
			// The flag is read before being flipped, so it decides which way this tap goes.
			if (friend_quanxuanBoolean) {
				friend_quanxuans.setText("全选");
				/** 取消所有复选框的选中状态 **/
				adapter.updateListView(SourceDateList, false);
				// Only the first SourceDateList.size() slots are touched; any extra slots in a
				// longer carried-over array keep their values.
				for (int i = 0; i < SourceDateList.size(); i++) {
					mArrayChonF[i] = null;
				}
				mChonF = 0;
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
				friend_quanxuanBoolean = false;
			} else {
				/** 所有的复选框都是选中状态的 **/
				adapter.updateListView(SourceDateList, true);
				friend_quanxuans.setText("取消全选");
				for (int i = 0; i < SourceDateList.size(); i++) {
					mArrayChonF[i] = SourceDateList.get(i).getFriendId()
							+ "";
				}
				// Ticking every row makes the count equal to the row count, which is what the
				// per-row handlers compare against to keep the label right.
				mChonF = SourceDateList.size();
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
				friend_quanxuanBoolean = true;
			}
			break;
		default:
			break;
		}
	}

	public boolean onKeyDown(int key, KeyEvent event) {
		switch (key) {
		case KeyEvent.KEYCODE_BACK:
			// Sets the result and finishes before the default back handling runs.
			BreakChonF();
			break;// 返回键
		}
		return super.onKeyDown(key, event);
	}

	public void BreakChonF() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller gets the count and the whole slot array, null slots included, under the same
		// keys it used to send them.
		bundle.putInt("mChonF", mChonF);
		bundle.putStringArray("mArrayChonF", mArrayChonF);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	ContactAdapter adapter;

	/**
	 * Draws each friend row with a letter header, avatar and checkbox, and answers the side bar's
	 * letter lookups by scanning the sorted list.
	 */
	class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private List<SortModel> list = null;
		private Context mContext;
		/**
		 * Maps a row position to whether its checkbox is ticked; keys follow positions in list,
		 * and updateListView rewrites every key for a new list.
		 */
		private HashMap<Integer, Boolean> isSelected;
		private Boolean mBoolean = false;
		/**
		 * When set, any row whose friend id appears here is forced unticked each time it is drawn.
		 */
		private ArrayList<FriendUnpesent> list_FriendUnpesents;
		// 声明ImageLoader对象
		private ImageLoader imageLoader;

		private DisplayImageOptions Headoptions;

		private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

		public ContactAdapter(Context mContext, List<SortModel> list,
				Boolean mBoo) {
			this.mContext = mContext;
			this.list = list;
			isSelected = new HashMap<Integer, Boolean>();
			mBoolean = mBoo;
			Headoptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 设置图片在下载期间显示的图片
					.showImageOnLoading(R.drawable.square_head_bg)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.drawable.square_head_bg)
					// 设置图片加载/解码过程中错误时候显示的图片
					.showImageOnFail(R.drawable.square_head_bg)
					// 设置图片以如何的编码方式显示
					.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
					.build();
			// 获得ImageLoader的实例
			imageLoader = ImageLoader.getInstance();
			// Runs after list and isSelected are assigned, since it fills the map from them.
			initDate(mBoolean);
		}

		// 初始化isSelected的数据
		private void initDate(Boolean m) {
			// Every row first gets the default flag. Rows whose friend id matches a non-null entry
			// anywhere in mArrayChonF are then ticked, so the match is by id, not by slot
			// position.
			for (int i = 0; i < list.size(); i++) {
				isSelected.put(i, m);
			}
			if (mArrayChonF != null) {
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < mArrayChonF.length; j++) {
						if (mArrayChonF[j] != null) {
							// Each non-null entry is parsed back from the text form stored by the
							// click handlers and by select-all.
							if (list.get(i).getFriendId() == Integer
									.parseInt(mArrayChonF[j])) {
								getIsSelected().put(i, true);
							}
						}
					}
				}
			}
		}

		// 刷新的数据
		public void updateListView(List<SortModel> list, Boolean mBoolean) {
			this.list = list;
			notifyDataSetChanged();
			// All rows get the same flag, which is how select-all and clear-all repaint every
			// checkbox at once.
			for (int i = 0; i < list.size(); i++) {
				isSelected.put(i, mBoolean);
			}
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View view, ViewGroup arg2) {
			final SortModel mContent = list.get(position);

			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_fragment_launch_mitou_cild, arg2, false);
			}
			TextView tvTitle = ViewHolder.get(view,
					R.id.item_fragment_launch_mitou_name);
			TextView tvLetter = ViewHolder.get(view,
					R.id.ite_fragment_launch_mitou_abc);

			final CheckBox cb = ViewHolder.get(view, R.id.ballot_checkBox);
			CircularImage friendImg = ViewHolder.get(view,
					R.id.item_fragment_launch_mitou_picture);
			// 设置默认图片
			friendImg.setImageResource(R.drawable.default_avatar);
			String headImg_url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
					+ list.get(position).getHeadImg();
			String newheadImg_url = Image_Utils.getImagePath(headImg_url, 0);
			// 会把图片装载到img中
			imageLoader.displayImage(newheadImg_url, friendImg, Headoptions,
					iamgeImageLoadingListener);

			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				tvLetter.setVisibility(View.VISIBLE);
				tvLetter.setText(mContent.getSortLetters());
			} else {
				tvLetter.setVisibility(View.GONE);
			}
			tvTitle.setText(this.list.get(position).getName());
			/** 判断是否投过票 **/
			if (list_FriendUnpesents != null) {
				for (int i = 0; i < list_FriendUnpesents.size(); i++) {
					if (list_FriendUnpesents.get(i).getFriendId() == list
							.get(position).getFriendId()) {
						getIsSelected().put(position, false);
						// 本人已经投过票了就不进行修改的操作·
						break;
					}
				}
			}
			// The state comes from the map, and setChecked does not fire the click listener, so
			// only user taps change the count.
			cb.setChecked(isSelected.get(position));
			cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// By the time the click handler runs, the CheckBox has already toggled, so
					// isChecked gives the new state.
					if (cb.isChecked()) {
						isSelected.put(position, true);
						mChonF = mChonF + 1;
						Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
						// With 5 rows and 4 ticked, ticking the fifth makes mChonF 5, equal to the
						// row count, so the label flips to 取消全选.
						if (mChonF == list.size()) {
							friend_quanxuans.setText("取消全选");
							friend_quanxuanBoolean = true;
						}
						mArrayChonF[position] = list.get(position).getFriendId()
								+ "";
					} else {
						isSelected.put(position, false);
						mChonF = mChonF - 1;
						if (mChonF < list.size()) {
							friend_quanxuans.setText("全选");
							friend_quanxuanBoolean = false;
						}
						Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
						// Clearing the slot drops this friend from the returned picks.
						mArrayChonF[position] = null;
					}
				}
			});
			return view;
		}

		/**
		 * 根据位置获取分类首字母的Char值
		 */
		public int getSectionForPosition(int position) {
			// Returns the char code of the row's tag, e.g. 66 for "B" and 35 for "#".
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类首字母获取其第一次出现的位置，没有则返回-1
		 */
		public int getPositionForSection(int section) {
			// A linear scan that relies on list being sorted, so the first match is where that
			// letter's group starts.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);

				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		/**
		 * 
		 * @param str
		 * @return 首字母，不是英文字母时返回#
		 */
		private String getAlpha(String str) {
			// Same letter-or-# rule as filledData, applied to the trimmed text.
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

		public Object[] getSections() {
			return null;
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}

		public ArrayList<FriendUnpesent> getList_FriendUnpesents() {
			return list_FriendUnpesents;
		}

		public void setList_FriendUnpesents(
				ArrayList<FriendUnpesent> list_FriendUnpesents) {
			this.list_FriendUnpesents = list_FriendUnpesents;
			notifyDataSetChanged();
		}

	}

	/***
	 * @Description: 载入数据
	 **/
	class MyTask extends AsyncTask<String, Void, String> {
		private Context context = null;
		private ProgressDialog pDialog;

		public MyTask(Context context) {
			super();
			this.context = context;
			// The dialog is built here and shown in onPreExecute, so it covers the whole download.
			pDialog = new ProgressDialog(context);
			pDialog.setIcon(R.drawable.ic_launcher);
			pDialog.setTitle("提示：");
			pDialog.setMessage("数据加载中。。。");
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread; the activity is passed along as the context for the
			// request.
			String jsonString = HttpClientHelper.loadTextFromURL(params[0],
					BallotActivity_ChonF.this);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A body that is null, empty or the text "null" counts as no data: nothing is bound
			// and the dialog is simply dismissed.
			if (result != null && !"".equals(result) && !"null".equals(result)) {
				list_friend = JsonHelper.json_FriendUnpesent(result);
				SourceDateList = filledData(list_friend);
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				if (mArrayChonF == null) {
					// A fresh array is sized to the loaded list so every row has a slot; when an
					// array was passed in and is shorter than the list, it is grown to the list
					// size.
					mArrayChonF = new String[SourceDateList.size()];
				} else {
					if (mArrayChonF.length < SourceDateList.size()) {
						mArrayChonF = Arrays.copyOf(mArrayChonF, SourceDateList.size());
					}
					// With a carried-over selection, the label comes from the carried count and
					// reads 取消全选 only when that count equals the new row count.
					if (mChonF == SourceDateList.size()) {
						friend_quanxuans.setText("取消全选");
						friend_quanxuanBoolean = true;
					} else {
						friend_quanxuans.setText("全选");
						friend_quanxuanBoolean = false;
					}
				}

				// Built with every flag false; initDate then ticks the rows found in mArrayChonF,
				// so earlier picks come back.
				adapter = new ContactAdapter(BallotActivity_ChonF.this,
						SourceDateList, false);
				listView_ballot.setAdapter(adapter);
				
				// An invisible text view is inflated and handed to the side bar for its letter
				// display.
				mDialogText = (TextView) LayoutInflater.from(
						BallotActivity_ChonF.this).inflate(
						R.layout.list_position, null);
				mDialogText.setVisibility(View.INVISIBLE);
				indexBar.setTextView(mDialogText);
			}
			// Dismissed on every result, whether or not data was bound.
			pDialog.dismiss();

		}

	}

}
