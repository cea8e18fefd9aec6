/*
 * Holds one person entry's id, nickname, friendship, birthday, portrait, distance, sex and a check
 * flag, all set and read only through plain accessors.
 */
package cn.talsato.tp.model;

public class Around
{
	private int					mId;
	private String				mNickName;
	private int					mFriendship;
	/**
	 * Kept as a raw long with no conversion here; it is 0 when never set.
	 */
	private long				mBithday;
	private String				mHeadPortrait;
	private int					mDistance;
	private int					mSex;
	/**
	 * Starts false and does not depend on any other field; only setmIsCheck changes it.
	 */
	private boolean				mIsCheck;

	public boolean ismIsCheck ()
	{
		return mIsCheck;
	}

	public void setmIsCheck (boolean mIsCheck)
	{
		this.mIsCheck = mIsCheck;
	}

	public int getmId ()
	{
		return mId;
	}

	public void setmId (int mId)
	{
		this.mId = mId;
	}

	public String getmNickName ()
	{
		return mNickName;
	}

	public void setmNickName (String mNickName)
	{
		this.mNickName = mNickName;
	}

	public int getmFriendship ()
	{
		return mFriendship;
	}

	public void setmFriendship (int mFriendship)
	{
		this.mFriendship = mFriendship;
	}

	public long getmBithday ()
	{
		return mBithday;
	}

	public void setmBithday (long mBithday)
	{
		this.mBithday = mBithday;
	}

	public String getmHeadPortrait ()
	{
		return mHeadPortrait;
	}

	public void setmHeadPortrait (String mHeadPortrait)
	{
		this.mHeadPortrait = mHeadPortrait;
	}

	public int getmDistance ()
	{
		return mDistance;
	}

	public void setmDistance (int mDistance)
	{
		this.mDistance = mDistance;
	}

	public int getmSex ()
	{
		return mSex;
	}

	public void setmSex (int mSex)
	{
		this.mSex = mSex;
	}

}
