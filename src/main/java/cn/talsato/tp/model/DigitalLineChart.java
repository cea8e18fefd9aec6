/*
 * Pairs two ints, mScoreInterval and mSelectUserCount, each starting at 0 and exposed through a
 * plain getter and setter.
 */
package cn.talsato.tp.model;

public class DigitalLineChart
{
	private int mScoreInterval;
	private int mSelectUserCount;
	public int getmScoreInterval()
	{
		return mScoreInterval;
	}
	public void setmScoreInterval(int mScoreInterval)
	{
		this.mScoreInterval = mScoreInterval;
	}
	public int getmSelectUserCount()
	{
		return mSelectUserCount;
	}
	public void setmSelectUserCount(int mSelectUserCount)
	{
		this.mSelectUserCount = mSelectUserCount;
	}
	
}
