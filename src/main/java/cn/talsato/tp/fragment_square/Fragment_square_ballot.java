/*
 * Paged list of square votes with a reminder bar above it. Loading follows the base class: url
 * picks a search or a filtered list address from mResult and dataType, parse turns the response
 * into SquareContent items, and show replaces or appends squareContents before notifying the inner
 * adapter. Every onResume fetches the mention and comment reminders again; their count controls
 * the bar's visibility and the parent's red dot through mReceiverNumber. Tapping a reminder marks
 * it read in the background and opens its vote. Row clicks and reminders both go through open,
 * which chooses the screen from vote style and sponsor type.
 */
package cn.talsato.tp.fragment_square;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.DetailActivity;
import cn.talsato.tp.OrgContentNewActivity;
import cn.talsato.tp.OrgDetailActivity;
import cn.talsato.tp.OrgDigitalNewActivity;
import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.MyGalleryAdapter;
import cn.talsato.tp.adapter.SquareCustemSpinerAdapter;
import cn.talsato.tp.adapter.SquareSpinerPopWindow;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.IReceiverNumber;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.fragment_friend.OrgDetailsActivity;
import cn.talsato.tp.fragment_friend.PassBallotFirActivity;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.model.SquareContent;
import cn.talsato.tp.tools.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 广场的投票页：分页列表，按筛选（dataType 0-5）或搜索加载，上方是@我、回复我的提醒
 */
