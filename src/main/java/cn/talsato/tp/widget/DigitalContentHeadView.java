/*
 * Builds the header of a numeric ballot's detail list and switches it between an input mode and a
 * result mode. The constructor lays out every view once through SquareContentHeadView's static
 * builders and uses that class's shared request queue. setBallotTitle must be called on each load,
 * because it stores the ids, range and handler that the vote, reopen and report clicks read later.
 * In result mode it fills the average line, the area chart from setChart and the per-sex and
 * per-age figures from showFigures. Voting posts the score inside the URL through the shared post
 * helper, which toasts and reloads on success.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.model.AgeCount;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.LineChartAvg;
import cn.talsato.tp.model.SexCount;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.url.Urlhelp;
import cn.talsato.tp.view.MyGridView;

import com.android.volley.RequestQueue;

import org.xclcharts.chart.AreaData;
import org.xclcharts.renderer.XEnum;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 数字票详情的列表头：标题、发起信息、描述和图片；能投票时输入 min 到 max 之间的数提交，投过、已截止或自己
 * 发起的票显示平均值、各分值人数的面积图、按性别和年龄的人数与平均值。投票结果处理同 SquareContentHeadView。
 */
public class DigitalContentHeadView extends LinearLayout {
	/**
	 * Labels for rows 2 to 6 of the sums in showFigures, in the same order as the age counts read
	 * from each AgeCount.
	 */
	private static final String[] AGES = { "20岁以下", "20-30岁", "30-40岁", "40-50岁", "50岁以上" };
	/**
	 * Candidate label spacings for setChart, in ascending order; the largest one whose tenfold is
	 * still below the range width is used.
	 */
	private static final int[] STEPS = { 5, 10, 25, 50, 100, 250, 500, 1000, 2500, 5000, 10000, 25000, 50000, 100000, 250000, 500000 };
	/** 企业票用组织名代替发起人 */
	protected String mSponsor;
	protected LinearLayout mContainer;
	/** 子类（企业票）附加内容的位置，在图片之后 */
	protected LinearLayout mExtra;
	private RequestQueue mQueue;
	private TextView[] mTop;
	private MyGridView mPictures;
	private EditText mInput;
	private TextView mVote;
	private TextView mReopen;
	private LinearLayout mResult;
	private TextView mAvg;
	private AreaChart01View mChart;
	private LinearLayout mFigures;
	private TextView mUsers;
	private TextView mReport;
	private Handler mHandler;
	/**
	 * These ids are copied in setBallotTitle; until its first call they are 0.
	 */
	private int mUserId;
	private int mVoteId;
	private int mVoteUserId;
	/**
	 * Allowed score range, taken from the first content item; an empty content list keeps the
	 * range from the previous load.
	 */
	private int mMin;
	private int mMax;

