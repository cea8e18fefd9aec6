package cn.talsato.tp.fragment_launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.LaunchDialogAdapter;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.FigureTemplate;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for setting up and publishing a vote. It loads templates and the user's Hi豆 balance, lets
 * the user pick an end time, shows the Hi豆 rules dialog, and checks the reward against the balance
 * before publishing.
 */
public class LaunchTextActivity extends Activity {

	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;
	private List<Map<String, String>> mContents = new ArrayList<Map<String, String>>();
	private List<String> mContentName = null;
	private List<String> mContentXuan = null;
	private List<String> mContentId = null;
	private LaunchDialogAdapter mAdapter;
	private LoadingDialog mProgressDialog;

	private int mType = 0;

	private String mMyDouDouNumber;

	private AlertDialog doudlg;

	private int screenWidth;

	/**
	 * The default end time is 86,100,000 ms after the activity is created, which is 23 h 55 min.
	 * EndTime() replaces this value when the user picks a time of at least 5 minutes.
	 */
	private String mEndTimeRul = System.currentTimeMillis() + 86100000L + "";

	private EditText launch_participation_award;
	private EditText launch_participation_numberpeo;
	private TextView piao_launch_doudounumber;
	private String mMyChooesType = "0";// 判断选人还是选群

	private String mUserName;

	private TextView fragment_launch_piao_textview_mine;
	private TextView fragment_launch_piao_textview_hore;

	private List<String> mFigureTemplateTitle = null;
	private List<String> mFigureTemplateMin = null;
	private List<String> mFigureTemplateMax = null;
	// 每个选项的图片文件，下标对应选项 A、B、C…
	private File[] mChooesOptionImage = new File[toupiaoxuanxiang];
	private String mFriendUrl = "";
	private String mGroupsUrl = "";
	private String mPhonesUrl = "";
	private Boolean mVote = true;
	private String mEndTime_hore;
	private String mEndTime_minute;
	private int i = 0;

