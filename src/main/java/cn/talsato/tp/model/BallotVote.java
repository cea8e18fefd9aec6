package cn.talsato.tp.model;

/**
 * Wraps only a vote id; it defaults to 0 until set.
 */
public class BallotVote {

	private int mVoteId;

	/**
	 * @return mVoteId
	 */

	public int getmVoteId() {
		return mVoteId;
	}

	/**
	 * @param mVoteId
	 *            要设置的 mVoteId
	 */

	public void setmVoteId(int mVoteId) {
		this.mVoteId = mVoteId;
	}
}
