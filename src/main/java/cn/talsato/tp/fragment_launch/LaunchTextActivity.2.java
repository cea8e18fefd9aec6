package cn.talsato.tp.fragment_launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.ShileWidth;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布文字投票
 *
 */
public class LaunchTextActivity extends Activity {
	private EditText piao_lauch_editText_titlecontent;
	private EditText piao_lauch_editText_dou;// 发起投票设置“丢豆”数量；

	private LinearLayout piao_lauch_huan_textview_this_zhuti;
	private ImageView piao_lauch_huan_imageview_this_zhuti;

	private LinearLayout LinearLayout_fragment_launch_piao_xuanpiaocontent;
	private TextView piao_lauch_textview_fabuchooes;// 选择怎么发送
	// -----比例
	private EditText launch_participation_numberpeo;
	private EditText launch_participation_award;
	private ImageView launchtex_fabu_anonymity;// 匿名按钮 :默认不匿名;

	private TextView fragment_launch_piao_textview_hore;
	private TextView fragment_launch_piao_textview_mine;

	private TextView mTView;
	private View view;

	private LoadingDialog mProgressDialog;

	// -----
	private EditText[] editText = null;
	private LinearLayout[] linearLayout = null;
	private TextView[] textViews = null;
	private ImageViews[] imageViews = null;
	private ImageView[] imageView_add = null;
	private File[] mChooesOptionImage = new File[toupiaoxuanxiang];// 选项图片

	private int edittextS = 0;// 选项个数
	private Boolean mAnonymity = false;// 是否匿名
	private Boolean file_jia = false;// true表示点进去；

	private int mType = 0;// 默认为0 图文为1；数值为2；
	private String mLauchUrl = "";
	private int mUserId = 2;// 参与投票活动自己的id；
	private int mLaunchParticAward = 2;// 参与投票扣除豆豆数量

	private String[] mWodexuanz = new String[toupiaoxuanxiang];// 我的选择 都存这里；

	private StringRequest mStringRequest;
	private RequestQueue mRequestQueue;
	private EditText piao_choose_fanwei_little;// 发起关键数值投票的范围小值；
	private EditText piao_choose_fanwei_big;// 发起关键数值投票的范围大值；
	private EditText piao_lauch_edittet_wodexuanz_shuzi;// 投票关键数值自己选择的数字；

	private String mMyChooes = "";// 发起投票时自己的选择；
	private String mEndTimeRul = String.valueOf(System.currentTimeMillis()
			+ 86100000L);// 投票的结束时间

	private String mMyChooesType = "0";// 发布投票的类型，默认为0 ，普通用户；
	// 类型为0 普通用户； 1 咪豆大大 ；2 上帝大大；3 does not know ;

	// 点击添加照片的动态数组
	private int mFileImageNumber = 0;
	private File[] mFileImages = new File[10];
	private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();

	private int mChooseOptionImageNumber = 0;// 选项图片传值；
	private int mInt = 0;// 是否填写了自己的选择；
	private String mData = "";// 发起投票生成的id；

	private String myxString = "";
	private Intent intent = null;

	private String mFriendUrl = "";// 我的好友
	private String mGroupsUrl = "";// 群组
	private String mPhonesUrl = "";// 我的手机通讯录

	private Boolean mVote = true;// 是否点击发起，（判断是否是触发handl）
	private Boolean mGuessSweet = false;// 是否为甜蜜投票
	private int i = 0;
	private String mUserName;
	
