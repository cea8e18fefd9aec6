/*
 * Lets the user pick phone-book contacts from a server list and hands the picks back to the
 * calling screen. onCreate reads the earlier counts and selected ids from the intent, shows the
 * summary, then starts MyAsyncTask. Its onPostExecute turns the fetched JSON into letter-tagged
 * rows, sorts them, sizes mArrayCommId to the row count and attaches a ContactAdapter. The
 * adapter, the select-all toggle and each checkbox share mArrayCommId (one id string per sorted
 * row position, null when unpicked) and mCommNumber, and each change redraws the summary through
 * Choose; the back button and the back key both return these two values through BreakComm.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.FriendUnpesent;
import cn.talsato.tp.model.PhoneComm;
import cn.talsato.tp.model.SortModelComm;
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.sortlist.SideBar;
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

/** 扩展/投票弹出联系人列表 */
public class BallotActivity_comm extends Activity implements View.OnClickListener {

	private ImageView ballot_friend_head_backs; // 返回
	// 全选控件及值
	private TextView friend_quanxuans;
	/**
	 * True while every row is picked; it decides whether the next select-all tap clears or fills
	 * the list.
	 */
	private Boolean friend_quanxuanBoolean = false;
	/** 显示好友数量 */
	private TextView ballotActivity_franend_number;
	private int mUserId;
	private ListView listView_ballot;

	/** 明确和不明确---指定好友标志 键盘 */
	private int mFriendNumber = 0;
	/**
	 * Count of picked phone contacts: each checkbox tap adds or subtracts one, and select-all sets
	 * it to 0 or to the row count.
	 */
	private int mCommNumber = 0;
	private int mGroupNumber = 0;
	private int mChonF = 0;

	private TextView ballot_title;
	/** 存储通讯录好友id */
	private String mArrayCommId[] = null;

	public static final int RESULT_CODE = 1;

	private SharedPreferences preferences;

