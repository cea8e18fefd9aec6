/*
 * Hosts the "my tickets" screen: a coloured header with three page titles plus search and edit
 * buttons, over a pager holding the vote, activity and favourites fragments. On every resume it
 * downloads unread reminders from five endpoints, sorts them into vote and activity reminders,
 * shows a dot on the matching title, and hands the lists to those two pages. The pages report back
 * through mTongRed when their reminders are read; once both dots are hidden the parent is told
 * through mMainRed. Search requests a single page of results for the page on screen, filters it by
 * voteStyle and pushes the rows into that page's fragment.
 */
package cn.talsato.tp.fragment_tongs;

import cn.talsato.tp.url.Urlhelp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.model.Activity_info;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.ReceiverFriend;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的票：投票（发布和参与的）、活动、收藏三页，带提醒红点、搜索和批量删除
 */
public class Fragment_tongs extends Fragment implements View.OnClickListener {

	/** 子页面的提醒已读完（flag 为 true）时回调：code 1 投票，2 活动 */
	public interface ItongReceiveRed {
		void ItongReceiveReds(int code, boolean flag);
	}

	/**
	 * Order matches the pager pages and the header item tags 0 to 2, and is also used in the
	 * search dialog title.
	 */
	private static final String[] TITLES = { "投票", "活动", "收藏" };
	// 提醒列表：我发布的已结束、有人参与、有人评论，我参与的有回复，我的活动已结束
	private static final String[] REMINDS = { "publish/over", "publish/response", "publish/comment", "partake/comment",
			"overActivity" };
	private int userId;
	private MainFragment2.MainReceiverRed mMainRed;
	private ViewPager mPager;
	/**
	 * The header title views, restyled by selectTitle to mark the current page.
	 */
	private TextView[] mTitle = new TextView[3];
	/**
	 * Reminder dots for the vote (index 0) and activity (index 1) titles; the favourites title has
	 * none.
	 */
	private View[] mRed = new View[2];
	/**
	 * The three pages are created once and returned by the pager adapter, so data pushed through
	 * setFragmentData always reaches the instance on screen.
	 */
	private Fragment_tongs_content_fabuNew mFabu = new Fragment_tongs_content_fabuNew();
	private Fragment_tongs_content_Activity mActivity = new Fragment_tongs_content_Activity();
	private Fragment_tongs_content_collectNew mCollect = new Fragment_tongs_content_collectNew();
	/**
	 * These two lists are cleared and refilled in place on each reminder load rather than
	 * replaced, and the same objects are passed to the pages.
	 */
	private List<ReceiverFriend> mBallotRemind = new ArrayList<ReceiverFriend>();
	private List<ReceiverFriend> mActivityRemind = new ArrayList<ReceiverFriend>();
	private ItongReceiveRed mTongRed = new ItongReceiveRed() {
		@Override
		public void ItongReceiveReds(int code, boolean flag) {
			// code is 1 or 2 and maps to mRed[code - 1]; flag true hides that dot, false shows it.
			mRed[code - 1].setVisibility(flag ? View.GONE : View.VISIBLE);
			if (mRed[0].getVisibility() == View.GONE && mRed[1].getVisibility() == View.GONE) {
				// Tells the parent only when both dots are gone; a page that still has unread
				// reminders keeps the parent notice as it is.
				mMainRed.MainRed(1, true);
			}
		}
	};

