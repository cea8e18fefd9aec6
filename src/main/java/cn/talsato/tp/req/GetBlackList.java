/*
 * Paged blacklist reply. The status fields come from RequstResult and the paging numbers are set
 * as parsed. Only the list itself has a getter here.
 */
package cn.talsato.tp.req;

import java.util.List;

//黑名单（屏蔽、不可见名单）：结果状态、分页和名单
public class GetBlackList extends RequstResult {
	private int pageNo;
	private int pageSize;
	private int prePage;
	private int startIndex;
	private int totalPage;
	private int totalRec;
	/**
	 * Stays null until setBlackList runs, so a reader should check it before iterating.
	 */
	private List<BlackListInfo> blackList;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPrePage(int prePage) {
		this.prePage = prePage;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setTotalRec(int totalRec) {
		this.totalRec = totalRec;
	}

	public List<BlackListInfo> getBlackList() {
		return blackList;
	}

	public void setBlackList(List<BlackListInfo> blackList) {
		this.blackList = blackList;
	}
}