	public void type_piao(Context context, int mType, Boolean point,
			int mRemainDouDou, int mCostDou) {
		// 根据点击参数决定创建的布局，以及my参数的值；
		Boolean Choes = false;
		for (int i = 0; i < edittextS; i++) {
			String srtB = editText[i].getText().toString().replaceAll(" ", "");
			if ("".equals(srtB)) {
				if (mChooesOptionImage[i] == null) {
					Choes = true;
				}
			}
		}
		// 选项为空
		// 标题
		String srtB = piao_lauch_editText_titlecontent.getText().toString()
				.replaceAll(" ", "");
		if ("".equals(srtB)) {
			Toast.makeText(LaunchTextActivity.this,
					getResources().getString(R.string.lauch_editText_titlecontent)
							.toString(), Toast.LENGTH_SHORT).show();
		} else if (Choes) {
			Toast.makeText(LaunchTextActivity.this,
					getResources().getString(R.string.launch_vote_opteion)
							.toString(), Toast.LENGTH_SHORT).show();
		} else {

			switch (mType) {
			case 1: {// 图文类型点击发布；
				Map<String, String> map = new HashMap<String, String>();

				String mMoBanContent;// 图文模板发布名字和内容；
				try {
					mMoBanContent = URLEncoder.encode(piao_lauch_editText_titlecontent
							.getText().toString(), "utf-8");
					for (int i = 0; i < edittextS; i++) {
						map.put(String.valueOf((char) (i + 65)), URLEncoder.encode(
								(editText[i].getText().toString()).replaceAll(",",
										"，"), "utf-8"));
					}
					JSONObject AJson = JsonHelper.getJSON(map);
					mMyChooes = mTView.getText().toString();
					if (mMyChooes.equals("无")) {
						mMyChooes = "";
					}
					mLauchUrl = "http://203.0.113.10:80"
							+ "/VoteServer/service/rest/vote/custom/word?userId="
							+ mUserId + "&topic=" + mMoBanContent + "&options="
							+ AJson.toString() + "&publishDate="
							+ System.currentTimeMillis() + "&answer=" + mMyChooes
							+ "&endDate=" + mEndTimeRul + "&reward="
							+ piao_lauch_editText_dou.getText().toString() + "&type="
							+ mMyChooesType + "&isAnonymous=" + mAnonymity;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (!"".equals(mMyChooes)) {// my最小值不为空，说明有参与情况；
					mInt = 1;

				} 
				mLauchUrl = mLauchUrl.replaceAll(" ", "");// 网址转码串里的空格无法保存于网址中 ；
				break;
			}
			case 2:// 数字类型点击发布；
				// 以下为关键数字投票的布局设置；
				try {

					String mMoBanContent = URLEncoder.encode(
							piao_lauch_editText_titlecontent.getText().toString(),
							"utf-8");
					
					String candy = "";
					if (mGuessSweet) {// 甜蜜投票时追加candy
						candy = "candy";
					}
					
					mLauchUrl = "http://203.0.113.10:80"
							+ "/VoteServer/service/rest/vote/custom/numeric?userId="
							+ mUserId + "&topic=" + mMoBanContent + "&minValue="
							+ piao_choose_fanwei_little.getText().toString()
							+ "&maxValue="
							+ piao_choose_fanwei_big.getText().toString()
							+ "&publishDate=" + System.currentTimeMillis()
							+ "&endDate=" + mEndTimeRul + "&reward="
							+ piao_lauch_editText_dou.getText().toString() + "&type="
							+ mMyChooesType + "&isAnonymous=" + mAnonymity
							+ "&answer="
							+ piao_lauch_edittet_wodexuanz_shuzi.getText().toString()
							+  candy;
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				mLauchUrl = mLauchUrl.replaceAll(" ", "");// 网址转码串里的空格无法保存于网址中 ；

			default:
				break;
			}

			if (point == true) {// true时发布；
				if (!"".equals(piao_lauch_editText_titlecontent.getText()
						.toString())) {

					// 如果发布为数字类型：
					if (mType == 2) {
						// 如果填写范围不合理，跳出；
						if ("".equals(piao_choose_fanwei_little.getText()
								.toString())
								|| "".equals(piao_choose_fanwei_big.getText()
										.toString())) {
							Toast.makeText(
									LaunchTextActivity.this,
									getResources().getString(
											R.string.launch_vote_opteion_shuzi)
											.toString(), Toast.LENGTH_SHORT)
									.show();
						} else {

							Double min = Double.parseDouble(piao_choose_fanwei_little
									.getText().toString());
							Double max = Double.parseDouble(piao_choose_fanwei_big
									.getText().toString());

							myxString = piao_lauch_edittet_wodexuanz_shuzi
									.getText().toString();
							Double myx;
							if ("".equals(myxString)) {
								myx = 0D;
							} else {
								myx = Double
										.parseDouble(piao_lauch_edittet_wodexuanz_shuzi
												.getText().toString());

							}
							if (!"".equals(myxString)) {
								mInt = 1;
							}

							if (max > min) {
								// 判断自己的选择是否在范围内；
								if ("".equals(myxString)
										|| (myx >= min && myx <= max)) {
									LauchMyTask(mLauchUrl, mRemainDouDou, mCostDou);
									piao_choose_fanwei_little.setText("");
									piao_choose_fanwei_big.setText("");
									piao_lauch_edittet_wodexuanz_shuzi.setText("");

								} else {
									Toast.makeText(LaunchTextActivity.this,
											"亲，自己的选择一定要在范围之内哦。~~", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(LaunchTextActivity.this,
										"亲，范围不科学哦。。我们是从小到大的~~~",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else if (mType == 1) {
						LauchMyTask(mLauchUrl, mRemainDouDou, mCostDou);
						for (int i = 0; i < edittextS; i++) {
							editText[i].setText("");
						}
						piao_lauch_editText_titlecontent.setText("");
					}
				}
			}

		}

	}

	private void LauchMyTask(String url, final int mRemainDouDou,
			final int mCostDou) {
		piao_lauch_textview_fabuchooes.setEnabled(false);
		mProgressDialog.show();// 显示dialog
		String mChoUrl = url + "&fans=" + mFriendUrl + "&groups=" + mGroupsUrl
				+ "&phoneNumList=" + mPhonesUrl;
		String mAwardUrl = "";
		if ("".equals(launch_participation_numberpeo.getText().toString())) {
			mAwardUrl = "&eachNumber="
					+ launch_participation_award.getText().toString()
					+ "&participantNum=0";
		} else {
			mAwardUrl = "&eachNumber="
					+ launch_participation_award.getText().toString()
					+ "&participantNum="
					+ launch_participation_numberpeo.getText().toString();
		}

		Log.v("==投票url =", mChoUrl + mAwardUrl);
		mStringRequest = new StringRequest(Request.Method.POST, mChoUrl + mAwardUrl,
				mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mData = JsonHelper.VoteData(response);// 返回data。
						Log.v("--投票成功返回 data", String.valueOf(mData) + "  ！");
						if (!mData.equals("0") && !"".equals(mData)) {// 没有返回data值表示无效
							mProgressDialog.dismiss();
							if ("".equals(launch_participation_numberpeo.getText()
									.toString())
									|| "".equals(launch_participation_numberpeo
											.getText().toString())
									|| "0".equals(launch_participation_numberpeo
											.getText().toString())) {

								MyToast.shakeToast(LaunchTextActivity.this,
										"-" + mLaunchParticAward).show();

							} else {
								int doudou = Integer
										.parseInt(launch_participation_numberpeo
												.getText().toString());
								int doudoun = Integer
										.parseInt(launch_participation_award.getText()
												.toString());
								MyToast.shakeToast(LaunchTextActivity.this,
										"-" + doudou * doudoun).show();
							}

							switch (Integer.parseInt(mMyChooesType)) {
							case 0:
								Toast.makeText(
										LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_ok).toString(),
										Toast.LENGTH_LONG).show();
								break;
							case 1:
								Toast.makeText(LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_mitou_ok)
												.toString(), Toast.LENGTH_LONG).show();
								break;
							case 2:
								// 上帝大大
								Toast.makeText(LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_god_ok)
												.toString(), Toast.LENGTH_LONG).show();
								break;
							case 3:
								// 不知名
								Toast.makeText(LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_unfamiliar_ok)
												.toString(), Toast.LENGTH_LONG).show();
								break;
							default:
								break;
							}

							new UserInfoHelper(LaunchTextActivity.this)
									.updateData(mUserId, mRemainDouDou + "",
											LaunchTextActivity.this);

							int mTitleSweet = 0;
							if (mGuessSweet) {
								mTitleSweet = mTitleImage.size();
							} else {
								mTitleSweet = mTitleImage.size() - 1;// 减去加号
							}

							// 如果有文件上传；
							if (mTitleImage.size() > 0) {// 有主题上传图片
								Log.v("--发起投票", "有主题图片" + mTitleSweet + "张");
								String[] mUrlMedia = new String[mTitleSweet];

								for (i = 0; i < mTitleSweet; i++) {

									Log.v("== 即将要上专图片的file" + i, mFileImages[i]
											+ " !");
									// 修改网址上传文件；
									mUrlMedia[i] = "http://203.0.113.10:80"
											+ "/VoteServer/service/rest/vote/" + mData
											+ "/media";
								}

								new MyTask(LaunchTextActivity.this, mFileImages)
										.execute(mUrlMedia);
								mTitleImage = new ArrayList<ShowPic>();

							} else {
								file_jia = false;
								mProgressDialog.dismiss();// 隐藏dialog
								Log.v("--发起投票", "没有主题图片");
								launch();
							}
							piao_lauch_textview_fabuchooes.setEnabled(true);
							mMyChooesType = "0";
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(LaunchTextActivity.this, "网络异常，投票失败！",
								Toast.LENGTH_LONG).show();
						mProgressDialog.dismiss();// 隐藏dialog
						Log.v("--", "没有DATA值");
						piao_lauch_textview_fabuchooes.setEnabled(true);
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringRequest.setTag(mChoUrl + mAwardUrl);
		// 将请求加入全局队列中
		mRequestQueue.add(mStringRequest);
	}

	protected void launch() {
		if (mVote) {// 发起成功跳转参数；

			String mChooseContenturl = "http://203.0.113.10:80"
					+ "/VoteServer/service/rest/vote/" + mData + "?userId="
					+ mUserId;
			LauchMoBanMyTask(2, mChooseContenturl, mData);

		} else {// 保存数据不发布，不保存图片
				// 删除所有选项内容；
			SharedPreferences settings = getSharedPreferences("launch",
					Context.MODE_PRIVATE);
			settings.edit().clear().commit();

			fragment_launch_piao_textview_hore.setText("23");
			fragment_launch_piao_textview_mine.setText("55");

			piao_lauch_huan_textview_this_zhuti.setVisibility(View.GONE);
			piao_lauch_huan_imageview_this_zhuti.setVisibility(View.VISIBLE);
			piao_lauch_huan_imageview_this_zhuti
					.setImageResource(R.drawable.piao_lauch_this_content);

			piao_lauch_editText_titlecontent.setText("");

			mChooseOptionImageNumber = 0;// 选项图片传值
			mFileImageNumber = 0;
			edittextS = 0;// 选项个数
			mFriendUrl = "";// 我的好友

			mTitleImage.removeAll(mTitleImage);

			LinearLayoutText(0);// 清除所有选项，重新添加；

			piao_lauch_editText_dou.setText("50");
			launchtex_fabu_anonymity
					.setImageResource(R.drawable.launch_piao_no);// 标签位于不匿名
			ininChooes(view, 2);

			NewBimp.drr.clear(); // 清空选择的内容；

			if (!mMyChooesType.equals("2")) {// 当上帝大大发布时 不执行此处；
				if (mType == 2) {
					intent = new Intent(LaunchTextActivity.this,
							SquareDigitalNewActivity.class);
				} else if (mType == 1) {
					intent = new Intent(LaunchTextActivity.this,
							SquareContentNewActivity.class);
				}
				intent.putExtra("voteId", mData);
				intent.putExtra("partake", 1);
				intent.putExtra("userId", mUserId);
				intent.putExtra("anonymous", mAnonymity);
				intent.putExtra("partakeCount", 0);
				intent.putExtra("style", 0);
				intent.putExtra("fabu", true);
				SharedPreferences mFabu = getSharedPreferences("mFabu",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor mFabuEdit = mFabu.edit();
				mFabuEdit.putBoolean("mFabu", true).commit();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mTimer.sendEmptyMessage(1);
						}
					}).start();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mTimer.sendEmptyMessage(2);
					}
				}).start();
			}
		}
	}

	public void addLinearLayout(Context context) {
		linearLayout[edittextS] = new LinearLayout(context);//布局
		linearLayout[edittextS].setOrientation(LinearLayout.HORIZONTAL);//水平布局
		linearLayout[edittextS].setGravity(Gravity.CENTER_VERTICAL);//垂直居中
		linearLayout[edittextS].setBackgroundColor(getResources().getColor(
				R.color.white));
		linearLayout[edittextS].setPadding(0, 8, 0, 8);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 1, 0, 0);

		LinearLayout_fragment_launch_piao_xuanpiaocontent.addView(linearLayout[edittextS], params1);

		textViews[edittextS] = new TextView(context);
		textViews[edittextS].setText(String.valueOf((char) (edittextS + 65)) + ".");
		textViews[edittextS].setTextSize(16);
		mWodexuanz[edittextS] = String.valueOf((char) (edittextS + 65)) + "";
		textViews[edittextS].setTextColor(context.getResources().getColor(
				R.color.launch_text_org));
		textViews[edittextS].setPadding(35, 0, 0, 0);
		textViews[edittextS].setLayoutParams(new LinearLayout.LayoutParams(85,
				LinearLayout.LayoutParams.MATCH_PARENT));
		textViews[edittextS].setGravity(Gravity.CENTER);
		textViews[edittextS].setTypeface(Typeface.create(Typeface.SERIF,
				Typeface.ITALIC));

		imageViews[edittextS] = new ImageViews(context, null);
		imageViews[edittextS].setImageResource(R.drawable.piao_lauch_this_content);
		imageViews[edittextS].setScaleType(ImageView.ScaleType.CENTER);
		imageViews[edittextS].setPadding(0, 1, 0, 1);
		imageViews[edittextS].setBackgroundColor(this.getResources().getColor(
				R.color.eeeeee));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 80);
		imageViews[edittextS].setLayoutParams(lp);