public class Fragment_square_ballot extends SquareListFragment<SquareContent> implements ActivityCallBridge.OnDialogUrlCallBack,
		ActivityCallBridge.OnSearchUrlCallBack {

	/**
	 * Path segments indexed by dataType, so filter values 0 to 5 select "all" through "god".
	 */
	private static final String[] LISTS = { "all", "offical", "org", "friend", "mine", "god" };
	/**
	 * Null when the no-argument constructor was used; onReceNumber checks for null before clearing
	 * the red dot.
	 */
	private MainFragment2.MainReceiverRed mIsquareRed;
	private int dataType = 0;
	/**
	 * The adapter and the click handler read this field when they run, so replacing it on page 1
	 * takes effect at the next notify.
	 */
	private List<SquareContent> squareContents = new ArrayList<SquareContent>();
	private BaseAdapters mAdapter = new BaseAdapters();
	private LinearLayout mRemindBar;
	private TextView mSquareReceiver;
	private SquareCustemSpinerAdapter mAdapter_spiner;
	private SquareSpinerPopWindow mSpinerPopWindow;
	/**
	 * refreshData receives this list object, and onPostExecute refills it in place rather than
	 * assigning a new list.
	 */
	private ArrayList<ReceiverFriend> mSquareReceivList = new ArrayList<ReceiverFriend>();
	/**
	 * Head images show a placeholder while loading and for empty or failed URIs. They are cached
	 * in memory and on disk, and decoded as RGB_565, which uses half the bytes per pixel of
	 * ARGB_8888.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.square_head_bg)
			.showImageForEmptyUri(R.drawable.square_head_bg).showImageOnFail(R.drawable.square_head_bg).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public Fragment_square_ballot() {
	}

	public Fragment_square_ballot(Context context, MainFragment2.MainReceiverRed IsquareRed) {
		this.mIsquareRed = IsquareRed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for the filter and search callbacks of the shared bridge.
		ActivityCallBridge.getInstance().setmOnDialogUrlCallBack(this);
		ActivityCallBridge.getInstance().setmSearchUrlCallBack(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		mRemindBar = new LinearLayout(getActivity());
		mRemindBar.setGravity(Gravity.CENTER);
		mRemindBar.setBackgroundColor(Color.parseColor("#ffe5de"));
		// Stays hidden until onReceNumber reports at least one reminder.
		mRemindBar.setVisibility(View.GONE);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		mRemindBar.setPadding(pad, pad, pad, pad);
		TextView text = new TextView(getActivity());
		text.setText("新提醒 ");
		mRemindBar.addView(text);
		mSquareReceiver = new TextView(getActivity());
		mSquareReceiver.setTextColor(Color.parseColor("#ff6b50"));
		mRemindBar.addView(mSquareReceiver);
		mRemindBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup width follows the bar. With two or more reminders the height is capped
				// at a third of the root; otherwise it keeps the height that was set last.
				mSpinerPopWindow.setWidth(mRemindBar.getWidth());
				if (mSquareReceivList.size() >= 2) {
					mSpinerPopWindow.setHeight(root.getHeight() / 3);
				}
				mSpinerPopWindow.showAsDropDown(mRemindBar);
			}
		});
		root.addView(mRemindBar, -1, -2);
		// mReceiverNumber is a field initializer, so it already exists by the time the adapter
		// receives it here.
		mAdapter_spiner = new SquareCustemSpinerAdapter(getActivity(), mReceiverNumber);
		mAdapter_spiner.refreshData(mSquareReceivList, 0);
		mSpinerPopWindow = new SquareSpinerPopWindow(getActivity());
		mSpinerPopWindow.setAdatper(mAdapter_spiner);

		// Height 0 with weight 1 lets the list fill the space under the bar.
		root.addView(listView(mAdapter, new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				SquareContent c = squareContents.get(position);
				// Style and sponsor type are stored as strings here and parsed, so row clicks can
				// share open with reminders, which already hold ints.
				open(Integer.parseInt(c.getmVoteStyle()), Integer.parseInt(c.getmSponsorType()), c.getmVoteId());
			}
		}), new LinearLayout.LayoutParams(-1, 0, 1));
		mListView.refresh();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a vote screen refreshes the reminder count.
		new AsyncTask<Void, Void, ArrayList<ReceiverFriend>>() {
			@Override
			protected ArrayList<ReceiverFriend> doInBackground(Void... params) {
				ArrayList<ReceiverFriend> list = new ArrayList<ReceiverFriend>();
				String s = HttpClientHelper.loadTextFromURL(Urlhelp.HOST_NAME_APP_NAME
						+ "service/rest/remind/orgormine/list?pageNo=1&pageSize=1000&userId=" + userId, getActivity());
				// Vote reminders, up to 1000, and comment reminders, up to 100, are merged into
				// one list with votes first; a null response skips that part.
				ArrayList<ReceiverFriend> mine = s == null ? null : JsonHelper.SquareContentReceiver(s);
				if (mine != null) {
					list.addAll(mine);
				}
				s = HttpClientHelper.loadTextFromURL(Urlhelp.HOST_NAME_APP_NAME
						+ "service/rest/remind/orgormine/comment/list?pageNo=1&pageSize=100&userId=" + userId, getActivity());
				if (s != null) {
					list.addAll(JsonHelper.SquareCommentReceiver(s));
				}
				return list;
			}

			@Override
			protected void onPostExecute(ArrayList<ReceiverFriend> list) {
				// Refilled in place, and the count passed on is the merged size; for example, 2
				// mention reminders and 1 comment reminder show 3.
				mSquareReceivList.clear();
				mSquareReceivList.addAll(list);
				mAdapter_spiner.notifyDataSetChanged();
				mReceiverNumber.onReceNumber(list.size());
			}
		}.execute();
	}

	/**
	 * Passed to the spinner adapter, and also called directly after each reminder fetch with the
	 * merged count.
	 */
	private IReceiverNumber mReceiverNumber = new IReceiverNumber() {
		@Override
		public void onReceNumber(int number) {
			mSquareReceiver.setText(number + "");
			mRemindBar.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
			// Zero hides the bar, clears the parent's red dot when a callback was supplied, and
			// closes the popup. From 1 to 3 the popup wraps its content; above 3 its height stays
			// as set.
			if (number <= 0) {
				if (mIsquareRed != null) {
					mIsquareRed.MainRed(0, true);
				}
				mSpinerPopWindow.dismiss();
			} else if (number <= 3) {
				mSpinerPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}

		@Override
		public void onIntent(int pos) {
			ReceiverFriend r = mSquareReceivList.get(pos);
			// Skip type 0 marks a vote reminder read by topic and user; any other type marks a
			// comment reminder read by its parent comment id.
			final String url = Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/" + (r.getmSkipType() == 0
					? "orgormine/update?topicId=" + r.getmTopicId() + "&userId=" + userId
					: "orgormine/comment/update?parentCommentId=" + r.getParentCommentId());
			// The PUT runs on a plain thread and nothing waits for it, so the vote opens at once
			// and the reminder list refreshes only on the next resume.
			new Thread() {
				public void run() {
					HttpClientHelper.HttpPut(url, getActivity());
				}
			}.start();
			mSpinerPopWindow.dismiss();
			open(r.getmVoteStyle(), r.getSponsorType(), r.getmTopicId());
		}
	};

	@Override
	String url(int page) {
		// A search ignores dataType. Without a search, page 2 with dataType 3 requests
		// list/friend?pageNo=2&pageSize=10.
		return mResult != null
				? Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like?pageNo=" + page + "&pageSize=10&voteLikeValue=" + mResult
						+ "&userId=" + userId
				: Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/list/" + LISTS[dataType] + "?pageNo=" + page
						+ "&pageSize=10&userId=" + userId;
	}

	@Override
	List<SquareContent> parse(String s) {
		return JsonHelper.getDataToSquare(s);
	}

	@Override
	void show(List<SquareContent> list, int page) {
		// Page 1 takes over the parsed list, and later pages are appended to that same object, so
		// parse has to return a modifiable list.
		if (page == 1) {
			squareContents = list;
		} else {
			squareContents.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPutType(int i) {
		// Stores the new filter, then refreshes the list so the next URL uses it.
		dataType = i;
		mListView.refresh();
	}

	@Override
	public void onPutTypeAndString(int i, String content, boolean view1) {
		search(content, view1);
	}

	/**
	 * Vote style 3 opens a detail screen, 1 a digital screen and anything else a content screen;
	 * sponsor type 2 or 3 picks the organisation variant of each.
	 */
	private void open(int voteStyle, int sponsorType, String voteId) {
		boolean org = sponsorType == 2 || sponsorType == 3;
		Intent intent = new Intent(getActivity(), voteStyle == 3 ? (org ? OrgDetailActivity.class : DetailActivity.class)
				: voteStyle == 1 ? (org ? OrgDigitalNewActivity.class : SquareDigitalNewActivity.class)
				: (org ? OrgContentNewActivity.class : SquareContentNewActivity.class));
		intent.putExtra("voteId", voteId);
		intent.putExtra("userId", userId);
		intent.putExtra("style", 0);
		startActivity(intent);
	}

	/**
	 * Inner adapter that reads squareContents directly, so after notifyDataSetChanged it shows
	 * whichever list the field currently holds.
	 */
	class BaseAdapters extends BaseAdapter {

		@Override
		public int getCount() {
			return squareContents.size();
		}

		@Override
		public Object getItem(int position) {
			return squareContents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The popup image is hidden only when a view is first inflated, and recycled views
				// keep it hidden.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_square1, null);
				convertView.findViewById(R.id.item_fragment_square_imgPopup).setVisibility(View.GONE);
			}
			final SquareContent c = squareContents.get(position);
			TextView source = (TextView) convertView.findViewById(R.id.item_fragment_square_textView_source);
			ImageView picture = (ImageView) convertView.findViewById(R.id.item_fragment_square_imageView_picture);
			ImageView type = (ImageView) convertView.findViewById(R.id.item_fragment_square_imageView_type);
			boolean mine = userId == c.getUserId();
			String what = "发起了一个投票";
			// Cleared first because a recycled row may still carry another type's icon. Vote types
			// other than 1 to 3 keep the default text and show no icon.
			type.setImageBitmap(null);
			switch (Integer.parseInt(c.getmVoteType())) {
			case 1:
				// The wording depends on whether the current user started the vote.
				what = mine ? "发起了一个蜜投" : "向你发起了一个蜜投";
				type.setImageResource(R.drawable.ic_secret);
				break;
			case 2:
				what = mine ? "发起了一个问上帝投票" : "发起的问上帝选中你啦";
				type.setImageResource(R.drawable.ic_god);
				break;
			case 3:
				what = "发起了一个陌生人投票";
				type.setImageResource(R.drawable.ic_stranger);
				break;
			}
			((TextView) convertView.findViewById(R.id.item_fragment_square_textView_what)).setText(what);
			// Anonymous rows show a fixed avatar and drop any reused click listener, so the
			// sponsor's profile cannot be opened.
			if (c.ismAnonymous()) {
				source.setText("匿名");
				picture.setImageResource(R.drawable.head_anonymous);
				picture.setOnClickListener(null);
			} else {
				source.setText(c.getmUsername());
				if (Util.isEmpty(c.getmHeadPortrait())) {
					picture.setImageResource(R.drawable.square_head_bg);
				} else {
					ImageLoader.getInstance().displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
							+ Image_Utils.getImagePath(c.getmHeadPortrait(), 0), picture, mOptions);
				}
				picture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent();
						// Only sponsor type "2" opens the organisation profile here, whereas open
						// also treats 3 as an organisation.
						if ("2".equals(c.getmSponsorType())) {
							it.setClass(getActivity(), OrgDetailsActivity.class);
							it.putExtra("orgId", c.getUserId());
						} else {
							it.setClass(getActivity(), PassBallotFirActivity.class);
							it.putExtra("friendId", c.getUserId());
						}
						startActivity(it);
					}
				});
			}
			((TextView) convertView.findViewById(R.id.item_fragment_square_textView_content)).setText(Html
					.fromHtml(c.getmVoteContent()));
			((TextView) convertView.findViewById(R.id.item_fragment_square_textView_starttime)).setText(Util
					.getStandardDate(c.getmStartTime()));
			((TextView) convertView.findViewById(R.id.item_fragment_square_textView_stoptime)).setText(Util
					.getAppointmentTime(c.getmEndtime()));
			((TextView) convertView.findViewById(R.id.item_fragment_square_textView_participation)).setText(c
					.getmPartakecount() + "人参与");
			GridView images = (GridView) convertView.findViewById(R.id.item_fragment_square_linearlayout_contentimageview);
			// A null or empty media list hides both the grid and its scroll container; the grid
			// adapter is still set in either case.
			boolean hasImages = c.getmMediaList() != null && c.getmMediaList().size() > 0;
			images.setVisibility(hasImages ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.square_item_horizontalscrolview).setVisibility(hasImages ? View.VISIBLE : View.GONE);
			images.setAdapter(new MyGalleryAdapter(getActivity(), c.getmMediaList(), images));
			return convertView;
		}
	}
}