	private List<PhoneComm> sortNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ballot_new);
		// initView must run before Choose below, since Choose writes to the summary TextView that
		// initView looks up.
		initView();

		mFriendNumber = getIntent().getIntExtra("mFriendNumber", 0);
		mCommNumber = getIntent().getIntExtra("mCommNumber", 0);
		mGroupNumber = getIntent().getIntExtra("mGroupNumber", 0);
		mChonF = getIntent().getIntExtra("mChonF", 0);

		// May be null when the caller passed no array; onPostExecute then creates one sized to the
		// list.
		mArrayCommId = getIntent().getStringArrayExtra("mArrayCommId");

		Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);

		preferences = getSharedPreferences("accountInfo", Activity.MODE_PRIVATE);
		// -1 when no user id is stored, and that value still goes into the request URL.
		mUserId = preferences.getInt("userId", -1);

		// A pageSize of 10000 fetches the whole contact list as a single page.
		String mUrlComm = Urlhelp.HOST_NAME_APP_NAME + "service/rest/phoneNumList/list/"
				+ mUserId + "/new" + "?pageNo=" + 1 + "&pageSize=" + 10000;
		// Without a connection no task starts, so adapter stays null and both the select-all tap
		// and the side bar do nothing.
		if (NetworkHelper.isNetworkConnected(BallotActivity_comm.this)) {
			new MyAsyncTask().execute(mUrlComm);
		} else {
			Toast.makeText(BallotActivity_comm.this, "网络链接不可用", Toast.LENGTH_LONG)
					.show();
			NetworkHelper.alertSetNetwork(BallotActivity_comm.this);
		}

	}

	public void initView() {
		ballot_title = (TextView) findViewById(R.id.ballot_title);
		ballot_title.setText("选择通讯录");
		ballotActivity_franend_number = (TextView) findViewById(R.id.ballotActivity_franend_number);
		
		friend_quanxuans = (TextView) findViewById(R.id.friend_quanxuans);
		friend_quanxuans.setOnClickListener(this);
		
		ballot_friend_head_backs = (ImageView) findViewById(R.id.ballot_friend_head_backs);
		ballot_friend_head_backs.setOnClickListener(this);
		
		listView_ballot = (ListView) findViewById(R.id.listView_ballot);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparatorComm();
		indexBar = (SideBar) findViewById(R.id.ballot_sideBars);
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				// The position is -1 while adapter is null or when no row carries that letter, and
				// then the list does not scroll.
				if (position != -1) {
					listView_ballot.setSelection(position);
				}
			}
		});

	}

	private List<SortModelComm> SourceDateList;
	private CharacterParser characterParser;
	private PinyinComparatorComm pinyinComparator;
	private SideBar indexBar;

	/**
	 * 为ListView填充数据
	 */
	private List<SortModelComm> filledData(List<PhoneComm> data) {
		List<SortModelComm> mSortList = new ArrayList<SortModelComm>();

		for (int i = 0; i < data.size(); i++) {
			SortModelComm sortModel = new SortModelComm();
			sortModel.setName(data.get(i).getPhoneName());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(data.get(i).getPhoneName());
			// For example, pinyin "zhang" gives "Z", an empty pinyin gives "#", and a first
			// character such as "1" fails the [A-Z] test below and also ends as "#".
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			// The phone number becomes the row's id, the value later stored in mArrayCommId and
			// matched against its entries.
			sortModel.setFriendId(data.get(i).getPhoneNum());
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/** 明确和不明确---指定好友 */
	public void Choose(int mFriendNumber, int mCommNumber, int mGroupNumber,
			int mChonF) {
		// Zero counts are left out; for example (2, 3, 0, 0) gives "2个好友    3个通讯录好友     ".
		String aString = "", bString = "", cString = "", dString = "";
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
		ballotActivity_franend_number
				.setText(aString + bString + cString + dString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ballot_friend_head_backs:
			BreakComm();
			break;
		case R.id.friend_quanxuans:
			if (adapter == null) {
				break;
			}
			if (friend_quanxuanBoolean) {
				friend_quanxuans.setText("全选");
				adapter.updateListView(SourceDateList, false);
				// Slots are indexed by sorted row position, so mArrayCommId must be at least as
				// long as SourceDateList, which onPostExecute ensures.
				for (int i = 0; i < SourceDateList.size(); i++) {
					mArrayCommId[i] = null;
				}
				mCommNumber = 0;
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);// 设置数量
				friend_quanxuanBoolean = false;
			} else {
				friend_quanxuans.setText("取消全选");
				adapter.updateListView(SourceDateList, true);
				for (int i = 0; i < SourceDateList.size(); i++) {
					mArrayCommId[i] = "" + SourceDateList.get(i).getFriendId();
				}
				mCommNumber = SourceDateList.size();
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);// 设置数量
				friend_quanxuanBoolean = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 同左边按钮击事件
			// Hands the selection back before the key's default handling runs.
			BreakComm();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void BreakComm() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("mCommNumber", mCommNumber);
		// Unpicked slots stay null, so the caller gets one entry per row rather than only the
		// picks.
		bundle.putStringArray("mArrayCommId", mArrayCommId);
		intent.putExtras(bundle);
		BallotActivity_comm.this.setResult(RESULT_OK, intent);
		finish();
	}

	class ContactAdapter extends BaseAdapter implements SectionIndexer {

		private List<SortModelComm> list = null;
		private Context mContext;
		/**
		 * Maps a row position to its checked state; initDate gives every position an entry, which
		 * the unboxing in getView's setChecked relies on.
		 */
		private HashMap<Integer, Boolean> isSelected;

		private Boolean mBoolean = false;

		/**
		 * 加载网络图片的参数
		 */
		private DisplayImageOptions Headoptions;
		private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
		private ImageLoader imageLoader;

		public ContactAdapter(Context mContext, List<SortModelComm> list,
				Boolean mBoo) {
			this.mContext = mContext;
			this.list = list;
			isSelected = new HashMap<Integer, Boolean>();
			this.mBoolean = mBoo;

			Headoptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 设置图片的解码类型
					.showImageOnLoading(R.drawable.square_head_bg)
					// 在ImageView加载过程中显示图片
					.showImageForEmptyUri(R.drawable.square_head_bg)
					// image连接地址为空时
					.showImageOnFail(R.drawable.square_head_bg) // image加载失败
					.imageScaleType(ImageScaleType.NONE).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.build();

			imageLoader = ImageLoader.getInstance();
			initDate();
		}

		// 初始化isSelected的数据
		private void initDate() {

			int i = 0;
			for (; i < list.size(); i++) {
				// Every row first gets the default state passed to the constructor.
				getIsSelected().put(i, mBoolean);
			}

			// Rows whose id equals any non-null entry of mArrayCommId, in any slot, are
			// pre-checked; an entry that is not a decimal long makes Long.parseLong throw.
			if (mArrayCommId != null) {
				for (i = 0; i < list.size(); i++) {
					for (int j = 0; j < mArrayCommId.length; j++) {
						if (mArrayCommId[j] != null) {
							if (list.get(i).getFriendId() == Long
									.parseLong(mArrayCommId[j])) {
								getIsSelected().put(i, true);
							}
						}

					}
				}
			}
		}

		public void updateListView(List<SortModelComm> list, Boolean mBoolean) {
			this.list = list;
			notifyDataSetChanged();
			// Flags are reset for every row, so select-all and clear-all also reach rows not yet
			// drawn.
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

			SortModelComm mContent = list.get(position);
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

			// The placeholder is set first so a recycled row does not keep the previous contact's
			// picture while the new one loads.
			friendImg.setImageResource(R.drawable.default_avatar);
			imageLoader
					.displayImage(Image_Utils.getImagePath(Urlhelp.HOST_NAME_APP_NAME + "service"
							+ "/rest/media/file?fileName="
							+ list.get(position).getHeadImg(), 0), friendImg,
							Headoptions, iamgeImageLoadingListener);

			// 根据position获取分类的首字母的Char ascii值
			int section = getSectionForPosition(position);

			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if (position == getPositionForSection(section)) {
				// The letter header shows only on the first row of its section; for example, if
				// rows 0 and 1 are both "A", only row 0 shows it.
				tvLetter.setVisibility(View.VISIBLE);
				tvLetter.setText(mContent.getSortLetters());
			} else {
				tvLetter.setVisibility(View.GONE);
			}

			tvTitle.setText(this.list.get(position).getName());
			/** 加入过滤 */
			if (list_FriendUnpesents != null) {
				// A row whose id is in list_FriendUnpesents is forced unchecked on each draw,
				// overriding its stored state.
				for (int i = 0; i < list_FriendUnpesents.size(); i++) {
					if (list_FriendUnpesents.get(i).getFriendId() == list.get(
							position).getFriendId().longValue()) {
						getIsSelected().put(position, false);
						break;
					}
				}
			}

			cb.setChecked(isSelected.get(position));

			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click has already toggled the box, so isChecked gives the new state.
					if (cb.isChecked()) {
						isSelected.put(position, true);
						mCommNumber++;// 选择好友数 +1
						Choose(mFriendNumber, mCommNumber, mGroupNumber,
								mChonF);// 设置数量

						// Once the count reaches the row count, the toggle label and flag switch
						// to the all-picked state.
						if (mCommNumber == list.size()) {// 经判断已选择好友数和好友总数相等,便选择"全选"
							friend_quanxuans.setText("取消全选");
							friend_quanxuanBoolean = true;
						}
						// Stores the id in this row's slot, the same layout that select-all
						// writes.
						mArrayCommId[position] = ""
								+ list.get(position).getFriendId();
					} else {
						isSelected.put(position, false);
						mCommNumber--;
						// Any removal puts the toggle back to its select-all label.
						if (mCommNumber < list.size()) {// 经判断已取消好友数和好友总数不相等,便选择"全选"
							friend_quanxuans.setText("全选");
							friend_quanxuanBoolean = false;
						}
						Choose(mFriendNumber, mCommNumber, mGroupNumber,
								mChonF);// 设置数量
						mArrayCommId[position] = null;
					}
				}
			});

			return view;
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// The section is the letter's char code; for example "A" gives 65 and "#" gives 35.
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// Linear scan from the top that returns the first match, or -1 when no row carries
			// that letter.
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
		 * 提取英文的首字母，非英文字母用#代替。
		 */
		private String getAlpha(String str) {
			// Throws when the string is empty after trimming.
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

		@Override
		public Object[] getSections() {
			// No section labels are given; the side bar calls getPositionForSection directly.
			return null;
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}

		/**
		 * 统一模型的list
		 */
		private ArrayList<FriendUnpesent> list_FriendUnpesents;

		public ArrayList<FriendUnpesent> getList_FriendUnpesents() {
			return list_FriendUnpesents;
		}

		/**
		 * 修改统一模型的方法
		 */
		public void setList_FriendUnpesents(
				ArrayList<FriendUnpesent> list_FriendUnpesents) {
			this.list_FriendUnpesents = list_FriendUnpesents;
			// Redraws so the filter in getView takes effect at once.
			notifyDataSetChanged();
		}

	}

	/**
	 * Null until the first successful load.
	 */
	ContactAdapter adapter;

	// 拿去请求数据
	class MyAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.v("==通讯录	地址", "" + params[0] + "*");
			// Runs off the UI thread; the text goes to onPostExecute, which runs on the UI thread.
			String result = HttpClientHelper.loadTextFromURL(params[0],
					BallotActivity_comm.this);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("==通讯录	", "" + result + "*");
			// When the result or its parse is null, no adapter is built.
			if (result != null) {
				sortNames = JsonHelper.getPhone(result);
				if (sortNames != null) {
					Log.v("==通讯录长度	", "" + sortNames.size() + "*");
					SourceDateList = filledData(sortNames);
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, pinyinComparator);
					if (mArrayCommId == null) {
						// A fresh array is sized to the sorted list, so each row position has
						// exactly one slot for its id; a passed-in array is lengthened when it is
						// shorter than the list.
						mArrayCommId = new String[SourceDateList.size()];
					} else {
						if (mArrayCommId.length < SourceDateList.size()) {
							mArrayCommId = Arrays.copyOf(mArrayCommId, SourceDateList.size());
						}
						// Restores the toggle from the count the caller passed; for example 5
						// picked out of 5 rows shows "取消全选".
						if (mCommNumber == SourceDateList.size()) {
							friend_quanxuans.setText("取消全选");
							friend_quanxuanBoolean = true;
						} else {
							friend_quanxuans.setText("全选");
							friend_quanxuanBoolean = false;
						}
					}
					// Created with every flag false; initDate then checks the rows whose ids came
					// in through mArrayCommId.
					adapter = new ContactAdapter(BallotActivity_comm.this,
							SourceDateList, false);
					listView_ballot.setAdapter(adapter);
				}
			}
		}

	}
}
