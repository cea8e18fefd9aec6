/*
 * Lets the user choose who receives a launch by combining four kinds of recipients: friends, phone
 * contacts, groups and mChonF entries. onCreate restores the earlier counts and id arrays from the
 * intent. It then loads the user's friends with MyTask and shows them in a checkable
 * ContactAdapter list sorted by pinyin initial. The three header rows open sub-pickers through
 * startActivityForResult, and onActivityResult writes their results back into the shared count and
 * array fields. Checkbox clicks, select-all and those results all refresh the summary text through
 * Choose. BreakLaunch turns the arrays into bracketed id lists and returns every field to the
 * caller with RESULT_OK.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.talsato.tp.sortlist.CharacterParser;
import cn.talsato.tp.sortlist.PinyinComparator;
import cn.talsato.tp.sortlist.SideBar;
import cn.talsato.tp.sortlist.SortModel;
import cn.talsato.tp.view.CircularImage;
import cn.talsato.tp.widget.HeadView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class BallotActivity extends Activity implements View.OnClickListener {
	/**
	 * Stays null until the friend request succeeds in onPostExecute, so the click and SideBar
	 * handlers check for null first.
	 */
	ContactAdapter adapter;
	private SideBar indexBar;
	private TextView friend_quanxuans, dialog, ballot_activity_fabu_ball,
			ballotActivity_franend_number;
	private ImageView ballot_friend_head_backs;
	private HeadView mHeadViewT, mHeadViewQ, mHeadViewP;
	private LinearLayout linearlayout_ballot_fabu;
	private ListView listView_ballot;
	/**
	 * Friends sorted by letter; index i here is both adapter position i and slot i of
	 * mArrayFriendId.
	 */
	private List<SortModel> SourceDateList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private TextView mDialogText;// 如果想对右边小索引设置文本
	private WindowManager mWindowManager; // 如果想对右边小索引设置文本
	/**
	 * The initial 2 is always overwritten in onCreate by the stored userId, or -1 when none was
	 * saved.
	 */
	private int mUserId = 2, friendShip;
	private ArrayList<FriendUnpesent> list_friend = null;
	/**
	 * Tracks whether the select-all toggle is on; every path that changes it also updates the
	 * friend_quanxuans label.
	 */
	private Boolean friend_quanxuanBoolean = false;
	private Dialog mDialog, itemDialog;
	private int mFriendNumber = 0, mCommNumber = 0, mGroupNumber = 0,
			mChonF = 0;// 好友、通讯录、群组、票友数量
	/**
	 * A null slot means not selected; BallotUrl skips null slots when building the URL fragments.
	 */
	private String[] mArrayGroupId = null, mArrayCommId = null,
			mArrayChonF = null, mArrayFriendId = null;
	/**
	 * Bracketed, comma-joined id lists rebuilt by BallotActivityUrl; an empty string means nothing
	 * of that kind is chosen.
	 */
	private String mFriendUrl = "", mGroupsUrl = "", mPhonesUrl = "",
			mLauchUrl = "";
	private int mGroupMemberSize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballot_new);

		mUserId = getSharedPreferences("accountInfo", Context.MODE_PRIVATE).getInt("userId", -1);

		Intent intet = getIntent();
		friendShip = intet.getIntExtra("friendShip", -1);
		initViews();

		// Counts come back from the caller so a reopened picker shows the earlier totals; Choose
		// must run after initViews because it writes to ballotActivity_franend_number.
		mChonF = this.getIntent().getIntExtra("mChonF", 0);
		mCommNumber = this.getIntent().getIntExtra("mCommNumber", 0);
		mGroupNumber = this.getIntent().getIntExtra("mGroupNumber", 0);
		mFriendNumber = this.getIntent().getIntExtra("mFriendNumber", 0);
		Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);

		// Any of these may be null when the caller sends none; onPostExecute creates
		// mArrayFriendId in that case.
		mArrayChonF = this.getIntent().getStringArrayExtra("mArrayChonF");
		mArrayCommId = this.getIntent().getStringArrayExtra("mArrayCommId");
		mArrayGroupId = this.getIntent().getStringArrayExtra("mArrayGroupId");
		mArrayFriendId = this.getIntent().getStringArrayExtra("mArrayFriendId");

		mFriendUrl = this.getIntent().getStringExtra("mFriendUrl");
		mGroupsUrl = this.getIntent().getStringExtra("mGroupsUrl");
		mPhonesUrl = this.getIntent().getStringExtra("mPhonesUrl");
		mLauchUrl = this.getIntent().getStringExtra("mLauchUrl");

		mGroupMemberSize = this.getIntent().getIntExtra("mGroupMemberSize", 0);
		Log.v("==", "m人：" + mGroupMemberSize);

		// The request always asks for friendship=2; MyTask type 1 selects the friend-list branch
		// in onPostExecute.
		if (NetworkHelper.isNetworkConnected(BallotActivity.this)) {
			// 获取好友
			String mUrlFriend = Urlhelp.HOST_NAME_APP_NAME + "service/rest/friend/list/"
					+ mUserId + "/all?friendship=" + 2;
			new MyTask(BallotActivity.this, 1).execute(mUrlFriend);
		} else {
			Toast.makeText(BallotActivity.this, "网络链接不可用", 1).show();
			NetworkHelper.alertSetNetwork(BallotActivity.this);
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {
		ballot_friend_head_backs = (ImageView) findViewById(R.id.ballot_friend_head_backs);
		ballot_friend_head_backs.setOnClickListener(this);

		friend_quanxuans = (TextView) findViewById(R.id.friend_quanxuans);
		friend_quanxuans.setOnClickListener(this);

		ballot_activity_fabu_ball = (TextView) findViewById(R.id.ballot_activity_fabu_ball);
		ballot_activity_fabu_ball.setOnClickListener(this);

		linearlayout_ballot_fabu = (LinearLayout) findViewById(R.id.linearlayout_ballot_fabu);
		linearlayout_ballot_fabu.setVisibility(View.VISIBLE);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		listView_ballot = (ListView) findViewById(R.id.listView_ballot);

		ballotActivity_franend_number = (TextView) findViewById(R.id.ballotActivity_franend_number);

		// 头部：通讯录好友、群组、票友
		mHeadViewT = new HeadView(BallotActivity.this, true);
		mHeadViewQ = new HeadView(BallotActivity.this, true);
		mHeadViewP = new HeadView(BallotActivity.this, true);
		mHeadViewT.setViewAttribute("通讯录好友", null, null, false);
		mHeadViewQ.setViewAttribute("群组", null, null, false);
		mHeadViewP.setViewAttribute("票友", null, null, false);
		// The headers take list positions 0 to 2 and are added before onPostExecute calls
		// setAdapter, so friend rows start at position 3.
		listView_ballot.addHeaderView(mHeadViewT);
		listView_ballot.addHeaderView(mHeadViewQ);
		listView_ballot.addHeaderView(mHeadViewP);
		listView_ballot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 2 are the header rows; any friend row falls to default and only
				// shows a toast.
				switch (position) {
				case 0:
					Intent intent_comm = new Intent(BallotActivity.this,
							BallotActivity_comm.class);
					intent_comm.putExtra("mArrayCommId", mArrayCommId);
					intents(intent_comm);
					// Request codes 1, 2 and 3 must match the cases in onActivityResult.
					startActivityForResult(intent_comm, 1);
					break;
				case 1:
					Intent intent_group = new Intent(BallotActivity.this,
							BallotActivity_group.class);
					intent_group.putExtra("mArrayGroupId", mArrayGroupId);
					intents(intent_group);
					startActivityForResult(intent_group, 2);
					break;
				case 2:
					Intent intent_franend = new Intent(BallotActivity.this,
							BallotActivity_ChonF.class);
					intent_franend.putExtra("mArrayChonF", mArrayChonF);
					intents(intent_franend);
					startActivityForResult(intent_franend, 3);
					break;
				default:
					Toast.makeText(BallotActivity.this, "好友", 0).show();
					break;
				}
			}
		});

		indexBar = (SideBar) findViewById(R.id.ballot_sideBars);
		indexBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter == null) {
					return;
				}
				// Sections are char codes: touching "B" passes 66, and the list jumps to the first
				// row whose letter is B, or stays put when the result is -1.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView_ballot.setSelection(position);
				}

			}
		});

	}

	/**
	 * Copies the four current counts into a sub-picker intent; each caller adds only the id array
	 * for its own kind.
	 */
	public void intents(Intent intent) {
		intent.putExtra("mFriendNumber", mFriendNumber);
		intent.putExtra("mCommNumber", mCommNumber);
		intent.putExtra("mGroupNumber", mGroupNumber);
		intent.putExtra("mChonF", mChonF);
	}

	/**
	 * For each friend, the sort letter is the uppercased first pinyin character when it is A to Z,
	 * else "#"; for example, pinyin "wang" gives "W" and a name starting with a digit gives "#".
	 */
	private List<SortModel> filledData(ArrayList<FriendUnpesent> data) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < data.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(data.get(i).getNickName());
			String pinyin = characterParser.getSelling(data.get(i)
					.getNickName());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			sortModel.setFriendId(data.get(i).getFriendId());
			sortModel.setHeadImg(data.get(i).getHeadPortrait());
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ballot_friend_head_backs: // 返回
			BreakLaunch(0, "");
			break;
		case R.id.friend_quanxuans:
			// Before the friend list loads there is nothing to select.
			if (adapter == null || SourceDateList == null) {
				break;
			}
			if (friend_quanxuanBoolean) {
				adapter.updateListView(SourceDateList, false);
				friend_quanxuans.setText("全选");
				// Indexing to SourceDateList.size() stays in bounds because onPostExecute sized or
				// grew mArrayFriendId to at least that length.
				for (int i = 0; i < SourceDateList.size(); i++) {
					mArrayFriendId[i] = null;
				}
				mFriendNumber = 0;
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
				friend_quanxuanBoolean = false;
			} else {
				adapter.updateListView(SourceDateList, true);
				friend_quanxuans.setText("取消全选");
				for (int i = 0; i < SourceDateList.size(); i++) {
					mArrayFriendId[i] = SourceDateList.get(i).getFriendId()
							+ "";
				}
				mFriendNumber = SourceDateList.size();
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
				friend_quanxuanBoolean = true;
			}
			break;
		case R.id.ballot_activity_fabu_ball:
			Toast.makeText(BallotActivity.this,
					getResources().getString(R.string.launch_vote_mitou_ballot_ok)
							.toString(), 0).show();
			// Rebuilds the fragments first, so the URL reflects the current selection, e.g.
			// mLauchUrl + "&fans=[5,3]&groups=&phoneNumList=".
			BallotActivityUrl();
			String url = mLauchUrl + "&fans=" + mFriendUrl + "&groups="
					+ mGroupsUrl + "&phoneNumList=" + mPhonesUrl;
			// The screen is left only when at least one of the three fragments is non-empty.
			if("".equals(mFriendUrl)&&"".equals(mGroupsUrl)&&"".equals(mPhonesUrl)){
				Toast.makeText(BallotActivity.this,"亲、您还没有选择好友哦。。。", 1).show();
			}else {
				LaunchTextActivity activity = new LaunchTextActivity();
				BreakLaunch(1, url);
			}
			break;

		default:
			break;
		}
	}

	// 修改选中数量
	public void Choose(int mFriendNumber, int mCommNumber, int mGroupNumber,
			int mChonF) {
		// Zero counts add nothing, so all zeros clear the text; 2 friends and 1 group give "2个好友
		// 1个群组    ".
		String aString = "", bString = "", cString = "", dString = "";
		if (mFriendNumber > 0) {
			aString = mFriendNumber + "个好友" + "    ";
		}
		if (mCommNumber > 0) {
			bString = mCommNumber + "个通讯录好友" + "     ";
		}
		if (mGroupNumber > 0) {
			cString = mGroupNumber + "个群组" + "    ";
		}
		if (mChonF > 0) {
			dString = mChonF + "票友" + "   ";
		}
		ballotActivity_franend_number.setText(aString + bString + cString
				+ dString);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result replaces only the count and array of its own kind; the friend selection made
		// here is kept.
		switch (requestCode) {
		case 1:
			if (requestCode == 1) {
				Bundle bundle = new Bundle();
				bundle = data.getExtras();
				mCommNumber = bundle.getInt("mCommNumber");
				mArrayCommId = bundle.getStringArray("mArrayCommId");
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
			}
			break;
		case 2:
			if (requestCode == 2) {
				Bundle bundle = new Bundle();
				bundle = data.getExtras();
				mGroupNumber = bundle.getInt("mGroupNumber");
				mArrayGroupId = bundle.getStringArray("mArrayGroupId");
				// Only the group picker returns mGroupMemberSize, which BreakLaunch passes back to
				// the caller.
				mGroupMemberSize = bundle.getInt("mGroupMemberSize");
				Log.v("==", "m人：" + mGroupMemberSize);
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
			}
			break;
		case 3:
			if (requestCode == 3) {
				Bundle bundle = new Bundle();
				bundle = data.getExtras();
				mChonF = bundle.getInt("mChonF");
				mArrayChonF = bundle.getStringArray("mArrayChonF");
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// BreakLaunch finishes the activity, and super.onKeyDown still runs afterwards.
			BreakLaunch(0, "");
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * mChonF ids and friend ids are merged into one fans list: {"5"} and {null,"3","7"} give
	 * a="5", b="3,7" and mFriendUrl "[5,3,7]".
	 */
	private void BallotActivityUrl() {
		String a = BallotUrl(mArrayChonF);
		String b = BallotUrl(mArrayFriendId);
		if (a.length() > 1
				&& a.substring(a.length() - 1, a.length()).equals(",")) {
			a = a.substring(0, a.length() - 1);
		} 
		// Any non-empty b ends with the comma BallotUrl appends, so the last character is dropped.
		if (b.length() > 0) {
				b = b.substring(0, b.length() - 1);
		}
		if (a.length() > 0 && b.length() > 0) {
			mFriendUrl = "[" + a + "," + b + "]";
		} else {
			mFriendUrl = "[" + a + b + "]";
		}

		// Both parts empty gives "[]", which becomes "" so the publish check treats it as no
		// friends.
		if (mFriendUrl.equals("[]")) {
			mFriendUrl = "";
		}

		mGroupsUrl = BallotUrl(mArrayGroupId);
		if (mGroupsUrl.length() > 0) {
			mGroupsUrl = mGroupsUrl.substring(0, mGroupsUrl.length() - 1);
			mGroupsUrl = "[" + mGroupsUrl + "]";
			// Only an array of empty strings reaches "[]" here; it is reset to "" like the friend
			// list.
			if (mGroupsUrl.equals("[]")) {
				mGroupsUrl = "";
			}
		}

		mPhonesUrl = BallotUrl(mArrayCommId);
		if (mPhonesUrl.length() > 0) {
			mPhonesUrl = mPhonesUrl.substring(0, mPhonesUrl.length() - 1);
			mPhonesUrl = "[" + mPhonesUrl + "]";
			if (mPhonesUrl.equals("[]")) {
				mPhonesUrl = "";
			}
		}

	}

	/**
	 * Appends each non-null entry followed by a comma; a null or all-null array gives "". The
	 * local mFriendUrl hides the field, so the field is not changed.
	 */
	public String BallotUrl(String[] array1) {
		String mFriendUrl = "";
		if (array1 == null) {
			return mFriendUrl;
		} else {
			for (int i = 0; i < array1.length; i++) {
				if (array1[i] != null) {
					mFriendUrl = mFriendUrl + array1[i] + ",";
				}
			}

		}
		return mFriendUrl;
	}

	// 退出
	public void BreakLaunch(int type, String url) {
		BallotActivityUrl();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("mType", type);
		bundle.putString("url", url);

		bundle.putInt("mChonF", mChonF);
		bundle.putInt("mCommNumber", mCommNumber);
		bundle.putInt("mGroupNumber", mGroupNumber);
		bundle.putInt("mFriendNumber", mFriendNumber);

		bundle.putStringArray("mArrayChonF", mArrayChonF);
		bundle.putStringArray("mArrayCommId", mArrayCommId);
		bundle.putStringArray("mArrayGroupId", mArrayGroupId);
		bundle.putStringArray("mArrayFriendId", mArrayFriendId);

		bundle.putString("mFriendUrl", mFriendUrl);
		bundle.putString("mGroupsUrl", mGroupsUrl);
		bundle.putString("mPhonesUrl", mPhonesUrl);
		bundle.putInt("mGroupMemberSize", mGroupMemberSize);

		intent.putExtras(bundle);
		// 通过setResult来返回响应的代码
		BallotActivity.this.setResult(RESULT_OK, intent);
		// 结束activity
		BallotActivity.this.finish();
	}

	/** 数据适配器 */
	class ContactAdapter extends BaseAdapter implements SectionIndexer {
		private List<SortModel> list = null;
		private Context mContext;
		/**
		 * Maps list position to checked state; keys are positions, not friend ids.
		 */
		private HashMap<Integer, Boolean> isSelected;
		/**
		 * Default checked state given to every row before earlier selections are applied.
		 */
		private Boolean mBoo = false;
		private DisplayImageOptions Headoptions;
		private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
		private ImageLoader imageLoader;
		/**
		 * Any row whose friend id appears in this list is forced unchecked each time getView draws
		 * it.
		 */
		private ArrayList<FriendUnpesent> list_FriendUnpesents;

		public ContactAdapter(Context mContext, List<SortModel> list,
				Boolean mBoo) {
			this.mContext = mContext;
			this.list = list;
			isSelected = new HashMap<Integer, Boolean>();
			this.mBoo = mBoo;
			Headoptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.square_head_bg)
					.showImageForEmptyUri(R.drawable.square_head_bg)
					.showImageOnFail(R.drawable.square_head_bg)
					.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
					.cacheOnDisk(true).build();
			imageLoader = ImageLoader.getInstance();
			// 初始化
			initDate();

		}

		// 初始化列表选中项集合
		private void initDate() {
			// All rows start at mBoo, then any row whose id equals a non-null mArrayFriendId entry
			// is checked; entries must be decimal ids because they go through Integer.parseInt.
			for (int i = 0; i < list.size(); i++) {
				// 设置全不选
				getIsSelected().put(i, mBoo);
			}
			// 选中已经选择的好友
			if (mArrayFriendId != null) {
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < mArrayFriendId.length; j++) {
						if (mArrayFriendId[j] != null
								&& list.get(i).getFriendId() == Integer
										.parseInt(mArrayFriendId[j])) {
							getIsSelected().put(i, true);
						}
					}

				}
			} else {
				return;
			}
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<SortModel> list, Boolean mBoolean) {
			// Overwrites every row's checked state with mBoolean; mArrayFriendId and mFriendNumber
			// are updated by the caller.
			this.list = list;
			notifyDataSetChanged();

			for (int i = 0; i < list.size(); i++) {
				isSelected.put(i, mBoolean);
			}
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final SortModel mContent = list.get(position);
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_fragment_launch_mitou_cild, parent, false);
			}
			TextView tvTitle = ViewHolder.get(view,
					R.id.item_fragment_launch_mitou_name);
			TextView tvLetter = ViewHolder.get(view,
					R.id.ite_fragment_launch_mitou_abc);
			final CheckBox cb = ViewHolder.get(view, R.id.ballot_checkBox);
			CircularImage friendImg = ViewHolder.get(view,
					R.id.item_fragment_launch_mitou_picture);
			// Recycled views may still show an old avatar, so the default is set before the new
			// image loads.
			friendImg.setImageResource(R.drawable.default_avatar);

			int section = getSectionForPosition(position);

			// The letter header shows only on the first row of its section: for letters A, A, B,
			// row 1 hides it and row 2 shows "B".
			if (position == getPositionForSection(section)) {
				tvLetter.setVisibility(View.VISIBLE);
				tvLetter.setText(mContent.getSortLetters());
			} else {
				tvLetter.setVisibility(View.GONE);
			}

			tvTitle.setText(this.list.get(position).getName());

			if (list_FriendUnpesents != null) {
				for (int i = 0; i < list_FriendUnpesents.size(); i++) {
					if (list_FriendUnpesents.get(i).getFriendId() == this.list
							.get(position).getFriendId()) {
						getIsSelected().put(position, false);
						break;
					}
				}
			}
			// Unboxing is safe because initDate or updateListView filled every position.
			cb.setChecked(isSelected.get(position));

			// A new listener is attached on each bind and captures this position; it keeps
			// isSelected, mFriendNumber, the label and slot position of mArrayFriendId in step.
			// For example, with 3 rows and 2 checked, checking the third makes the count 3 and
			// switches the label.
			cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (cb.isChecked()) {
						isSelected.put(position, true);
						mFriendNumber++;
						if (mFriendNumber == list.size()) {
							friend_quanxuans.setText("取消全选");
							friend_quanxuanBoolean = true;
						}
						Choose(mFriendNumber, mCommNumber, mGroupNumber,
								mChonF);
						mArrayFriendId[position] = list.get(position)
								.getFriendId() + "";
					} else {
						isSelected.put(position, false);
						mFriendNumber--;
						if (mFriendNumber < list.size()) {
							friend_quanxuans.setText("全选");
							friend_quanxuanBoolean = false;
						}
						Choose(mFriendNumber, mCommNumber, mGroupNumber,
								mChonF);
						mArrayFriendId[position] = null;
					}
				}
			});

			// The media URL is passed through Image_Utils.getImagePath with 0; Headoptions shows
			// square_head_bg while loading, when the URI is empty or on failure, and caches in
			// memory and on disk.
			imageLoader
					.displayImage(
							Image_Utils
									.getImagePath(
											Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
													+ list.get(position)
															.getHeadImg(), 0),
							friendImg, Headoptions,
							iamgeImageLoadingListener);
			return view;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns the char code of the row's letter, e.g. 'A' is 65 and '#' is 35.
			return list.get(position).getSortLetters().charAt(0);
		}

		@Override
		public int getPositionForSection(int section) {
			// Linear scan for the first row with that letter, or -1 if none; grouping relies on
			// the list being sorted by letter.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		private String getAlpha(String str) {
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		}

		@Override
		public Object[] getSections() {
			// The SideBar listener calls getPositionForSection directly, so no section array is
			// provided.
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

	/**
	 * Fetches a URL's text off the main thread and handles the result by mType; only type 1 is
	 * handled, and its branch dismisses the dialog shown in onPreExecute.
	 */
	class MyTask extends AsyncTask<String, Void, String> {
		private Context context = null;
		private ProgressDialog pDialog;
		private int mType = -1;

		public MyTask(Context context, int mType) {
			this.context = context;
			this.mType = mType;
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("数据加载中。。。");
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("==好友", params[0] + "");
			String jsonString = HttpClientHelper.loadTextFromURL(params[0],
					BallotActivity.this);
			return jsonString;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			switch (mType) {
			case 1:// 获取好友
				String jsoncode = JsonHelper.jsoncode(result);
				// Only the code string "2000" is handled as success; any other code shows an error
				// toast.
				if ("2000".equals(jsoncode)) {
					list_friend = JsonHelper.json_FriendUnpesent(result);
					SourceDateList = filledData(list_friend);
					// Sorting fixes the row order that adapter positions and mArrayFriendId slots
					// depend on, so it must happen before the array is sized and the adapter
					// built.
					Collections.sort(SourceDateList, pinyinComparator);

					// A fresh array, sized to the friend list, is made only when the caller passed
					// none; otherwise it is grown to fit the list if shorter, and the "select all"
					// label is set from the incoming count.
					if (mArrayFriendId == null) {
						mArrayFriendId = new String[SourceDateList.size()];
					} else {
						if (mArrayFriendId.length < SourceDateList.size()) {
							mArrayFriendId = Arrays.copyOf(mArrayFriendId, SourceDateList.size());
						}
						if (mFriendNumber == SourceDateList.size()) {
							friend_quanxuans.setText("取消全选");
							friend_quanxuanBoolean = true;
						} else {
							friend_quanxuans.setText("全选");
							friend_quanxuanBoolean = false;
						}

					}

					// Built with every row unchecked; initDate then re-checks the friends already
					// listed in mArrayFriendId.
					adapter = new ContactAdapter(BallotActivity.this,
							SourceDateList, false);
					listView_ballot.setAdapter(adapter);
					mDialogText = (TextView) LayoutInflater.from(
							BallotActivity.this).inflate(R.layout.list_position,
							null);
					mDialogText.setVisibility(View.VISIBLE);
					// The SideBar shows the touched letter in this inflated view.
					indexBar.setTextView(mDialogText);
				} else {
					Toast.makeText(context, "请求服务器出错！", 0).show();
				}
				// The progress dialog is dismissed on both success and error.
				pDialog.dismiss();
				break;

			default:
				break;
			}
		}

	}

}