	public Fragment_tongs(int userId, MainFragment2.MainReceiverRed mainRed) {
		this.userId = userId;
		this.mMainRed = mainRed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		// Only the favourites page gets userId as an argument; the other two receive their data
		// through setFragmentData.
		mCollect.setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		float dp = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout head = new LinearLayout(getActivity());
		head.setBackgroundColor(Color.parseColor("#ff6b50"));
		// Five header cells tagged 0 to 4: three page titles, then search (3) and edit (4);
		// onClick dispatches on these tags.
		for (int i = 0; i < 5; i++) {
			FrameLayout item = new FrameLayout(getActivity());
			item.setTag(i);
			item.setOnClickListener(this);
			TextView text = new TextView(getActivity());
			text.setText(i < 3 ? TITLES[i] : i == 3 ? "搜索" : "编辑");
			text.setTextColor(Color.WHITE);
			text.setTextSize(i < 3 ? 16 : 14);
			text.setGravity(Gravity.CENTER);
			item.addView(text, -1, -1);
			if (i < 3) {
				mTitle[i] = text;
			}
			if (i < 2) {
				GradientDrawable dot = new GradientDrawable();
				dot.setShape(GradientDrawable.OVAL);
				dot.setColor(Color.WHITE);
				mRed[i] = new View(getActivity());
				mRed[i].setBackgroundDrawable(dot);
				mRed[i].setVisibility(View.GONE);
				// A 7dp white circle pinned to the cell's top-right corner, 10dp from the top and
				// 8dp from the right.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (7 * dp), (int) (7 * dp), Gravity.TOP | Gravity.RIGHT);
				lp.setMargins(0, (int) (10 * dp), (int) (8 * dp), 0);
				item.addView(mRed[i], lp);
			}
			// Weights 2, 2, 2, 1, 1 sum to 8, so each title takes a quarter of the width and each
			// button an eighth.
			head.addView(item, new LinearLayout.LayoutParams(0, (int) (48 * dp), i < 3 ? 2 : 1));
		}
		root.addView(head, -1, -2);
		mPager = new ViewPager(getActivity());
		// FragmentPagerAdapter attaches its fragments into the pager by view id, so the pager must
		// have one.
		mPager.setId(View.generateViewId());
		// A limit of 2 keeps all three pages alive, so switching tabs does not recreate them or
		// lose pushed data.
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? mFabu : position == 1 ? mActivity : mCollect;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTitle(position);
			}
		});
		// Height 0 with weight 1 lets the pager take all space left under the header.
		root.addView(mPager, new LinearLayout.LayoutParams(-1, 0, 1));
		selectTitle(0);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reminders are reloaded every time the screen resumes, so the dots reflect what was read
		// elsewhere.
		loadRemind();
	}

	private void selectTitle(int page) {
		for (int i = 0; i < 3; i++) {
			// The selected title is bold and fully opaque; the others are drawn at 70% opacity.
			mTitle[i].getPaint().setFakeBoldText(i == page);
			mTitle[i].setAlpha(i == page ? 1f : 0.7f);
		}
	}

	@Override
	public void onClick(View v) {
		// The page is captured before the dialog opens, so the search applies to the page that was
		// on screen when search was tapped.
		final int page = mPager.getCurrentItem();
		switch ((Integer) v.getTag()) {
		case 3:
			final EditText edit = new EditText(getActivity());
			edit.setSingleLine();
			new AlertDialog.Builder(getActivity()).setTitle("搜索" + TITLES[page]).setView(edit)
					.setPositiveButton("搜索", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							search(page, edit.getText().toString().trim());
						}
					}).setNegativeButton("取消", null).show();
			break;
		case 4:
			// Page 1 opens the activity delete screen; pages 0 and 2 share DelectActivityNew, with
			// Type 1 for favourites and 0 for votes.
			Intent intent = new Intent(getActivity(), page == 1 ? DelectActivity_ActivityNew.class : DelectActivityNew.class);
			intent.putExtra("Type", page == 2 ? 1 : 0);
			startActivity(intent);
			break;
		default:
			// Tags 0 to 2 switch straight to that page.
			mPager.setCurrentItem((Integer) v.getTag());
			break;
		}
	}

	/** 未读提醒：活动的交给活动页，其余交给投票页 */
	private void loadRemind() {
		new AsyncTask<Void, Void, List<ReceiverFriend>>() {
			@Override
			protected List<ReceiverFriend> doInBackground(Void... params) {
				List<ReceiverFriend> all = new ArrayList<ReceiverFriend>();
				// The five requests run one after another on the background thread, each asking
				// for up to 1000 reminders; a failed request or a null parse is skipped, so the
				// others still count.
				for (int i = 0; i < REMINDS.length; i++) {
					String s = HttpClientHelper.loadTextFromURL(Urlhelp.HOST_NAME_APP_NAME + "service/rest/remind/" + REMINDS[i]
							+ "/list?pageNo=1&pageSize=1000&userId=" + userId, getActivity());
					if (s != null) {
						List<ReceiverFriend> l = i == 1 ? JsonHelper.publish_vote_noReader(s)
								: i == 2 ? JsonHelper.publish_comment(new ArrayList<ReceiverFriend>(), s)
								: i == 3 ? JsonHelper.Favorites_Parket_No_Reader(s) : JsonHelper.publish_vote_noReader1(s);
						if (l != null) {
							all.addAll(l);
						}
					}
				}
				return all;
			}

			@Override
			protected void onPostExecute(List<ReceiverFriend> all) {
				mBallotRemind.clear();
				mActivityRemind.clear();
				for (ReceiverFriend r : all) {
					(r.getmVoteStyle() == 3 ? mActivityRemind : mBallotRemind).add(r);
				}
				// A dot is shown exactly when its list is non-empty, replacing whatever the pages
				// reported earlier.
				mRed[0].setVisibility(mBallotRemind.isEmpty() ? View.GONE : View.VISIBLE);
				mRed[1].setVisibility(mActivityRemind.isEmpty() ? View.GONE : View.VISIBLE);
				// Only the reminder list and callback are supplied here; the other arguments are
				// passed as null or 0.
				mFabu.setFragmentData(null, null, 0, null, mBallotRemind, mTongRed);
				mActivity.setFragmentData(null, null, 0, null, mActivityRemind, mTongRed);
			}
		}.execute();
	}

	private void search(final int page, String text) {
		// The text was already trimmed by the dialog, so blank input shows the empty-search
		// message and sends no request.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(getActivity(), R.string.search_isempty, Toast.LENGTH_SHORT).show();
			return;
		}
		final String content;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch only satisfies the
			// checked exception.
			content = URLEncoder.encode(text, "utf-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// The favourites page queries the favourite endpoint; the vote and activity pages
				// both query publish. Only the first 10 results are requested.
				return HttpClientHelper.loadTextFromURL(Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/like/"
						+ (page == 2 ? "favorite" : "publish") + "?pageNo=1&pageSize=10&userId=" + userId
						+ "&voteLikeValue=" + content, getActivity());
			}

			@Override
			protected void onPostExecute(String s) {
				if (s == null) {
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
					return;
				}
				BallotPageSize pageSize = JsonHelper.getBallotPageSize(s);
				int count;
				// vote/like/publish 返回我发布的投票和活动：投票页只留投票，活动页只留活动
				if (page == 0) {
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> m : JsonHelper.json_Parse_Vote(s)) {
						// String.valueOf makes the test work whether voteStyle was parsed as a
						// number or a string; anything other than 3, including a missing value,
						// stays on the vote page.
						if (!"3".equals(String.valueOf(m.get("voteStyle")))) {
							list.add(m);
						}
					}
					count = list.size();
					mFabu.setFragmentData(list, pageSize, 1, content, mBallotRemind, mTongRed);
				} else if (page == 1) {
					List<Activity_info> list = new ArrayList<Activity_info>();
					List<Activity_info> all = JsonHelper.JSON_Parse_Activity(s);
					// A null parse result is treated as empty, so the activity page then gets an
					// empty list.
					for (int i = 0; all != null && i < all.size(); i++) {
						if (all.get(i).getVoteStyle() == 3) {
							list.add(all.get(i));
						}
					}
					count = list.size();
					mActivity.setFragmentData(list, pageSize, 1, content, mActivityRemind, mTongRed);
				} else {
					List<Map<String, Object>> list = JsonHelper.json_square_fabu(s);
					count = list.size();
					// The encoded query is handed to the page along with page number 1 and the
					// page info.
					mCollect.setFragmentData(list, pageSize, 1, content);
				}
				// A result that filters down to nothing still updates the page, then shows the
				// no-results toast.
				if (count == 0) {
					Toast.makeText(getActivity(), "没有您想要的内容！", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