	public DigitalContentHeadView(Context context, Map<String, Object> userInfo) {
		super(context);
		mQueue = SquareContentHeadView.sharedQueue(context);
		mContainer = SquareContentHeadView.box(this);
		int p = DensityUtil.dip2px(context, 12);
		mContainer.setPadding(p, p, p, p);
		mTop = SquareContentHeadView.top(mContainer);
		mPictures = SquareContentHeadView.grid(mContainer);
		mExtra = SquareContentHeadView.box(mContainer);
		mInput = new EditText(context);
		// Only signed digits can be typed, so negative ranges are possible; the range itself is
		// checked on click.
		mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		mContainer.addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mVote = SquareContentHeadView.button(mContainer, "投票");
		mVote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int score;
				try {
					score = Integer.parseInt(mInput.getText().toString().trim());
				} catch (NumberFormatException e) {
					// Empty or unparsable input becomes one below the minimum, so the range check
					// below rejects it with the hint text.
					score = mMin - 1;
				}
				if (score < mMin || score > mMax) {
					// The hint set in setBallotTitle doubles as the error message, so the message
					// always names the current range.
					Toast.makeText(getContext(), mInput.getHint(), Toast.LENGTH_SHORT).show();
					return;
				}
				// All parameters travel in the URL; passing true makes a successful vote reload
				// the detail list.
				SquareContentHeadView.post(getContext(), mQueue, Urlhelp.SQUARE_DIGITAL_VOTE_BEGINE + mVoteId + Urlhelp.SQUARE_DIGITAL_VOTE_MIDD + mUserId
						+ Urlhelp.SQUARE_DIGITAL_VOTE_END + mVoteUserId + Urlhelp.SQUARE_DIGITAL_VOTE_LAST + score, "投票成功", mHandler, true);
			}
		});
		mReopen = SquareContentHeadView.button(mContainer, "重新开启");
		mReopen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An each of 0 and a null douDou make reopen skip its bean check.
				SquareContentHeadView.reopen(getContext(), mQueue, Urlhelp.REOPEN_BALLOT_BEGIN + mUserId + Urlhelp.REOPEN_BALLOT_MIDDLE + mVoteId + Urlhelp.REOPEN_BALLOT_END,
						Urlhelp.REOPEN_BALLOT_LAST, 0, null, "投票已重新开启", mHandler);
			}
		});
		// Result area holding the average, the chart and the figures; it is visible only in result
		// mode.
		mResult = SquareContentHeadView.box(mContainer);
		mAvg = SquareContentHeadView.text(mResult, 16, SquareContentHeadView.ORANGE);
		mChart = new AreaChart01View(context, null);
		// The chart gets a fixed height of 220dp.
		mResult.addView(mChart, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 220)));
		mFigures = SquareContentHeadView.box(mResult);
		mUsers = SquareContentHeadView.text(mContainer, 14, Color.DKGRAY);
		mReport = SquareContentHeadView.text(mContainer, 13, Color.GRAY);
		mReport.setText("举报");
	}

	public void setLinearLayoutVisiable(boolean isVisiable) {
		mContainer.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	public void setBallotTitle(BallotTitle title, List<BallotContent> contents, List<LineChart> charts, List<SexCount> sexCounts, List<AgeCount> ageCounts,
			List<BallotUser> users, int isRefresh, int voteId, Handler handler, int userId, LineChartAvg avg, int style) {
		// These fields must be set before any click, because the listeners built in the
		// constructor read them.
		mHandler = handler;
		mUserId = userId;
		mVoteId = voteId;
		mVoteUserId = title.getmVoteUserId();
		if (!contents.isEmpty()) {
			mMin = contents.get(0).getMinValue();
			mMax = contents.get(0).getMaxValue();
		}
		// mSponsor is read here, so a subclass has to set it before calling this method.
		SquareContentHeadView.showTitle(mTop, mPictures, title, mSponsor);
		boolean result = SquareContentHeadView.isResult(title, userId, style);
		// The hint is set in both modes so that the vote check's message always matches the range.
		mInput.setHint("请在" + mMin + "到" + mMax + "之间做出选择");
		mInput.setVisibility(result ? View.GONE : View.VISIBLE);
		mVote.setVisibility(result ? View.GONE : View.VISIBLE);
		mResult.setVisibility(result ? View.VISIBLE : View.GONE);
		mReopen.setVisibility(SquareContentHeadView.isEndedOwn(title, userId) ? View.VISIBLE : View.GONE);
		if (result) {
			// A blank average shows a dash instead of a formatted number.
			mAvg.setText("平均值：" + (Util.isEmpty(avg.getmAvgScore()) ? "-" : Util.Format_Double(avg.getmAvgScore())));
			setChart(charts);
			showFigures(sexCounts, ageCounts);
		}
		SquareContentHeadView.users(mUsers, title, voteId, userId, null, null, users);
		// Passing 0 hides the report button for the creator, or when the screen was opened with
		// style 1.
		SquareContentHeadView.report(mReport, mQueue, mVoteUserId == userId || style == 1 ? 0 : voteId, handler);
	}

	/** 面积图：X 轴为分值（补上 min、max 两端），Y 轴为人数；相邻分值太近的标签错开一行 */
	private void setChart(List<LineChart> charts) {
		LinkedList<Double> values = new LinkedList<Double>();
		LinkedList<String> labels = new LinkedList<String>();
		int max = 0;
		// Counts are parsed with num, so a blank or non-numeric count plots as 0; max becomes the
		// chart's upper Y value.
		for (LineChart chart : charts) {
			int count = SquareContentHeadView.num(chart.getmOptionnum());
			values.add((double) count);
			labels.add(chart.getmOptionvalue());
			max = Math.max(max, count);
		}
		// The ends are matched as exact strings; a missing end is added with zero people, so the X
		// axis always spans min to max.
		if (!labels.contains(mMin + "")) {
			values.add(0, 0.0);
			labels.add(0, mMin + "");
		}
		if (!labels.contains(mMax + "")) {
			values.add(0.0);
			labels.add(mMax + "");
		}
		// Example: a range of 0 to 100 gives a span of 100; 100 > 50 picks 5, 100 > 100 fails, so
		// gap is 5. A span of 50 or less leaves gap at 0, and then nothing is staggered.
		int span = mMax - mMin, gap = 0;
		for (int step : STEPS) {
			if (span > step * 10) {
				gap = step;
			}
		}
		boolean[] stagger = new boolean[labels.size()];
		// The first and last labels are never staggered; a middle label is staggered when it sits
		// less than gap above the previous one, e.g. 3 after 0 with gap 5.
		for (int i = 1; i < labels.size() - 1; i++) {
			stagger[i] = SquareContentHeadView.num(labels.get(i)) - SquareContentHeadView.num(labels.get(i - 1)) < gap;
		}
		AreaData area = new AreaData("数字票全部投票", values, Color.parseColor("#FFCE57"), Color.parseColor("#FFCE57"));
		area.setDotStyle(XEnum.DotStyle.RING);
		area.getPlotLine().getDotPaint().setColor(Color.rgb(255, 206, 87));
		area.getPlotLine().getPlotDot().setRingInnerColor(Color.rgb(123, 208, 187));
		area.getDotLabelPaint().setTextAlign(Paint.Align.LEFT);
		area.setApplayGradient(true);
		area.setGradientDirection(XEnum.Direction.VERTICAL);
		area.setGradientMode(Shader.TileMode.MIRROR);
		area.setAreaBeginColor(Color.rgb(243, 233, 197));
		area.setAreaEndColor(Color.rgb(183, 241, 229));
		LinkedList<AreaData> data = new LinkedList<AreaData>();
		data.add(area);
		// The stagger flags run parallel to labels, index by index.
		mChart.setDataForLineChart(data, labels, stagger, max);
	}

	/** 男、女和各年龄段的人数及所投分值的平均 */
	private void showFigures(List<SexCount> sexCounts, List<AgeCount> ageCounts) {
		mFigures.removeAllViews();
		// Rows: 0 is men, 1 is women, 2 to 6 are the age groups. Column 0 holds the head count and
		// column 1 the sum of score times count.
		long[][] sums = new long[7][2];
		for (SexCount sex : sexCounts) {
			// Each SexCount entry is one score value together with the men and women who chose it.
			int score = SquareContentHeadView.num(sex.getmScoreInterval());
			add(sums[0], score, SquareContentHeadView.num(sex.getmSelectManCount()));
			add(sums[1], score, SquareContentHeadView.num(sex.getmSelectWomanCount()));
		}
		for (AgeCount age : ageCounts) {
			int score = SquareContentHeadView.num(age.getmOptionvalue());
			// This order must match AGES.
			String[] counts = { age.getmAge0_20Count(), age.getmAge20_30Count(), age.getmAge30_40Count(), age.getmAge40_50Count(), age.getmAgeAfter50Count() };
			for (int i = 0; i < counts.length; i++) {
				add(sums[i + 2], score, SquareContentHeadView.num(counts[i]));
			}
		}
		SquareContentHeadView.text(mFigures, 15, Color.BLACK).setText("性别分布");
		figure(sums[0], "男");
		figure(sums[1], "女");
		SquareContentHeadView.text(mFigures, 15, Color.BLACK).setText("年龄分布");
		for (int i = 0; i < AGES.length; i++) {
			figure(sums[i + 2], AGES[i]);
		}
	}

	/**
	 * The long cast keeps score times count from overflowing int before it is added.
	 */
	private static void add(long[] sum, int score, int count) {
		sum[0] += count;
		sum[1] += (long) score * count;
	}

	private void figure(long[] sum, String name) {
		// Example: 2 people at 3 and 1 person at 5 give sums 3 and 11, so the average is 11 / 3. A
		// row with no people shows a dash instead of dividing by zero.
		SquareContentHeadView.line(mFigures, -1, name + "  " + sum[0] + "人   平均 " + (sum[0] == 0 ? "-" : Util.Format_Double((double) sum[1] / sum[0] + "")));
	}
}