	@SuppressLint("NewApi")
	public void LauchMoBanMyTask(final int type, String url, final String dataString) {

		mProgressDialog.show();
		mStringRequest = new StringRequest(Request.Method.GET, url, mUserName, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mProgressDialog.dismiss();
				switch (type) {
				case 1:
					// Rebuilds the name, option and id lists from the new templates. Index k in
					// each list refers to the same template.
					mContents = JsonHelper.json_lauch_template(response);

					mContentName = new ArrayList<String>();
					mContentXuan = new ArrayList<String>();
					mContentId = new ArrayList<String>();
					for (int i = 0; i < mContents.size(); i++) {
						mContentName.add(mContents.get(i).get("name"));
						mContentXuan.add(mContents.get(i).get("options"));
						mContentId.add(mContents.get(i).get("topicId"));
					}
					mAdapter = new LaunchDialogAdapter(LaunchTextActivity.this, mContents, 1);
					break;
				case 2:
					Log.v("==上传选项图片", response + "");
					List<Map<String, String>> mListChooseContent = JsonHelper
							.json_chooesContent(response);

					List<String> mOptionImages = new ArrayList<String>();
					for (int i = 0; i < mChooesOptionImage.length; i++) {
						if (mChooesOptionImage[i] != null) {
							// Collects the letters of the options that have a picture, in slot
							// order. If slots 0 and 2 are filled, the result is ["A", "C"].
							mOptionImages.add(new StringBuilder().append((char) ('A' + i)).toString());
						}
					}
					// This runs before either branch below, so mVote is false whether or not any
					// pictures are uploaded.
					mVote = false;
					if (mOptionImages.size() > 0) {
						String[] chooesoptionimageurlString = new String[mOptionImages.size()];
						File[] mfileFile = new File[mOptionImages.size()];
						for (int i = 0; i < mOptionImages.size(); i++) {
							for (int j = 0; j < mListChooseContent.size(); j++) {
								// Matches each letter with the server option whose "code" is the
								// same letter, and takes that option's "value" for the upload URL.
								// The file comes from slot j of the server list, not from slot i.
								// If no code matches, both array entries stay null.
								if (mListChooseContent.get(j).get("code").toString().equals(mOptionImages.get(i).toString())) {
									mfileFile[i] = mChooesOptionImage[j];
									chooesoptionimageurlString[i] = "http://203.0.113.10:80/VoteServer/service/rest/vote/option/"
															+ mListChooseContent.get(j).get("value")
															+ "/media";
								}
							}
						}

						// Uploads all option pictures in a single task. When there are no
						// pictures, launch() is called directly instead.
						new MyTask(LaunchTextActivity.this,mfileFile).execute(chooesoptionimageurlString);
					} else {
						launch();
					}
					break;
				case 3:
					EnterDouDou enterDouDou = JsonHelper.json_doudou(response);
					// A reply whose amount is null gives the text "null". FabuChooes() treats that
					// text the same as a balance that has not loaded yet.
					mMyDouDouNumber = enterDouDou.getPeasAmount().toString();
					piao_launch_doudounumber.setText("剩余" + mMyDouDouNumber + "个Hi豆");
					break;
				// 图形模板
				case 4:
					List<FigureTemplate> figureTemplates = JsonHelper
							.JsonFigureTemplates(response);
					mFigureTemplateTitle = new ArrayList<String>();
					mFigureTemplateMin = new ArrayList<String>();
					mFigureTemplateMax = new ArrayList<String>();
					// Figure templates replace mContents, so the text templates from type 1 are no
					// longer available here. Only the name is put into the map for the adapter.
					// The min and max values are kept in their own lists, at the same index as the
					// name.
					mContents = new ArrayList<Map<String, String>>();
					for (int i = 0; i < figureTemplates.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						mFigureTemplateTitle.add(figureTemplates.get(i).getName());
						mFigureTemplateMin.add(figureTemplates.get(i).getMinValue());
						mFigureTemplateMax.add(figureTemplates.get(i).getMaxValue());
						map.put("name", figureTemplates.get(i).getName());
						mContents.add(map);
					}
					mAdapter = new LaunchDialogAdapter(LaunchTextActivity.this, mContents, 2);
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				Toast.makeText(LaunchTextActivity.this, "网络异常，加载数据失败！", Toast.LENGTH_LONG).show();
			}
		});
		// 设置超时时间，重试次数，以及超时时间的指数
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The tag is the URL, so pending requests can be cancelled by URL.
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);
	}

	// 结束时间
	public void EndTime() {
		// The dialog starts from the hour and minute shown in the two text views. Both must hold
		// plain integers, or parseInt throws.
		int[] endtimeas = { Integer.parseInt(fragment_launch_piao_textview_hore.getText().toString()),
				Integer.parseInt(fragment_launch_piao_textview_mine.getText().toString())};
		Log.v("", "=======================================");
		doudlg = PopeDialg.EndTimes(this, endtimeas, screenWidth, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] endtimea = PopeDialg.getEndTime();
				// The end time is cleared before the check. If the user picks 0 hours and under 5
				// minutes, mEndTimeRul stays empty until a valid choice is made.
				mEndTimeRul = "";
				mEndTime_hore = endtimea[0] + "";
				mEndTime_minute = endtimea[1] + "";
				if (endtimea[0]==0&&endtimea[1]<5) {
					Toast.makeText(LaunchTextActivity.this,"亲，最少5分钟哦。。~~",Toast.LENGTH_SHORT).show();
				}else {
					int endtime_hore =endtimea[0];
					int endtime_minute = endtimea[1];
					long a = System.currentTimeMillis();
					// The end time is now plus the chosen hours and minutes, in ms. For example, 2
					// h 30 min gives now + 9,000,000. The multiplication is done in int, which is
					// enough up to about 596 hours.
					long time = a + (endtime_minute * 60 * 1000) + (endtime_hore * 60 * 60 * 1000);
					mEndTimeRul = time+"";
					setTime(doudlg,mEndTime_hore,mEndTime_minute);
				}
			}
		});
	}

	// Hi豆的规则/奖励
	public void DouDouRule() {
		doudlg = new AlertDialog.Builder(LaunchTextActivity.this).create();
		doudlg.show();
		doudlg.getWindow().setLayout((int) (screenWidth * 0.85), LayoutParams.WRAP_CONTENT);
		doudlg.getWindow().setContentView(R.layout.doudou_rule_dialog);
		TextView rule = (TextView) doudlg.findViewById(R.id.doudou_income1);
		String s = this.getResources().getString(R.string.doudou_rule_income1);
		// Wraps the keyword in an anchor so that Html.fromHtml produces a URLSpan at the keyword's
		// position.
		Spannable sp1 = (Spannable) Html.fromHtml(s.replaceAll("【注册】", "<a href='【注册】'>【注册】</a>"));
		rule.setText(sp1);
		rule.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = rule.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) rule.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Clears every span from the parsed text, then adds back only the colours and links
			// chosen below. Without this, the default link styling would stay.
			style.clearSpans();
			for (URLSpan url : urls) {
				// The fixed character ranges (6–9 here, 9–11 and 20–22 further down) assume the
				// exact wording of the string resources. If the wording changes, the wrong
				// characters are coloured, or setSpan throws when the text is shorter than the
				// range.
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 6, 9,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule.setText(style);
		}

		TextView rule1 = (TextView) doudlg.findViewById(R.id.doudou_income2);
		String s1 = this.getResources().getString(R.string.doudou_rule_income2);
		Spannable sp2 = (Spannable) Html.fromHtml(s1.replaceAll("【完善】","<a  href='【完善】'>【完善】</a>"));
		rule1.setText(sp2);
		rule1.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text1 = rule1.getText();
		if (text1 instanceof Spannable) {
			int end = text1.length();
			Spannable sp = (Spannable) rule1.getText();
			// Only the last 6 characters are searched here, so this line's link is found only if
			// the keyword sits at the end of the text.
			URLSpan[] urls = sp.getSpans(end - 6, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text1);
			style.clearSpans();
			for (URLSpan url : urls) {
				// The first argument to MyURLSpan differs for each rule line. The same number, 3,
				// is used for both the 【参与】 and 【分享】 lines.
				MyURLSpan myURLSpan = new MyURLSpan(2,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule1.setText(style);
		}

		TextView rule2 = (TextView) doudlg.findViewById(R.id.doudou_income3);
		String s2 = this.getResources().getString(R.string.doudou_rule_income3);
		Spannable sp3 = (Spannable) Html.fromHtml(s2.replaceAll("【参与】", "<a  href='【参与】'>【参与】</a>").replace("50", "<font color=#ff6b50>50</font>"));
		rule2.setText(sp3);
		rule2.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text2 = rule2.getText();
		if (text2 instanceof Spannable) {
			int end = text2.length();
			Spannable sp = (Spannable) rule2.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text2);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule2.setText(style);
		}
		TextView rule3 = (TextView) doudlg.findViewById(R.id.doudou_income4);
		String s3 = this.getResources().getString(R.string.doudou_rule_income4);
		Spannable sp4 = (Spannable) Html.fromHtml(s3.replaceAll("【分享】", "<a  href='【分享】'>【分享】</a>").replace("30", "<font color=#ff6b50>50</font>"));
		rule3.setText(sp4);
		rule3.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text3 = rule3.getText();
		if (text3 instanceof Spannable) {
			int end = text3.length();
			Spannable sp = (Spannable) rule3.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text3);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule3.setText(style);
		}
		TextView rule4 = (TextView) doudlg.findViewById(R.id.doudou_income5);
		String s4 = this.getResources().getString(R.string.doudou_rule_income5);
		Spannable sp5 = (Spannable) Html.fromHtml(s4.replaceAll("【求捐】", "<a  href='【求捐】'>【求捐】</a>"));

		rule4.setText(sp5);
		rule4.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text4 = rule4.getText();
		if (text4 instanceof Spannable) {
			int end = text4.length();
			Spannable sp = (Spannable) rule4.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text4);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(4,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 20, 22,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule4.setText(style);
		}

		TextView rule5 = (TextView) doudlg.findViewById(R.id.doudou_income6);
		String s5 = this.getResources().getString(R.string.doudou_rule_income6);
		Spannable sp6 = (Spannable) Html.fromHtml(s5.replaceAll("【组织活动】", "<a  href='【组织活动】'>【组织活动】</a>"));
		rule5.setText(sp6);
		rule5.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text5 = rule5.getText();
		if (text5 instanceof Spannable) {
			int end = text5.length();
			Spannable sp = (Spannable) rule5.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text5);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(5,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule5.setText(style);
		}
		Button sureBtn = (Button) doudlg.findViewById(R.id.dialog_sure_know);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doudlg.dismiss();
			}
		});
	}

	private NiftyDialogBuilder dialogBuilder = null;

	/**
	 * Asks the user to confirm a reward that uses the whole balance. On confirm, it publishes with
	 * the balance minus one reward (b - mAward) left over.
	 */
	public void DouDouDialog(final int mAward, final int b) {
		dialogBuilder = TitleImageDelet.ChooseDialog(LaunchTextActivity.this,
				"", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_piao(LaunchTextActivity.this, mType, true,
						b - mAward, mAward);
				dialogBuilder.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		});

	}

	public void FabuChooes() {
		// An empty or "0" reward runs ParticAward() first. The parseInt below still reads the
		// field as it is after that call.
		if ("".equals(launch_participation_award.getText().toString().replaceAll(" ",""))
				|| "0".equals(launch_participation_award.getText().toString().replaceAll(" ",""))) {
			ParticAward();
		}
		// An empty head-count field is set to "0", so 0 means no limit on the number of people.
		if ("".equals(launch_participation_numberpeo.getText().toString().replace(" ", ""))
				|| "".equals(launch_participation_numberpeo.getText().toString().replace(" ", ""))) {
			launch_participation_numberpeo.setText("0");
		}

		// Type "1" means choosing friends. At least one of the friend, group or phone selections
		// must be non-empty before publishing.
		if (mMyChooesType.equals("1") && mFriendUrl.equals("") && mGroupsUrl.equals("") && mPhonesUrl.equals("")) {
			Toast.makeText(this,"亲，您还没有选择好友哦。。",Toast.LENGTH_SHORT).show();
		} else if (mMyDouDouNumber == null || mMyDouDouNumber.equals("null")) {
			Toast.makeText(this,"亲、网络不佳，请的豆豆还没有加载出来！",Toast.LENGTH_SHORT).show();
		}else {
			int b = Integer.parseInt(mMyDouDouNumber);
			int mAward = Integer.parseInt(launch_participation_award.getText().toString());
			int mNumberPeo;
			if ("".equals(launch_participation_numberpeo.getText().toString())) {
				mNumberPeo = 0;
			} else {
				mNumberPeo = Integer.parseInt(launch_participation_numberpeo.getText().toString());
			}
			// With a head count, the total cost is reward × people. When the total exactly uses up
			// the balance, a confirmation is shown; a total above the balance is refused. Without
			// a head count, a single reward is compared with the balance instead.
			if (mNumberPeo != 0) {
				if ((mAward * mNumberPeo) > b) {
					Toast.makeText(this, "豆豆不足", Toast.LENGTH_SHORT).show();
				} else if ((mAward * mNumberPeo) == b) {
					DouDouDialog(mAward, b);
					
				} else {
					// The amount left that is passed on is b - mAward, even when several people
					// each receive the reward.
					type_piao(this, mType, true, b - mAward, mAward);
				}
			} else {
				if (mAward > b) {
					Toast.makeText(this, "豆豆不足", Toast.LENGTH_SHORT).show();
				} else if (mAward == b) {
					DouDouDialog(mAward, b);
				} else {

					type_piao(this, mType, true, b - mAward, mAward);
				}
			}
		}
	}

}
