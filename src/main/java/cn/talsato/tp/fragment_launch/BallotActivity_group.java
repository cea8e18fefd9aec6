/*
 * Lets the user pick groups for a ballot and sends back the chosen group count, group ids and
 * total member count as the activity result. onCreate reads counts and earlier-chosen ids from the
 * launching intent and the user id from preferences. It shows the summary text through Choose and,
 * when a network is present, starts MyAsyncTask to fetch the user's groups. When the groups
 * arrive, onPostExecute rebuilds the member total for ids already chosen, sets the select-all text
 * and installs an adapter that pre-checks those ids. Row checkboxes and the select-all button then
 * update the shared fields mGroupNumber, mArrayGroupId and mGroupMemberSize, and BreakBallot
 * returns them.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.ViewHolder;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.model.Group;
import cn.talsato.tp.sortlist.SideBar;
import cn.talsato.tp.view.CircularImage;

import java.util.HashMap;
import java.util.List;

public class BallotActivity_group extends Activity implements View.OnClickListener {

	// view控件
	private TextView ballot_title; // 选项标题
	private TextView ballotActivity_franend_number;
	private TextView friend_quanxuans;
	private SideBar ballot_sideBars;
	private ListView listView_ballot;
	private ImageView ballot_friend_head_backs;
	private SharedPreferences preferences;

	/**
	 * Groups from the server in display order. It stays null until MyAsyncTask gets a non-null
	 * response, and adapter row positions index into it.
	 */
	private List<Group> list = null;

	private int mUserId; // 用户主id
	/**
	 * Chosen group ids as decimal strings. When built here it has one slot per list position,
	 * holding that row's id or null. An array passed in by the caller keeps the caller's length
	 * and order.
	 */
	private String[] mArrayGroupId = null;

	/**
	 * Counts passed in by the caller. Only mGroupNumber changes on this screen; the other three
	 * are only shown by Choose.
	 */
	private int mFriendNumber = 0;
	private int mCommNumber = 0;
	private int mGroupNumber = 0;
	private int mChonF = 0;
	/**
	 * Sum of getmGroupMemberSize over the chosen groups. It is kept in step with each check,
	 * uncheck and select-all, and returned by BreakBallot.
	 */
	private int mGroupMemberSize = 0;
	/**
	 * True while the select-all text reads 取消全选, so the next tap clears every choice.
	 */
	private Boolean friend_quanxuanBoolean = false;

	/**
	 * The adapter installed after loading. It is the one adapter built here with mQuanXuan true.
	 */
	BaseAdapter BaseAdapters_2;
	
	 public final static int RESULT_CODE = 2;//返回码
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ballot_new);
		preferences = getSharedPreferences("accountInfo", 0);
		// Is -1 when no user id is stored, and that value then goes into the request path as it
		// is.
		mUserId = preferences.getInt("userId", -1);

		initViews();
		mFriendNumber = getIntent().getIntExtra("mFriendNumber", 0);
		mCommNumber = getIntent().getIntExtra("mCommNumber", 0);
		mGroupNumber = getIntent().getIntExtra("mGroupNumber", 0);
		mChonF = getIntent().getIntExtra("mChonF", 0);
		Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
		mArrayGroupId = getIntent().getStringArrayExtra("mArrayGroupId");
		// Asks for page 1 with a page size of 1000, so a user with more groups gets only the first
		// 1000.
		String mUrlGrou = Urlhelp.HOST_NAME_APP_NAME + "service/rest/group/list/" + mUserId
				+ "/mygroup?pageSize=1000&pageNo=1";

		// Without a network the list is never loaded, so list stays null and tapping select-all
		// does nothing.
		if (NetworkHelper.isNetworkConnected(this))
			new MyAsyncTask().execute(mUrlGrou);
		else {
			Toast.makeText(this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(this);
		}
	}

	public void initViews() {

		ballot_title = (TextView) findViewById(R.id.ballot_title);
		ballot_title.setText("选择群组");
		ballotActivity_franend_number = (TextView) findViewById(R.id.ballotActivity_franend_number);

		friend_quanxuans = (TextView) findViewById(R.id.friend_quanxuans);
		friend_quanxuans.setOnClickListener(this);

		ballot_sideBars = (SideBar) findViewById(R.id.ballot_sideBars);
		listView_ballot = (ListView) findViewById(R.id.listView_ballot);
		ballot_friend_head_backs = (ImageView) findViewById(R.id.ballot_friend_head_backs);
		ballot_friend_head_backs.setOnClickListener(this);

		// The SideBar in this shared layout is hidden, and groups are listed without a letter
		// index.
		ballot_sideBars.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ballot_friend_head_backs: // 返回按钮
			BreakBallot();
			break;
		case R.id.friend_quanxuans:
			// Select-all rebuilds the adapter with every box checked or unchecked and sets
			// mGroupNumber, mArrayGroupId and mGroupMemberSize to match.
			if (list == null)
				break;
			// A fresh array sized to the list replaces the old one. Clearing leaves every slot
			// null, and selecting fills each slot with its row's id.
			mArrayGroupId = new String[list.size()];
			mGroupMemberSize = 0;
			if (friend_quanxuanBoolean) { // 已全选时取消全选
				friend_quanxuans.setText("全选");
				// mQuanXuan is false here, so the new adapter ignores mArrayGroupId and every row
				// takes the given checked state.
				listView_ballot.setAdapter(new BaseAdapters(this, list, false,
						false));
				mGroupNumber = 0; // 群组数为0
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
				friend_quanxuanBoolean = false;
			} else { // 全选
				friend_quanxuans.setText("取消全选");
				listView_ballot.setAdapter(new BaseAdapters(this, list, true,
						false));
				// With three groups of 4, 5 and 6 members, this leaves mGroupNumber at 3 and
				// mGroupMemberSize at 15.
				mGroupNumber = list.size();
				for (int i = 0; i < list.size(); i++) {
					mArrayGroupId[i] = list.get(i).getId() + "";
					mGroupMemberSize += list.get(i).getmGroupMemberSize();
				}
				Choose(mFriendNumber, mCommNumber, mGroupNumber, mChonF);
				friend_quanxuanBoolean = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 选择人员显示文字提示
	 * 
	 * @param mFriendNumber
	 *            好友
	 * @param mCommNumber
	 *            通讯录好友
	 * @param mGroupNumber
	 *            群组
	 * @param mChonF
	 *            票友
	 */
	public void Choose(int mFriendNumber, int mCommNumber, int mGroupNumber,
			int mChonF) { // 设置 通讯录好友，群组，票友显示
		// A part whose count is zero is left out. For example, Choose(2, 0, 3, 0) shows "2个好友" and
		// "3个群组" with their trailing spaces, and all zeros leave the text empty. The parameters
		// shadow the fields of the same names.
		String friendText = "";
		String commText = "";
		String groupText = "";
		String chonfText = "";
		if (mFriendNumber != 0) {
			friendText = String.valueOf(mFriendNumber) + "个好友    ";
		}
		if (mCommNumber != 0) {
			commText = String.valueOf(mCommNumber) + "个通讯录好友     ";
		}
		if (mGroupNumber != 0) {
			groupText = String.valueOf(mGroupNumber) + "个群组    ";
		}
		if (mChonF != 0) {
			chonfText = String.valueOf(mChonF) + "票友   ";
		}
		ballotActivity_franend_number.setText(friendText + commText + groupText + chonfText);
	}

	/**
	 * 添加群组适配器
	 * 
	 */
	class BaseAdapters extends BaseAdapter {
		private Context context; // 上下文对象
		private List<Group> list;
		// 存放choose的状态
		HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

		/**
		 * mBoolean is the starting state for rows with no stored state. mQuanXuan, when true, also
		 * checks rows whose id appears in mArrayGroupId.
		 */
		private Boolean mBoolean = false;
		private Boolean mQuanXuan = false;

		public BaseAdapters(Context context, List<Group> list, Boolean mBoo,
				Boolean mBoos) {
			this.context = context;
			this.list = list;
			this.mBoolean = mBoo;
			this.mQuanXuan = mBoos;
		}

		// 显示view的时候 判断有多少条item
		@Override
		public int getCount() {

			// 初始化checkbox的状态
			for (int i = 0; i < list.size(); i++) {
				// containsKey keeps states set by taps, since ListView calls getCount again on
				// each layout pass.
				if (!isSelected.containsKey(i))
					isSelected.put(i, mBoolean);
			}

			// Each non-null entry is parsed with Integer.parseInt, so a non-numeric entry throws
			// NumberFormatException. A row is checked again on every call while its id stays in
			// the array; unchecking nulls the slot, which stops this.
			if (mArrayGroupId != null) {
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < mArrayGroupId.length; j++) {
						if (mArrayGroupId[j] != null) {
							if (list.get(i).getId() == Integer
									.parseInt(mArrayGroupId[j])) {
								if (mQuanXuan) {
									isSelected.put(i, true);
								}
							}
						}
					}
				}
			}
			return list.size();
		}

		/**
		 * 当ListView数据发生变化时,调用此方法来更新ListView
		 * 
		 * @param list
		 */
		public void updateListView(List<Group> list, Boolean mBoolean) {
			// The new list is announced before the states are reset. Every row's state is then
			// overwritten with mBoolean, dropping earlier taps.
			this.list = list;
			this.notifyDataSetChanged();

			for (int i = 0; i < list.size(); i++) {
				isSelected.put(i, mBoolean);
			}
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 从第position个数据项通过适配器显示为一个view对象，convertView为该数据项原来的view对象。如果这个view不为null就可以重新使用
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_activity_friend_circle, parent, false);
			}
			final CircularImage item_activity_friend_circle_image = ViewHolder
					.get(convertView, R.id.item_activity_friend_circle_image);
			final RelativeLayout friend_imgs_j = ViewHolder.get(convertView,
					R.id.friend_imgs_j);
			final TextView item_activity_friend_circle_name = ViewHolder.get(
					convertView, R.id.item_activity_friend_circle_name);
			final CheckBox item_activity_friend_circle_checkbox = ViewHolder
					.get(convertView,
							R.id.item_activity_friend_circle_checkbox);

			item_activity_friend_circle_image
					.setImageResource(R.drawable.default_avatar);
			// Group rows show no avatar, so the image and its frame from the shared row layout are
			// hidden.
			item_activity_friend_circle_image.setVisibility(View.GONE);
			friend_imgs_j.setVisibility(View.GONE);

			item_activity_friend_circle_name.setText(list.get(position)
					.getName());
			// Relies on getCount having already stored a state for this position.
			item_activity_friend_circle_checkbox.setChecked(isSelected.get(
					position).booleanValue());

			// 为每一个CheckBox设置监听事件
			item_activity_friend_circle_checkbox
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (item_activity_friend_circle_checkbox
									.isChecked()) { // 选中
								// Checking adds this group's members and one to the count. For
								// example, with 3 groups and 2 already chosen, this makes
								// mGroupNumber 3, equal to list.size(), so the select-all text
								// turns to 取消全选.
								mGroupMemberSize += list.get(position)
										.getmGroupMemberSize();
								Log.v("==", "人：" + mGroupMemberSize);
								isSelected.put(position, true);
								mGroupNumber += 1;
								Choose(mFriendNumber, mCommNumber, mGroupNumber,
										mChonF);
								Log.v("==id", list.get(position).getId() + "");
								if (mGroupNumber == list.size()) {
									friend_quanxuans.setText("取消全选");
									friend_quanxuanBoolean = true;
								}
								// The id goes into the slot at this row's position, the same
								// layout that select-all and the initial load use.
								mArrayGroupId[position] = list.get(position)
										.getId()
										+ "";
							} else {
								// Unchecking reverses each step. Nulling the slot keeps getCount
								// from checking the row again.
								mGroupMemberSize -= list.get(position)
										.getmGroupMemberSize();
								Log.v("==", "人：" + mGroupMemberSize);
								isSelected.put(position, false);
								mGroupNumber -= 1;
								if (mGroupNumber < list.size()) {
									friend_quanxuans.setText("全选");
									friend_quanxuanBoolean = false;
								}
								Choose(mFriendNumber, mCommNumber, mGroupNumber,
										mChonF);
								mArrayGroupId[position] = null;
							}
						}
					});
			return convertView;
		}
	}

	//获取群组
	class MyAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// 加载群组列表
			String result = HttpClientHelper.loadTextFromURL(params[0],
					BallotActivity_group.this);
			return result;
		}
		// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
		@Override
		protected void onPostExecute(String result) {
			// 调用其父类方法
			super.onPostExecute(result);
			// 判断是否获取到数据
			if (result != null) {
				// 把返回的数据解析
				list = JsonHelper.jsonGroup(result);
				// With no ids from the caller, an all-null array sized to the list is made.
				// Otherwise the caller's array is kept and used only to rebuild the member total.
				if (mArrayGroupId == null) {
					mArrayGroupId = new String[list.size()];
				} else {
					for (int i = 0; i < list.size(); i++) {
						for (int j = 0; j < mArrayGroupId.length; j++) {
							if (mArrayGroupId[j] != null && list.get(i).getId() == Integer
									.parseInt(mArrayGroupId[j])) {
								// break counts each group once even if its id appears several
								// times. For example, chosen ids "7" and "9" matching groups of 4
								// and 6 members add 10.
								mGroupMemberSize += list.get(i).getmGroupMemberSize();
								break;
							}
						}
					}
					// mGroupNumber is the caller's count, not a recount of the matches, and it
					// alone decides the select-all text.
					if (mGroupNumber == list.size()) {
						friend_quanxuans.setText("取消全选");
						friend_quanxuanBoolean = true;
					} else {
						friend_quanxuans.setText("全选");
						friend_quanxuanBoolean = false;
					}

				}
				// false, true: rows start unchecked, then getCount checks those whose ids are in
				// mArrayGroupId.
				BaseAdapters_2 = new BaseAdapters(
						BallotActivity_group.this, list, false, true);
				listView_ballot.setAdapter(BaseAdapters_2);
				
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 4 is KeyEvent.KEYCODE_BACK. BreakBallot sets the result and finishes, and the event
		// still goes on to super.
		case 4: // Android系统的回退按钮
			BreakBallot();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void BreakBallot() {//返回投票
		// Returns the selection with RESULT_OK. mArrayGroupId may hold null slots for unchecked
		// rows, or be null if the list never loaded and the caller sent none.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("mGroupNumber", mGroupNumber);
		bundle.putStringArray("mArrayGroupId", mArrayGroupId);
		bundle.putInt("mGroupMemberSize", mGroupMemberSize);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

}
