/*
 * Holds a single state string, which stays null until setmState is called.
 */
package cn.talsato.tp.model;

/**扫码后伙伴的对话
 */
public class ReceiveFriendState {

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    private String mState;
}
