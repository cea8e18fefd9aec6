/*
 * Handles JPush broadcasts. On every broadcast it reloads the stored userId and the local push
 * settings, then branches on the intent action. Registration and custom-message broadcasts are
 * only logged, and a received notification has its extra JSON parsed into mNoticeType and list. An
 * opened notification is parsed the same way and passed to ReceiverType, which opens the screen
 * for that notice type. ReceiverType reads list, so it relies on onReceive having parsed the same
 * notification just before the call.
 */
package cn.talsato.tp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.data.PushSetHelper;
import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.model.ReceiverModel;
import cn.talsato.tp.req.GetPushSet;

import java.util.List;

@SuppressLint("NewApi")
public class MyReceiver extends BroadcastReceiver {
	// 返回每条消息类型
	private int mNoticeType;

	// 消息解析出的数据
	private List<ReceiverModel> list;

	GetPushSet result;

	private PushSetHelper pushSetHelper;

	/**
	 * Read again on every broadcast; it is -1 when no account is stored and is passed to every
	 * opened screen as the userId extra.
	 */
	private int userId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {

		// 获取用户信息
		SharedPreferences spf = context.getSharedPreferences("accountInfo",
				Context.MODE_PRIVATE);
		userId = spf.getInt("userId", -1);

		pushSetHelper = new PushSetHelper(context.getApplicationContext());
		// 获取推送本地数据
		result = pushSetHelper.queryIdData(context.getApplicationContext());

		// The action string is compared branch by branch, and an action that matches none of them
		// is ignored after the settings are loaded.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

			Log.i("==push1", "xxxxxxxxxxxxxxxxxxxxx");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.endsWith(intent
				.getAction())) {
			Bundle bundle = intent.getExtras();
			// EXTRA_EXTRA carries the JSON payload and EXTRA_MESSAGE carries the message body.
			String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Log.i("==push1", "接收到了自定义消息：   json=" + json + ",message=" + message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Bundle bundle = intent.getExtras();
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			Log.i("==push2", "接收到了一条新的通知       ：" + message);

			// The extra JSON is parsed at this point but nothing is opened; navigation only
			// happens when the user taps the notification.
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

			mNoticeType = JsonHelper.ReceiverType(extra);
			list = JsonHelper.NoticeType(extra);

			Log.v("==自定义", extra + "  !");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {

			Bundle bundle = intent.getExtras();
			bundle.getString(JPushInterface.EXTRA_ALERT);
			bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// JsonHelper.ReceiverType gives the notice type that picks the switch case, and
			// NoticeType gives the models whose first element decides the target screen and its
			// voteId.
			mNoticeType = JsonHelper.ReceiverType(extra);
			list = JsonHelper.NoticeType(extra);
			Log.v("==获取类型", mNoticeType + " ！");

			ReceiverType(context, mNoticeType);
		}

	}

	// 点击通知进入详情
	public void ReceiverType(Context context, int NoticeType) {

		// Each case builds one intent and starts it from the receiver's context, which is not an
		// activity, so FLAG_ACTIVITY_NEW_TASK is set on every intent. Every case except 5, 6 and 7
		// reads list.get(0), so list must hold at least one element or an
		// IndexOutOfBoundsException is thrown.
		Intent intent = null;
		switch (NoticeType) {
		case 1:
			Log.v("**", "新投票提醒（官方、蜜投、普通）");

			// voteStyle 1 opens SquareDigitalNewActivity and voteStyle 2 opens
			// SquareContentNewActivity. Any other style leaves intent null, and the break below
			// then opens nothing.
			if (list.get(0).getVoteStyle() == 1) {
				intent = new Intent(context, SquareDigitalNewActivity.class);
			} else if (list.get(0).getVoteStyle() == 2) {
				intent = new Intent(context, SquareContentNewActivity.class);
			}
			if (intent == null) {
				break;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId());
			intent.putExtra("style", 0);
			intent.putExtra("userId", userId);
			intent.putExtra("fabu", false);
			context.startActivity(intent);
			break;
		case 2:
			Log.v("**", "发起投票有新投票提醒");
			if (list.get(0).getVoteStyle() == 1) {
				intent = new Intent(context, SquareDigitalNewActivity.class);
			} else if (list.get(0).getVoteStyle() == 2) {
				intent = new Intent(context, SquareContentNewActivity.class);
			}
			if (intent == null) {
				break;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId());
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			intent.putExtra("fabu", false);
			context.startActivity(intent);
			break;
		case 3:
			Log.v("**", "发起投票（活动）有新评论提醒");
			// Unlike cases 1, 2 and 10, style 3 is handled here and opens DetailActivity, and fabu
			// is added only for styles 1 and 2. Example: type 3 with voteStyle 3 opens
			// DetailActivity with voteId, userId and style 0 and no fabu extra.
			if (list.get(0).getVoteStyle() == 1) {
				intent = new Intent(context, SquareDigitalNewActivity.class);
				intent.putExtra("fabu", false);
			} else if (list.get(0).getVoteStyle() == 2) {
				intent = new Intent(context, SquareContentNewActivity.class);
				intent.putExtra("fabu", false);
			} else if (list.get(0).getVoteStyle() == 3) {
				intent = new Intent(context, DetailActivity.class);
			}
			if (intent == null) {
				break;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId());
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			context.startActivity(intent);
			break;
		case 4:
			Log.v("**", "我的评论回复提醒");
			// Routed the same way as case 3, including DetailActivity for style 3.
			if (list.get(0).getVoteStyle() == 1) {
				intent = new Intent(context, SquareDigitalNewActivity.class);
				intent.putExtra("fabu", false);
			} else if (list.get(0).getVoteStyle() == 2) {
				intent = new Intent(context, SquareContentNewActivity.class);
				intent.putExtra("fabu", false);
			} else if (list.get(0).getVoteStyle() == 3) {
				intent = new Intent(context, DetailActivity.class);
			}
			if (intent == null) {
				break;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId());
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			context.startActivity(intent);

			break;
		case 5:
			Log.v("**", "豆豆请求提醒");
			// Cases 5 to 7 use no list data. NEW_TASK combined with CLEAR_TASK finishes the
			// activities already in the target task, so MainFragment2 starts fresh with the first
			// and mRecCont extras for each type: 4 and 2 here, 4 and 1 in case 6, 3 and 1 in case
			// 7.
			intent = new Intent(context, MainFragment2.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("first", 4);
			intent.putExtra("mRecCont", 2);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
			break;

		case 6:
			Log.v("**", "豆豆收支提醒");
			intent = new Intent(context, MainFragment2.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("first", 4);
			intent.putExtra("mRecCont", 1);
			intent.putExtra("userId", userId);
			context.startActivity(intent);

			break;
		case 7:
			Log.v("**", "新的朋友提醒");
			intent = new Intent(context, MainFragment2.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("first", 3);
			intent.putExtra("mRecCont", 1);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
			break;
		case 8:
			intent = new Intent(context, DetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// voteId is appended to an empty string, so in cases 8, 9 and 11 the extra reaches
			// DetailActivity as a String.
			intent.putExtra("voteId", list.get(0).getVoteId() + "");
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			context.startActivity(intent);
			break;
		case 9:
			// Builds the same intent as case 8.
			intent = new Intent(context, DetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId() + "");
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			context.startActivity(intent);
			break;
		case 10:
			Log.v("**", "发起的投票投票结束提醒");
			// Routed like cases 1 and 2, so a style other than 1 or 2 opens nothing.
			if (list.get(0).getVoteStyle() == 1) {
				intent = new Intent(context, SquareDigitalNewActivity.class);
			} else if (list.get(0).getVoteStyle() == 2) {
				intent = new Intent(context, SquareContentNewActivity.class);
			}
			if (intent == null) {
				break;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId());
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			intent.putExtra("fabu", false);
			context.startActivity(intent);
			break;
		case 11:
			intent = new Intent(context, DetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("voteId", list.get(0).getVoteId() + "");
			intent.putExtra("userId", userId);
			intent.putExtra("style", 0);
			context.startActivity(intent);
			break;
		default:

			// Any notice type outside 1 to 11 only shows a short toast and opens no screen.
			Toast.makeText(context, "程序猿正在努力测试推送信息", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
