/*
 * Holds the summary of a numeric-score ballot: an average, a total head count and the points for a
 * line chart, each set independently.
 */
package cn.talsato.tp.model;

import java.util.ArrayList;
import java.util.List;

/*****
 * @Title: BallotDigitalResult 
 * @Package cn.talsato.tp.model 
 * @Description 数字投票 结果展示数据
 */


public class BallotDigitalResult {
	
	/**
	 * An int, so an average such as 7.5 has to be rounded or truncated before it is stored.
	 */
	private int mAvgScore;//平均值
	private int mSumUserCount;//累计人数	
	private List<DigitalLineChart> mData = new ArrayList<DigitalLineChart>();//折线图数据
	
	
	public int getmAvgScore() {
		return mAvgScore;
	}
	public void setmAvgScore(int mAvgScore) {
		this.mAvgScore = mAvgScore;
	}
	public int getmSumUserCount() {
		return mSumUserCount;
	}
	public void setmSumUserCount(int mSumUserCount) {
		this.mSumUserCount = mSumUserCount;
	}
	public List<DigitalLineChart> getmData() {
		return mData;
	}
	public void setmData(List<DigitalLineChart> mData) {
		this.mData = mData;
	}
	
}
