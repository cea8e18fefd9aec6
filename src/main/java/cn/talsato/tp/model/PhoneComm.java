/*
 * Holds one phone contact: user id, phone name and number read from JSON, plus sort letters that
 * only setmSortLetters fills.
 */
package cn.talsato.tp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneComm implements Serializable {
    private int userId;

    public String getmSortLetters() {
        return mSortLetters;
    }

    public void setmSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }

    /**
     * 排序字母
     */
    private String mSortLetters;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Long getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(Long phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Boxed Long, so it stays null when the JSON lacks phoneNum or holds null; unboxing the result
     * of getPhoneNum then throws NullPointerException.
     */
    private Long phoneNum;

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    private String phoneName;

    /**
     * Each key is read only when present and not null; getLong and getInt throw JSONException on
     * values that cannot be read as numbers, and that escapes the constructor.
     */
    public void constructJson(JSONObject json) throws JSONException {
        if (!json.isNull("phoneName")) {
            phoneName = json.getString("phoneName");
        }

        if (!json.isNull("userId")) {
            userId = json.getInt("userId");
        }

        if (!json.isNull("phoneNum")) {
            phoneNum = json.getLong("phoneNum");
        }
    }

    public PhoneComm() {
    }

    public PhoneComm(JSONObject jsonObject) throws JSONException {
        constructJson(jsonObject);
    }
}
