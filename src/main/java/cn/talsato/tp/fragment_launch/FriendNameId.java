/*
 * Sets or clears id in the caller's array, which is changed in place, then joins the non-null
 * entries as "[a,b]", or returns "" when none remain.
 */
package cn.talsato.tp.fragment_launch;

/**
 * 编号
 */
public class FriendNameId {

	/**
	 * 处理 获取选中人员ID的字符串
	 */
	public static String NameId(String id, Boolean mBoolean,
			String[] mFriendIdArray, String[] mNameId) {
		if (mBoolean) {
			for (int i = 0; i < mNameId.length; i++) {
				if (id.equals(mNameId[i])) {
					mFriendIdArray[i] = id;
				}
			}
		} else {
			for (int i = 0; i < mNameId.length; i++) {
				if (id.equals(mNameId[i])) {
					mFriendIdArray[i] = null;
				}
			}
		}
		String mFriendUrl = "[";
		for (int i = 0; i < mFriendIdArray.length; i++) {
			if (mFriendIdArray[i]!=null) {
				mFriendUrl += mFriendIdArray[i] + ",";
			}
		}
		// With nothing added, this cuts the "[" itself, so the result becomes "]" and is replaced
		// below.
		mFriendUrl = mFriendUrl.substring(0, mFriendUrl.length() - 1);
		mFriendUrl += "]";
		if (mFriendUrl.equals("]")) {
			mFriendUrl="";
		}
		return mFriendUrl;
	}
}
