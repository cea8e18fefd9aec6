/*
 * Builds a list header inside a padded container made by SquareContentHeadView helpers, which also
 * supply the shared request queue, report wiring, number parsing, the post call and the reopen
 * dialog. The constructor only creates views and click handlers. setBallotTitle must run before
 * any click, because the handlers read mActivity, mVoteId and mDouDou, which it stores. It then
 * fills the texts and decides which buttons show from the owner, ended and joined flags. A
 * location request it starts stays active until stopLocation; the host Context receives the
 * location results and the photo request codes.
 */
package cn.talsato.tp.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.CheckMoreImg;
import cn.talsato.tp.adapter.BallotGalleryAdapter;
import cn.talsato.tp.adapter.DetailGalleryAdapter;
import cn.talsato.tp.fragment_square.DetailActivityForPhoto;
import cn.talsato.tp.model.BallotActivity;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.ImgUrl;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.tools.DensityUtil;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.url.Urlhelp;
import cn.talsato.tp.view.MyGridView;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.RequestQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动详情的列表头：标题、发起信息、说明和图片，时间、地点、费用、名额；别人的活动可报名、举报，自己已截止的
 * 活动可重新开启（选截止时间和人数，按每人豆豆数核对余额）；参与者和发起人可往相册传照片（拍照 0 / 相册 3，
 * 由详情页的 onActivityResult 上传），相册照片点开看大图（flag 0）或到 CheckMoreImg 看全部。详情页实现定位
 * 监听时，头部为活动地点开始定位，详情页搜到地点后用 setMapButtonIsClick 开放“查看地图”。
 */
public class DetailActivityHeadView extends LinearLayout {
	/**
	 * Fee texts are picked by the activity's fee type modulo three, so a fee type of 4 shows the
	 * second entry.
	 */
	private static final String[] FEES = { "我买单", "AA分摊", "对方买单" };
	/**
	 * Holds every header view, so setLinearLayoutVisiable hides or shows them all at once.
	 */
	protected LinearLayout mContainer;
	private int mUserId;
	private Handler mHandler;
	private RequestQueue mQueue;
	private TextView[] mTop;
	private MyGridView mPictures;
	private TextView mDetails;
	private TextView mMap;
	private TextView mSignUp;
	private TextView mReopen;
	private TextView mAlbumTitle;
	private MyGridView mAlbum;
	private TextView mUpload;
	private TextView mReport;
	private BallotActivity mActivity;
	private EnterDouDou mDouDou;
	/**
	 * The vote id given to setBallotTitle, used in the sign-up, report and reopen requests.
	 */
	private int mVoteId;
	/**
	 * Non-null while location updates are requested; stopLocation releases and clears it.
	 */
	private LocationManagerProxy mLocation;

