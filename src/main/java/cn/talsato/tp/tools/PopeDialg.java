/*
 * Builds and shows the app's pop-up dialogs: simple prompts, sex and photo-source choosers, date
 * and time pickers, province and city pickers, digit-wheel number pickers, a contact summary and
 * the sweet-guessing dialogs. Most builders show an AlertDialog or Dialog, set or inflate a
 * layout, wire the caller's click listeners and return the dialog. Several of them return null
 * instead when the calling activity is not the top activity of the most recent task. The wheel
 * pickers share static state: tv holds the root view of the last dialog inflated into it, getWheel
 * and getWheel1 look wheels up there, and the year, month, day, hort and minute fields are scratch
 * values that the listeners and the getAllCode readers overwrite. A reader therefore has to be
 * called while its own dialog is still the one held in tv, because the next tv-based builder
 * replaces it. The reopen dialog keeps its root view, wheel listeners and participant count on the
 * instance instead.
 */
package cn.talsato.tp.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.NbWheelAdapter;
import cn.talsato.tp.bitmaputil.BitmapAsnycLoader;
import cn.talsato.tp.commonality.OnClickListenerAddValue;
import cn.talsato.tp.data.CityHelper;
import cn.talsato.tp.data.DistrictHelper;
import cn.talsato.tp.data.ProvinceHelper;
import cn.talsato.tp.fragment_launch.BaseEffects;
import cn.talsato.tp.fragment_launch.Effectstype;
import cn.talsato.tp.model.CityInfo;
import cn.talsato.tp.req.RequstResult;
import cn.talsato.tp.view.CircularImage;
import cn.talsato.tp.view.DeleteEditeText;
import cn.talsato.tp.view.LineEditText;
import cn.talsato.tp.view.MyRadioGroup;
import cn.talsato.tp.view.OnWheelChangedListener1;
import cn.talsato.tp.view.OnWheelScrollListener1;
import cn.talsato.tp.view.WheelView;
import cn.talsato.tp.view.WheelView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PopeDialg {

	/**
	 * Assigned by createAlertCityDialog(ctx, result, …) when result is non-null; the WheelView
	 * branches of changedListener1 and scrolledListener1 take each province's "city" list from its
	 * data, so those listeners need it assigned first.
	 */
	private static RequstResult resultReq;// 省份
	/**
	 * The three helpers are created by the three-argument createAlertCityDialog; the WheelView1
	 * branches of the province listeners and getAllCode2 and getAllCode2_ query the database
	 * through them, so that builder has to run before any of those.
	 */
	private static CityHelper cityHelper;
	private static ProvinceHelper provinceHelper;
	private static DistrictHelper districtHelper;
	/**
	 * Only the three-argument createAlertCityDialog assigns this; it is the context passed to
	 * every helper query made later by the listeners and the city readers.
	 */
	private static Context context;
	/**
	 * Scratch values shared by every picker: the date readers store parsed date and time parts
	 * here, the city readers store the province index in year and the city index in month, and
	 * getAllCode4 and getAllCode5 store digit values in year, month and day. Each reader
	 * overwrites them, so their meaning depends on which reader ran last.
	 */
	private static int year = 0, month = 0, day = 0, hort = 0, minute = 0;
	/**
	 * Judges whether the wheel is scrolling
	 */
	private static boolean wheelScrolled = false;

	/**
	 * Scrolling listener
	 */
	static OnWheelScrollListener1 scrolledListener = new OnWheelScrollListener1() {
		public void onScrollingStarted(WheelView wheel) {
			// Raising the flag makes changedListener skip its per-step work while the user drags,
			// so the day range is recomputed once when the drag ends.
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			// getAllCode refreshes year, month and day from the three date wheels of the dialog
			// currently in tv before the day range is recomputed from them.
			getAllCode();

			// Gregorian leap test: 2024 is divisible by 4 and not by 100, and 2000 is divisible by
			// 400, so both are leap years; 1900 is divisible by 100 but not by 400, so it is not.
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				if (month == 2 && getWheel(R.id.birth_day) != null) {
					// Replacing the adapter narrows the day range to 1..29, but the old index can
					// still point past it; index 28 is day 29, so any higher index is pulled back
					// to the last day of a leap February.
					getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 29));
					if (getWheel(R.id.birth_day).getCurrentItem() > 28)
						getWheel(R.id.birth_day).setCurrentItem(28);
				}
			} else {
				if (month == 2) {
					// Index 27 is day 28, so a selected 29th, 30th or 31st moves to the 28th when
					// a common-year February is chosen.
					getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 28));
					if (getWheel(R.id.birth_day).getCurrentItem() > 27)
						getWheel(R.id.birth_day).setCurrentItem(27);
				}
			}

			// Thirty-one-day months need no clamp, because 1..31 is the widest range and keeps
			// every earlier index valid.
			if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
				getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 31));
			}

			// Example: with day 31 selected (index 30) and April chosen, the adapter shrinks to
			// 1..30 and the index is clamped to 29, which is the 30th.
			if (month == 4 || month == 6 || month == 9 || month == 11) {
				getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 30));
				HNZLog.i("ddddd", getWheel(R.id.birth_day).getCurrentItem() + "");
				if (getWheel(R.id.birth_day).getCurrentItem() > 29) {
					getWheel(R.id.birth_day).setCurrentItem(29);
				}
			}

		}

		// The WheelView1 callbacks are left empty, so this date fix-up runs only for WheelView
		// date wheels.
		@Override
		public void onScrollingStarted(WheelView1 wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView1 wheel) {

		}
	};

	/**
	 * Fires on each value change; while a drag is in progress wheelScrolled is true and the work
	 * is left to scrolledListener.onScrollingFinished, so the day range is recomputed once per
	 * drag. Changes made outside a drag run the same leap-year and month-length fix-up straight
	 * away.
	 */
	private static OnWheelChangedListener1 changedListener = new OnWheelChangedListener1() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				getAllCode();

				if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
					if (month == 2 && getWheel(R.id.birth_day) != null) {
						getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 29));
						if (getWheel(R.id.birth_day).getCurrentItem() > 28)
							getWheel(R.id.birth_day).setCurrentItem(28);
					}
				} else {
					if (month == 2) {
						getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 28));
						if (getWheel(R.id.birth_day).getCurrentItem() > 27)
							getWheel(R.id.birth_day).setCurrentItem(27);
					}
				}

				if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
					getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 31));
				}

				if (month == 4 || month == 6 || month == 9 || month == 11) {
					getWheel(R.id.birth_day).setAdapter(new NbWheelAdapter(1, 30));
					HNZLog.i("ddddd", getWheel(R.id.birth_day).getCurrentItem() + "");
					if (getWheel(R.id.birth_day).getCurrentItem() > 29) {
						getWheel(R.id.birth_day).setCurrentItem(29);
					}
				}
			}
		}

		@Override
		public void onChanged(WheelView1 wheel, int oldValue, int newValue) {

		}
	};

	// 选择省份
	private static OnWheelChangedListener1 changedListener1 = new OnWheelChangedListener1() {
		// WheelView branch, used by the result-based city dialog: the province wheel's adapter
		// items are list indices, so getAllCode1 leaves the selected province index in year, and
		// that index picks the province whose "city" list fills the city wheel.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				getAllCode1();

				List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
				provinceList = resultReq.getData();// 获取省份信息
				List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
				if (provinceList != null && provinceList.size() > 0) {
					// Example: with the province wheel on item 3, year becomes 3 and the city list
					// is resultReq.getData().get(3).get("city").
					cityList = (List<Map<String, Object>>) provinceList.get(PopeDialg.year).get("city");
				}

				if (getWheel(R.id.birth_month) != null) {
					// The city wheel is rebuilt with indices 0..size-1, handed the new list and
					// reset to its first item, so a city index left over from the previous
					// province cannot point into the new list.
					getWheel(R.id.birth_month).setAdapter(new NbWheelAdapter(0, cityList.size() - 1));
					getWheel(R.id.birth_month).setCityList(cityList);
					getWheel(R.id.birth_month).setCurrentItem(0);
				}
			}

		}

		// WheelView1 branch, used by the database-backed city dialog: the province list is queried
		// again and the selected province's "id" is used to query its cities through cityHelper.
		@Override
		public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				getAllCode1_();

				List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
				provinceList = provinceHelper.queryIdData(PopeDialg.context);// 获取省份信息
				List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
				if (provinceList != null && provinceList.size() > 0) {
					cityList = cityHelper.queryIdData(PopeDialg.context, (String) provinceList.get(PopeDialg.year).get("id"));
				}

				if (getWheel1(R.id.birth_month1) != null) {
					getWheel1(R.id.birth_month1).setAdapter(new NbWheelAdapter(0, cityList.size() - 1));
					getWheel1(R.id.birth_month1).setCityList(cityList);
					getWheel1(R.id.birth_month1).setCurrentItem(0);
				}
			}

		}
	};

	// 选择省份
	static OnWheelScrollListener1 scrolledListener1 = new OnWheelScrollListener1() {
		// Scroll counterpart of changedListener1: dragging sets wheelScrolled so the change
		// listener stays idle, and the city wheel is rebuilt once when the drag ends, from
		// resultReq for WheelView wheels and from the database helpers for WheelView1 wheels.
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			getAllCode1();

			List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
			provinceList = resultReq.getData();// 获取省份信息
			List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
			if (provinceList != null && provinceList.size() > 0) {
				cityList = (List<Map<String, Object>>) provinceList.get(PopeDialg.year).get("city");
			}

			if (getWheel(R.id.birth_month) != null) {
				getWheel(R.id.birth_month).setAdapter(new NbWheelAdapter(0, cityList.size() - 1));
				getWheel(R.id.birth_month).setCityList(cityList);
				getWheel(R.id.birth_month).setCurrentItem(0);
			}

		}

		@Override
		public void onScrollingStarted(WheelView1 wheel) {
			wheelScrolled = true;

		}

		@Override
		public void onScrollingFinished(WheelView1 wheel) {
			wheelScrolled = false;
			// getAllCode1_ reads the WheelView1 wheels birth_year1 and birth_month1, unlike
			// getAllCode1 in the WheelView branch above.
			getAllCode1_();

			List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
			provinceList = provinceHelper.queryIdData(PopeDialg.context);// 获取省份信息
			List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
			if (provinceList != null && provinceList.size() > 0) {
				cityList = cityHelper.queryIdData(PopeDialg.context, (String) provinceList.get(PopeDialg.year).get("id"));
			}

			if (getWheel1(R.id.birth_month1) != null) {
				getWheel1(R.id.birth_month1).setAdapter(new NbWheelAdapter(0, cityList.size() - 1));
				getWheel1(R.id.birth_month1).setCityList(cityList);
				getWheel1(R.id.birth_month1).setCurrentItem(0);
			}
		}

	};
	/**
	 * Attached by initWheel1 to the city wheel only; picking a city needs no other wheel rebuilt,
	 * so it just refreshes the province and city indices held in year and month.
	 */
	private static OnWheelChangedListener1 changedListener2 = new OnWheelChangedListener1() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				getAllCode1();
			}
		}

		@Override
		public void onChanged(WheelView1 wheel, int oldValue, int newValue) {

		}
	};

	/**
	 * Scroll counterpart of changedListener2: the indices are refreshed once when a drag on the
	 * city wheel ends.
	 */
	static OnWheelScrollListener1 scrolledListener2 = new OnWheelScrollListener1() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			getAllCode1();
		}

		@Override
		public void onScrollingStarted(WheelView1 wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView1 wheel) {

		}
	};

	/**
	 * 时间选择器控件
	 */
	static View tv;
	/**
	 * Root view of the reopen dialog built by CreateReOpenDetailActivity; getWheelNew searches it,
	 * so that dialog's wheels are found per instance rather than through the shared tv.
	 */
	private View mTv;
	View tagView;
	/**
	 * Content field of the last DeleTags dialog, read back by tag().
	 */
	private static EditText tagContent;
	/**
	 * Participant count computed by the reopen dialog's plus and minus buttons from the number
	 * field; after a minus press it can hold a value at or below zero, while the field shows "∞".
	 */
	private int mLaunchParticNumbPeo = 0;

	
	public int getmLaunchParticNumbPeo() {
		return mLaunchParticNumbPeo;
	}

	public void setmLaunchParticNumbPeo(int mLaunchParticNumbPeo) {
		this.mLaunchParticNumbPeo = mLaunchParticNumbPeo;
	}

	/**
	 * Shows a one-button prompt at 80% of screenWidth (1080 px gives 864 px) with dialogContent as
	 * its text; the button only dismisses, and the dialog is not returned, so callers cannot close
	 * it themselves.
	 */
	public static void creatDialog(Context context, String dialogContent, int screenWidth) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() comes before the window layout and content are set, because AlertDialog installs
		// its own content when it is first shown and would replace a layout set earlier.
		dlg.show();
		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.prompt_dialog);

		TextView dialog_content = (TextView) dlg.findViewById(R.id.prompt_text);
		dialog_content.setText(dialogContent);
		Button sureBtn = (Button) dlg.findViewById(R.id.dialog_sure_prompt);
		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * 创建对话框
	 * 
	 * @param ctx
	 * @param screenWidth
	 * @param msgTxt
	 * @param takeListener
	 * @param getListener
	 * @return
	 */
	public static AlertDialog createAlertSexDialog(Context ctx, int sex, int screenWidth, String msgTxt, View.OnClickListener takeListener, View.OnClickListener getListener,
			MyRadioGroup.OnCheckedChangeListener onChecked) {
		AlertDialog dlg = null;
		// Returns null without showing anything when the class of ctx is not the top activity of
		// the most recent running task, so every caller has to handle a null dialog.
		String specialName = ctx.getClass().getName();
		@SuppressWarnings("deprecation")
		ComponentName cn1 = ((ActivityManager.RunningTaskInfo) ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
		String topName = cn1.getClassName();
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(ctx).create();
		dlg.show();

		dlg.getWindow().setLayout((int) (screenWidth * .7), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.choose_sex_dialog);

		MyRadioGroup group = (MyRadioGroup) dlg.findViewById(R.id.sex_group);
		RadioButton takePicBtn = (RadioButton) dlg.findViewById(R.id.alert_man);
		RadioButton getImgBtn = (RadioButton) dlg.findViewById(R.id.alert_women);
		// sex 1 preselects the first (alert_man) button; any other value, 0 included, preselects
		// the second.
		if (sex == 1) {
			takePicBtn.setChecked(true);
		} else {
			getImgBtn.setChecked(true);
		}
		// After the initial check the buttons carry ids 0 and 1 instead of their layout ids, so a
		// later findViewById with R.id.alert_man or R.id.alert_women on this dialog no longer
		// finds them.
		takePicBtn.setId(0);
		getImgBtn.setId(1);
		// Clicks go straight to the caller's listeners; the dialog does not dismiss itself on
		// either choice.
		getImgBtn.setOnClickListener(getListener);
		takePicBtn.setOnClickListener(takeListener);
		return dlg;
	}

	/**
	 * 创建对话框
	 * 
	 * @param ctx
	 * @param screenWidth
	 * @param msgTxt
	 * @param takeListener
	 * @param getListener
	 * @return
	 */
	public static AlertDialog createAlertDialog(Context ctx, int screenWidth, String msgTxt, View.OnClickListener takeListener, View.OnClickListener getListener) {
		AlertDialog dlg = null;

		// Same top-activity guard as the other builders: a mismatch returns null and nothing is
		// shown.
		String specialName = ctx.getClass().getName();
		@SuppressWarnings("deprecation")
		ComponentName cn1 = ((ActivityManager.RunningTaskInfo) ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
		String topName = cn1.getClassName();
		// 只有两个activity相同名的时候这两个activity对应的dialog才能继续显示
		if (TextUtils.equals(specialName, topName) == false) {
			return null;

		}
		dlg = new AlertDialog.Builder(ctx).create();
		dlg.show();

		// Centered at 80% of screenWidth, after which the photo-source layout replaces the default
		// content.
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.head_img_dialog);

		Button cancelBtn = (Button) dlg.findViewById(R.id.alert_cancle);
		Button takePicBtn = (Button) dlg.findViewById(R.id.alert_take_pic);
		Button getImgBtn = (Button) dlg.findViewById(R.id.alert_get_img);
		TextView alert_get_text = (TextView) dlg.findViewById(R.id.alert_get_text);
		// Captured for the cancel handler; cancel dismisses, while the two action buttons leave
		// dismissal to the caller's listeners.
		AlertDialog dialog1 = dlg;
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
			}
		});

		// msgTxt fills the text view in the dialog body.
		alert_get_text.setText(msgTxt);
		getImgBtn.setOnClickListener(getListener);
		takePicBtn.setOnClickListener(takeListener);
		return dlg;
	}

	/**
	 * 选择生日
	 * 
	 * @param ctx
	 * @param birthday
	 * @param screenWidth
	 * @param takeListener
	 * @return
	 */
	public static AlertDialog createAlertBirthdayDialog(Context ctx, String birthday, int screenWidth, View.OnClickListener takeListener) {
		AlertDialog dlg = null;

		String specialName = ctx.getClass().getName();// 目前正在运行的activity的名字
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		ComponentName cn1 = am.getRunningTasks(1).get(0).topActivity;
		String topName = cn1.getClassName();// 最上层activity的名字
		// 只有两个activity相同名的时候这两个activity对应的dialog才能继续显示
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(ctx).create();
		// The title feature is removed before show(), since window features have to be requested
		// before the dialog's content is created.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();

		dlg.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		// The inflated root goes into the shared tv so that getWheel, initWheel and getAllCode
		// find this dialog's date wheels; building another tv-based dialog later replaces it.
		tv = ((Activity) ctx).getLayoutInflater().inflate(R.layout.choose_birthday_dialog, null);
		// Width is 80% of screenWidth, e.g. 1080 px gives 864 px; setContentView with these params
		// replaces the dialog's content after show().
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		TextView submitBtn = (TextView) tv.findViewById(R.id.choose_sure);

		// Year, month and day wheels start at birthday (a "yyyy-M-d" string split on "-") or at
		// today, and each gets changedListener and scrolledListener, which keep the day range in
		// step with the chosen month.
		initWheel(R.id.birth_year, birthday);
		initWheel(R.id.birth_month, birthday);
		initWheel(R.id.birth_day, birthday);

		// The confirm button runs the caller's listener, which can read the choice through
		// getAllCode; the dialog stays open unless that listener dismisses it.
		submitBtn.setOnClickListener(takeListener);
		return dlg;
	}

	/**
	 * 选择截止时间
	 * 
	 * @param ctx
	 * @param birthday
	 * @param screenWidth
	 * @param titleName
	 * @param takeListener
	 * @return
	 */
	public static AlertDialog LaunchPtrtyStopTime(Context ctx, String birthday, int screenWidth, String titleName, View.OnClickListener takeListener) {
		AlertDialog dlg = null;

		String specialName = ctx.getClass().getName();
		@SuppressWarnings("deprecation")
		ComponentName cn1 = ((ActivityManager.RunningTaskInfo) ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
		String topName = cn1.getClassName();
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(ctx).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();
		dlg.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		// This layout also holds birth_hort and birth_minute, which initWheel2 sets up and
		// getAllCode3 reads back from tv.
		tv = ((Activity) ctx).getLayoutInflater().inflate(R.layout.launch_ptrty_stop_time_dialog, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		dlg.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

		TextView submitBtn = (TextView) tv.findViewById(R.id.choose_sure);
		TextView dialog_title = (TextView) tv.findViewById(R.id.dialog_title);
		dialog_title.setText(titleName);
		// initWheel2 starts each wheel at the current date and time and attaches the same date
		// listeners as the birthday picker, so the day range follows the month here too.
		initWheel2(R.id.birth_year, birthday);
		initWheel2(R.id.birth_month, birthday);
		initWheel2(R.id.birth_day, birthday);
		initWheel2(R.id.birth_hort, birthday);
		initWheel2(R.id.birth_minute, birthday);

		submitBtn.setOnClickListener(takeListener);
		return dlg;
	}

	/**
	 * 重新发起活动：选择时间和人数
	 * 
	 * @param ctx
	 * @param screenWidth
	 * @param takeListener
	 * @return
	 */
	public Dialog CreateReOpenDetailActivity(Context ctx, int screenWidth, View.OnClickListener takeListener) {
		// Instance method: the dialog's root goes into mTv and its wheels use the instance
		// listeners, so reading it does not depend on tv, although getAllCodeForDetailActivity
		// still writes the shared year to minute fields.
		Dialog dlg = new Dialog(ctx, R.style.ReopenDialog);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();
		dlg.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		mTv = ((Activity) ctx).getLayoutInflater().inflate(R.layout.reopen_detail_dialog, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		dlg.setContentView(mTv, params);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL);

		TextView submitBtn = (TextView) mTv.findViewById(R.id.reopen_detail_activity_ok);
		final ImageView subImageView = (ImageView) mTv.findViewById(R.id.reopen_detail_activity_subtraction_doudou);
		ImageView addImageView = (ImageView) mTv.findViewById(R.id.reopen_detail_activity_addition_doudou);
		final EditText reopen_detail_activity_numberpeo = (EditText) mTv.findViewById(R.id.reopen_detail_activity_numberpeo);
		// Empty strings are passed, since initWheel2New starts every wheel at the current date and
		// time.
		initWheel2New(R.id.reopen_detail_activity_year, "");
		initWheel2New(R.id.reopen_detail_activity_month, "");
		initWheel2New(R.id.reopen_detail_activity_day, "");
		initWheel2New(R.id.reopen_detail_activity_hort, "");
		initWheel2New(R.id.reopen_detail_activity_minute, "");
		submitBtn.setOnClickListener(takeListener);

		// Minus button: blank or "∞" text counts as 0, the count drops by 5, and a result at or
		// below 0 shows "∞" with the dimmed subtraction image. Examples: "12" becomes 7; "3" gives
		// -2 and shows "∞"; "∞" gives -5 and shows "∞".
		subImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(reopen_detail_activity_numberpeo.getText().toString().replaceAll(" ", "")) || "∞".equals(reopen_detail_activity_numberpeo.getText().toString().replaceAll(" ", ""))) {
					reopen_detail_activity_numberpeo.setText("∞");
				}
				if (!"∞".equals(reopen_detail_activity_numberpeo.getText().toString())) {
					// Text that is not an integer makes parseInt throw NumberFormatException.
					mLaunchParticNumbPeo = Integer.parseInt(reopen_detail_activity_numberpeo.getText().toString());
				} else {
					mLaunchParticNumbPeo = 0;
				}
				mLaunchParticNumbPeo = mLaunchParticNumbPeo - 5;
				if (mLaunchParticNumbPeo <= 0) {
					reopen_detail_activity_numberpeo.setText("∞");
					subImageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
				} else {
					reopen_detail_activity_numberpeo.setText(mLaunchParticNumbPeo + "");
				}
			}
		});

		// Plus button: blank or "∞" counts as 0, the count rises by 5, the display is capped at
		// 9999, and the subtraction image is restored and enabled. Example: "∞" becomes 5; "9997"
		// gives 10002, so the field shows 9999 while mLaunchParticNumbPeo holds 10002.
		addImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("".equals(reopen_detail_activity_numberpeo.getText().toString().replaceAll(" ", "")) || "∞".equals(reopen_detail_activity_numberpeo.getText().toString().replaceAll(" ", ""))) {
					reopen_detail_activity_numberpeo.setText("∞");
				}
				subImageView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));

				if (!"∞".equals(reopen_detail_activity_numberpeo.getText().toString())) {
					mLaunchParticNumbPeo = Integer.parseInt(reopen_detail_activity_numberpeo.getText().toString());
				} else {
					mLaunchParticNumbPeo = 0;
				}
				mLaunchParticNumbPeo = mLaunchParticNumbPeo + 5;
				if (mLaunchParticNumbPeo > 9999) {
					reopen_detail_activity_numberpeo.setText("9999");
				} else {
					reopen_detail_activity_numberpeo.setText(mLaunchParticNumbPeo + "");
				}
				subImageView.setEnabled(true);
			}
		});
		return dlg;
	}

	/**
	 * 更新时间
	 * 
	 * @return
	 */
	public String getAllCodeForDetailActivity() {
		// Reads the five reopen wheels from mTv, parses each item into the shared year, month,
		// day, hort and minute fields and returns "y-m-d  h:m" with two spaces before the time.
		// Date parts keep the adapter text while hour and minute come from the parsed ints, so
		// 9:05 prints as "9:5". A null item leaves the previous shared value in place.
		int index1 = getWheelNew(R.id.reopen_detail_activity_year).getCurrentItem();
		String y = getWheelNew(R.id.reopen_detail_activity_year).getAdapter().getItem(index1);
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheelNew(R.id.reopen_detail_activity_month).getCurrentItem();
		String m = getWheelNew(R.id.reopen_detail_activity_month).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}
		int index3 = getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem();
		String d = getWheelNew(R.id.reopen_detail_activity_day).getAdapter().getItem(index3);
		if (d != null) {
			day = Integer.parseInt(d);
		}

		int index4 = getWheelNew(R.id.reopen_detail_activity_hort).getCurrentItem();
		String h = getWheelNew(R.id.reopen_detail_activity_hort).getAdapter().getItem(index4);
		if (h != null) {
			hort = Integer.parseInt(h);
		}
		int index5 = getWheelNew(R.id.reopen_detail_activity_minute).getCurrentItem();
		String mm = getWheelNew(R.id.reopen_detail_activity_minute).getAdapter().getItem(index5);
		if (mm != null) {
			minute = Integer.parseInt(mm);
		}
		return y + "-" + m + "-" + d + "  " + hort + ":" + minute;
	}

	@SuppressLint("NewApi")
	private static void initWheel(int id, String birthday) {
		// Sets up one date wheel of the tv dialog. A non-empty birthday has to be "yyyy-M-d" with
		// numeric parts; the month becomes a 0-based index to match the 1..12 adapter. Example:
		// "1990-05-17" gives year index 90, month index 4 and day index 16.
		WheelView wheel = getWheel(id);
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		int nowDay = c.get(Calendar.DAY_OF_MONTH);
		if (!TextUtils.isEmpty(birthday)) {
			String[] bir = birthday.split("-");
			nowYear = Integer.parseInt(bir[0]);
			nowMonth = Integer.parseInt(bir[1]) - 1;
			nowDay = Integer.parseInt(bir[2]);
		}

		switch (id) {
		case R.id.birth_year:
			// 获取当前系统时间到Date类中
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			// Year items run from 1900 to the current year, so index nowYear - 1900 selects
			// nowYear; a birthday year before 1900 gives a negative index.
			int yeah = Integer.parseInt(formatter.format(new Date()));
			wheel.setAdapter(new NbWheelAdapter(1900, yeah));
			wheel.setCurrentItem(nowYear - 1900);
			wheel.setLabel("年");
			break;
		case R.id.birth_month:
			wheel.setAdapter(new NbWheelAdapter(1, 12));
			// nowMonth is 0-based, either from Calendar.MONTH or the parsed month minus one, which
			// is exactly its index into 1..12.
			wheel.setCurrentItem(nowMonth);
			wheel.setLabel("月");
			break;

		case R.id.birth_day:
			wheel.setAdapter(new NbWheelAdapter(1, 31));
			// Day d sits at index d - 1 in 1..31.
			wheel.setCurrentItem(nowDay - 1);
			wheel.setLabel("日");
			break;
		}

		// Every date wheel gets both listeners, so after a drag, or a change outside one, the day
		// wheel is resized for the chosen month and year.
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		// Non-cyclic, so the year wheel stops at 1900 and at the current year instead of wrapping
		// round.
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Both lookups search the shared tv, so they return wheels of the dialog inflated last, or
	 * null when that layout lacks the id; before any tv-based builder has run, tv itself is null.
	 */
	private static WheelView getWheel(int id) {
		return (WheelView) tv.findViewById(id);
	}

	private static WheelView1 getWheel1(int id) {
		return (WheelView1) tv.findViewById(id);
	}

	/**
	 * Searches the instance root mTv assigned by CreateReOpenDetailActivity.
	 */
	private WheelView getWheelNew(int id) {
		return (WheelView) mTv.findViewById(id);
	}

	/**
	 * 更新时间
	 * 
	 * @return
	 */
	public static String getAllCode() {
		// Reads the three date wheels of the tv dialog into year, month and day and returns the
		// three adapter item texts joined by "-". The date listeners call it for those side
		// effects and ignore the returned string.
		int index1 = getWheel(R.id.birth_year).getCurrentItem();
		String y = getWheel(R.id.birth_year).getAdapter().getItem(index1);
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel(R.id.birth_month).getCurrentItem();
		String m = getWheel(R.id.birth_month).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}
		int index3 = getWheel(R.id.birth_day).getCurrentItem();
		String d = getWheel(R.id.birth_day).getAdapter().getItem(index3);
		if (d != null) {
			day = Integer.parseInt(d);
		}
		return y + "-" + m + "-" + d;
	}

	/**
	 * Five-wheel reader whose hour and minute wheels are those initWheel2 sets up in
	 * LaunchPtrtyStopTime. A one-character item gets a leading zero before parsing, so items 2025,
	 * 3, 7, 9 and 5 return "2025-03-07  09:05" and set month 3, day 7, hort 9 and minute 5.
	 */
	public static String getAllCode3() {
		int index1 = getWheel(R.id.birth_year).getCurrentItem();
		String y = getWheel(R.id.birth_year).getAdapter().getItem(index1);
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel(R.id.birth_month).getCurrentItem();
		String m = getWheel(R.id.birth_month).getAdapter().getItem(index2);
		if (m.length() <= 1) {
			m = "0" + m;
		}
		if (m != null) {
			month = Integer.parseInt(m);
		}
		int index3 = getWheel(R.id.birth_day).getCurrentItem();
		String d = getWheel(R.id.birth_day).getAdapter().getItem(index3);
		if (d.length() <= 1) {
			d = "0" + d;
		}
		if (d != null) {
			day = Integer.parseInt(d);
		}

		int index4 = getWheel(R.id.birth_hort).getCurrentItem();
		String h = getWheel(R.id.birth_hort).getAdapter().getItem(index4);
		if (h.length() <= 1) {
			h = "0" + h;
		}
		if (h != null) {
			hort = Integer.parseInt(h);
		}
		int index5 = getWheel(R.id.birth_minute).getCurrentItem();
		String mm = getWheel(R.id.birth_minute).getAdapter().getItem(index5);
		if (mm.length() <= 1) {
			mm = "0" + mm;
		}
		if (mm != null) {
			minute = Integer.parseInt(mm);
		}
		return y + "-" + m + "-" + d + "  " + h + ":" + mm;
	}

	@SuppressLint("NewApi")
	private void initWheel2New(int id, String birthday) {
		// Counterpart of initWheel2 on mTv: years from the current one to 2049, months 1..12, days
		// 1..31, hours 0..23 and minutes 0..59, each started at the current date and time and
		// wired to the instance listeners changedListenerNew and scrolledListenerNew.
		WheelView wheel = getWheelNew(id);
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		int nowDay = c.get(Calendar.DAY_OF_MONTH);
		int nowHort = c.get(Calendar.HOUR_OF_DAY);
		int nowMinute = c.get(Calendar.MINUTE);

		switch (id) {
		case R.id.reopen_detail_activity_year:
			// 获取当前系统时间到Date类中
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			Integer.parseInt(formatter.format(new Date()));
			wheel.setAdapter(new NbWheelAdapter(nowYear, 2049));
			wheel.setCurrentItem(nowYear - 1900);
			wheel.setLabel("年");
			break;
		case R.id.reopen_detail_activity_month:
			wheel.setAdapter(new NbWheelAdapter(1, 12));
			wheel.setCurrentItem(nowMonth);
			wheel.setLabel("月");
			break;

		case R.id.reopen_detail_activity_day:
			wheel.setAdapter(new NbWheelAdapter(1, 31));
			wheel.setCurrentItem(nowDay - 1);
			wheel.setLabel("日");
			break;
		case R.id.reopen_detail_activity_hort:
			// Hour and minute items start at 0, so each value is its own index: 14:30 selects hour
			// index 14 and minute index 30.
			wheel.setAdapter(new NbWheelAdapter(0, 23));
			wheel.setCurrentItem(nowHort);
			wheel.setLabel(":");
			break;
		case R.id.reopen_detail_activity_minute:
			wheel.setAdapter(new NbWheelAdapter(0, 59));
			wheel.setCurrentItem(nowMinute);
			wheel.setLabel("");
			break;
		}

		wheel.addChangingListener(changedListenerNew);
		wheel.addScrollingListener(scrolledListenerNew);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	@SuppressLint("NewApi")
	private static void initWheel2(int id, String birthday) {
		// Same ranges and starting point as initWheel2New, but on the shared tv and with the
		// static date listeners, so changing month or year on the stop-time dialog resizes its day
		// wheel.
		WheelView wheel = getWheel(id);
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		int nowDay = c.get(Calendar.DAY_OF_MONTH);
		int nowHort = c.get(Calendar.HOUR_OF_DAY);
		int nowMinute = c.get(Calendar.MINUTE);

		switch (id) {
		case R.id.birth_year:
			// 获取当前系统时间到Date类中
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			Integer.parseInt(formatter.format(new Date()));
			wheel.setAdapter(new NbWheelAdapter(nowYear, 2049));
			wheel.setCurrentItem(nowYear - 1900);
			wheel.setLabel("年");
			break;
		case R.id.birth_month:
			wheel.setAdapter(new NbWheelAdapter(1, 12));
			wheel.setCurrentItem(nowMonth);
			wheel.setLabel("月");
			break;

		case R.id.birth_day:
			wheel.setAdapter(new NbWheelAdapter(1, 31));
			wheel.setCurrentItem(nowDay - 1);
			wheel.setLabel("日");
			break;
		case R.id.birth_hort:
			wheel.setAdapter(new NbWheelAdapter(0, 23));
			wheel.setCurrentItem(nowHort);
			wheel.setLabel(":");
			break;
		case R.id.birth_minute:
			wheel.setAdapter(new NbWheelAdapter(0, 59));
			wheel.setCurrentItem(nowMinute);
			wheel.setLabel("");
			break;
		}

		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * 创建对话框
	 * 
	 * @param ctx
	 * @param screenWidth
	 * @param msgTitle
	 * @param msgTxt
	 * @param inputHint
	 * @param takeListener
	 * @return
	 */
	public static AlertDialog createAlertBindDialog(Context ctx, int screenWidth, String msgTitle, String msgTxt, String inputHint, View.OnClickListener takeListener) {
		AlertDialog dlg = null;

		String specialName = ctx.getClass().getName();
		@SuppressWarnings("deprecation")
		ComponentName cn1 = ((ActivityManager.RunningTaskInfo) ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
		String topName = cn1.getClassName();
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		// After the guard, the bind layout replaces the default content at 80% of screenWidth;
		// title, description and input hint come from the arguments.
		dlg = new AlertDialog.Builder(ctx).create();
		dlg.show();

		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.bind_dialog);

		TextView view = (TextView) dlg.findViewById(R.id.dialog_title);
		TextView view1 = (TextView) dlg.findViewById(R.id.dialog_input_description);
		Button cancelBtn = (Button) dlg.findViewById(R.id.dialog_cancle);
		Button goBtn = (Button) dlg.findViewById(R.id.dialog_go);
		LineEditText text = (LineEditText) dlg.findViewById(R.id.dialog_input);
		view.setText(msgTitle);
		view1.setText(msgTxt);
		text.setHint(inputHint);
		// Cancel dismisses; the go button runs takeListener, which decides what to do with the
		// input and whether to close the dialog.
		final AlertDialog dialog1 = dlg;
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
			}
		});

		goBtn.setOnClickListener(takeListener);
		return dlg;
	}

	/**
	 * 更新城市
	 * 
	 * @param ctx
	 * @param result
	 * @param screenWidth
	 * @param takeListener
	 * @return
	 */
	public static AlertDialog createAlertCityDialog(Context ctx, RequstResult result, int screenWidth, View.OnClickListener takeListener) {
		AlertDialog dlg = null;

		String specialName = ctx.getClass().getName();
		@SuppressWarnings("deprecation")
		ComponentName cn1 = ((ActivityManager.RunningTaskInfo) ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
		String topName = cn1.getClassName();
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(ctx).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();

		dlg.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		// Reuses the birthday layout in the shared tv, full screenWidth wide, anchored to the
		// bottom with the bottom_dlg window animation, and its three wheels are repurposed as
		// province, city and district.
		tv = ((Activity) ctx).getLayoutInflater().inflate(R.layout.choose_birthday_dialog, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);

		TextView dialog_title = (TextView) tv.findViewById(R.id.dialog_title);
		dialog_title.setText("选择城市");

		TextView submitBtn = (TextView) tv.findViewById(R.id.choose_sure);

		// With a null result no wheel is initialised and no listener is attached; otherwise the
		// result is kept in resultReq for the province listeners.
		if (result != null) {
			resultReq = result;
			List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
			if (result.getData() != null && result.getData().size() > 0) {
				provinceList = result.getData();// 获取省份信息。
			}
			List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> districtList = new ArrayList<Map<String, Object>>();
			if (provinceList != null && provinceList.size() > 0) {
				// The starting selection is province 0 and its first city; that city's "district"
				// list is fetched, and initWheel1 hides the district wheel.
				cityList = (List<Map<String, Object>>) provinceList.get(0).get("city");
				if (cityList != null && cityList.size() > 0) {
					districtList = (List<Map<String, Object>>) cityList.get(0).get("district");
					if (districtList != null) {
						districtList.size();
					}
				}
			}
			initWheel1(R.id.birth_year, provinceList);
			initWheel1(R.id.birth_month, cityList);
			initWheel1(R.id.birth_day, districtList);
		}
		submitBtn.setOnClickListener(takeListener);
		return dlg;
	}

	/**
	 * 选择城市
	 * 
	 * @param ctx
	 * @param screenWidth
	 * @param takeListener
	 * @return
	 */
	public static AlertDialog createAlertCityDialog(Context ctx, int screenWidth, View.OnClickListener takeListener) {
		// Database-backed variant: the context and the three helpers are stored statically because
		// the WheelView1 listeners and getAllCode2_ query through them after this builder returns.
		context = ctx;
		AlertDialog dlg = null;

		String specialName = ctx.getClass().getName();
		@SuppressWarnings("deprecation")
		ComponentName cn1 = ((ActivityManager.RunningTaskInfo) ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity;
		String topName = cn1.getClassName();
		// 只有两个activity相同名的时候这两个activity对应的dialog才能继续显示
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(ctx).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();

		dlg.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		// The underscored layout is read through getWheel1, so its wheels birth_year1,
		// birth_month1 and birth_day1 are handled as WheelView1.
		tv = ((Activity) ctx).getLayoutInflater().inflate(R.layout.choose_birthday_dialog_, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_dlg);

		TextView dialog_title = (TextView) tv.findViewById(R.id.dialog_title);
		dialog_title.setText("选择城市");

		TextView submitBtn = (TextView) tv.findViewById(R.id.choose_sure);

		provinceHelper = new ProvinceHelper(ctx);
		cityHelper = new CityHelper(ctx);
		districtHelper = new DistrictHelper(ctx);

		if (provinceHelper != null) {
			List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
			provinceList = provinceHelper.queryIdData(ctx);// 获取省份信息
			List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> districtList = new ArrayList<Map<String, Object>>();
			if (provinceList != null && provinceList.size() > 0) {
				// Only the first province's cities are loaded up front, looked up by its "id";
				// districtList stays the empty list created above, and the district wheel is
				// hidden.
				cityList = cityHelper.queryIdData(ctx, (String) provinceList.get(0).get("id"));
			}

			initWheel1_(R.id.birth_year1, provinceList);// 省份
			initWheel1_(R.id.birth_month1, cityList);// 城市
			initWheel1_(R.id.birth_day1, districtList);// 区域
		}
		submitBtn.setOnClickListener(takeListener);
		return dlg;
	}

	@SuppressLint("NewApi")
	private static void initWheel1_(int id, List<Map<String, Object>> provinceList) {
		// Adapter items are the list indices 0..size-1 rather than names, and the same list is
		// handed to the wheel through setCityList, so the index a reader parses maps straight back
		// into the list; 34 provinces give items 0..33. Only the province wheel gets listeners,
		// which rebuild the city wheel when the province changes.
		WheelView1 wheel = getWheel1(id);
		Calendar c = Calendar.getInstance();

		switch (id) {
		case R.id.birth_year1:
			wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
			wheel.setCurrentItem(0);
			wheel.setDEFAULT_TEXT_SIZE(16);
			wheel.addChangingListener(changedListener1);
			wheel.addScrollingListener(scrolledListener1);
			break;
		case R.id.birth_month1:
			wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
			wheel.setCurrentItem(0);
			wheel.setDEFAULT_TEXT_SIZE(16);
			break;

		case R.id.birth_day1:
			wheel.setVisibility(8);
			break;
		}

		wheel.setCity(true);
		wheel.setCityList(provinceList);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * 获取城市编号
	 * 
	 * @return
	 */
	public static CityInfo getAllCode2_() {
		// Builds a CityInfo from the WheelView1 picker: the province index (year) and city index
		// (month) are resolved against fresh database queries, taking "name" and "id" from the
		// chosen rows. Example: items 3 and 1 give the second city of the fourth province. An
		// empty province or city list leaves the matching CityInfo fields unset.
		CityInfo cityInfo = new CityInfo();
		int index1 = getWheel1(R.id.birth_year1).getCurrentItem();
		String y = getWheel1(R.id.birth_year1).getAdapter().getItem(index1);// 获取省份
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel1(R.id.birth_month1).getCurrentItem();
		String m = getWheel1(R.id.birth_month1).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}

		List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
		provinceList = provinceHelper.queryIdData(PopeDialg.context);// 获取省份信息
		List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
		if (provinceList != null && provinceList.size() > 0) {
			y = (String) provinceList.get(year).get("name");
			cityInfo.setProvinceName(y);
			cityInfo.setProvinceId((String) provinceList.get(year).get("id"));
			cityList = cityHelper.queryIdData(PopeDialg.context, (String) provinceList.get(year).get("id"));
			if (cityList != null && cityList.size() > 0) {
				m = (String) cityList.get(month).get("name");
				cityInfo.setCityId((String) cityList.get(month).get("id"));
				cityInfo.setCityName(m);
			}
		}

		// No district field is set in this method, so the logged district name is whatever a new
		// CityInfo holds.
		Log.i("city", cityInfo.getProvinceName() + " " + cityInfo.getCityName() + " " + cityInfo.getDistrictName() + "");
		return cityInfo;
	}

	@SuppressLint("NewApi")
	private static void initWheel1(int id, List<Map<String, Object>> provinceList) {
		// WheelView version of initWheel1_ for the result-based dialog; here the city wheel also
		// gets changedListener2 and scrolledListener2, which only refresh the stored indices.
		WheelView wheel = getWheel(id);
		Calendar c = Calendar.getInstance();

		switch (id) {
		case R.id.birth_year:
			wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
			wheel.setCurrentItem(0);
			wheel.setDEFAULT_TEXT_SIZE(16);
			wheel.addChangingListener(changedListener1);
			wheel.addScrollingListener(scrolledListener1);
			break;
		case R.id.birth_month:
			wheel.setAdapter(new NbWheelAdapter(0, provinceList.size() - 1));
			wheel.setCurrentItem(0);
			wheel.setDEFAULT_TEXT_SIZE(16);
			wheel.addChangingListener(changedListener2);
			wheel.addScrollingListener(scrolledListener2);
			break;

		case R.id.birth_day:
			wheel.setVisibility(8);
			break;
		}

		wheel.setCity(true);
		wheel.setCityList(provinceList);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * 获取城市编号
	 * 
	 * @return
	 */
	public static CityInfo getAllCode1() {
		// Only refreshes year and month with the province and city indices of the WheelView
		// picker; the returned CityInfo is left empty, and the listeners call it for the side
		// effect.
		CityInfo cityInfo = new CityInfo();
		int index1 = getWheel(R.id.birth_year).getCurrentItem();
		String y = getWheel(R.id.birth_year).getAdapter().getItem(index1);// 获取省份
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel(R.id.birth_month).getCurrentItem();
		String m = getWheel(R.id.birth_month).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}
		return cityInfo;
	}

	/**
	 * 获取城市编号
	 * 
	 * @return
	 */
	public static CityInfo getAllCode1_() {
		// WheelView1 counterpart of getAllCode1, reading birth_year1 and birth_month1.
		CityInfo cityInfo = new CityInfo();
		int index1 = getWheel1(R.id.birth_year1).getCurrentItem();
		String y = getWheel1(R.id.birth_year1).getAdapter().getItem(index1);// 获取省份
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel1(R.id.birth_month1).getCurrentItem();
		String m = getWheel1(R.id.birth_month1).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}
		return cityInfo;
	}

	/**
	 * 获取城市编号
	 * 
	 * @return
	 */
	public static CityInfo getAllCode2() {
		// Reads the indices from the WheelView wheels birth_year and birth_month but resolves
		// names and ids through provinceHelper, cityHelper and context, which only the
		// three-argument createAlertCityDialog assigns, so that builder has to have run first.
		CityInfo cityInfo = new CityInfo();
		int index1 = getWheel(R.id.birth_year).getCurrentItem();
		String y = getWheel(R.id.birth_year).getAdapter().getItem(index1);// 获取省份
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel(R.id.birth_month).getCurrentItem();
		String m = getWheel(R.id.birth_month).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}

		List<Map<String, Object>> provinceList = new ArrayList<Map<String, Object>>();
		provinceList = provinceHelper.queryIdData(PopeDialg.context);// 获取省份信息
		List<Map<String, Object>> cityList = new ArrayList<Map<String, Object>>();
		if (provinceList != null && provinceList.size() > 0) {
			y = (String) provinceList.get(year).get("name");
			cityInfo.setProvinceName(y);
			cityInfo.setProvinceId((String) provinceList.get(year).get("id"));
			cityList = cityHelper.queryIdData(PopeDialg.context, (String) provinceList.get(year).get("id"));
			if (cityList != null && cityList.size() > 0) {
				m = (String) cityList.get(month).get("name");
				cityInfo.setCityId((String) cityList.get(month).get("id"));
				cityInfo.setCityName(m);
			}
		}

		Log.i("city", cityInfo.getProvinceName() + " " + cityInfo.getCityName() + " " + cityInfo.getDistrictName() + "");
		return cityInfo;
	}

	/**
	 * 删除对话框
	 * 
	 * @param context
	 * @param titele
	 * @param screenWidth
	 * @param ok
	 * @return
	 */
	public static AlertDialog DelImage(Context context, String titele, int screenWidth, View.OnClickListener ok) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.deleimagedialg);

		LinearLayout dele_image = (LinearLayout) dlg.findViewById(R.id.dele_image);
		TextView view = (TextView) dlg.findViewById(R.id.delte_image_title);
		TextView view1 = (TextView) dlg.findViewById(R.id.delte_image_content);
		TextView delte_image_no = (TextView) dlg.findViewById(R.id.delte_image_no);
		TextView delte_image_ok = (TextView) dlg.findViewById(R.id.delte_image_ok);
		// The content block shakes once for 500 ms through the Shake effect; "no" dismisses, while
		// the confirm view runs the caller's listener and leaves dismissal to it.
		Effectstype effect = Effectstype.Shake;
		BaseEffects animator = effect.getAnimator();
		animator.setDuration(Math.abs(500));
		animator.start(dele_image);
		delte_image_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		delte_image_ok.setOnClickListener(ok);
		return dlg;
	}

	/**
	 * 删除标签对话框
	 * 
	 * @param context
	 * @param titele
	 * @param screenWidth
	 * @param content
	 * @param ok
	 * @return
	 */
	public static AlertDialog DeleTags(Context context, String titele, int screenWidth, String content, View.OnClickListener ok) {
		// Reuses the add-tag layout as a delete confirmation; tagContent is pointed at its input
		// field so tag() returns that field's text, and input is capped at 25 characters.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.setting_add_tags_dialg);

		TextView add_tag_dialg_title = (TextView) dlg.findViewById(R.id.add_tag_dialg_title);
		EditText add_tag_dialg_content = (EditText) dlg.findViewById(R.id.add_tag_dialg_content);
		tagContent = add_tag_dialg_content;
		TextView add_tag_dialg_no = (TextView) dlg.findViewById(R.id.add_tag_dialg_no);
		TextView add_tag_dialg_ok = (TextView) dlg.findViewById(R.id.add_tag_dialg_ok);
		add_tag_dialg_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
		add_tag_dialg_title.setText("标签删除确认");
		// With non-empty content the field shows the confirmation question and is disabled; with
		// empty content it stays editable.
		if (!"".equals(content)) {
			add_tag_dialg_content.setText("您确定要删除“" + content + "”这个标签吗？");
			add_tag_dialg_content.setEnabled(false);
		}
		add_tag_dialg_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		add_tag_dialg_ok.setOnClickListener(ok);
		return dlg;
	}

	/**
	 * Before any DeleTags call tagContent is null, so getText() throws NullPointerException.
	 */
	public static String tag() {
		// This reads the content field of the dialog last built by DeleTags.
		return tagContent.getText().toString();

	}

	/**
	 * 抖豆弹出框
	 * 
	 * @param context
	 * @param titele
	 * @param screenWidth
	 * @param ok
	 * @return
	 */
	public static AlertDialog LaunchDouDou(Context context, String titele, int screenWidth, View.OnClickListener ok) {
		AlertDialog dlg = null;

		String specialName = context.getClass().getName();// 目前正在运行的activity的名字
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		ComponentName cn1 = am.getRunningTasks(1).get(0).topActivity;
		String topName = cn1.getClassName();// 最上层activity的名字
		// 只有两个activity相同名的时候这两个activity对应的dialog才能继续显示
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(context).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();

		dlg.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		// Digit-wheel layout in the shared tv; titele is the starting amount as a decimal string,
		// split across the hundreds, tens and ones wheels by initWheel4 and read back with
		// getAllCode4.
		tv = ((Activity) context).getLayoutInflater().inflate(R.layout.wheel_launch_doudou, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		TextView choose_sure = (TextView) tv.findViewById(R.id.choose_sure);
		initWheel4(R.id.launch_doudou_hundred, titele);
		initWheel4(R.id.launch_doudou_ten, titele);
		initWheel4(R.id.launch_doudou_one, titele);
		choose_sure.setOnClickListener(ok);
		return dlg;
	}

	@SuppressLint("NewApi")
	private static void initWheel4(int id, String birthday) {
		WheelView1 wheel = getWheel1(id);
		int hundred = 0, ten = 0, one = 0;
		// Splits the amount into digits: 527 gives hundred 5, ten 2 and one 7, and 42 gives ten 4
		// and one 2. Amounts below 0 or above 999 leave all three digits at 0, and an empty or
		// non-numeric string makes parseInt throw NumberFormatException.
		int DouDou = Integer.parseInt(birthday);
		if (DouDou >= 0 && DouDou < 10) {
			one = DouDou;
		} else if (DouDou >= 10 && DouDou < 100) {
			one = DouDou % 10;
			ten = DouDou / 10;
		} else if (DouDou >= 100 && DouDou < 1000) {
			one = DouDou % 10;
			ten = (DouDou % 100) / 10;
			hundred = DouDou / 100;
		}
		switch (id) {
		case R.id.launch_doudou_hundred:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(hundred);
			break;
		case R.id.launch_doudou_ten:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(ten);
			break;
		case R.id.launch_doudou_one:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(one);
			break;
		}
		// Cyclic digit wheels wrap from 9 back to 0.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	public static String getAllCode4() {
		// Recombines the three digits through the shared year, month and day fields: wheels on 5,
		// 2 and 7 give 5*100 + 2*10 + 7 = "527", and all zeros give "0" with no padding.
		int index1 = getWheel1(R.id.launch_doudou_hundred).getCurrentItem();
		String y = getWheel1(R.id.launch_doudou_hundred).getAdapter().getItem(index1);
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel1(R.id.launch_doudou_ten).getCurrentItem();
		String m = getWheel1(R.id.launch_doudou_ten).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}
		int index3 = getWheel1(R.id.launch_doudou_one).getCurrentItem();
		String d = getWheel1(R.id.launch_doudou_one).getAdapter().getItem(index3);
		if (d != null) {
			day = Integer.parseInt(d);
		}
		return new StringBuffer().append(year * 100 + month * 10 + day).toString();
	}

	/**
	 * 发起人数目
	 * 
	 * @param context
	 * @param titele
	 * @param screenWidth
	 * @param ok
	 * @return
	 */
	public static AlertDialog LaunchParticipation(Context context, String titele, int screenWidth, View.OnClickListener ok) {
		AlertDialog dlg = null;

		String specialName = context.getClass().getName();// 目前正在运行的activity的名字
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		ComponentName cn1 = am.getRunningTasks(1).get(0).topActivity;
		String topName = cn1.getClassName();// 最上层activity的名字
		// 只有两个activity相同名的时候这两个activity对应的dialog才能继续显示
		if (TextUtils.equals(specialName, topName) == false) {
			return null;
		}
		dlg = new AlertDialog.Builder(context).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();

		dlg.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		// Four digit wheels, thousands through ones, seeded from titele by initWheel5 and read
		// back with getAllCode5.
		tv = ((Activity) context).getLayoutInflater().inflate(R.layout.wheel_launch_renshu, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		TextView choose_sure = (TextView) tv.findViewById(R.id.choose_sure);
		initWheel5(R.id.launch_doudou_thousand, titele);
		initWheel5(R.id.launch_doudou_hundred, titele);
		initWheel5(R.id.launch_doudou_ten, titele);
		initWheel5(R.id.launch_doudou_one, titele);
		choose_sure.setOnClickListener(ok);
		return dlg;
	}

	@SuppressLint("NewApi")
	private static void initWheel5(int id, String birthday) {
		WheelView1 wheel = getWheel1(id);
		int hundred = 0, ten = 0, one = 0, thousand = 0;
		// Blank and "∞" both seed 0. Example: 3456 gives thousand 3, hundred 4, ten 5 and one 6;
		// values of 10000 or more, or below 0, leave every digit at 0, and a null titele reaches
		// parseInt and throws NumberFormatException.
		if ("".equals(birthday) | "∞".equals(birthday)) {
			birthday = "0";
		}
		int DouDou = Integer.parseInt(birthday);
		if (DouDou >= 0 && DouDou < 10) {
			one = DouDou;
		} else if (DouDou >= 10 && DouDou < 100) {
			one = DouDou % 10;
			ten = DouDou / 10;
		} else if (DouDou >= 100 && DouDou < 1000) {
			one = DouDou % 10;
			ten = (DouDou % 100) / 10;
			hundred = DouDou / 100;
		} else if (DouDou >= 1000 && DouDou < 10000) {
			one = DouDou % 10;
			ten = (DouDou % 100) / 10;
			hundred = (DouDou % 1000) / 100;
			thousand = DouDou / 1000;
		}

		switch (id) {
		case R.id.launch_doudou_hundred:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(hundred);
			break;
		case R.id.launch_doudou_ten:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(ten);
			break;
		case R.id.launch_doudou_one:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(one);
			break;
		case R.id.launch_doudou_thousand:
			wheel.setAdapter(new NbWheelAdapter(0, 9));
			wheel.setCurrentItem(thousand);
			break;
		}

		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	public static String getAllCode5() {
		// Like getAllCode4 with a local thousands digit: wheels on 3, 4, 5 and 6 give 3*1000 +
		// 4*100 + 5*10 + 6 = "3456", and all zeros come back as "0", not "∞".
		int index0 = getWheel1(R.id.launch_doudou_thousand).getCurrentItem();
		String thousandText = getWheel1(R.id.launch_doudou_thousand).getAdapter().getItem(index0);
		int thousand = 0;
		if (thousandText != null) {
			thousand = Integer.parseInt(thousandText);
		}
		int index1 = getWheel1(R.id.launch_doudou_hundred).getCurrentItem();
		String y = getWheel1(R.id.launch_doudou_hundred).getAdapter().getItem(index1);
		if (y != null) {
			year = Integer.parseInt(y);
		}
		int index2 = getWheel1(R.id.launch_doudou_ten).getCurrentItem();
		String m = getWheel1(R.id.launch_doudou_ten).getAdapter().getItem(index2);
		if (m != null) {
			month = Integer.parseInt(m);
		}
		int index3 = getWheel1(R.id.launch_doudou_one).getCurrentItem();
		String d = getWheel1(R.id.launch_doudou_one).getAdapter().getItem(index3);
		if (d != null) {
			day = Integer.parseInt(d);
		}

		return new StringBuffer().append(thousand * 1000 + year * 100 + month * 10 + day).toString();
	}

	/**
	 * Instance copy of the date fix-up for the reopen dialog: it reads mTv's wheels through
	 * getAllCodeForDetailActivity and resizes reopen_detail_activity_day for February, 30-day and
	 * 31-day months with the same index clamps as scrolledListener.
	 */
	OnWheelScrollListener1 scrolledListenerNew = new OnWheelScrollListener1() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			getAllCodeForDetailActivity();

			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
				if (month == 2 && getWheelNew(R.id.reopen_detail_activity_day) != null) {
					getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 29));
					if (getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() > 28)
						getWheelNew(R.id.reopen_detail_activity_day).setCurrentItem(28);
				}
			} else {
				if (month == 2) {
					getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 28));
					if (getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() > 27)
						getWheelNew(R.id.reopen_detail_activity_day).setCurrentItem(27);
				}
			}

			if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
				getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 31));
			}

			if (month == 4 || month == 6 || month == 9 || month == 11) {
				getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 30));
				HNZLog.i("ddddd", getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() + "");
				if (getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() > 29) {
					getWheelNew(R.id.reopen_detail_activity_day).setCurrentItem(29);
				}
			}
		}

		@Override
		public void onScrollingStarted(WheelView1 wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView1 wheel) {

		}
	};

	/**
	 * Skips updates while wheelScrolled is set; the flag is the same static used by the tv-based
	 * pickers, so a drag begun on any picker holds these updates back until it ends.
	 */
	private OnWheelChangedListener1 changedListenerNew = new OnWheelChangedListener1() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				getAllCodeForDetailActivity();
				if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
					if (month == 2 && getWheelNew(R.id.reopen_detail_activity_day) != null) {
						getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 29));
						if (getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() > 28)
							getWheelNew(R.id.reopen_detail_activity_day).setCurrentItem(28);
					}
				} else {
					if (month == 2) {
						getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 28));
						if (getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() > 27)
							getWheelNew(R.id.reopen_detail_activity_day).setCurrentItem(27);
					}
				}

				if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
					getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 31));
				}

				if (month == 4 || month == 6 || month == 9 || month == 11) {
					getWheelNew(R.id.reopen_detail_activity_day).setAdapter(new NbWheelAdapter(1, 30));
					HNZLog.i("ddddd", getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() + "");
					if (getWheelNew(R.id.reopen_detail_activity_day).getCurrentItem() > 29) {
						getWheelNew(R.id.reopen_detail_activity_day).setCurrentItem(29);
					}
				}
			}
		}

		@Override
		public void onChanged(WheelView1 wheel, int oldValue, int newValue) {

		}
	};

	/**
	 * 加载联系人时显示弹出框
	 * 
	 * @param context
	 * @param himhead
	 * @param myheadUrl
	 * @param votetohim
	 * @param votetomy
	 * @param acttohim
	 * @param acttomy
	 * @param votact
	 * @param ok
	 * @return
	 */
	public static AlertDialog Contact(final Context context, int screenWidth, Bitmap himhead, final String myheadUrl, int votetohim, int votetomy, int acttohim, int acttomy, Boolean votact,
			View.OnClickListener ok) {
		// Non-cancelable summary of vote and activity counts in both directions between the user
		// and another person; closing it is left to the caller's ok listener.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		dlg.setCancelable(false);
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.contact_dialog);

		/**
		 * 投票
		 */
		TextView vote_to_him = (TextView) dlg.findViewById(R.id.vote_to_him);
		TextView vote_to_my = (TextView) dlg.findViewById(R.id.vote_to_my);
		vote_to_him.setText(String.valueOf(votetohim));
		vote_to_my.setText(String.valueOf(votetomy));

		TextView act_to_him = (TextView) dlg.findViewById(R.id.act_to_him);
		TextView act_to_my = (TextView) dlg.findViewById(R.id.act_to_my);
		act_to_him.setText(String.valueOf(acttohim));
		act_to_my.setText(String.valueOf(acttomy));

		CircularImage vote_him_head = (CircularImage) dlg.findViewById(R.id.vote_him_head);
		CircularImage act_him_head = (CircularImage) dlg.findViewById(R.id.act_him_head);
		// A null himhead leaves the layout's own images on both of the other person's avatars.
		if (himhead != null) {
			vote_him_head.setImageBitmap(himhead);
			act_him_head.setImageBitmap(himhead);
		}
		final CircularImage vote_my_head = (CircularImage) dlg.findViewById(R.id.vote_my_head);
		final CircularImage act_my_head = (CircularImage) dlg.findViewById(R.id.act_my_head);
		// The user's avatar is loaded asynchronously at 100x100 into vote_my_head, and the
		// callback copies the same bitmap to act_my_head; a null bitmap leaves both unchanged.
		if (myheadUrl != null && !"".equals(myheadUrl)) {
			BitmapAsnycLoader bitmapAsnycLoader = new BitmapAsnycLoader(context);
			bitmapAsnycLoader.getBitmap1(context, vote_my_head, myheadUrl, 100, 100, new BitmapAsnycLoader.ImageCallBack() {
				@Override
				public void imageLoad(ImageView imageView, Bitmap bitmap) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
						act_my_head.setImageBitmap(bitmap);
					}
				}
			});
		}
		TextView contact_ok = (TextView) dlg.findViewById(R.id.contact_ok);
		contact_ok.setOnClickListener(ok);
		// With votact false, the rows for counts toward the user are hidden and both divider
		// images switch to contact_div_dan; a null votact throws NullPointerException when
		// unboxed.
		if (!votact) {
			LinearLayout vote_to_me_linearlayout = (LinearLayout) dlg.findViewById(R.id.vote_to_me_linearlayout);
			LinearLayout act_to_me_linearlayout = (LinearLayout) dlg.findViewById(R.id.act_to_me_linearlayout);
			vote_to_me_linearlayout.setVisibility(View.GONE);
			act_to_me_linearlayout.setVisibility(View.GONE);
			ImageView act_contact_imageview = (ImageView) dlg.findViewById(R.id.act_contact_imageview);
			ImageView vote_contact_imageview = (ImageView) dlg.findViewById(R.id.vote_contact_imageview);
			act_contact_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_div_dan));
			vote_contact_imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.contact_div_dan));
		}

		return dlg;
	}

	/**
	 * Shows without the top-activity check. A non-null titele has to hold at least two ints, hour
	 * then minute, while null starts from the current time; the choice is read back with
	 * getEndTime.
	 */
	public static AlertDialog EndTimes(final Context context, final int[] titele, int screenWidth, View.OnClickListener ok) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();
		tv = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_launch_timedialog, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.8), LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		TextView choose_sure = (TextView) tv.findViewById(R.id.time_ok);
		initWheel6(R.id.hour, titele);
		initWheel6(R.id.minute, titele);
		choose_sure.setOnClickListener(ok);
		return dlg;
	}

	@SuppressLint("NewApi")
	private static void initWheel6(int id, int[] birthday) {
		// Hours 0..23 and minutes 0..59 start at 0, so each value is its own index, and {18, 30}
		// selects indices 18 and 30. No change listeners are attached, and both wheels wrap
		// because they are cyclic.
		WheelView wheel = getWheel(id);
		Calendar c = Calendar.getInstance();
		int nowHort = 0, nowMinute = 0;
		if (birthday != null) {
			nowHort = birthday[0];
			nowMinute = birthday[1];
		} else {
			nowHort = c.get(Calendar.HOUR_OF_DAY);
			nowMinute = c.get(Calendar.MINUTE);
		}

		switch (id) {
		case R.id.hour:
			wheel.setAdapter(new NbWheelAdapter(0, 23));
			wheel.setCurrentItem(nowHort);
			wheel.setLabel("小时");
			break;
		case R.id.minute:
			wheel.setAdapter(new NbWheelAdapter(0, 59));
			wheel.setCurrentItem(nowMinute);
			wheel.setLabel("分钟");
			break;
		}

		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	public static int[] getEndTime() {
		// Returns {hour, minute} parsed from the hour and minute wheels in tv; a null item leaves
		// its slot at 0. Example: wheels on 18 and 30 give {18, 30}.
		int[] endtiem = new int[2];
		int hour = 0;
		int index2 = getWheel(R.id.hour).getCurrentItem();
		String hourText = getWheel(R.id.hour).getAdapter().getItem(index2);
		if (hourText != null) {
			hour = Integer.parseInt(hourText);
			endtiem[0] = hour;
		}
		int minute = 0;
		int index3 = getWheel(R.id.minute).getCurrentItem();
		String minuteText = getWheel(R.id.minute).getAdapter().getItem(index3);
		if (minuteText != null) {
			minute = Integer.parseInt(minuteText);
			endtiem[1] = minute;
		}
		return endtiem;
	}

	// 输入糖果数量
	public static Dialog GuessSweet_nummber(final Context context, int screenWidth, final OnClickListenerAddValue ok) {
		// Non-cancelable input dialog for a sweet count; the confirm view passes itself and the
		// raw text to ok.OnClickString, and dismissal is left to that callback.
		final Dialog dlg = new Dialog(context, R.style.dialog);
		dlg.show();
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout((int) (screenWidth * .8), LayoutParams.WRAP_CONTENT);
		dlg.getWindow().setContentView(R.layout.guess_sweet_nummber);
		dlg.setCancelable(false);
		TextView enter_sweet_nummber = (TextView) dlg.findViewById(R.id.enter_sweet_nummber);
		final DeleteEditeText sweet_nummber = (DeleteEditeText) dlg.findViewById(R.id.sweet_nummber);
		sweet_nummber.setHint("请输入要放置糖果的数量");
		sweet_nummber.setHintTextColor(context.getResources().getColor(R.color.e3e3e3));
		sweet_nummber.setTextColor(context.getResources().getColor(R.color.black));

		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard if it is hidden; if it is already showing,
		// HIDE_IMPLICIT_ONLY hides it only when it was opened implicitly.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

		enter_sweet_nummber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ok.OnClickString(enter_sweet_nummber, sweet_nummber.getText().toString());
			}
		});
		return dlg;
	}

	// 加载猜糖果网页
	@SuppressLint("NewApi")
	public static AlertDialog GuessSweet_WebView(Context context, String mSweetNub, int screenWidth, final OnClickListenerAddValue ok) {
		// Non-cancelable full-width page dialog whose root replaces tv, so the readers of any
		// wheel dialog still open no longer see their wheels. mSweetNub is appended as the num
		// query parameter; JavaScript is on, LOAD_NO_CACHE bypasses the cache, overscroll is off
		// and zoom controls are hidden.
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();
		dlg.setCancelable(false);
		tv = ((Activity) context).getLayoutInflater().inflate(R.layout.guess_sweet_webview, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LayoutParams.WRAP_CONTENT);
		dlg.setContentView(tv, params);
		dlg.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		WebView guess_sweet_webview = (WebView) tv.findViewById(R.id.guess_sweet_webview);
		guess_sweet_webview.loadUrl("http://www.sweets.example/lightapp/home.html?num=" + mSweetNub);
		guess_sweet_webview.getSettings().setJavaScriptEnabled(true);
		guess_sweet_webview.setWebChromeClient(new WebChromeClient());
		guess_sweet_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		guess_sweet_webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		WebSettings settings = guess_sweet_webview.getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		return dlg;
	}

	// 解释
	public static Dialog GuessSweet_explain(Context context, int screenWidth, View.OnClickListener ok, View.OnClickListener no) {
		// Sized from screenWidth and the display height: 1080 x 1920 gives 972 x 1536 px. It is
		// non-cancelable, and both buttons go to the caller's listeners, which decide whether to
		// dismiss.
		final Dialog dlg = new Dialog(context, R.style.dialog);
		dlg.show();
		int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.getWindow().setLayout((int) (screenWidth * .9), (int) (height * .8));
		dlg.getWindow().setContentView(R.layout.guess_sweet_explain);
		dlg.setCancelable(false);
		TextView guess_sweet_explain_no = (TextView) dlg.findViewById(R.id.guess_sweet_explain_no);
		TextView guess_sweet_explain_ok = (TextView) dlg.findViewById(R.id.guess_sweet_explain_ok);

		guess_sweet_explain_ok.setOnClickListener(ok);
		guess_sweet_explain_no.setOnClickListener(no);
		return dlg;
	}
}
