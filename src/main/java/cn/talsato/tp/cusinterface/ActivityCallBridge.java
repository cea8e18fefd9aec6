/*
 * Keeps one shared instance holding one listener slot per callback interface declared below, so
 * code that registers a listener and code that fires the event can reach each other without
 * holding direct references. A receiver stores itself through the matching setter, and a sender
 * calls the matching invoke method, which forwards its arguments unchanged to whatever listener is
 * currently in that slot. Each slot holds at most one listener, so a later setter call replaces
 * the earlier one and passing null clears it. Any invoke made while its slot is empty is silently
 * dropped, so a receiver must register before the event fires to see it.
 */
package cn.talsato.tp.cusinterface;

import android.graphics.Bitmap;

import java.util.List;

public class ActivityCallBridge {

	/**
	 * Receiver for invokeMethod; each field below is read only by its own invoke method and
	 * written only by its own setter.
	 */
	private OnMethodCallback mCallback;
	private AddDataCallback mAddCallBack;
	private UpadteDataCallback mUpadteDataCallback;
	private IsBooleanCallback isBooleanCallback;
	private OnTitlePicCallBack mOnTitlePicCallBack;
	private OnOptionsPicCallBack mOnOptionsPicCallBack;
	private OnMethodBallotCallback onMethodBallotCallback;
	private OnDialogUrlCallBack mOnDialogUrlCallBack;
	private OnSearchUrlCallBack mSearchUrlCallBack;
	/**
	 * Only invoZrcListViewMethod reads this slot.
	 */
	private PassZrcListView passZrcListView;
	private OnHandViewCallBack mOnHandViewCallBack;
	private OnRefreshCallBack mOnRefreshCallBack;
	private OnRefreshCallBackForActivity mOnRefreshCallBackForActivity;
	/**
	 * Receiver for invokeZrcListviewMethodForBallot; the refresh slots are separate, so firing one
	 * never reaches listeners in the others.
	 */
	private OnRefreshCallBackForBallote mOnRefreshCallBackForBallote;
	private OnRefreshCallBackForCollect mOnRefreshCallBackForCollect;
	private OnRefreshCallBackForCheck mOnRefreshCallBackForCheck;
	private OnRefreshCallBackForA mOnRefreshCallBackForA;
	private OnSearchUrlForActivityCallBack mOnSearchUrlForActivityCallBack;

	/**
	 * Has a setter but no getter, so only invoisNetWorkMethod reads it.
	 */
	private IsNetWorkCallback isNetWorkCallback;

	/**
	 * The single shared instance, created by getInstance and held statically, so listeners stored
	 * in it stay referenced until their slot is overwritten.
	 */
	static ActivityCallBridge mBridge;

	public OnRefreshCallBackForCheck getmOnRefreshCallBackForCheck() {
		return mOnRefreshCallBackForCheck;
	}

	public void setmOnRefreshCallBackForCheck(
			OnRefreshCallBackForCheck mOnRefreshCallBackForCheck) {
		this.mOnRefreshCallBackForCheck = mOnRefreshCallBackForCheck;
	}

	public OnRefreshCallBackForA getmOnRefreshCallBackForA() {
		return mOnRefreshCallBackForA;
	}

	public void setmOnRefreshCallBackForA(
			OnRefreshCallBackForA mOnRefreshCallBackForA) {
		this.mOnRefreshCallBackForA = mOnRefreshCallBackForA;
	}

	public OnRefreshCallBackForCollect getmOnRefreshCallBackForCollect() {
		return mOnRefreshCallBackForCollect;
	}

	public void setmOnRefreshCallBackForCollect(
			OnRefreshCallBackForCollect mOnRefreshCallBackForCollect) {
		this.mOnRefreshCallBackForCollect = mOnRefreshCallBackForCollect;
	}

	public OnRefreshCallBackForActivity getmOnRefreshCallBackForActivity() {
		return mOnRefreshCallBackForActivity;
	}

	public void setmOnRefreshCallBackForActivity(
			OnRefreshCallBackForActivity mOnRefreshCallBackForActivity) {
		this.mOnRefreshCallBackForActivity = mOnRefreshCallBackForActivity;
	}

