/*
 * Shows one organisation's profile. It reads the logged-in userId from the "accountInfo"
 * preferences and orgId from the launching intent, then fetches the organisation detail and its
 * vote list in a strict chain of Volley requests. Once both answers are in, it fills the header,
 * description, avatar and latest entry. The follow button sends a POST to follow or a DELETE to
 * unfollow, chosen by isAttenation; on success it reports through ActivityCallBridge and closes.
 * The userHeadPic bitmap, filled by the avatar load, is handed on to the full list and the contact
 * dialog.
 */
package cn.talsato.tp.fragment_friend;

import cn.talsato.tp.url.Urlhelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.DynmicFriend;
import cn.talsato.tp.model.OrgDetails;
import cn.talsato.tp.model.ReceiveFriendState;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.LoadingDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class OrgDetailsActivity extends Activity implements
		View.OnClickListener {
	private TextView ballot_org_friend_career, ballot_org_friend_noBallot;
	private TextView toptext, timeFir,
			contentFir, prg_details_contact;
	private Button moreButton, button;
	private ImageView setting, btnBack;
	private String result;
	private LinearLayout ballot_org_friend_contentFir,
			ballot_friend_orgdetials_judgeNet;
	private RequestQueue mRequestQueue;
	private StringRequest mStringRequest;
	private Dialog mDialog, settingDialog;
	private TextView badFir, gone, invisiable;
	private SharedPreference mSpf;
	private LoadingDialog mProgressDialog;
	private ScrollView scrollView;
	private ImageLoader imageLoader;
	private DisplayImageOptions Headoptions;
	/**
	 * orgId is -1 when the intent has no "orgId" extra, and userId is -1 when the preferences hold
	 * no id; mSponsorType is never assigned in this class, so it is forwarded as 0.
	 */
	private int userId, orgId, mSponsorType;
	private ActivityCallBridge bridge;
	private SharedPreferences preferences;
	/**
	 * Follow state taken from the detail response; it decides both the button label and whether
	 * AttentionThread sends DELETE or POST.
	 */
	private boolean isAttenation;
	/**
	 * Holds the stored account info at first, then "Basic " followed by its Coder encoding, which
	 * is passed into every request this activity sends.
	 */
	private String mUserName;
	private TextView trade;
	private TextView userName;
	private OrgDetails orgDetails = new OrgDetails();
	private ImageView headPic;
	private String userHeadNameUrl, userHeadName;
	/**
	 * Set only when the avatar load completes, so it is null before then.
	 */
	private Bitmap userHeadPic;
	/**
	 * Index 0 is the detail URL and index 1 the vote-list URL; mResults keeps the matching
	 * responses at the same indices.
	 */
	private String[] mUrlStrings = new String[2];
	private String[] mResults = new String[2];
	private List<DynmicFriend> dynmicFriends = new ArrayList<DynmicFriend>();
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();
	private Handler mHandler;
	/**
	 * An orgId equal to this gets the other title and no follow button.
	 */
	private int Base_id = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_friend_attention);
		initDialog(this);
		bridge = ActivityCallBridge.getInstance();
		preferences = getSharedPreferences("accountInfo", MODE_PRIVATE);
		mHandler = new Handler();
		// url拼装
		userId = preferences.getInt("userId", -1);
		orgId = getIntent().getIntExtra("orgId", -1);

		Log.e("打印获取到得userId和orgId", userId + ":::" + orgId);

		// Example: orgId 7 and userId 3 give .../org/7/detail?userId=3 and
		// .../org/7/vote/list?pageNo=1&pageSize=10, so only the first page of ten entries is
		// requested.
		mUrlStrings[0] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/" + orgId + "/detail?"
				+ "userId=" + userId;
		mUrlStrings[1] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/" + orgId
				+ "/vote/list?pageNo=1&pageSize=10";

		// initView must run before the request chain, because it creates the request queue, the
		// encoded credential and the mProgressDialog that MyAsyncTask uses.
		initView();
		if (NetworkHelper.isNetworkConnected(this)) {
			Log.v("==企业url", mUrlStrings[0] + "!");
			Log.v("==企业url", mUrlStrings[1] + "!");
			MyAsyncTask();
		} else {
			// Without network no request is sent; only the no-network layout is revealed.
			ballot_friend_orgdetials_judgeNet.setVisibility(View.VISIBLE);
		}

	}

	private void initView() {
		imageLoader = ImageLoader.getInstance();
		Headoptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.square_head_bg)
				.showImageForEmptyUri(R.drawable.square_head_bg)
				.showImageOnFail(R.drawable.square_head_bg)
				.imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
				.cacheOnDisk(true).build(); // 创建配置过得DisplayImageOption对象
		mRequestQueue = Volley.newRequestQueue(this);
		mSpf = new SharedPreference(this);
		mUserName = mSpf.getAccountInfo();
		mUserName = "Basic "
				+ Coder.encode(mUserName.getBytes());
		/** 加载提示框 */
		showDialog();

		ballot_org_friend_career = (TextView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_career);
		ballot_org_friend_career.setText("介绍");
		toptext = (TextView) findViewById(cn.talsato.tp.R.id.ballot_friend_head_text);
		ballot_org_friend_noBallot = (TextView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_noBallot);
		ballot_org_friend_contentFir = (LinearLayout) findViewById(cn.talsato.tp.R.id.ballot_org_friend_contentFir);
		ballot_friend_orgdetials_judgeNet = (LinearLayout) findViewById(cn.talsato.tp.R.id.ballot_friend_orgdetials_judgeNet);
		timeFir = (TextView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_time);
		contentFir = (TextView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_content);
		moreButton = (Button) findViewById(cn.talsato.tp.R.id.ballot_org_friend_searchAll);
		moreButton.setOnClickListener(this);
		button = (Button) findViewById(cn.talsato.tp.R.id.ballot_friend_attention_companyNum);

		scrollView = (ScrollView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_container);
		setting = (ImageView) findViewById(cn.talsato.tp.R.id.ballot_friend_head_setting);
		btnBack = (ImageView) findViewById(cn.talsato.tp.R.id.ballot_friend_head_back);
		trade = (TextView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_career_name);
		trade.setGravity(Gravity.LEFT);
		userName = (TextView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_name);
		headPic = (ImageView) findViewById(cn.talsato.tp.R.id.ballot_org_friend_picture);
		btnBack.setOnClickListener(this);
		setting.setOnClickListener(this);
		button.setOnClickListener(this);
		headPic.setOnClickListener(this);

		// The same choice is made again in arayData once data arrives.
		if (orgId == Base_id) {
			toptext.setText("官方详情");
			button.setVisibility(View.GONE);
		} else {
			toptext.setText("企业号详情");
			button.setVisibility(View.VISIBLE);
		}

		prg_details_contact = (TextView) findViewById(R.id.prg_details_contact);
		prg_details_contact.setOnClickListener(this);

	}

	/**
	 * Starts the chain: only a successful detail POST starts firstData, so the vote list is never
	 * requested if the detail request fails; either failure dismisses the loader and shows a
	 * toast.
	 */
	public void MyAsyncTask() {
		mProgressDialog.show();
		// 获取企业的基本信息
		mStringRequest = new StringRequest(Request.Method.POST, mUrlStrings[0],
				mUserName, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mResults[0] = response;
						firstData();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mProgressDialog.dismiss();
						Toast.makeText(OrgDetailsActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				});
		// Each attempt waits 8000 ms before Volley retries with its default retry count and
		// backoff.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
				8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringRequest.setTag(mUrlStrings[0]);
		mRequestQueue.add(mStringRequest);
		mRequestQueue.start();
	}

	/**
	 * Second link of the chain; it reuses the shared mStringRequest field, and its success hands
	 * both stored responses to arayData.
	 */
	private void firstData() {
		// 获取企业的动态
		mStringRequest = new StringRequest(Request.Method.POST, mUrlStrings[1],
				mUserName, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						mResults[1] = response;
						arayData();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(OrgDetailsActivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
						mProgressDialog.dismiss();
					}
				});
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
				8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringRequest.setTag(mUrlStrings[1]);
		mRequestQueue.add(mStringRequest);
	}

	/**
	 * Only the detail response's code is checked against "2000"; any other code ends with the
	 * error toast and the content left hidden. After that the scroll view is revealed, orgDetails
	 * and the follow label are filled, and the vote list is parsed into dynmicFriends.
	 */
	protected void arayData() {
		if (mResults == null || !"2000".equals(JsonHelper.jsoncode(mResults[0]))) {
			Toast.makeText(OrgDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT)
					.show();
			mProgressDialog.dismiss();
			return;
		}
		mProgressDialog.dismiss();
		if (orgId == Base_id) {
			button.setVisibility(View.GONE);
		} else {
			button.setVisibility(View.VISIBLE);
		}
		scrollView.setVisibility(View.VISIBLE);
		orgDetails = JsonHelper.getOrgDetails(mResults[0]);
		userHeadNameUrl = orgDetails.getmPortrait();
		setButtonText(orgDetails.ismFans());
		dynmicFriends = JsonHelper.getDynmic(mResults[1], 3);
		// With 0 entries the empty notice shows; with 1 only the first entry is shown; with 2 or
		// more the first entry is shown and the more button appears.
		setButtonEnable(dynmicFriends.size());
		setTextData(dynmicFriends);
		userName.setText(orgDetails.getmName()==null?"":orgDetails.getmName());
		userHeadName = orgDetails.getmName();
		Log.e("miaoshu",orgDetails.getmDescription());
		// A description equal to the text "null", in any letter case, is shown as empty.
		trade.setText(orgDetails.getmDescription().equalsIgnoreCase("null")?"":orgDetails.getmDescription());
		Log.d("打印介绍",orgDetails.getmDescription());
		// The avatar URL uses path variant 0 from Image_Utils; Headoptions shows the placeholder
		// while loading or on failure, and the listener keeps the finished bitmap for later
		// screens.
		imageLoader.displayImage(Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=" + Image_Utils.
				getImagePath(orgDetails.getmPortrait(), 0), headPic, Headoptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						ImageView imageView = (ImageView) view;
						if (loadedImage != null) {
							imageView.setImageBitmap(loadedImage);
							userHeadPic = loadedImage;
						} else {
							imageView
									.setImageResource(R.drawable.head_frame);
							userHeadPic = BitmapFactory.decodeResource(
									getResources(),
									R.drawable.head_frame);
						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	/**
	 * Stores the fan flag as isAttenation and shows the unfollow label when already a fan, the
	 * follow label otherwise.
	 */
	private void setButtonText(boolean ismFans) {
		isAttenation = ismFans;
		if (ismFans) {
			button.setText("取消当前关注");
		} else {
			button.setText("关注该企业号");
		}
	}

	/**
	 * Only the first entry fills the time and title; a null start time or title becomes an empty
	 * string before formatting.
	 */
	private void setTextData(List<DynmicFriend> dynmicFriends) {
		if (dynmicFriends.size() == 0) {
			ballot_org_friend_noBallot.setVisibility(View.VISIBLE);
		} else {
			if (dynmicFriends.size() >= 1) {
				ballot_org_friend_contentFir.setVisibility(View.VISIBLE);
				timeFir.setText(Util.getStandardDate(dynmicFriends.get(0)
						.getmStartTime() == null ? "" : dynmicFriends.get(0)
						.getmStartTime()));
				contentFir.setText(dynmicFriends.get(0).getmTopicTitle() == null ? ""
						: dynmicFriends.get(0).getmTopicTitle());
			}
		}

	}

	private void setButtonEnable(int size) {
		// Visible only for two or more entries.
		if (size > 1) {
			moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Non-cancelable dialog shown around a follow tap.
	 */
	private void initDialog(Context context) {
		mDialog = new Dialog(context, R.style.MyDialog);
		mDialog.setContentView(R.layout.cusdialog_conn_layout);
		mDialog.setCancelable(false);
	}

	/**
	 * Rebuilt on every settings tap, so its three items get fresh views wired to this activity's
	 * onClick.
	 */
	private void initSettingDialog(Context context) {
		settingDialog = new Dialog(context, R.style.MyDialog);
		settingDialog.setContentView(R.layout.cusdialog_ballot_setting);
		badFir = (TextView) settingDialog
				.findViewById(R.id.cusdialog_ballot_setting_badFir);
		gone = (TextView) settingDialog
				.findViewById(R.id.cusdialog_ballot_setting_gone);
		invisiable = (TextView) settingDialog
				.findViewById(R.id.cusdialog_ballot_setting_invisiable);
		badFir.setOnClickListener(this);
		gone.setOnClickListener(this);
		invisiable.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the full list with flag 3, the avatar bitmap and its path, orgId, sponsor type and
		// name; the Bitmap travels inside the intent extras.
		case cn.talsato.tp.R.id.ballot_org_friend_searchAll: {
			Intent it = new Intent();
			it.setClass(OrgDetailsActivity.this, DynmicFriendActivity.class);
			it.putExtra("flag", 3);
			it.putExtra("userHeadPic", userHeadPic);
			it.putExtra(
					"userHeadPicPath",
					Image_Utils.
							getImagePath(orgDetails.getmPortrait(), 0));
			it.putExtra("orgId", orgId);
			it.putExtra("sponsorType", mSponsorType);
			it.putExtra("userHeadName", userHeadName);
			startActivity(it);
		}
			break;
		case cn.talsato.tp.R.id.ballot_friend_head_back:
			finish();
			break;
		case cn.talsato.tp.R.id.ballot_friend_head_setting:
			initSettingDialog(OrgDetailsActivity.this);
			settingDialog.show();
			break;
		// The follow request is asynchronous, so mDialog is dismissed at the end of this case
		// while mProgressDialog stays up until the response.
		case cn.talsato.tp.R.id.ballot_friend_attention_companyNum: {
			mDialog.show();
			if (NetworkHelper.isNetworkConnected(OrgDetailsActivity.this)) {
				// Following sends zero counts as extra query parameters, while unfollowing sends
				// only userId and orgId.
				if (!isAttenation) {
					// 加关注
					AttentionThread(
							"",
							"关注失败",
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/fans?userId="
									+ userId
									+ "&orgId="
									+ orgId
									+ "&orgPeasCount="
									+ 0
									+ "&voteCount="
									+ 0);
				} else {
					// 取消关注

					AttentionThread("", "取消关注失败",
							Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/fans?userId=" + userId
									+ "&orgId=" + orgId);

					Log.d("打印取消企业号", Urlhelp.HOST_NAME_APP_NAME + "service/rest/org/fans?userId="
							+ userId + "&orgId=" + orgId);
				}
			} else {
				Toast.makeText(OrgDetailsActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
			mDialog.dismiss();
		}
			break;
		// The zoom screen gets a one-item list holding path variant 1, opened at position 0.
		case R.id.ballot_org_friend_picture:
			Intent intent_Zoom = new Intent(this,
					ZoomActivity.class);
			ArrayList<String> list = new ArrayList<String>();
			list.add(Image_Utils.getImagePath(
					orgDetails.getmPortrait(), 1));
			intent_Zoom.putStringArrayListExtra("paths", list);
			intent_Zoom.putExtra("position", 0);
			intent_Zoom.putExtra("launchImage", false);
			startActivity(intent_Zoom);

			break;
		case R.id.prg_details_contact:
			// Stays disabled until the contact dialog's close callback re-enables it, so repeated
			// taps cannot open several dialogs.
			prg_details_contact.setEnabled(false);
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			// headImg is the file name stored under "headImg" in the account preferences, shown
			// beside the organisation's userHeadPic.
			String headImg = Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName="
					+ preferences.getString("headImg", null);
			Log.v("== 头像", headImg+"*");
			// mDialog now refers to the dialog that PopeDialg.Contact returns; the vote and
			// activity counts come from orgDetails.
			mDialog = PopeDialg.Contact(this, screenWidth, userHeadPic,
					headImg, orgDetails.getmVoteNum2Him(), 0,
					orgDetails.getmActNum2Him(), 0, false,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							prg_details_contact.setEnabled(true);
						}
					});
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the follow change with the credential: DELETE when isAttenation is true, POST
	 * otherwise. A parsed state of 2000 reports the name, avatar path, the unchanged isAttenation
	 * and orgId to ActivityCallBridge and then finishes the activity. Any other state shows the
	 * fail text, and transport errors show the network message.
	 */
	public void AttentionThread(String success, final String fail, String url) {
		mProgressDialog.show();
		if (isAttenation) {
			// 取消关注
			mStringRequest = new StringRequest(Request.Method.DELETE, url,
					mUserName, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							mProgressDialog.dismiss();
							result = response;
							ReceiveFriendState receiveFriendState = JsonHelper
									.argeenFriend(result);
							if (Integer.parseInt(receiveFriendState.getmState()) == 2000) {
								bridge.invokeUpdateMethod(
										userHeadName,
										userHeadNameUrl, isAttenation, orgId);
								finish();
							} else {
								Toast.makeText(OrgDetailsActivity.this, fail,
										Toast.LENGTH_SHORT).show();
							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							mProgressDialog.dismiss();
							Toast.makeText(OrgDetailsActivity.this, "网络异常",
									Toast.LENGTH_SHORT).show();
						}

					});
		} else {
			// 加关注
			mStringRequest = new StringRequest(Request.Method.POST, url,
					mUserName, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {

							mProgressDialog.dismiss();
							result = response;
							ReceiveFriendState receiveFriendState = JsonHelper
									.argeenFriend(result);
							if (Integer.parseInt(receiveFriendState.getmState()) == 2000) {
								bridge.invokeUpdateMethod(userHeadName,
										userHeadNameUrl, isAttenation, orgId);
								finish();
							} else {
								Toast.makeText(OrgDetailsActivity.this, fail,
										Toast.LENGTH_SHORT).show();
							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							mProgressDialog.dismiss();
							Toast.makeText(OrgDetailsActivity.this, "网络异常",
									Toast.LENGTH_SHORT).show();
						}

					});
		}
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
				8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Requests are tagged with their URL, but onDestroy cancels every request regardless of
		// tag.
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);
	}

	/**
	 * 加载提示框
	 */
	public void showDialog() {
		// Creates the loader without showing it; the user cannot dismiss it, so only request
		// callbacks close it.
		mProgressDialog = new LoadingDialog(this, "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops Volley from delivering callbacks that would touch the dialogs and views
		// of a finished activity.
		super.onDestroy();
		// requests are tagged with their URLs, so cancel everything in this activity's queue
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}
}