	public DetailActivityHeadView(Context context, Map<String, Object> userInfo, int userId, Handler handler) {
		super(context);
		mUserId = userId;
		mHandler = handler;
		mQueue = SquareContentHeadView.sharedQueue(context);
		mContainer = SquareContentHeadView.box(this);
		int p = DensityUtil.dip2px(context, 12);
		mContainer.setPadding(p, p, p, p);
		// The three top texts are filled by setBallotTitle: title, publisher line and content.
		mTop = SquareContentHeadView.top(mContainer);
		mPictures = SquareContentHeadView.grid(mContainer);
		mDetails = SquareContentHeadView.text(mContainer, 14, Color.DKGRAY);
		mMap = SquareContentHeadView.text(mContainer, 14, Color.GRAY);
		mMap.setText("查看地图>");
		mMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Searches the activity address through a geo URI; when no app can handle it, a
				// toast is shown instead of calling startActivity.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(mActivity.getmActAddress())));
				if (intent.resolveActivity(getContext().getPackageManager()) != null) {
					getContext().startActivity(intent);
				} else {
					Toast.makeText(getContext(), "未找到地图应用", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Starts disabled and grey until setMapButtonIsClick(true) is called.
		setMapButtonIsClick(false);
		mSignUp = SquareContentHeadView.button(mContainer, "我要报名");
		mSignUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sign-up URL joins the vote id, this user's id and the organiser's id.
				SquareContentHeadView.post(getContext(), mQueue, Urlhelp.BALLOT_ACTIVITY_PARTICIPATION_BEGIN + mVoteId + Urlhelp.BALLOT_ACTIVITY_PARTICIPATION_MIDDLE + mUserId
						+ Urlhelp.BALLOT_ACTIVITY_PARTICIPATION_END + mActivity.getmVoteUserId(), "报名成功", mHandler, true);
			}
		});
		mReopen = SquareContentHeadView.button(mContainer, "重新开启");
		mReopen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reopen();
			}
		});
		mAlbumTitle = SquareContentHeadView.text(mContainer, 15, Color.BLACK);
		mAlbumTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), CheckMoreImg.class);
				intent.putExtra("userId", mUserId);
				intent.putExtra("voteId", mActivity.getmVoteId());
				intent.putExtra("title", mActivity.getmVoteTitle());
				getContext().startActivity(intent);
			}
		});
		mAlbum = SquareContentHeadView.grid(mContainer);
		mAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showPhoto(position);
			}
		});
		mUpload = SquareContentHeadView.button(mContainer, "上传照片");
		mUpload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		mReport = SquareContentHeadView.text(mContainer, 13, Color.GRAY);
		mReport.setText("举报");
	}

	public void setLinearLayoutVisiable(boolean isVisiable) {
		// Uses GONE, so the container's contents take no space; the header view itself stays
		// visible.
		mContainer.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	public void setBallotTitle(BallotActivity activity, EnterDouDou douDou, int isRefresh, int voteId, List<String> optionsCode, int style) {
		mActivity = activity;
		mDouDou = douDou;
		mVoteId = voteId;
		mTop[0].setText(activity.getmVoteTitle());
		mTop[1].setText(activity.getmUserName() + "  " + date(activity.getmPublishDate()) + "发起   报名截止：" + Util.getAppointmentTime(activity.getmEndTime()));
		mTop[2].setText(activity.getmContent());
		// An empty content text takes no space.
		mTop[2].setVisibility(Util.isEmpty(activity.getmContent()) ? View.GONE : View.VISIBLE);
		mPictures.setAdapter(new BallotGalleryAdapter(getContext(), activity.getmSquareMedias(), mPictures));
		mPictures.setVisibility(activity.getmSquareMedias().isEmpty() ? View.GONE : View.VISIBLE);
		mDetails.setText(details(activity));
		boolean owner = activity.getmVoteUserId() == mUserId;
		// Ended is found by comparing the helper's display text with the ended string, so it
		// depends on that exact wording.
		boolean ended = "已结束".equals(Util.getAppointmentTime(activity.getmEndTime()));
		// Sign-up shows only to a non-owner who has not joined and only before the end. Reopen
		// shows only to the owner after the end. Upload shows to the owner or a participant.
		mSignUp.setVisibility(owner || ended || activity.ismPartake() ? View.GONE : View.VISIBLE);
		mReopen.setVisibility(owner && ended ? View.VISIBLE : View.GONE);
		mUpload.setVisibility(owner || activity.ismPartake() ? View.VISIBLE : View.GONE);
		// The owner gets 0 instead of the vote id for the report wiring.
		SquareContentHeadView.report(mReport, mQueue, owner ? 0 : voteId, mHandler);
		updatePhoto(activity);
		// The map link shows only when the host Context is a location listener and the address is
		// not empty.
		boolean map = getContext() instanceof AMapLocationListener && !Util.isEmpty(activity.getmActAddress());
		mMap.setVisibility(map ? View.VISIBLE : View.GONE);
		// Location is requested once; on later refreshes mLocation is already set, so the request
		// is not repeated.
		if (map && mLocation == null) {
			mLocation = LocationManagerProxy.getInstance(getContext());
			mLocation.requestLocationData("lbs", -1, 10, (AMapLocationListener) getContext());
		}
	}

	/** 时间、地点、费用、名额 */
	protected String details(BallotActivity activity) {
		// A limit of 0 is shown as unlimited, so 12 shows "12人".
		int limit = SquareContentHeadView.num(activity.getmParticipantNum());
		return "活动时间：" + date(activity.getmActStartTime()) + " 至 " + date(activity.getmActEndTime()) + "\n活动地点：" + activity.getmActAddress() + "\n费用："
				+ FEES[SquareContentHeadView.num(activity.getmFeeType()) % FEES.length] + "\n名额：" + (limit == 0 ? "不限" : limit + "人") + "   已报名："
				+ activity.getmPartakeCount() + "人";
	}

	static String date(String millis) {
		// A null or empty time gives an empty string instead of going to the formatter.
		return Util.isEmpty(millis) ? "" : Util.getTimeToString2(millis);
	}

	/** 刷新相册（上传或点赞后详情页只重取活动详情） */
	public void updatePhoto(BallotActivity activity) {
		// Replacing mActivity here means showPhoto and the album title click use the refreshed
		// media list.
		mActivity = activity;
		List<Map<String, String>> media = activity.getmActMediaList();
		mAlbumTitle.setText("活动相册（" + media.size() + "）   查看全部>");
		mAlbum.setAdapter(new DetailGalleryAdapter(getContext(), media, mAlbum));
	}

	public void setMapButtonIsClick(boolean isClick) {
		mMap.setEnabled(isClick);
		// Enables the link and turns it orange, or disables it and turns it grey, so it never
		// looks tappable while disabled.
		mMap.setTextColor(isClick ? SquareContentHeadView.ORANGE : Color.GRAY);
	}

	public void stopLocation() {
		if (mLocation != null) {
			mLocation.removeUpdates((AMapLocationListener) getContext());
			mLocation.destroy();
			// Clearing the field lets a later setBallotTitle start location again.
			mLocation = null;
		}
	}

	private void showPhoto(int position) {
		ArrayList<ImgUrl> urls = new ArrayList<ImgUrl>();
		// Each media map is copied into an ImgUrl list for the viewer, using exactly these keys,
		// spelled as written. Missing boolean values parse as false.
		for (Map<String, String> media : mActivity.getmActMediaList()) {
			ImgUrl url = new ImgUrl();
			url.setmType(media.get("type"));
			url.setmFullPath(media.get("fullPath"));
			url.setmThumbPath(media.get("thumbPath"));
			url.setmIsEnable(Boolean.parseBoolean(media.get("isEnable")));
			url.setmIsDianZan(Boolean.parseBoolean(media.get("isdianzan")));
			url.setmDianZanNum(SquareContentHeadView.num(media.get("dianzanNum")));
			url.setmActMediaId(media.get("actMediaId"));
			url.setmUserName(media.get("userName"));
			url.setmPuhlishTime(media.get("puhlishTime"));
			urls.add(url);
		}
		Intent intent = new Intent(getContext(), DetailActivityForPhoto.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ImgUrl", urls);
		intent.putExtras(bundle);
		// position tells the viewer which photo to open first.
		intent.putExtra("position", position);
		intent.putExtra("userId", mUserId);
		intent.putExtra("flag", 0);
		getContext().startActivity(intent);
	}

	/** 拍照（结果写到 /doudou/cache/faceImage.jpg，请求码 0）或从相册选（请求码 3），由详情页上传 */
	private void upload() {
		// The cast needs an Activity context; the results of both requests go to that Activity's
		// onActivityResult.
		final Activity activity = (Activity) getContext();
		new AlertDialog.Builder(activity).setTitle("活动图片").setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					File dir = new File(Environment.getExternalStorageDirectory() + "/doudou/cache");
					// The cache directory is created before its file URI is handed to the camera,
					// which writes the photo there.
					dir.mkdirs();
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "faceImage.jpg")));
					activity.startActivityForResult(intent, 0);
				} else {
					// Empties the shared NewBimp.drr list before the picker opens, so earlier
					// choices do not carry over.
					NewBimp.drr.clear();
					Intent intent = new Intent(activity, NewTestPicActivity.class);
					intent.putExtra("mImageType", 1);
					activity.startActivityForResult(intent, 3);
				}
			}
		}).show();
	}

	/** 选新的报名截止时间和人数（0 为不限）后重新开启，需要 每人豆豆数 × 人数 不超过自己的豆豆 */
	private void reopen() {
		// The reopen URL joins this user and the vote id. The per-person amount parsed from
		// mActivity and the stored mDouDou are passed to the helper, which checks the balance.
		SquareContentHeadView.reopen(getContext(), mQueue, Urlhelp.REOPEN_DETAIL_BEIGIN + mUserId + Urlhelp.REOPEN_DETAIL_MIDDLE + mVoteId + Urlhelp.REOPEN_DETAIL_END,
				Urlhelp.REOPEN_DETALL_LAST, SquareContentHeadView.num(mActivity.getmEarchNum()), mDouDou, "活动已重新开启", mHandler);
	}
}