	public OnRefreshCallBackForBallote getmOnRefreshCallBackForBallote() {
		return mOnRefreshCallBackForBallote;
	}

	public void setmOnRefreshCallBackForBallote(
			OnRefreshCallBackForBallote mOnRefreshCallBackForBallote) {
		this.mOnRefreshCallBackForBallote = mOnRefreshCallBackForBallote;
	}

	public OnHandViewCallBack getmOnHandViewCallBack() {
		return mOnHandViewCallBack;
	}

	public void setmOnHandViewCallBack(OnHandViewCallBack mOnHandViewCallBack) {
		this.mOnHandViewCallBack = mOnHandViewCallBack;
	}

	public OnRefreshCallBack getmOnRefreshCallBack() {
		return mOnRefreshCallBack;
	}

	public void setmOnRefreshCallBack(OnRefreshCallBack mOnRefreshCallBack) {
		this.mOnRefreshCallBack = mOnRefreshCallBack;
	}

	public OnSearchUrlForActivityCallBack getmOnSearchUrlForActivityCallBack() {
		return mOnSearchUrlForActivityCallBack;
	}

	public void setmOnSearchUrlForActivityCallBack(
			OnSearchUrlForActivityCallBack mOnSearchUrlForActivityCallBack) {
		this.mOnSearchUrlForActivityCallBack = mOnSearchUrlForActivityCallBack;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance and all callers share one set
	 * of slots.
	 */
	private ActivityCallBridge() {
	}

	public OnTitlePicCallBack getmOnTitlePicCallBack() {
		return mOnTitlePicCallBack;
	}

	public void setmOnTitlePicCallBack(OnTitlePicCallBack mOnTitlePicCallBack) {
		this.mOnTitlePicCallBack = mOnTitlePicCallBack;
	}

	public OnOptionsPicCallBack getmOnOptionsPicCallBack() {
		return mOnOptionsPicCallBack;
	}

	public void setmOnOptionsPicCallBack(
			OnOptionsPicCallBack mOnOptionsPicCallBack) {
		this.mOnOptionsPicCallBack = mOnOptionsPicCallBack;
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call, so
	 * a listener set through one caller is seen by every other caller.
	 */
	public static ActivityCallBridge getInstance() { // 单例模式
		if (mBridge == null) {
			mBridge = new ActivityCallBridge();
		}
		return mBridge;
	}

	/**
	 * With no OnMethodCallback registered this returns without doing anything, and the caller gets
	 * no sign that nothing received the value.
	 */
	public void invokeMethod(String chooseName) {
		if (mCallback != null) {
			mCallback.getPosition(chooseName);
		}

	}

	/**
	 * Only OnMethodBallotCallback receives this; it is a separate slot from the one invokeMethod
	 * uses.
	 */
	public void invokeBallotMethod(String content) {
		if (onMethodBallotCallback != null) {
			onMethodBallotCallback.getBallotPosition(content);
		}

	}

	/**
	 * Takes the same three arguments as invoSearchUrlMethod but delivers to a different slot, so
	 * which method is called decides which listener gets them.
	 */
	public void invokeBallotActivityMethod(int i, String content, boolean view1) {
		if (mOnSearchUrlForActivityCallBack != null) {
			mOnSearchUrlForActivityCallBack.onPutTypeAndStringForActivity(i,
					content, view1);
		}

	}

	/**
	 * Carries no data; it only signals the registered IsNetWorkCallback.
	 */
	public void invoisNetWorkMethod() {
		if (isNetWorkCallback != null) {
			isNetWorkCallback.isNetWork();
		}

	}

	/**
	 * Both values go through untouched; the position is a String, not an index.
	 */
	public void invoZrcListViewMethod(boolean isNeedUpdateSquareData,
			String position) {
		if (passZrcListView != null) {
			passZrcListView.onPassZrcListView(isNeedUpdateSquareData, position);
		}

	}

	public void invoSearchUrlMethod(int i, String content, boolean view1) {
		if (mSearchUrlCallBack != null) {
			mSearchUrlCallBack.onPutTypeAndString(i, content, view1);
		}

	}

	/**
	 * The int is passed as is, with no range check.
	 */
	public void invoDialogUrlMethod(int i) {
		if (mOnDialogUrlCallBack != null) {
			mOnDialogUrlCallBack.onPutType(i);
		}

	}

	/**
	 * This and the other refresh methods each fire one listener; only invokeZrcListviewMethod
	 * below carries an argument.
	 */
	public void invokeZrcListviewMethodForA() {
		if (mOnRefreshCallBackForA != null) {
			mOnRefreshCallBackForA.onCallZrcListViewRefreshForA();
		}
	}

	public void invokeZrcListviewMethodForBallot() {
		if (mOnRefreshCallBackForBallote != null) {
			mOnRefreshCallBackForBallote.onCallZrcListViewRefreshFroBallot();
		}

	}

	public void invokeZrcListviewMethodForCollect() {
		if (mOnRefreshCallBackForCollect != null) {
			mOnRefreshCallBackForCollect.onCallZrcListViewRefreshForCollect();
		}

	}

	public void invokeZrcListviewMethodForCheck() {
		if (mOnRefreshCallBackForCheck != null) {
			mOnRefreshCallBackForCheck.onCallZrcListViewRefreshForCheck();
		}
	}

	/**
	 * Passes i unchecked to the single OnRefreshCallBack listener.
	 */
	public void invokeZrcListviewMethod(int i) {
		if (mOnRefreshCallBack != null) {
			mOnRefreshCallBack.onCallZrcListViewRefresh(i);
		}
	}

	public void invokeZrcListviewMethodForActivity() {
		if (mOnRefreshCallBackForActivity != null) {
			mOnRefreshCallBackForActivity.onCallZrcListViewRefreshForActivity();
		}
	}

	/**
	 * Forwards flag to OnHandViewCallBack if one is set.
	 */
	public void invokeHandViewMethod(boolean flag) {
		if (mOnHandViewCallBack != null) {
			mOnHandViewCallBack.onCallHandView(flag);
		}

	}

	/**
	 * Returns the current listener, or null when none is registered or it was cleared.
	 */
	public OnDialogUrlCallBack getmOnDialogUrlCallBack() {
		return mOnDialogUrlCallBack;
	}

	public void setmOnDialogUrlCallBack(
			OnDialogUrlCallBack mOnDialogUrlCallBack) {
		this.mOnDialogUrlCallBack = mOnDialogUrlCallBack;
	}

	public OnSearchUrlCallBack getmSearchUrlCallBack() {
		return mSearchUrlCallBack;
	}

	public void setmSearchUrlCallBack(OnSearchUrlCallBack mSearchUrlCallBack) {
		this.mSearchUrlCallBack = mSearchUrlCallBack;
	}

	/**
	 * Replaces any earlier PassZrcListView; passing null turns invoZrcListViewMethod into a no-op.
	 */
	public void setPassZrcListView(PassZrcListView passZrcListView) {
		this.passZrcListView = passZrcListView;
	}

	/**
	 * Replaces any earlier network listener; no getter exists for this slot.
	 */
	public void setIsNetWorkCallback(IsNetWorkCallback isNetWorkCallback) {
		this.isNetWorkCallback = isNetWorkCallback;
	}

	public void setOnMethodBallotCallback(
			OnMethodBallotCallback onMethodBallotCallback) {
		this.onMethodBallotCallback = onMethodBallotCallback;
	}

	/**
	 * Conent, contentId and flag reach adddata by position, as its t_ContentId, headR_ContentId
	 * and position parameters.
	 */
	public void invokeAddMethod(String Conent, String contentId, int flag) {

		if (mAddCallBack != null) {
			mAddCallBack.adddata(Conent, contentId, flag);
		}

	}

	/**
	 * All four values reach upadtedata in the same order they arrive here.
	 */
	public void invokeUpdateMethod(String t_ContentId, String headR_ContentId,
			boolean isCollect, int position) {
		if (mUpadteDataCallback != null) {
			mUpadteDataCallback.upadtedata(t_ContentId, headR_ContentId,
					isCollect, position);
		}
	}

	/**
	 * Forwards b to the IsBooleanCallback's isShow if one is set.
	 */
	public void invokeIsBooleanMethod(boolean b) {
		if (isBooleanCallback != null) {
			isBooleanCallback.isShow(b);
		}

	}

	/**
	 * Hands the same list reference to the listener; this method makes no copy, so later changes
	 * to the list by the sender show up in what the listener holds.
	 */
	public void invokeTitlePicMethod(List<Bitmap> tList_Bitmap) {
		if (mOnTitlePicCallBack != null) {
			mOnTitlePicCallBack.onTitlePic(tList_Bitmap);
		}

	}

	/**
	 * Same hand-off as invokeTitlePicMethod, but to the options listener.
	 */
	public void invokeOptionsPicMethod(List<Bitmap> tListBitmap) {
		if (mOnOptionsPicCallBack != null) {
			mOnOptionsPicCallBack.onOptionsPic(tListBitmap);
		}
	}

	/**
	 * Overwrites the previous IsBooleanCallback; null clears it.
	 */
	public void setIsBooleanCallback(IsBooleanCallback isBooleanCallback) {
		this.isBooleanCallback = isBooleanCallback;

	}

	/**
	 * Overwrites the previous OnMethodCallback; this slot has no getter.
	 */
	public void setOnMethodCallback(OnMethodCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * Sets the listener used by invokeAddMethod, replacing any earlier one.
	 */
	public void setmAddCallBack(AddDataCallback callback) {

		this.mAddCallBack = callback;
	}

	/**
	 * Sets the listener used by invokeUpdateMethod, replacing any earlier one.
	 */
	public void setmUpadteDataCallback(UpadteDataCallback callback) {
		this.mUpadteDataCallback = callback;
	}

	/**
	 * 定义Callback回调接口,规范客户端与接口之间的交互
	 */

	public interface OnMethodCallback {
		/**
		 * Called by invokeMethod with its chooseName argument.
		 */
		void getPosition(String chooseName);
	}

	public interface OnMethodBallotCallback {
		void getBallotPosition(String content);
	}

	public interface IsBooleanCallback {
		void isShow(boolean b);
	}

	public interface AddDataCallback {
		/**
		 * Called by invokeAddMethod, whose three arguments fill these parameters in order.
		 */
		void adddata(String t_ContentId, String headR_ContentId, int position);
	}

	public interface UpadteDataCallback {
		/**
		 * Called by invokeUpdateMethod with its four arguments in the same order.
		 */
		void upadtedata(String t_ContentId, String headR_ContentId,
				boolean isCollect, int position);
	}

	public interface OnTitlePicCallBack {
		void onTitlePic(List<Bitmap> tList_Bitmap);
	}

	public interface OnOptionsPicCallBack {
		void onOptionsPic(List<Bitmap> tListBitmap);
	}

	public interface OnDialogUrlCallBack {
		void onPutType(int i);
	}

	public interface PassZrcListView {
		void onPassZrcListView(boolean isNeedUpdateSquareData, String position);
	}

	public interface IsNetWorkCallback {
		void isNetWork();
	}

	public interface OnSearchUrlCallBack {
		void onPutTypeAndString(int i, String content, boolean view1);
	}

	public interface OnSearchUrlForActivityCallBack {
		/**
		 * Called by invokeBallotActivityMethod, kept apart from OnSearchUrlCallBack so the two
		 * receivers can be registered independently.
		 */
		void onPutTypeAndStringForActivity(int i, String content, boolean view1);

	}

	public interface OnHandViewCallBack {
		void onCallHandView(boolean flag);
	}

	public interface OnRefreshCallBack {
		/**
		 * Called by invokeZrcListviewMethod with its int argument.
		 */
		void onCallZrcListViewRefresh(int i);
	}

	public interface OnRefreshCallBackForActivity {
		void onCallZrcListViewRefreshForActivity();
	}

	public interface OnRefreshCallBackForBallote {
		/**
		 * Called by invokeZrcListviewMethodForBallot.
		 */
		void onCallZrcListViewRefreshFroBallot();
	}

	public interface OnRefreshCallBackForCollect {
		void onCallZrcListViewRefreshForCollect();
	}

	public interface OnRefreshCallBackForCheck {
		void onCallZrcListViewRefreshForCheck();
	}

	public interface OnRefreshCallBackForA {
		/**
		 * Called by invokeZrcListviewMethodForA.
		 */
		public void onCallZrcListViewRefreshForA();
	}

}