		editText[edittextS] = new EditText(context);
		editText[edittextS].setHint(getResources().getString(
				R.string.launch_vote_opteion_tishi).toString());
		editText[edittextS].setTextSize(15);
		editText[edittextS].setSingleLine(false);
		editText[edittextS].setGravity(Gravity.CENTER_VERTICAL);
		editText[edittextS].setBackgroundResource(R.drawable.edittext_wukuang);
		editText[edittextS].setTextColor(this.getResources().getColor(R.color.c08e94));
		editText[edittextS].setWidth(ShileWidth.EditextWidth(this));
		editText[edittextS].setPadding(15, 0, 0, 0);
		editText[edittextS].setFilters(new InputFilter[] { new InputFilter.LengthFilter(180) });// 设置最大长度

		imageView_add[edittextS] = new ImageView(context);
		imageView_add[edittextS].setImageResource(R.drawable.delect_btn_press);
		imageView_add[edittextS].setPadding(8, 0, 0, 0);
		imageView_add[edittextS].setId(edittextS);
		imageView_add[edittextS]
				.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
		imageView_add[edittextS].setVisibility(View.INVISIBLE);

		linearLayout[edittextS].addView(textViews[edittextS]);
		linearLayout[edittextS].addView(editText[edittextS]);
		linearLayout[edittextS].addView(imageViews[edittextS]);
		linearLayout[edittextS].addView(imageView_add[edittextS]);
		// 为每个选项后的照片文件加上监听
		ImageViewClick(edittextS);

		// 增加一行选项；
		imageView_add[edittextS - 1].setVisibility(View.INVISIBLE);
		imageView_add[edittextS].setVisibility(View.VISIBLE);

		edittextS++;
		setupViews(mWodexuanz);
	}

}
