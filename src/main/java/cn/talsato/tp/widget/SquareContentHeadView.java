/*
 * Builds the header of a text ballot's detail list, and holds the static builders and request
 * helpers that the numeric and organisation headers reuse. The constructor lays out all views
 * once; setBallotTitle rebuilds the option rows or result rows on each load and picks the mode
 * with isResult. Tapping an option row writes its index into mChecked, which the vote click reads
 * to post that option's value. Every request goes through post on one process-wide queue from
 * sharedQueue; success shows a toast and failure goes to the given handler.
 */
package cn.talsato.tp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.CheckMore;
import cn.talsato.tp.R;
import cn.talsato.tp.adapter.DetailGalleryAdapter;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.ContentAgeCount;
import cn.talsato.tp.model.ContentSexCount;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.StringUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.url.Urlhelp;
import cn.talsato.tp.view.MyGridView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文字票详情的列表头：标题、发起信息、描述和图片；能投票时列出选项供单选后提交，投过、已截止或自己发起的票
 * 显示各选项票数、性别和年龄分布；参与人可点开 CheckMore。投票成功后经 ActivityCallBridge 让详情页重新加载，
 * 失败时给详情页的 Handler 发 what 2。其他票头也用这里的静态方法搭界面和提交请求。
 */
public class SquareContentHeadView extends LinearLayout {
	/**
	 * Accent colour shared by all headers, used for button backgrounds and the average text.
	 */
	static final int ORANGE = Color.rgb(255, 108, 82);
	/**
	 * Colour dot drawables for the options; point cycles through these 10 by index.
	 */
	static final int[] POINTS = { R.drawable.point_a_yellow, R.drawable.point_b_orange, R.drawable.point_c_purple, R.drawable.point_d_blue, R.drawable.point_e_green,
			R.drawable.point_f_kermesinus, R.drawable.point_g_cyan, R.drawable.point_h_pink, R.drawable.point_i_buff, R.drawable.point_j_wathet };
	protected int mUserId;
	/** 企业票用组织名代替发起人 */
	protected String mSponsor;
	protected LinearLayout mContainer;
	/** 子类（企业票）附加内容的位置，在图片之后 */
	protected LinearLayout mExtra;
	private Handler mHandler;
	private RequestQueue mQueue;
	/**
	 * The single queue, created on first use by sharedQueue.
	 */
	private static RequestQueue sQueue;
	private TextView[] mTop;
	private MyGridView mPictures;
	private LinearLayout mOptions;
	private LinearLayout mFigures;
	private TextView mVote;
	private TextView mReopen;
	private TextView mUsers;
	private TextView mReport;
	private List<BallotContent> mContents;
	private int mVoteId;
	private int mVoteUserId;
	/**
	 * Option rows of the current load, kept so a tap can repaint all of them; cleared together
	 * with the views.
	 */
	private List<LinearLayout> mRows = new ArrayList<LinearLayout>();
	/**
	 * Index into mContents of the chosen option, -1 when none; reset on every load.
	 */
	private int mChecked = -1;

