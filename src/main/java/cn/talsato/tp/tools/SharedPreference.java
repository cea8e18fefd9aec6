/*
 * Stores settings in separate SharedPreferences files, one per setting group, each opened in
 * MODE_PRIVATE on the Context given to the constructor. Most methods append the userid to the key
 * so several users share a file without clashing: setCloaking(1, "42") writes key cloak42 in file
 * cloaking. Every setter calls commit, which writes synchronously and whose boolean result is
 * ignored. Getters fall back to fixed defaults when a key is absent, so a setting read before it
 * is written still returns a value.
 */
package cn.talsato.tp.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedpreferences存和取修改的东西
 */
public class SharedPreference {
	/**
	 * Used by every method, each of which starts with context.getSharedPreferences, so it must not
	 * be null.
	 */
	Context context;

	public SharedPreference(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns userName and password from file accountInfo joined by a colon; with nothing stored
	 * both parts are empty, giving just the colon.
	 */
	public String getAccountInfo() {
		SharedPreferences spf = context.getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		String account = spf.getString("userName", "");
		String password = spf.getString("password", "");
		return account + ":" + password;
	}

	
	/**
	 * 隐身
	 * @param cloak
	 */
	public void setCloaking(int cloak, String userid) {
		// context.MODE_PRIVATE reaches the static constant through the instance; it is the same
		// value as Context.MODE_PRIVATE.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"cloaking", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("cloak" + userid, cloak);
		editor.commit();
	}

	public int getCloaking(String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"cloaking", context.MODE_PRIVATE);
		// Defaults to 0 when nothing was saved for this user; a null userid yields the key
		// cloaknull through string concatenation.
		int city = sharedPreferences.getInt("cloak" + userid, 0);
		return city;
	}

	
	// 存免扰的设置
	public void setDisturbSetting(int distur, String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"disturseting", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("distur" + userid, distur);
		editor.commit();
	}

	// 取免扰的设置
	public int getDisturbSetting(String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"disturseting", context.MODE_PRIVATE);
		// Defaults to 0 when this user has no saved value.
		int distur = sharedPreferences.getInt("distur" + userid, 0);
		return distur;
	}

	// 陌生人信息设置
	public void setMessageSetting(int message, String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"messagesetting", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("messages" + userid, message);
		editor.commit();
	}

	public int getMessageSetting(String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"messagesetting", context.MODE_PRIVATE);
		// Unlike cloak and disturb, this defaults to 1 when unset.
		int distur = sharedPreferences.getInt("messages" + userid, 1);
		return distur;
	}

	// 好友验证设置
	public void setFriendMessageSetting(int message) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("friendmessagesetting",
						context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key carries no userid, so this value is shared by every user on the device.
		editor.putInt("friendmessage", message);
		editor.commit();
	}

	public int getFriendMessageSetting() {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("friendmessagesetting",
						context.MODE_PRIVATE);
		int distur = sharedPreferences.getInt("friendmessage", 1);
		return distur;
	}

	// 隐藏信息详情
	public void setHideContentSetting(int message) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("hidecontentsetting",
						context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Like the friend message setting, the key has no userid, so one value serves every user.
		editor.putInt("hidecontent", message);
		editor.commit();
	}

	public int getHideContentSetting() {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("hidecontentsetting",
						context.MODE_PRIVATE);
		int distur = sharedPreferences.getInt("hidecontent", 1);
		return distur;
	}

	// 声音震动
	public void setReminderSetting(int voice, int vibrate, String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"reminderseting", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// voice and vibrate go into one commit, so both are written together.
		editor.putInt("voice" + userid, voice);
		editor.putInt("vibrate" + userid, vibrate);
		editor.commit();
	}

	public int[] getReminderSetting(String userid) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"reminderseting", context.MODE_PRIVATE);
		// Returned as {voice, vibrate}, defaulting to {1, 0}; callers must index the array in that
		// order.
		int voice = sharedPreferences.getInt("voice" + userid, 1);
		int vibrate = sharedPreferences.getInt("vibrate" + userid, 0);
		int[] reminser = { voice, vibrate };
		return reminser;
	}
	
	//消息免打扰
		public void setDisturbTimeSetting(int state, int starttime, int endtime,String userid) {
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					"disturbtimesetting", context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// All three values share one commit, so a reader never sees a state from one call
			// mixed with times from another.
			editor.putInt("state"+userid, state);
			editor.putInt("starttime"+userid, starttime);
			editor.putInt("endtime"+userid, endtime);
			editor.commit();
		}

		
		public int[] getDisturbTimeSetting(String userid) {
			SharedPreferences sharedPreferences =  context.getSharedPreferences(
					"disturbtimesetting", context.MODE_PRIVATE);
			int state = sharedPreferences.getInt("state"+userid, 0);
			int starttime = sharedPreferences.getInt("starttime"+userid, 0);
			int endtime = sharedPreferences.getInt("endtime"+userid, 0);
			// Returned as {state, starttime, endtime}, all 0 by default; nothing here checks that
			// starttime precedes endtime.
			int[] disturtime = { state, starttime, endtime };
			return disturtime;
		}

}
