/*
 * Holds paging figures as six independent int fields that all start at 0; the fields are declared
 * after their accessors.
 */
package cn.talsato.tp.model;

/*****
 * @Title: BallotPageSize 
 * @Package cn.talsato.tp.model 
 * @Description 分页信息
 */

public class BallotPageSize {

	public int getTotalRec() {
		return totalRec;
	}
	public void setTotalRec(int totalRec) {
		this.totalRec = totalRec;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public int getPrePage() {
		return prePage;
	}
	public void setPrePage(int prePage) {
		this.prePage = prePage;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getmTotalPage() {
		return mTotalPage;
	}
	public void setmTotalPage(int mTotalPage) {
		this.mTotalPage = mTotalPage;
	}
	public int getmPageSize() {
		return mPageSize;
	}
	public void setmPageSize(int mPageSize) {
		this.mPageSize = mPageSize;
	}
	/**
	 * No accessor derives one figure from another, so mTotalPage stays as set even when totalRec
	 * or mPageSize change; for 45 records at 10 per page, the caller would set ceil(45/10) = 5.
	 */
	private int mTotalPage = 0;//总页数
	private int mPageSize = 0;//每页条数
	private int totalRec = 0;//总条数
	private int startIndex = 0;//起始条数
	private int prePage = 0;//前页
	private int pageNo = 0;//当前页
	
}