	public SquareContentHeadView(Context context, Map<String, Object> userInfo, int userId, Handler handler) {
		super(context);
		mUserId = userId;
		mHandler = handler;
		mQueue = sharedQueue(context);
		mContainer = box(this);
		int p = DensityUtil.dip2px(context, 12);
		mContainer.setPadding(p, p, p, p);
		mTop = top(mContainer);
		mPictures = grid(mContainer);
		mExtra = box(mContainer);
		mOptions = box(mContainer);
		mVote = button(mContainer, "投票");
		mVote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No post is made until a row has been tapped in this load.
				if (mChecked < 0) {
					Toast.makeText(getContext(), "请先选择一个选项", Toast.LENGTH_SHORT).show();
					return;
				}
				BallotContent option = mContents.get(mChecked);
				// The option value, user id and creator id all go into the URL; a success reloads
				// the list.
				post(getContext(), mQueue, Urlhelp.SQUARE_DOUDOU + mVoteId + Urlhelp.SQUARE_DOUDOU_CUTLINE + option.getmValue() + Urlhelp.SQUARE_DOUDOU_END
						+ mUserId + Urlhelp.SQUARE_DOUDOU_ADD + mVoteUserId, "投票成功", mHandler, true);
			}
		});
		mReopen = button(mContainer, "重新开启");
		mReopen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reopen(getContext(), mQueue, Urlhelp.REOPEN_BALLOT_BEGIN + mUserId + Urlhelp.REOPEN_BALLOT_MIDDLE + mVoteId + Urlhelp.REOPEN_BALLOT_END,
						Urlhelp.REOPEN_BALLOT_LAST, 0, null, "投票已重新开启", mHandler);
			}
		});
		mFigures = box(mContainer);
		mUsers = text(mContainer, 14, Color.DKGRAY);
		mReport = text(mContainer, 13, Color.GRAY);
		mReport.setText("举报");
	}

	public void setLinearLayoutVisiable(boolean isVisiable) {
		mContainer.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	public void setBallotTitle(BallotTitle title, List<BallotContent> contents, List<ContentSexCount> sexCounts, List<ContentAgeCount> ageCounts, List<BallotUser> users,
			int isRefresh, int voteId, List<String> optionsCode, int style) {
		mContents = contents;
		mVoteId = voteId;
		mVoteUserId = title.getmVoteUserId();
		showTitle(mTop, mPictures, title, mSponsor);
		boolean result = isResult(title, mUserId, style);
		// Views, row list and choice are reset together, so a reload never keeps a choice that
		// points into an old list.
		mOptions.removeAllViews();
		mFigures.removeAllViews();
		mRows.clear();
		mChecked = -1;
		// Sum of all options' counts, used as the maximum of every result bar; blank counts add 0.
		int total = 0;
		for (BallotContent content : contents) {
			total += num(content.getmSelectUserCount());
		}
		for (int i = 0; i < contents.size(); i++) {
			BallotContent content = contents.get(i);
			if (result) {
				// Index i picks the colour dot, so the dots follow the order of contents.
				resultRow(mOptions, i, content.getmCode() + ". " + content.getmContent(), num(content.getmSelectUserCount()), total);
			} else {
				optionRow(i, content);
			}
		}
		if (result) {
			text(mFigures, 15, Color.BLACK).setText("性别分布");
			for (int i = 0; i < sexCounts.size(); i++) {
				ContentSexCount sex = sexCounts.get(i);
				line(mFigures, i, sex.getmOptionCode() + "  男 " + num(sex.getmMan()) + "人   女 " + num(sex.getmWoman()) + "人");
			}
			text(mFigures, 15, Color.BLACK).setText("年龄分布");
			for (int i = 0; i < ageCounts.size(); i++) {
				ContentAgeCount age = ageCounts.get(i);
				line(mFigures, i, age.getmOptionCode() + "  20岁以下 " + num(age.getmInterval0_20()) + "  20-30岁 " + num(age.getmInterval20_30()) + "  30-40岁 "
						+ num(age.getmInterval30_40()) + "  40-50岁 " + num(age.getmInterval40_50()) + "  50岁以上 " + num(age.getmInterval50_OTHER()));
			}
		}
		mVote.setVisibility(result ? View.GONE : View.VISIBLE);
		mReopen.setVisibility(isEndedOwn(title, mUserId) ? View.VISIBLE : View.GONE);
		// Option values in content order, passed with a copy of the codes so CheckMore can filter
		// by option.
		ArrayList<String> ids = new ArrayList<String>();
		for (BallotContent content : contents) {
			ids.add(content.getmValue());
		}
		users(mUsers, title, voteId, mUserId, new ArrayList<String>(optionsCode), ids, users);
		// Passing 0 hides the report button for the creator, or when opened with style 1.
		report(mReport, mQueue, mVoteUserId == mUserId || style == 1 ? 0 : voteId, mHandler);
		// 显示结果时打开详情页底部的选项颜色说明
		ActivityCallBridge.getInstance().invokeHandViewMethod(result);
	}

	private void optionRow(final int index, BallotContent content) {
		// Tapping a row stores its index and repaints every row, so only this row keeps the
		// selected background.
		final LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundResource(R.drawable.option_normal_bg);
		int p = DensityUtil.dip2px(getContext(), 8);
		row.setPadding(p, p, p, p);
		TextView letter = text(row, 16, getResources().getColor(R.color.launch_text_org));
		letter.setText(content.getmCode() + ".  ");
		// An image is shown only for options that have a media path.
		if (!Util.isEmpty(content.getmMediaPath())) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int size = DensityUtil.dip2px(getContext(), 50);
			row.addView(image, new LayoutParams(size, size));
			ImageLoader.getInstance().displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.getImagePath(content.getmMediaPath(), 0), image);
		}
		text(row, 15, Color.BLACK).setText(content.getmContent());
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mChecked = index;
				for (LinearLayout other : mRows) {
					other.setBackgroundResource(other == row ? R.drawable.option_select_bg : R.drawable.option_normal_bg);
				}
			}
		});
		// The row is registered so that later taps can reset its background.
		mRows.add(row);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DensityUtil.dip2px(getContext(), 6);
		mOptions.addView(row, params);
	}

	/** 投过、已截止或自己发起（从“我发起的”进入时 style 为 1）的票显示结果，否则可以投票 */
	static boolean isResult(BallotTitle title, int userId, int style) {
		// Any one condition is enough; the partake text goes through Boolean.parseBoolean, so any
		// text other than true counts as not having voted.
		return Boolean.parseBoolean(title.getmPartake()) || "已结束".equals(Util.getAppointmentTime(title.getmEndTime())) || style == 1 || title.getmVoteUserId() == userId;
	}

	/** 自己发起且已截止的票可以重新开启 */
	static boolean isEndedOwn(BallotTitle title, int userId) {
		// The end test is the same exact text comparison that isResult uses.
		return title.getmVoteUserId() == userId && "已结束".equals(Util.getAppointmentTime(title.getmEndTime()));
	}

	/**
	 * 重新开启：选新的截止时间和人数（0 为不限），提交 url + 人数 + last + 截止时间；douDou 不为空时需要 每人豆豆数 each × 人数
	 * 不超过自己的豆豆
	 */
	static void reopen(final Context context, final RequestQueue queue, final String url, final String last, final int each, final EnterDouDou douDou, final String ok,
			final Handler handler) {
		// The dialog is kept in a one-slot array so the listener, created before the dialog
		// exists, can dismiss it.
		final PopeDialg pope = new PopeDialg();
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = pope.CreateReOpenDetailActivity(context, context.getResources().getDisplayMetrics().widthPixels, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The end time and the number of people are read from the dialog when confirm is
				// tapped.
				long end = Util.getStringToDate(pope.getAllCodeForDetailActivity());
				int number = pope.getmLaunchParticNumbPeo();
				// An end time not after now is rejected, and the dialog stays open.
				if (end <= System.currentTimeMillis()) {
					Toast.makeText(context, "截止时间需晚于现在", Toast.LENGTH_SHORT).show();
					return;
				}
				// Example: each 10 and number 5 need 50 beans; with number 0 (unlimited) the cost
				// is 0, so the check passes. A blank bean amount counts as 0.
				if (douDou != null && each * number > num(douDou.getPeasAmount())) {
					Toast.makeText(context, "豆豆不足", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog[0].dismiss();
				// Dismissed only after both checks pass; the URL ends with the number, last and
				// the end value checked above.
				post(context, queue, url + number + last + end, ok, handler, true);
			}
		});
	}

	/** 标题、发起信息、描述三个文字框 */
	static TextView[] top(LinearLayout parent) {
		// The title is drawn in fake bold; the array order is title, sponsor line, description,
		// and showTitle relies on it.
		TextView title = text(parent, 18, Color.BLACK);
		title.getPaint().setFakeBoldText(true);
		return new TextView[] { title, text(parent, 13, Color.GRAY), text(parent, 15, Color.DKGRAY) };
	}

	static void showTitle(TextView[] top, MyGridView pictures, BallotTitle title, String sponsor) {
		top[0].setText(title.getmVoteTitle());
		// Anonymous wins over everything else; a sponsor, when a subclass has set one, replaces
		// the user name.
		top[1].setText((Boolean.parseBoolean(title.getmAnonymous()) ? "匿名" : sponsor != null ? sponsor : title.getmUserName()) + "  " + Util.getStandardDate(title.getmStartTime())
				+ "发起   截止：" + Util.getAppointmentTime(title.getmEndTime()));
		top[2].setText(title.getmVoteContent());
		// The description is hidden when it is empty.
		top[2].setVisibility(Util.isEmpty(title.getmVoteContent()) ? View.GONE : View.VISIBLE);
		pictures(pictures, title.getMediaList());
	}

	/** 参与人数和前几位参与人；点开 CheckMore 看全部，文字票可按选项（optionsId 为选项 value）筛选 */
	static void users(TextView view, final BallotTitle title, final int voteId, final int userId, final ArrayList<String> options, final ArrayList<String> optionsId,
			List<BallotUser> users) {
		StringBuilder text = new StringBuilder(title.getmParTakeCount() + "人参与");
		// At most five names, the first after a colon and the rest separated by commas.
		for (int i = 0; i < users.size() && i < 5; i++) {
			text.append(i == 0 ? "：" : "、").append(users.get(i).getmNickName());
		}
		view.setText(text.append("   查看更多>"));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), CheckMore.class);
				intent.putExtra("voteId", voteId);
				intent.putExtra("userId", userId);
				intent.putExtra("ballotTitle", title);
				// A null options list, as the numeric headers pass, opens CheckMore without option
				// filtering.
				if (options != null) {
					intent.putExtra("judge", 1);
					intent.putStringArrayListExtra("options", options);
					intent.putStringArrayListExtra("optionsId", optionsId);
				}
				v.getContext().startActivity(intent);
			}
		});
	}

	/** 举报按钮：voteId 为 0（自己发起的）时不显示 */
	static void report(TextView view, final RequestQueue queue, final int voteId, final Handler handler) {
		view.setVisibility(voteId == 0 ? View.GONE : View.VISIBLE);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// voteId appears twice in the URL; a successful report does not reload the list.
				post(v.getContext(), queue, Urlhelp.DETAIL_REPORT_BEGIN + voteId + Urlhelp.DETAIL_REPORT_MIDDLE + voteId + Urlhelp.DETAIL_REPORT_LAST, "举报成功", handler, false);
			}
		});
	}

	/** POST 一个操作（参数都在 url 里）：status.code 为 2000 时提示 ok，refresh 时让详情页重新加载；否则给 handler 发 what 2 */
	static void post(final Context context, RequestQueue queue, String url, final String ok, final Handler handler, final boolean refresh) {
		StringRequest request = new StringRequest(Request.Method.POST, url, StringUtil.getHeadPort(context), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				RequstResult result = JsonHelper.jsonUpload(response);
				// Any code other than 2000 goes to the handler as what 2, with no toast.
				if (result.getCode() != 2000) {
					handler.sendEmptyMessage(2);
					return;
				}
				Toast.makeText(context, ok, Toast.LENGTH_SHORT).show();
				if (refresh) {
					// Calls the bridge's list method with 1 only for actions that asked for a
					// refresh.
					ActivityCallBridge.getInstance().invokeZrcListviewMethod(1);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessage(2);
			}
		});
		// 8 second timeout and one retry; a multiplier of 1.0 keeps the timeout the same on the
		// retry.
		request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
		queue.add(request);
	}

	/** 一行结果：颜色点、文字和人数、按 total 比例的进度条 */
	static void resultRow(LinearLayout parent, int index, String label, int value, int total) {
		Context context = parent.getContext();
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		point(row, index);
		LinearLayout right = box(row);
		text(right, 14, Color.BLACK).setText(label + "   " + value + "人");
		MyProgressBar bar = new MyProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_style));
		// A total of 0 uses a max of 1, so the percentage stays defined and shows 0%.
		bar.setMax(total > 0 ? total : 1);
		bar.setProgress(value);
		// The bar is full width and 12dp high.
		right.addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 12)));
		parent.addView(row);
	}

	/** 一行数字说明，index 不小于 0 时前面加该选项的颜色点 */
	static void line(LinearLayout parent, int index, String text) {
		LinearLayout row = new LinearLayout(parent.getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		point(row, index);
		text(row, 13, Color.DKGRAY).setText(text);
		parent.addView(row);
	}

	private static void point(LinearLayout row, int index) {
		if (index >= 0) {
			ImageView point = new ImageView(row.getContext());
			// The index wraps with modulo, e.g. index 12 uses the third dot.
			point.setImageResource(POINTS[index % POINTS.length]);
			point.setPadding(0, 0, DensityUtil.dip2px(row.getContext(), 6), 0);
			row.addView(point);
		}
	}

	static LinearLayout box(LinearLayout parent) {
		LinearLayout box = new LinearLayout(parent.getContext());
		// Every box is vertical and full width, so children stack top to bottom.
		box.setOrientation(VERTICAL);
		parent.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return box;
	}

	static TextView text(LinearLayout parent, float size, int color) {
		TextView text = new TextView(parent.getContext());
		text.setTextSize(size);
		text.setTextColor(color);
		int p = DensityUtil.dip2px(parent.getContext(), 3);
		// 3dp of padding above and below every text.
		text.setPadding(0, p, 0, p);
		parent.addView(text);
		return text;
	}

	static TextView button(LinearLayout parent, String label) {
		TextView button = text(parent, 16, Color.WHITE);
		button.setText(label);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(ORANGE);
		// The params exist because text already added the view; they are changed in place to full
		// width with an 8dp top margin.
		LayoutParams params = (LayoutParams) button.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.topMargin = DensityUtil.dip2px(parent.getContext(), 8);
		return button;
	}

	static MyGridView grid(LinearLayout parent) {
		MyGridView grid = new MyGridView(parent.getContext(), null);
		parent.addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return grid;
	}

	static void pictures(MyGridView grid, List<Map<String, String>> media) {
		grid.setAdapter(new DetailGalleryAdapter(grid.getContext(), media, grid));
		// The adapter is set either way; the grid is hidden for null or empty media.
		grid.setVisibility(media == null || media.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** One request queue for every head view, so none starts threads of its own that nothing stops. */
	static synchronized RequestQueue sharedQueue(Context context) {
		// Created once per process on the application context, so no activity is kept alive by the
		// queue.
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/** 服务器给的数字串，空或非数字按 0 */
	static int num(String value) {
		try {
			// Calling trim on null throws, and that is caught as a RuntimeException, so null gives
			// 0; so do decimals such as 3.5 and values outside int.
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
