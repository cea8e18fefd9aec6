/*
 * Holds one entry of the latest-topics list, built only from a JSON object, since the sole
 * constructor takes one and calls constructJson. Each field is copied from the JSON key of the
 * same name, except anonymous, which is read from "isAnonymous". A key that is missing or JSON
 * null leaves its field at the Java default: ints read as 0, the boolean as false and strings as
 * null.
 */
package cn.talsato.tp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model 最新话题列表
 */
public class Parket_No_Reader {

    private int topicId;                        //话题ID

    private String title;                      //话题名称

    private int commentUserId;                  //评论者id

    private String commentUserName;             //评论者名称

    private int parentCommentId;                //父评论者id

    private int partakeCount;

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    private String headportrait;

    public int getPartakeCount() {
        return partakeCount;
    }

    public void setPartakeCount(int partakeCount) {
        this.partakeCount = partakeCount;
    }

    public int getVoteStyle() {
        return voteStyle;
    }

    public void setVoteStyle(int voteStyle) {
        this.voteStyle = voteStyle;
    }


    private int voteStyle;

    private boolean anonymous;

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }



    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(int commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    /**
     * With no no-argument constructor, every instance comes from JSON; a value of the wrong type
     * lets JSONException escape to the caller.
     */
    public Parket_No_Reader(JSONObject jsonObject) throws JSONException {
        constructJson(jsonObject);
    }

    /**
     * Public, so it can be called again on an existing instance; a second call overwrites only the
     * keys present and non-null in the new object.
     */
    public void constructJson(JSONObject json) throws JSONException{
        if(!json.isNull("topicId")){
            topicId = json.getInt("topicId");
        }

        if(!json.isNull("title")){
            title = json.getString("title");
        }
        if(!json.isNull("commentUserId")){
            commentUserId = json.getInt("commentUserId");
        }
        if(!json.isNull("commentUserName")){
            commentUserName = json.getString("commentUserName");
        }
        if(!json.isNull("parentCommentId")){
            parentCommentId = json.getInt("parentCommentId");
        }
        if(!json.isNull("partakeCount")){
            partakeCount = json.getInt("partakeCount");
        }
        if(!json.isNull("voteStyle")){
            voteStyle = json.getInt("voteStyle");
        }
        // The JSON key has an "is" prefix and the field does not; if either side is renamed the
        // mapping stops matching and anonymous silently stays false.
        if(!json.isNull("isAnonymous")){
            anonymous = json.getBoolean("isAnonymous");
        }
        // The key is "headportrait" in lower case, matching the field name rather than camel case.
        if(!json.isNull("headportrait")){
            headportrait = json.getString("headportrait");
        }
        if(!json.isNull("sponsorType")){
            sponsorType = json.getInt("sponsorType");
        }
    }

    public int getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(int sponsorType) {
        this.sponsorType = sponsorType;
    }

    private int sponsorType;

}
