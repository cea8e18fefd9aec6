/*
 * One person's answer in a vote: user id, nickname, head portrait link and the chosen option
 * value, read from JSON by constructJson.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜轮贴
 */
public class MrsRight implements Serializable {

    private int friendId;//用户id

    private String nickName;//昵称

    private String headPortrait;//头像链接

    private int optionValue;//选项值

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(int optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * Reads a key only when isNull is false, that is, when it exists and is not JSON null;
     * otherwise the field keeps its current value, so a second call overwrites only the keys the
     * new object carries. A value that cannot be read as an int makes getInt throw JSONException.
     */
    public void constructJson(JSONObject json) throws JSONException {
        if (!json.isNull("friendId")) {
            friendId = json.getInt("friendId");
        }

        if (!json.isNull("nickName")) {
            nickName = json.getString("nickName");
        }
        if (!json.isNull("headPortrait")) {
            headPortrait = json.getString("headPortrait");
        }
        if (!json.isNull("optionValue")) {
            optionValue = json.getInt("optionValue");
        }

    }

    public MrsRight() {
    }

    public MrsRight(JSONObject jsonObject) throws JSONException {
        constructJson(jsonObject);
    }
}
