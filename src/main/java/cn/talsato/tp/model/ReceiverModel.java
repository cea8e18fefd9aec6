/*
 * Holds seven values for one vote as a plain mutable bean: each private field has one getter and
 * one setter, with no checks, defaults or logic between them.
 */
package cn.talsato.tp.model;

public class ReceiverModel {
	private String headportrait;
	/**
	 * isanonymous and ispartake are boxed Booleans, so they stay null until set, and unboxing the
	 * getter's result into a boolean before then throws NullPointerException.
	 */
	private Boolean isanonymous;
	private Boolean ispartake;
	/**
	 * Kept as a String, so any arithmetic on it needs parsing first.
	 */
	private String partakeCount;
	private int type;
	private String voteId;
	private int voteStyle;
	public String getPartakeCount() {
		return partakeCount;
	}
	public void setPartakeCount(String partakeCount) {
		this.partakeCount = partakeCount;
	}
	public Boolean getIsanonymous() {
		return isanonymous;
	}
	public void setIsanonymous(Boolean isanonymous) {
		this.isanonymous = isanonymous;
	}
	public String getVoteId() {
		return voteId;
	}
	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}
	public Boolean getIspartake() {
		return ispartake;
	}
	public void setIspartake(Boolean ispartake) {
		this.ispartake = ispartake;
	}
	public int getVoteStyle() {
		return voteStyle;
	}
	public void setVoteStyle(int voteStyle) {
		this.voteStyle = voteStyle;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getHeadportrait() {
		return headportrait;
	}
	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}
	
	
}
