/*
 * Turns the app's server responses, given as JSON text, into maps, lists and model objects using
 * org.json (one method takes a json-lib array instead). Many responses share an envelope: a
 * "status" object with code, status, message, hasMoreInfo and an optional moreInfomation, and a
 * "data" member. That member is an array or an object, often wrapping a "list" array or a "pagger"
 * paging block. The class has no fields, so its static methods share no state and need no call
 * order; only publish_comment writes into a collection the caller supplies. Most methods catch
 * JSONException themselves and then return either null or what they built before the failure, so
 * callers must know which one a given method does.
 */
package cn.talsato.tp.commonality;

import android.util.Log;

import cn.talsato.tp.model.Activity_info;
import cn.talsato.tp.model.AgeCount;
import cn.talsato.tp.model.Allmessagenum;
import cn.talsato.tp.model.Around;
import cn.talsato.tp.model.BallotActivity;
import cn.talsato.tp.model.BallotContent;
import cn.talsato.tp.model.BallotDetails;
import cn.talsato.tp.model.BallotDigitalResult;
import cn.talsato.tp.model.BallotFriendContainer;
import cn.talsato.tp.model.BallotPageSize;
import cn.talsato.tp.model.BallotTitle;
import cn.talsato.tp.model.BallotUser;
import cn.talsato.tp.model.BalloteFriend;
import cn.talsato.tp.model.CityCount;
import cn.talsato.tp.model.Comment;
import cn.talsato.tp.model.ContentAgeCount;
import cn.talsato.tp.model.ContentSexCount;
import cn.talsato.tp.model.DigitalLineChart;
import cn.talsato.tp.model.DynmicFriend;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.EnterDouDouList;
import cn.talsato.tp.model.FigureTemplate;
import cn.talsato.tp.model.FriendUnpesent;
import cn.talsato.tp.model.Group;
import cn.talsato.tp.model.ImgUrl;
import cn.talsato.tp.model.LineChart;
import cn.talsato.tp.model.LineChartAvg;
import cn.talsato.tp.model.MrsRight;
import cn.talsato.tp.model.OrgBalloteAction;
import cn.talsato.tp.model.OrgDetails;
import cn.talsato.tp.model.OrgFriend;
import cn.talsato.tp.model.Parket_No_Reader;
import cn.talsato.tp.model.ParticipateUser;
import cn.talsato.tp.model.PhoneComm;
import cn.talsato.tp.model.PostResult;
import cn.talsato.tp.model.PtrtyReceiver;
import cn.talsato.tp.model.ReceiveFriendState;
import cn.talsato.tp.model.ReceiverFriend;
import cn.talsato.tp.model.ReceiverModel;
import cn.talsato.tp.model.SexCount;
import cn.talsato.tp.model.SortName;
import cn.talsato.tp.model.SquareContent;
import cn.talsato.tp.model.SquareMedia;
import cn.talsato.tp.model.UserInfo;
import cn.talsato.tp.model.UserPersonInfo;
import cn.talsato.tp.req.BlackListInfo;
import cn.talsato.tp.req.GetBindSet;
import cn.talsato.tp.req.GetBlackList;
import cn.talsato.tp.req.GetPrivacySet;
import cn.talsato.tp.req.GetPushSet;
import cn.talsato.tp.req.PersonInfoResult;
import cn.talsato.tp.req.RequstResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析数据
 */
public class JsonHelper {

	/**
	 * Returns the elements of a JSON array as text. With arrayName null the whole input must be an
	 * array; otherwise the array is the member of that name in a top-level object. getString turns
	 * non-string elements into their text, so {"t":["a",1,true]} with "t" gives ["a","1","true"].
	 * Any exception is printed and logged, and null comes back when it struck before the result
	 * array was allocated.
	 */
	public static String[] jsonStringToArray(String jsonStr, String arrayName) {
		String[] strings = null;
		try {
			JSONArray jsonArray = null;
			if (arrayName == null) {
				jsonArray = new JSONArray(jsonStr);
			} else {
				JSONObject jsonObject = new JSONObject(jsonStr);
				jsonArray = jsonObject.getJSONArray(arrayName);
			}
			strings = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				strings[i] = jsonArray.getString(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("====>" + e.toString());
		}
		return strings;
	}

	/**
	 * Copies the listed keys from one JSON object into a map, in keyNames order. Despite its name,
	 * arrayName selects a nested object rather than an array, and null means the top-level object.
	 * Values keep their org.json types: Integer, String, JSONObject, and the JSONObject.NULL
	 * sentinel for JSON null rather than Java null. A missing key throws, so the keys before it
	 * stay in the map and the rest are skipped: keys {"a","b"} over {"a":1} give {a=1}.
	 */
	public static Map<String, Object> jsonStringToMap(String jsonStr, String[] keyNames, String arrayName) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (arrayName == null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				for (int k = 0; k < keyNames.length; k++) {
					map.put(keyNames[k], jsonObject.get(keyNames[k]));
				}
			} else {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject dataObject = jsonObject.getJSONObject(arrayName);
				for (int k = 0; k < keyNames.length; k++) {
					map.put(keyNames[k], dataObject.get(keyNames[k]));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	// 异常处理数组的解析
	public static List<Map<String, Object>> jsonStringToList(String jsonStr, String[] keyNames, String arrayName) {
		// Does what jsonStringToMap does, but for an array of objects: each element becomes one
		// map holding exactly the keyNames entries. The array is the whole input when arrayName is
		// null, or a named member of the top-level object. A missing key or a non-object element
		// ends the whole parse, and the maps completed so far stay in the list. The map being
		// built at that moment is dropped, because it is added only after all its keys are read.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONArray jsonArray = null;
			if (arrayName == null) {
				jsonArray = new JSONArray(jsonStr);
			} else {
				JSONObject jsonObject = new JSONObject(jsonStr);
				jsonArray = jsonObject.getJSONArray(arrayName);
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				for (int k = 0; k < keyNames.length; k++) {
					map.put(keyNames[k], obj.get(keyNames[k]));
				}
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Builds one map per entry of data.list, copying twelve vote fields as raw org.json values.
	 * Media are optional: only when mediaList is an array does the map also get voteStyle and a
	 * mediaList of string maps, so entries without media carry no voteStyle key at all. Media
	 * fields go through getString, so a boolean isEnable is stored as "true" or "false". A
	 * JSONException stops the loop, and the items already added are returned.
	 */
	public static List<Map<String, Object>> json_square(String jsonStr) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject jsonObject = jsonObj.getJSONObject("data");
			JSONArray array = jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				
				JSONObject object = array.getJSONObject(i);
				map.put("voteId", object.get("voteId"));
				map.put("userName", object.get("userName"));
				map.put("voteTitle", object.get("voteTitle"));
				map.put("voteContent", object.get("voteContent"));
				map.put("startTime", object.get("startTime"));
				map.put("voteType", object.get("voteType"));
				map.put("endTime", object.get("endTime"));
				map.put("favoriteCount", object.get("favoriteCount"));
				map.put("shareCount", object.get("shareCount"));
				map.put("partakeCount", object.get("partakeCount"));
				map.put("headPortrait", object.get("headPortrait"));
				map.put("sponsorType", object.get("sponsorType"));
				// optJSONArray gives null both when mediaList is absent and when it holds a
				// non-array value such as JSON null, so either case skips the media branch.
				JSONArray media = object.optJSONArray("mediaList");
				if (media != null) {
					map.put("voteStyle", object.get("voteStyle"));
					List<Map<String, String>> mediaList = new ArrayList<Map<String, String>>();
					for (int j = 0; j < media.length(); j++) {
						Map<String, String> mediaMap = new HashMap<String, String>();
						JSONObject imgObject = media.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaList.add(mediaMap);
					}
					map.put("mediaList", mediaList);
				}
				list.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 已发布
	public static List<Map<String, Object>> json_square_fabu(String jsonStr) {
		// Variant of json_square for published items; for null input it logs and returns an empty
		// list instead of parsing. Besides the server fields, it seeds local flags isChecked and
		// isDelete with false and localJudge with 0, none of which comes from the response. It
		// also renames isAnonymous to the key "anonymous". Media become SquareMedia objects rather
		// than maps, and voteStyle is read for every item, so it is required here.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		try {
			if (jsonStr == null) {
				Log.d("jsonString", "null");
			} else {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				JSONArray array = jsonObject.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject object = array.getJSONObject(i);
					map.put("isChecked", false);
					map.put("isDelete", false);
					map.put("voteId", object.get("voteId"));
					map.put("userId", object.get("userId"));
					map.put("voteUserId", object.get("voteUserId"));
					map.put("userName", object.get("userName"));
					map.put("voteTitle", object.get("voteTitle"));
					map.put("voteContent", object.get("voteContent"));
					map.put("startTime", object.get("startTime"));
					map.put("voteType", object.get("voteType"));
					map.put("endTime", object.get("endTime"));
					map.put("favoriteCount", object.get("favoriteCount"));
					map.put("shareCount", object.get("shareCount"));
					map.put("partakeCount", object.get("partakeCount"));
					map.put("headPortrait", object.get("headPortrait"));
					map.put("sponsorType", object.get("sponsorType"));
					map.put("voteStyle", object.get("voteStyle"));
					// getBoolean accepts a JSON boolean or the strings "true" and "false" in any
					// case; anything else throws and ends the parse, keeping the earlier items.
					map.put("anonymous", object.getBoolean("isAnonymous"));
					map.put("partake", object.getBoolean("partake"));
					map.put("localJudge", 0);
					JSONArray media = object.optJSONArray("mediaList");
					if (media != null) {
						List<SquareMedia> squareMedias=new ArrayList<>();
						for (int j = 0; j < media.length(); j++) {
							SquareMedia squareMedia=new SquareMedia();
							squareMedia.setmType(media.getJSONObject(j).getString("type"));
							squareMedia.setmFullPath(media.getJSONObject(j).getString("fullPath"));
							squareMedia.setmThumbPath(media.getJSONObject(j).getString("thumbPath"));
							squareMedia.setmIsEnable(media.getJSONObject(j).getBoolean("isEnable"));
							squareMedias.add(squareMedia);
						}
						map.put("mediaList", squareMedias);
					}
					list.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses the detail of one vote from the data object. The result stays null when the input is
	 * null or data is missing or not an object, because the BallotActivity is created only after
	 * data is found; a later failure returns the object with the fields set before it. Flags such
	 * as isAnonymous, canBeDel, myFavorite and partake go through Boolean.parseBoolean on their
	 * text, so only "true" in any case gives true, and "null" gives false.
	 */
	public static BallotActivity getDataToBallotActivityDetail(String jsonStr) {
		BallotActivity ballotActivity= null;
		try {
			if (jsonStr == null) {
				Log.d("jsonString", "null");
			} else {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				ballotActivity=new BallotActivity();
				ballotActivity.setmVoteId(jsonObject.getString("voteId"));
				ballotActivity.setmUserId(jsonObject.getString("userId"));
				ballotActivity.setmUserName(jsonObject.getString("userName"));
				ballotActivity.setmVoteTitle(jsonObject.getString("voteTitle"));
				ballotActivity.setmVoteContent(jsonObject.getString("voteContent"));
				ballotActivity.setmStartTime(jsonObject.getString("startTime"));
				ballotActivity.setmVoteType(jsonObject.getString("voteType"));
				ballotActivity.setmEndTime(jsonObject.getString("endTime"));
				ballotActivity.setmFavoriteCount(jsonObject.getInt("favoriteCount"));
				ballotActivity.setmPartakeCount(jsonObject.getString("partakeCount"));
				ballotActivity.setmHeadPortrait(jsonObject.getString("headPortrait"));
				ballotActivity.setmSponsorType(jsonObject.getString("sponsorType"));
				ballotActivity.setmMrsRight(jsonObject.getString("mrsRight"));
				ballotActivity.setmVoteStyle(jsonObject.getString("voteStyle"));
				ballotActivity.setmVoteUserId(jsonObject.getInt("voteUserId"));
				ballotActivity.setmPeaIncreaseType(jsonObject.getInt("peaIncreaseType"));
				ballotActivity.setmAnswer(jsonObject.getString("answer"));
				ballotActivity.setmTopic(jsonObject.getString("topic"));
				ballotActivity.setmPublishDate(jsonObject.getString("publishDate"));
				ballotActivity.setmParticipantNum(jsonObject.getString("participantNum"));
				ballotActivity.setmEarchNum(jsonObject.getString("eachNum"));
				ballotActivity.setmFeeType(jsonObject.getString("feeType"));
				ballotActivity.setmActType(jsonObject.getString("actType"));
				ballotActivity.setmContent(jsonObject.getString("content"));
				ballotActivity.setmActStartTime(jsonObject.getString("actStartTime"));
				ballotActivity.setmActEndTime(jsonObject.getString("actEndTime"));
				ballotActivity.setmOrgActType(jsonObject.getString("orgActType"));
				ballotActivity.setmActAddress(jsonObject.getString("actAddress"));
				ballotActivity.setmAnonymous(Boolean.parseBoolean(jsonObject.getString("isAnonymous")));
				ballotActivity.setmCanBeDel(Boolean.parseBoolean(jsonObject.getString("canBeDel")));
				ballotActivity.setmMyFavorite(Boolean.parseBoolean(jsonObject.getString("myFavorite")));
				// The same mediaList array is read twice: here into SquareMedia objects with a
				// real boolean isEnable, and further down into string maps for setMediaList. A
				// missing mediaList leaves both lists empty rather than null.
				JSONArray media = jsonObject.optJSONArray("mediaList");
				List<SquareMedia> mediaList=new ArrayList<>();
				if (media != null) {
					for (int j = 0; j < media.length(); j++) {
						SquareMedia squareMedia=new SquareMedia();
						squareMedia.setmType(media.getJSONObject(j).getString("type"));
						squareMedia.setmFullPath(media.getJSONObject(j).getString("fullPath"));
						squareMedia.setmThumbPath(media.getJSONObject(j).getString("thumbPath"));
						squareMedia.setmIsEnable(media.getJSONObject(j).getBoolean("isEnable"));
						mediaList.add(squareMedia);
					}
				}
				ballotActivity.setmSquareMedias(mediaList);
				
				// Each activity media entry must carry all nine keys, including isdianzan,
				// dianzanNum, actMediaId, userName and puhlishTime; every value is kept as text.
				JSONArray actMedia = jsonObject.optJSONArray("actMediaList");
				List<Map<String, String>> actMediaList=new ArrayList<Map<String, String>>();
				if (actMedia != null) {
					for (int j = 0; j < actMedia.length(); j++) {
						Map<String, String> mediaMap = new HashMap<String, String>();
						JSONObject imgObject = actMedia.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaMap.put("isdianzan", imgObject.getString("isdianzan"));
						mediaMap.put("dianzanNum", imgObject.getString("dianzanNum"));
						mediaMap.put("actMediaId", imgObject.getString("actMediaId"));
						mediaMap.put("userName", imgObject.getString("userName"));
						mediaMap.put("puhlishTime", imgObject.getString("puhlishTime"));
						actMediaList.add(mediaMap);
					}
				}
				ballotActivity.setmActMediaList(actMediaList);
				
				List<Map<String, String>> mediaList1 = new ArrayList<Map<String, String>>();
				if (media != null) {
					for (int j = 0; j < media.length(); j++) {
						Map<String, String> mediaMap = new HashMap<String, String>();
						JSONObject imgObject = media.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaList1.add(mediaMap);
					}
				}
				ballotActivity.setMediaList(mediaList1);
				ballotActivity.setmPartake(Boolean.parseBoolean(jsonObject.getString("partake")));
				
				// isNull is true both for a missing and for a JSON-null parketers, so neither case
				// throws. Each participant needs an integer-compatible uid and a nickName, and an
				// empty array also leaves the list empty.
				List<ParticipateUser> mParticipateUsers=new ArrayList<>();
				if (!jsonObject.isNull("parketers")) {
					JSONArray participateUser=jsonObject.getJSONArray("parketers");
					if (participateUser!=null&&participateUser.length()!=0) {
						for (int i = 0; i < participateUser.length(); i++) {
							ParticipateUser user=new ParticipateUser();
							user.setmUserId(participateUser.getJSONObject(i).getInt("uid"));
							user.setmUserName(participateUser.getJSONObject(i).getString("nickName"));
							mParticipateUsers.add(user);
						}
					}
				}
				ballotActivity.setParketers(mParticipateUsers);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ballotActivity;
	}
	
	/**
	 * Organisation variant of getDataToBallotActivityDetail, with the same null and partial-result
	 * rules. It does not read startTime, topic, feeType, actStartTime, actEndTime or actAddress.
	 * Instead it requires isHasActivity and the org-prefixed fields orgActDescription,
	 * orgActAddress, orgStartTime, orgEndTime and orgRemainNum, so a response of the other shape
	 * fails at the first absent key.
	 */
	public static BallotActivity getDataToBallotActivityDetailOrg(String jsonStr) {
		BallotActivity ballotActivity= null;
		try {
			if (jsonStr == null) {
				Log.d("jsonString", "null");
			} else {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				ballotActivity=new BallotActivity();
				ballotActivity.setmVoteId(jsonObject.getString("voteId"));
				ballotActivity.setmUserId(jsonObject.getString("userId"));
				ballotActivity.setmUserName(jsonObject.getString("userName"));
				ballotActivity.setmVoteTitle(jsonObject.getString("voteTitle"));
				ballotActivity.setmVoteContent(jsonObject.getString("voteContent"));
				ballotActivity.setmVoteType(jsonObject.getString("voteType"));
				ballotActivity.setmEndTime(jsonObject.getString("endTime"));
				ballotActivity.setmFavoriteCount(jsonObject.getInt("favoriteCount"));
				ballotActivity.setmPartakeCount(jsonObject.getString("partakeCount"));
				ballotActivity.setmHeadPortrait(jsonObject.getString("headPortrait"));
				ballotActivity.setmSponsorType(jsonObject.getString("sponsorType"));
				ballotActivity.setmMrsRight(jsonObject.getString("mrsRight"));
				ballotActivity.setmVoteStyle(jsonObject.getString("voteStyle"));
				ballotActivity.setmIsHasActivity(jsonObject.getString("isHasActivity"));
				ballotActivity.setmVoteUserId(jsonObject.getInt("voteUserId"));
				ballotActivity.setmPeaIncreaseType(jsonObject.getInt("peaIncreaseType"));
				ballotActivity.setmAnswer(jsonObject.getString("answer"));
				ballotActivity.setmPublishDate(jsonObject.getString("publishDate"));
				ballotActivity.setmParticipantNum(jsonObject.getString("participantNum"));
				ballotActivity.setmEarchNum(jsonObject.getString("eachNum"));
				ballotActivity.setmActType(jsonObject.getString("actType"));
				ballotActivity.setmContent(jsonObject.getString("content"));
				ballotActivity.setmOrgActType(jsonObject.getString("orgActType"));
				ballotActivity.setmOrgActDescription(jsonObject.getString("orgActDescription"));
				ballotActivity.setmOrgActAddress(jsonObject.getString("orgActAddress"));
				ballotActivity.setmOrgStartTime(jsonObject.getString("orgStartTime"));
				ballotActivity.setmOrgEndTime(jsonObject.getString("orgEndTime"));
				ballotActivity.setmOrgRemainNum(jsonObject.getString("orgRemainNum"));
				ballotActivity.setmAnonymous(Boolean.parseBoolean(jsonObject.getString("isAnonymous")));
				ballotActivity.setmCanBeDel(Boolean.parseBoolean(jsonObject.getString("canBeDel")));
				ballotActivity.setmMyFavorite(Boolean.parseBoolean(jsonObject.getString("myFavorite")));
				JSONArray media = jsonObject.optJSONArray("mediaList");
				List<SquareMedia> mediaList=new ArrayList<>();
				if (media != null) {
					for (int j = 0; j < media.length(); j++) {
						SquareMedia squareMedia=new SquareMedia();
						squareMedia.setmType(media.getJSONObject(j).getString("type"));
						squareMedia.setmFullPath(media.getJSONObject(j).getString("fullPath"));
						squareMedia.setmThumbPath(media.getJSONObject(j).getString("thumbPath"));
						squareMedia.setmIsEnable(media.getJSONObject(j).getBoolean("isEnable"));
						mediaList.add(squareMedia);
					}
				}
				ballotActivity.setmSquareMedias(mediaList);
				JSONArray actMedia = jsonObject.optJSONArray("actMediaList");
				List<Map<String, String>> actMediaList=new ArrayList<Map<String, String>>();
				if (actMedia != null) {
					for (int j = 0; j < actMedia.length(); j++) {
						Map<String, String> mediaMap = new HashMap<String, String>();
						JSONObject imgObject = actMedia.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaMap.put("isdianzan", imgObject.getString("isdianzan"));
						mediaMap.put("dianzanNum", imgObject.getString("dianzanNum"));
						mediaMap.put("actMediaId", imgObject.getString("actMediaId"));
						mediaMap.put("userName", imgObject.getString("userName"));
						mediaMap.put("puhlishTime", imgObject.getString("puhlishTime"));
						actMediaList.add(mediaMap);
					}
				}
				ballotActivity.setmActMediaList(actMediaList);
				
				List<Map<String, String>> mediaList1 = new ArrayList<Map<String, String>>();
				if (media != null) {
					for (int j = 0; j < media.length(); j++) {
						Map<String, String> mediaMap = new HashMap<String, String>();
						JSONObject imgObject = media.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaList1.add(mediaMap);
					}
				}
				ballotActivity.setMediaList(mediaList1);
				ballotActivity.setmPartake(Boolean.parseBoolean(jsonObject.getString("partake")));
				
				List<ParticipateUser> mParticipateUsers=new ArrayList<>();
				if (!jsonObject.isNull("parketers")) {
					JSONArray participateUser=jsonObject.getJSONArray("parketers");
					if (participateUser!=null&&participateUser.length()!=0) {
						for (int i = 0; i < participateUser.length(); i++) {
							ParticipateUser user=new ParticipateUser();
							user.setmUserId(participateUser.getJSONObject(i).getInt("uid"));
							user.setmUserName(participateUser.getJSONObject(i).getString("nickName"));
							mParticipateUsers.add(user);
						}
					}
				}
				ballotActivity.setParketers(mParticipateUsers);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ballotActivity;
	}

	/**
	 * Reads data as an array of media entries into ImgUrl objects; null input, or a data member
	 * that is missing or not an array, yields an empty list. isEnable and isdianzan go through
	 * Boolean.parseBoolean on their text. dianzanNum must be integer text such as "12":
	 * Integer.parseInt throws NumberFormatException for "3.5" or "", and the JSONException handler
	 * does not catch that, so it reaches the caller.
	 */
	public static List<ImgUrl> getDataToImgUrl(String jsonStr) {
		List<ImgUrl> mImgUrls=new ArrayList<>();
		try {
			if (jsonStr != null) {
				
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONArray media = jsonObj.optJSONArray("data");
				if (media != null) {
					for (int j = 0; j < media.length(); j++) {
						ImgUrl mImgUrl=new ImgUrl();
						JSONObject imgObject = media.getJSONObject(j);
						mImgUrl.setmFullPath(imgObject.getString("fullPath"));
						mImgUrl.setmIsEnable(Boolean.parseBoolean(imgObject.getString("isEnable")));
						mImgUrl.setmIsDianZan(Boolean.parseBoolean(imgObject.getString("isdianzan")));
						mImgUrl.setmDianZanNum(Integer.parseInt(imgObject.getString("dianzanNum")==null?"0":imgObject.getString("dianzanNum")));
						mImgUrl.setmActMediaId(imgObject.getString("actMediaId"));
						mImgUrl.setmUserName(imgObject.getString("userName"));
						mImgUrl.setmPuhlishTime(imgObject.getString("puhlishTime"));
						mImgUrls.add(mImgUrl);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mImgUrls;
	}
	
	// 今日评选
	public static List<BallotActivity> getDataToBallotActivity(String jsonStr) {
		// Parses the data.list page of votes into BallotActivity objects, one per element; null
		// input gives an empty list. It reads the widest field set of the BallotActivity parsers,
		// including both the act* and org* activity fields, commentCount, shareCount and
		// remainNum, and every field is required. The first absent or mistyped field ends the
		// loop, and only the fully parsed earlier items are returned.
		List<BallotActivity> list = new ArrayList<BallotActivity>();
		try {
			if (jsonStr == null) {
				Log.d("jsonString", "null");
			} else {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				JSONArray array = jsonObject.getJSONArray("list");

				for (int i = 0; i < array.length(); i++) {
					BallotActivity ballotActivity = new BallotActivity();
					// object and array.getJSONObject(i) are the same element; the scalar reads use
					// the latter and the media reads use object.
					JSONObject object = array.getJSONObject(i);
					ballotActivity.setmVoteId(array.getJSONObject(i).getString("voteId"));
					ballotActivity.setmUserId(array.getJSONObject(i).getString("userId"));
					ballotActivity.setmUserName(array.getJSONObject(i).getString("userName"));
					ballotActivity.setmVoteTitle(array.getJSONObject(i).getString("voteTitle"));
					ballotActivity.setmVoteContent(array.getJSONObject(i).getString("voteContent"));
					ballotActivity.setmStartTime(array.getJSONObject(i).getString("startTime"));
					ballotActivity.setmVoteType(array.getJSONObject(i).getString("voteType"));
					ballotActivity.setmEndTime(array.getJSONObject(i).getString("endTime"));
					ballotActivity.setmFavoriteCount(array.getJSONObject(i).getInt("favoriteCount"));
					ballotActivity.setmShareCount(array.getJSONObject(i).getInt("shareCount"));
					ballotActivity.setmPartakeCount(array.getJSONObject(i).getString("partakeCount"));
					ballotActivity.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
					ballotActivity.setmSponsorType(array.getJSONObject(i).getString("sponsorType"));
					ballotActivity.setmCommentCount(array.getJSONObject(i).getString("commentCount"));
					ballotActivity.setmMrsRight(array.getJSONObject(i).getString("mrsRight"));
					ballotActivity.setmVoteStyle(array.getJSONObject(i).getString("voteStyle"));
					ballotActivity.setmIsHasActivity(array.getJSONObject(i).getString("isHasActivity"));
					ballotActivity.setmVoteUserId(array.getJSONObject(i).getInt("voteUserId"));
					ballotActivity.setmAnswer(array.getJSONObject(i).getString("answer"));
					ballotActivity.setmTopic(array.getJSONObject(i).getString("topic"));
					ballotActivity.setmPublishDate(array.getJSONObject(i).getString("publishDate"));
					ballotActivity.setmParticipantNum(array.getJSONObject(i).getString("participantNum"));
					ballotActivity.setmPeaIncreaseType(array.getJSONObject(i).getInt("peaIncreaseType"));
					ballotActivity.setmEarchNum(array.getJSONObject(i).getString("eachNum"));
					ballotActivity.setmFeeType(array.getJSONObject(i).getString("feeType"));
					ballotActivity.setmActType(array.getJSONObject(i).getString("actType"));
					ballotActivity.setmContent(array.getJSONObject(i).getString("content"));
					ballotActivity.setmActStartTime(array.getJSONObject(i).getString("actStartTime"));
					ballotActivity.setmActEndTime(array.getJSONObject(i).getString("actEndTime"));
					ballotActivity.setmRemainNum(array.getJSONObject(i).getString("remainNum"));
					ballotActivity.setmOrgActType(array.getJSONObject(i).getString("orgActType"));
					ballotActivity.setmOrgActDescription(array.getJSONObject(i).getString("orgActDescription"));
					ballotActivity.setmOrgActAddress(array.getJSONObject(i).getString("orgActAddress"));
					ballotActivity.setmOrgStartTime(array.getJSONObject(i).getString("orgStartTime"));
					ballotActivity.setmOrgEndTime(array.getJSONObject(i).getString("orgEndTime"));
					ballotActivity.setmOrgRemainNum(array.getJSONObject(i).getString("orgRemainNum"));
					ballotActivity.setmAnonymous(Boolean.parseBoolean(array.getJSONObject(i).getString("isAnonymous")));
					ballotActivity.setmCanBeDel(Boolean.parseBoolean(array.getJSONObject(i).getString("canBeDel")));
					ballotActivity.setmMyFavorite(Boolean.parseBoolean(array.getJSONObject(i).getString("myFavorite")));
					ballotActivity.setmPartake(Boolean.parseBoolean(array.getJSONObject(i).getString("partake")));
					
					// Media are stored twice, as SquareMedia objects and as string maps; both
					// lists are empty when mediaList is absent or not an array.
					JSONArray media = object.optJSONArray("mediaList");
					List<SquareMedia> mediaList=new ArrayList<>();
					if (media != null) {
						for (int j = 0; j < media.length(); j++) {
							SquareMedia squareMedia=new SquareMedia();
							squareMedia.setmType(media.getJSONObject(j).getString("type"));
							squareMedia.setmFullPath(media.getJSONObject(j).getString("fullPath"));
							squareMedia.setmThumbPath(media.getJSONObject(j).getString("thumbPath"));
							squareMedia.setmIsEnable(media.getJSONObject(j).getBoolean("isEnable"));
							mediaList.add(squareMedia);
						}
					}
					ballotActivity.setmSquareMedias(mediaList);
					
					List<Map<String, String>> mediaList1 = new ArrayList<Map<String, String>>();
					if (media != null) {
						for (int j = 0; j < media.length(); j++) {
							Map<String, String> mediaMap = new HashMap<String, String>();
							JSONObject imgObject = media.getJSONObject(j);
							mediaMap.put("type", imgObject.getString("type"));
							mediaMap.put("fullPath", imgObject.getString("fullPath"));
							mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
							mediaMap.put("isEnable", imgObject.getString("isEnable"));
							mediaList1.add(mediaMap);
						}
					}
					ballotActivity.setMediaList(mediaList1);
					
					list.add(ballotActivity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses data.list into SquareContent items and returns an empty list for null input. userId,
	 * eachNum, peaIncreaseType, favoriteCount, shareCount and isHasActivity must be integers or
	 * numeric text. isAnonymous, partake and candy must be booleans or "true"/"false". The media
	 * list is set only when mediaList is an array, so items without media keep whatever
	 * SquareContent starts with.
	 */
	public static List<SquareContent> getDataToSquare(String jsonStr) {
		List<SquareContent> list = new ArrayList<SquareContent>();
		try {
			if (jsonStr == null) {
				Log.d("jsonString", "null");
			} else {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				JSONArray array = jsonObject.getJSONArray("list");
				
				for (int i = 0; i < array.length(); i++) {
					// Logs the total array length on every iteration.
					Log.e("\u6253\u5370JsonArray\u957f\u5ea600000000000000000000000000", array.length() + "");
					SquareContent squareContent = new SquareContent();
					JSONObject object = array.getJSONObject(i);
					squareContent.setmVoteId(array.getJSONObject(i).getString("voteId"));
					squareContent.setUserId(array.getJSONObject(i).getInt("userId"));
					squareContent.setmVoteUserId(array.getJSONObject(i).getString("voteUserId"));
					squareContent.setmUsername(array.getJSONObject(i).getString("userName"));
					squareContent.setmVoteTitle(array.getJSONObject(i).getString("voteTitle"));
					squareContent.setmVoteContent(array.getJSONObject(i).getString("voteContent"));
					squareContent.setmStartTime(array.getJSONObject(i).getString("startTime"));
					squareContent.setmVoteType(array.getJSONObject(i).getString("voteType"));
					squareContent.setmEndtime(array.getJSONObject(i).getString("endTime"));
					squareContent.setmEarchNum(array.getJSONObject(i).getInt("eachNum"));
					squareContent.setmPeaIncreaseType(array.getJSONObject(i).getInt("peaIncreaseType"));
					squareContent.setmFavoritecount(array.getJSONObject(i).getInt("favoriteCount"));
					squareContent.setmSharecount(array.getJSONObject(i).getInt("shareCount"));
					squareContent.setmPartakecount(array.getJSONObject(i).getString("partakeCount"));
					squareContent.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
					squareContent.setmSponsorType(array.getJSONObject(i).getString("sponsorType"));
					squareContent.setmVoteStyle(array.getJSONObject(i).getString("voteStyle"));
					squareContent.setmAnonymous(array.getJSONObject(i).getBoolean("isAnonymous"));
					squareContent.setmIsHasActivity(array.getJSONObject(i).getInt("isHasActivity"));
					squareContent.setmParTake(array.getJSONObject(i).getBoolean("partake"));
					squareContent.setmCandy(array.getJSONObject(i).getBoolean("candy"));
					squareContent.setmAnswer(array.getJSONObject(i).getString("answer"));
					JSONArray media = object.optJSONArray("mediaList");
					if (media != null) {
						List<SquareMedia> mediaList=new ArrayList<>();
						for (int j = 0; j < media.length(); j++) {
							SquareMedia squareMedia=new SquareMedia();
							squareMedia.setmType(media.getJSONObject(j).getString("type"));
							squareMedia.setmFullPath(media.getJSONObject(j).getString("fullPath"));
							squareMedia.setmThumbPath(media.getJSONObject(j).getString("thumbPath"));
							squareMedia.setmIsEnable(media.getJSONObject(j).getBoolean("isEnable"));
							mediaList.add(squareMedia);
						}
						squareContent.setmMediaList(mediaList);
					}
					list.add(squareContent);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Converts a json-lib array (net.sf.json, not org.json) of media objects into SquareMedia
	 * items. The method compiles without a try block, so the exceptions json-lib raises here are
	 * unchecked. A missing key or a non-object element therefore reaches the caller, and a null
	 * array throws NullPointerException at size().
	 */
	public static List<SquareMedia> getDataToSquareMedia(net.sf.json.JSONArray media) {
		List<SquareMedia> mediaList=new ArrayList<>();
		for (int j = 0; j < media.size(); j++) {
			SquareMedia squareMedia=new SquareMedia();
			squareMedia.setmType(media.getJSONObject(j).getString("type"));
			squareMedia.setmFullPath(media.getJSONObject(j).getString("fullPath"));
			squareMedia.setmThumbPath(media.getJSONObject(j).getString("thumbPath"));
			squareMedia.setmIsEnable(media.getJSONObject(j).getBoolean("isEnable"));
			mediaList.add(squareMedia);
		}
		return mediaList;
	}

	/**
	 * Reads the paging block data.pagger into a BallotPageSize. The object is created up front, so
	 * null input, a missing pagger or a non-integer field all still return a non-null result
	 * holding only the fields set before the failure. Example:
	 * {"data":{"pagger":{"pageSize":10,"totalPage":3,"pageNo":1,"prePage":0,"startIndex":0,"totalRec":25}}}
	 * fills all six fields.
	 */
	public static BallotPageSize getBallotPageSize(String jsonStr) {
		BallotPageSize ballotPageSize = new BallotPageSize();
		try {
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JSONObject jsonObject = jsonObj.getJSONObject("data");
				JSONObject pageObject = jsonObject.getJSONObject("pagger");
				ballotPageSize.setmPageSize(pageObject.getInt("pageSize"));
				ballotPageSize.setmTotalPage(pageObject.getInt("totalPage"));
				ballotPageSize.setPageNo(pageObject.getInt("pageNo"));
				ballotPageSize.setPrePage(pageObject.getInt("prePage"));
				ballotPageSize.setStartIndex(pageObject.getInt("startIndex"));
				ballotPageSize.setTotalRec(pageObject.getInt("totalRec"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ballotPageSize;
	}

	/**
	 * Builds one map per data.list element with the same twelve base vote fields as json_square,
	 * as raw org.json values and without media. A missing key ends the loop, and the earlier maps
	 * are kept.
	 */
	public static List<Map<String, Object>> jsonOnLoad(String jsonStr) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject jsonObject = jsonObj.getJSONObject("data");
			JSONArray array = jsonObject.getJSONArray("list");

			for (int i = 0; i < array.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("voteId", array.getJSONObject(i).get("voteId"));
				map.put("userName", array.getJSONObject(i).get("userName"));
				map.put("voteTitle", array.getJSONObject(i).get("voteTitle"));
				map.put("voteContent", array.getJSONObject(i).get("voteContent"));
				map.put("startTime", array.getJSONObject(i).get("startTime"));
				map.put("voteType", array.getJSONObject(i).get("voteType"));
				map.put("endTime", array.getJSONObject(i).get("endTime"));
				map.put("favoriteCount", array.getJSONObject(i).get("favoriteCount"));
				map.put("shareCount", array.getJSONObject(i).get("shareCount"));
				map.put("partakeCount", array.getJSONObject(i).get("partakeCount"));
				map.put("headPortrait", array.getJSONObject(i).get("headPortrait"));
				map.put("sponsorType", array.getJSONObject(i).get("sponsorType"));

				list.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 今日评选详情
	public static List<Map<String, Object>> json_square_content(String jsonStr) {
		// Reads the single vote object under data into one map with fourteen fields, including
		// voteStyle and commentCount, and returns it wrapped in a list; the list is empty when
		// parsing fails.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject jsonObject = jsonObj.getJSONObject("data");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("voteId", jsonObject.get("voteId"));
			map.put("userName", jsonObject.get("userName"));
			map.put("voteTitle", jsonObject.get("voteTitle"));
			map.put("voteContent", jsonObject.get("voteContent"));
			map.put("startTime", jsonObject.get("startTime"));
			map.put("voteType", jsonObject.get("voteType"));
			map.put("endTime", jsonObject.get("endTime"));
			map.put("favoriteCount", jsonObject.get("favoriteCount"));
			map.put("shareCount", jsonObject.get("shareCount"));
			map.put("partakeCount", jsonObject.get("partakeCount"));
			map.put("headPortrait", jsonObject.get("headPortrait"));
			map.put("sponsorType", jsonObject.get("sponsorType"));
			map.put("voteStyle", jsonObject.get("voteStyle"));
			map.put("commentCount", jsonObject.get("commentCount"));
			jsonObject.getJSONArray("mediaList");
			JSONArray array = jsonObject.getJSONArray("options");
			for (int i = 0; i < array.length(); i++) {

				BallotContent ballotContent = new BallotContent();
				ballotContent.setmValue(array.getJSONObject(i).getString("value"));

			}

			list.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same item shape as jsonOnLoad, twelve base vote fields per data.list element copied as raw
	 * values, with each element read once into a local; no media are stored in the map.
	 */
	public static List<Map<String, Object>> json_tongs_collect(String jsonStr) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject jsonObject = jsonObj.getJSONObject("data");
			JSONArray array = jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject object = array.getJSONObject(i);
				map.put("voteId", object.get("voteId"));
				map.put("userName", object.get("userName"));
				map.put("voteTitle", object.get("voteTitle"));
				map.put("voteContent", object.get("voteContent"));
				map.put("startTime", object.get("startTime"));
				map.put("voteType", object.get("voteType"));
				map.put("endTime", object.get("endTime"));
				map.put("favoriteCount", object.get("favoriteCount"));
				map.put("shareCount", object.get("shareCount"));
				map.put("partakeCount", object.get("partakeCount"));
				map.put("headPortrait", object.get("headPortrait"));
				map.put("sponsorType", object.get("sponsorType"));
				JSONArray media = object.optJSONArray("mediaList");
				if (media != null) {
					for (int j = 0; j < media.length(); j++) {
					}
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 查看个人信息
	public static Map<String, Object> json_square_perin(String jsonStr) {
		// Reads the user profile under data into a flat map. peasCount, activeDays and sex are
		// stored as Integer and must be numeric. Every other field, including userId,
		// voteFriendCount and voteCount, is stored as text. On failure the keys read so far
		// remain, and the map is returned anyway, never null.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject object1 = new JSONObject(jsonStr);
			JSONObject object2 = object1.getJSONObject("data");
			map.put("userId", object2.getString("userId"));
			map.put("userName", object2.getString("userName"));
			map.put("nickName", object2.getString("nickName"));
			map.put("userImgPath", object2.getString("userImgPath"));
			map.put("integrity", object2.getString("integrity"));
			map.put("voteFriendCount", object2.getString("voteFriendCount"));
			map.put("voteCount", object2.getString("voteCount"));
			map.put("peasCount", object2.getInt("peasCount"));
			map.put("activeDays", object2.getInt("activeDays"));
			map.put("addressId", object2.getString("addressId"));
			map.put("addressName", object2.getString("addressName"));
			map.put("tradeId", object2.getString("tradeId"));
			map.put("tradeName", object2.getString("tradeName"));
			map.put("sex", object2.getInt("sex"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	// 发布投票使用的模板
	public static List<Map<String, String>> json_lauch_template(String jsonStr) {
		// Parses vote templates from data.list into string maps. options is kept as its JSON text,
		// since getString on an array yields the array's JSON, ready to feed json_mobanxuanxiang.
		// mediaList is optional and becomes "" when absent. Any JSONException discards the partial
		// list and returns null.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			JSONArray array = jsonObject1.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject jsonObject2 = array.getJSONObject(i);
				map.put("topicId", jsonObject2.getString("topicId"));
				map.put("name", jsonObject2.getString("name"));
				map.put("mediaList", jsonObject2.optString("mediaList"));
				map.put("options", jsonObject2.getString("options"));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	// 发布投票--- 选项内容的解析
	public static List<Map<String, String>> json_mobanxuanxiang(String jsonarr) {
		// Parses a top-level JSON array of options, such as the options text stored by
		// json_lauch_template, into string maps with enable, content, value, code, mediaPath and
		// selectUserCount. Booleans and numbers come back as their text. All six keys are required
		// per option, and on failure the method returns null, not a partial list.
		try {
			JSONArray jsonarray = new JSONArray(jsonarr);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonObject = jsonarray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("enable", jsonObject.getString("enable"));
				map.put("content", jsonObject.getString("content"));
				map.put("value", jsonObject.getString("value"));
				map.put("code", jsonObject.getString("code"));
				map.put("mediaPath", jsonObject.getString("mediaPath"));
				map.put("selectUserCount", jsonObject.getString("selectUserCount"));
				list.add(map);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 数字模板解析数据
	public static List<FigureTemplate> JsonFigureTemplates(String jsonStr) {

		// Parses number-style templates from data.list. Only the first element of each item's
		// options array is read, and its minValue and maxValue are kept as text, so options must
		// be a non-empty array. A JSONException, including one from an empty options array,
		// returns null for the whole result.
		List<FigureTemplate> listfigureTemplates = new ArrayList<FigureTemplate>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			JSONArray array = jsonObject1.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				FigureTemplate figureTemplate = new FigureTemplate();
				JSONObject jsonObject2 = array.getJSONObject(i);
				figureTemplate.setTopicId(jsonObject2.getString("topicId"));
				figureTemplate.setName(jsonObject2.getString("name"));
				JSONArray jsonArray = jsonObject2.optJSONArray("options");
				figureTemplate.setMinValue(jsonArray.getJSONObject(0).getString("minValue"));
				figureTemplate.setMaxValue(jsonArray.getJSONObject(0).getString("maxValue"));
				listfigureTemplates.add(figureTemplate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return listfigureTemplates;
	}

	// 自己添加的好友列表传递数据

	public static List<Map<String, String>> json_fraiend(String jsonStr) {
		// Parses the user's friend list from data.list into string maps. friendId, friendAlias and
		// wordIndex are required. headPortrait and nickName use optString and become "" when
		// absent. Any JSONException returns null.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			JSONArray array = jsonObject1.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject2 = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("friendId", jsonObject2.getString("friendId"));
				map.put("friendAlias", jsonObject2.getString("friendAlias"));
				map.put("wordIndex", jsonObject2.getString("wordIndex"));
				map.put("headPortrait", jsonObject2.optString("headPortrait"));
				map.put("nickName", jsonObject2.optString("nickName"));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	// 解析选项的 value 与 code
	public static List<Map<String, String>> json_chooesContent(String jsonStr) {
		// Pulls the value and code of each entry in data.options into string maps, for example
		// {"value":"Red","code":"A"}; numeric codes are kept as their text. Returns null on any
		// JSONException.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			JSONArray array = jsonObject1.getJSONArray("options");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject2 = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("value", jsonObject2.getString("value"));
				map.put("code", jsonObject2.getString("code"));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	// 好友解析
	public static ArrayList<UserInfo> json_ballot(String jsonStr) {
		// Parses data.list into UserInfo objects. name is required, while headPortrait and
		// friendUserIdlist default to "" when missing. Returns null, not the partial list, on any
		// JSONException.
		ArrayList<UserInfo> lists = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			JSONArray array = jsonObject1.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				UserInfo user = new UserInfo();
				user.setmName(array.getJSONObject(i).getString("name"));
				user.setmHeadPortrait(array.getJSONObject(i).optString("headPortrait"));
				user.setmFriendUserIdlist(array.getJSONObject(i).optString("friendUserIdlist"));
				lists.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return lists;
	}

	/**
	 * @param jsonArrayName
	 * @return JSONObject 获得json
	 */
	public static JSONObject jsonStringToJSONObject(String jsonStr, String jsonArrayName) {
		// Returns the named member of the top-level object, which must itself be an object despite
		// the parameter name. An array there, a missing key or invalid text is printed and yields
		// null.
		JSONObject jsonObject = null;
		try {
			JSONObject object = new JSONObject(jsonStr);
			jsonObject = object.getJSONObject(jsonArrayName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Applies the jsonStringToList mapping to an already parsed object: the member named
	 * jsonArrayName must be an array of objects, and each element becomes a map of the nameArray
	 * keys. A null name returns null at once, and any exception discards the partial list and
	 * returns null.
	 */
	public static List<Map<String, Object>> jsonObjectToList(JSONObject jsnoObject, String[] nameArray,
			String jsonArrayName) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			if (jsonArrayName != null) {
				JSONArray array = jsnoObject.getJSONArray(jsonArrayName);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					for (int k = 0; k < nameArray.length; k++) {
						map.put(nameArray[k], obj.get(nameArray[k]));
					}
					list.add(map);
				}
				return list;
			} else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Parses data.options into BallotContent items and sorts them by BallotContent's natural
	 * ordering. Null input or an absent options array yields an empty list, and enable must be a
	 * boolean or "true"/"false". Sorting runs only after every option has parsed; if one fails,
	 * the earlier options are returned in server order, unsorted.
	 */
	public static List<BallotContent> getBallotList(String jsonStr){
		List<BallotContent> ballotContents=new ArrayList<>();
		try {
			if (jsonStr!=null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				jsonObject = jsonObject.getJSONObject("data");
				JSONArray array=jsonObject.optJSONArray("options");
				if (array!=null) {
					for (int i = 0; i < array.length(); i++) {
						BallotContent ballotContent=new BallotContent();
						ballotContent.setmValue(array.getJSONObject(i).getString("value"));
						ballotContent.setmSelectUserCount(array.getJSONObject(i).getString("selectUserCount"));
						ballotContent.setmContent(array.getJSONObject(i).getString("content"));
						ballotContent.setmMediaPath(array.getJSONObject(i).getString("mediaPath"));
						ballotContent.setmEnable(array.getJSONObject(i).getBoolean("enable"));
						ballotContent.setmCode(array.getJSONObject(i).getString("code"));
						ballotContents.add(ballotContent);
					}
					// Sorting needs BallotContent to be Comparable; the order comes from its
					// compareTo, not from the response.
					Collections.sort(ballotContents);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ballotContents;
	}
	
	/**
	 * Reads each data.options entry's integer minValue and maxValue into a BallotContent. Null
	 * input or a missing options array gives an empty list, and a failure keeps the earlier
	 * entries.
	 */
	public static List<BallotContent> getBallotDigital(String jsonStr) {
		List<BallotContent> ballotContents=new ArrayList<>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				jsonObject = jsonObject.getJSONObject("data");
				JSONArray array = jsonObject.optJSONArray("options");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						BallotContent ballotContent = new BallotContent();
						ballotContent.setMinValue(array.getJSONObject(i).getInt("minValue") == 0 ? 0 : array.getJSONObject(i).getInt("minValue"));
						ballotContent.setMaxValue(array.getJSONObject(i).getInt("maxValue") == 0 ? 0 : array.getJSONObject(i).getInt("maxValue"));
						ballotContents.add(ballotContent);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ballotContents;
	}

	/**
	 * Reads chart points from the first element of the data array, whose own data array holds
	 * optionnum/optionvalue pairs kept as text. The loop walks from the last index down, so server
	 * order [p0, p1, p2] comes back as [p2, p1, p0]. Null input returns an empty list, and so does
	 * an empty outer data array, where getJSONObject(0) throws.
	 */
	public static List<LineChart> getLineChart(String jsonStr){
		List<LineChart> lineCharts=new ArrayList<>();
		try {
			if (jsonStr!=null) {
				JSONArray jsonData=new JSONObject(jsonStr).getJSONArray("data");
				Log.e("打印服务器返回得数据", jsonData+"");
				if (jsonData!=null) {
					JSONArray array=jsonData.getJSONObject(0).getJSONArray("data");
					for (int i = array.length()-1; i >=0 ; i--) {
						LineChart lineChart=new LineChart();
						lineChart.setmOptionnum(array.getJSONObject(i).getString("optionnum"));
						lineChart.setmOptionvalue(array.getJSONObject(i).getString("optionvalue"));
						lineCharts.add(lineChart);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return lineCharts;
	}
	
	/**
	 * Takes avgScore from the first element of the data array as text. The returned LineChartAvg
	 * is never null and keeps its initial value when the input is null or the array is empty.
	 */
	public static LineChartAvg getLineChartAvg(String jsonStr){
		LineChartAvg lineChartAvg=new LineChartAvg();
		try {
			if (jsonStr!=null) {
				JSONArray jsonData=new JSONObject(jsonStr).getJSONArray("data");
				if (jsonData!=null) {
					lineChartAvg.setmAvgScore("".equals(jsonData.getJSONObject(0).getString("avgScore"))?"":jsonData.getJSONObject(0).getString("avgScore"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return lineChartAvg;
	}
	

	/**
	 * Parses a vote header from data into a BallotTitle created up front, so null input returns an
	 * empty title and a failure returns one filled up to the bad field. voteId, voteUserId,
	 * sponsorType, eachNum, voteStyle and peaIncreaseType must be integers. partake and
	 * isAnonymous stay text, while myFavorite goes through Boolean.parseBoolean. The media and
	 * mrsRight lists are set only when present as arrays, and each mrsRight element is passed
	 * whole to the MrsRight constructor.
	 */
	public static BallotTitle getBallotTitle(String jsonStr,boolean isMoreChoice) {
		BallotTitle ballotTitle=new BallotTitle();
		try {
			if (jsonStr!=null) {
				JSONObject jsonData=new JSONObject(jsonStr);
				jsonData=jsonData.getJSONObject("data");
				ballotTitle.setmVoteId(jsonData.getInt("voteId"));
				ballotTitle.setmUserId(jsonData.getString("userId"));
				ballotTitle.setmVoteUserId(jsonData.getInt("voteUserId"));
				ballotTitle.setmUserName(jsonData.getString("userName"));
				ballotTitle.setmVoteTitle(jsonData.getString("voteTitle"));
				ballotTitle.setmVoteContent(jsonData.getString("voteContent"));
				ballotTitle.setmStartTime(jsonData.getString("startTime"));
				ballotTitle.setmVoteType(jsonData.getString("voteType"));
				ballotTitle.setmEndTime(jsonData.getString("endTime"));
				ballotTitle.setmUserName(jsonData.getString("userName"));
				ballotTitle.setmPartake(jsonData.getString("partake"));
				ballotTitle.setmParTakeCount(jsonData.getString("partakeCount"));
				ballotTitle.setmSponsorType(jsonData.getInt("sponsorType"));
				ballotTitle.setmEachNum(jsonData.getInt("eachNum"));
				// mediaList is fetched here but converted only after the scalar fields, so a
				// failing scalar leaves the media list unset.
				JSONArray media = jsonData.optJSONArray("mediaList");
				ballotTitle.setmMyFavorite(Boolean.parseBoolean(jsonData.getString("myFavorite")));
				ballotTitle.setmAnonymous(jsonData.getString("isAnonymous"));
				ballotTitle.setmVoteStyle(jsonData.getInt("voteStyle"));
				ballotTitle.setmAnswer(jsonData.getString("answer"));
				ballotTitle.setmPeaIncreaseType(jsonData.getInt("peaIncreaseType"));
				if (media != null) {
					List<Map<String, String>> mediaList=new ArrayList<>();
					for (int j = 0; j < media.length(); j++) {
						Map<String, String> mediaMap=new HashMap<>();
						JSONObject imgObject = media.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaList.add(mediaMap);
					}
					ballotTitle.setMediaList(mediaList);
				}
				JSONArray mrsArray = jsonData.optJSONArray("mrsRight");
				if (mrsArray != null) {
					
					List<MrsRight> mrsRights=new ArrayList<>();
					for (int i = 0; i < mrsArray.length(); i++) {
						MrsRight mrsRight = new MrsRight(mrsArray.getJSONObject(i));
						mrsRights.add(mrsRight);
					}
					ballotTitle.setMrsRights(mrsRights);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ballotTitle;
	}
	/**
	 * Same parse as getBallotTitle plus the candy flag, which must be a JSON boolean or
	 * "true"/"false". A response without candy fails there: the scalar fields before it are set,
	 * but peaIncreaseType, media and mrsRight are never read.
	 */
	public static BallotTitle getBallotTitleForDigital(String jsonStr,boolean isMoreChoice) {
		BallotTitle ballotTitle=new BallotTitle();
		try {
			if (jsonStr!=null) {
				JSONObject jsonData=new JSONObject(jsonStr);
				jsonData=jsonData.getJSONObject("data");
				ballotTitle.setmVoteId(jsonData.getInt("voteId"));
				ballotTitle.setmUserId(jsonData.getString("userId"));
				ballotTitle.setmVoteUserId(jsonData.getInt("voteUserId"));
				ballotTitle.setmUserName(jsonData.getString("userName"));
				ballotTitle.setmVoteTitle(jsonData.getString("voteTitle"));
				ballotTitle.setmVoteContent(jsonData.getString("voteContent"));
				ballotTitle.setmStartTime(jsonData.getString("startTime"));
				ballotTitle.setmVoteType(jsonData.getString("voteType"));
				ballotTitle.setmEndTime(jsonData.getString("endTime"));
				ballotTitle.setmUserName(jsonData.getString("userName"));
				ballotTitle.setmPartake(jsonData.getString("partake"));
				ballotTitle.setmParTakeCount(jsonData.getString("partakeCount"));
				ballotTitle.setmSponsorType(jsonData.getInt("sponsorType"));
				ballotTitle.setmEachNum(jsonData.getInt("eachNum"));
				JSONArray media = jsonData.optJSONArray("mediaList");
				ballotTitle.setmMyFavorite(Boolean.parseBoolean(jsonData.getString("myFavorite")));
				ballotTitle.setmAnonymous(jsonData.getString("isAnonymous"));
				ballotTitle.setmVoteStyle(jsonData.getInt("voteStyle"));
				ballotTitle.setmAnswer(jsonData.getString("answer"));
				ballotTitle.setmAnswer(jsonData.getString("answer"));
				ballotTitle.setmCandy(jsonData.getBoolean("candy"));
				ballotTitle.setmPeaIncreaseType(jsonData.getInt("peaIncreaseType"));
				if (media != null) {
					List<Map<String, String>> mediaList=new ArrayList<>();
					for (int j = 0; j < media.length(); j++) {
						Map<String, String> mediaMap=new HashMap<>();
						JSONObject imgObject = media.getJSONObject(j);
						mediaMap.put("type", imgObject.getString("type"));
						mediaMap.put("fullPath", imgObject.getString("fullPath"));
						mediaMap.put("thumbPath", imgObject.getString("thumbPath"));
						mediaMap.put("isEnable", imgObject.getString("isEnable"));
						mediaList.add(mediaMap);
					}
					ballotTitle.setMediaList(mediaList);
				}
				JSONArray mrsArray = jsonData.optJSONArray("mrsRight");
				if (mrsArray != null) {

					List<MrsRight> mrsRights=new ArrayList<>();
					for (int i = 0; i < mrsArray.length(); i++) {
						MrsRight mrsRight = new MrsRight(mrsArray.getJSONObject(i));
						mrsRights.add(mrsRight);
					}
					ballotTitle.setMrsRights(mrsRights);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ballotTitle;
	}

	/**
	 * Reads the common status envelope into a RequstResult, then treats data as an array and
	 * stores the text of its first element as the head image. isNull skips a missing or null data.
	 * An empty data array makes get(0) throw after the status fields are already set, and the
	 * result is still returned.
	 */
	public static RequstResult jsonUpload(String jsonStr) {
		RequstResult req = new RequstResult();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			// hasMoreInfo must be a boolean or "true"/"false"; when it is true, moreInfomation
			// must also be present, or the parse stops after message is set.
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}
			if (!jsonObject.isNull("data")) {
				JSONArray object = jsonObject.getJSONArray("data");
				if (object != null) {

					req.setHeadImg(object.get(0).toString());

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;

	}

	// 获取个人信息
	public static PersonInfoResult jsonGetPerson(String jsonStr) {
		// Reads the status envelope and, when data is present and not JSON null, the profile
		// fields into a PersonInfoResult. get("data") throws when the key is missing, so such a
		// response returns a result holding only the status fields. userId and sex must be
		// integers.
		PersonInfoResult req = new PersonInfoResult();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			// Comparing with JSONObject.NULL by identity works because org.json represents every
			// JSON null with that single sentinel object.
			if (jsonObject.get("data") != JSONObject.NULL) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				req.setUserId(dataObject.getInt("userId"));
				req.setHeadPortrait(dataObject.getString("headPortrait"));
				req.setLoginName(dataObject.getString("loginName"));
				req.setUserName(dataObject.getString("userName"));
				req.setNickName(dataObject.getString("nickName"));
				req.setSex(dataObject.getInt("sex"));
				if (dataObject.getString("birthday") != null)
					req.setBirthday(dataObject.getString("birthday"));
				req.setAddressId(dataObject.getString("addressId"));
				req.setAddressName(dataObject.getString("addressName"));
				req.setTradeId(dataObject.getString("tradeId"));
				req.setTradeName(dataObject.getString("tradeName"));
				req.setCurrentAddress(dataObject.getString("currentAddress"));
				req.setEducation(dataObject.getString("education"));
				JSONArray array = dataObject.optJSONArray("tagNames");
				List<String> list=new ArrayList<String>();
				// optJSONArray returns null when "tagNames" is missing or not an array, and
				// the tag list is then left empty.
				for (int i =0; array != null && i <array.length(); i++) {
					// Each tag is stored as its text, so a numeric tag 5 becomes "5".
					list.add(array.get(i).toString());
				}
				req.setTagNames(list);
				return req;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;

	}

	// 行业
	public static RequstResult jsonGetTrade(String jsonStr) {
		// Reads the status envelope, then data.list as industry entries of tradeId and tradeName.
		// The data list is set only when the array is non-empty, so an empty list leaves the
		// result's data at its initial value. A missing data or list aborts after the status
		// fields.
		RequstResult req = new RequstResult();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			JSONObject dataObject = jsonObject.getJSONObject("data");
			JSONArray listArray = dataObject.getJSONArray("list");
			if (listArray != null && listArray.length() > 0) {
				List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < listArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject object = listArray.getJSONObject(i);
					map.put("tradeId", object.getString("tradeId"));
					map.put("tradeName", object.getString("tradeName"));
					dataList.add(map);
				}
				req.setData(dataList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;
	}

	// 三级地址
	public static RequstResult jsonGetDISTRICT(String jsonStr) {
		// Builds a three-level address tree from the data array: provinces, their cities under
		// children, and each city's districts under children. Every city map also records
		// provinceId, and every district map records cityId, the id of its parent. Example:
		// [{"id":"11","name":"P","children":[{"id":"1101","name":"C","children":[{"id":"110101","name":"D"}]}]}]
		// yields {id=11, name=P, city=[{provinceId=11, id=1101, name=C, district=[{cityId=1101,
		// id=110101, name=D}]}]}.
		RequstResult req = new RequstResult();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			JSONArray dataArray = jsonObject.getJSONArray("data");
			if (dataArray != null && dataArray.length() > 0) {
				List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < dataArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject object = dataArray.getJSONObject(i);
					map.put("id", object.getString("id"));
					map.put("name", object.getString("name"));
					List<Map<String, Object>> listCity1 = new ArrayList<Map<String, Object>>();
					// Each province needs a children array. The city key is set only when that
					// array has entries, so a childless province map has no city key.
					JSONArray array1 = object.getJSONArray("children");
					if (array1 != null && array1.length() > 0) {
						for (int j = 0; j < array1.length(); j++) {
							Map<String, Object> map1 = new HashMap<String, Object>();
							JSONObject object1 = array1.getJSONObject(j);
							map1.put("provinceId", object.getString("id"));
							map1.put("id", object1.getString("id"));
							map1.put("name", object1.getString("name"));
							List<Map<String, Object>> listCity2 = new ArrayList<Map<String, Object>>();
							// A city whose children is JSON null gets an empty district list; a
							// city without the key at all makes get throw, which ends the whole
							// parse.
							if (!(object1.get("children") == JSONObject.NULL)) {
								if (!object1.isNull("children")) {
									JSONArray array2 = object1.getJSONArray("children");
									if (array2 != null && array2.length() > 0) {
										for (int k = 0; k < array2.length(); k++) {
											Map<String, Object> map2 = new HashMap<String, Object>();
											JSONObject object2 = array2.getJSONObject(k);
											map2.put("cityId", object1.getString("id"));
											map2.put("id", object2.getString("id"));
											map2.put("name", object2.getString("name"));
											listCity2.add(map2);
										}

									}
								}
							}
							// Every city map gets a district key, possibly an empty list, unlike
							// the city key on a province map.
							map1.put("district", listCity2);
							listCity1.add(map1);
						}
						map.put("city", listCity1);
					}

					dataList.add(map);
				}
				req.setData(dataList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;

	}

	/**
	 * Copies a raw map into a new JSONObject. Keys and values are cast to String, so any other
	 * type throws ClassCastException, which is not caught here. A null value makes org.json's put
	 * remove the key, so {a="1", b=null} gives {"a":"1"}.
	 */
	public static JSONObject getJSON(Map map) {
		Iterator iter = map.entrySet().iterator();
		JSONObject holder = new JSONObject();
		while (iter.hasNext()) {
			Map.Entry pairs = (Map.Entry) iter.next();
			String key = (String) pairs.getKey();
			String value = (String) pairs.getValue();
			try {
				holder.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return holder;
	}

	/**
	 * Returns the data member as text: an object or array becomes its JSON, a number its digits,
	 * and JSON null the word "null". Invalid JSON or a missing data gives the initial empty
	 * string.
	 */
	public static String VoteData(String result) {
		
		String data="";
		try {
			JSONObject jsonObject=new JSONObject(result);
			data = jsonObject.get("data").toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data;
	}

	// 投票豆 Json 解析
	public static EnterDouDou json_enterdou(String jsonStr) {
		// Reads the pea amount from the top-level peasAmount, not from data, then data.list into
		// EnterDouDouList entries with eight text fields. Every key is required, and because
		// Exception is caught, any failure returns null instead of a partial result.
		EnterDouDou enterDouDou = new EnterDouDou();
		ArrayList<EnterDouDouList> list_dou = new ArrayList<EnterDouDouList>();
		JSONArray jsonArray;
		try {
			JSONObject object1 = new JSONObject(jsonStr);
			enterDouDou.setPeasAmount(object1.getString("peasAmount"));
			JSONObject dataObject = object1.getJSONObject("data");
			jsonArray = dataObject.getJSONArray("list");

			for (int i = 0; i < jsonArray.length(); i++) {
				EnterDouDouList dou = new EnterDouDouList();
				JSONObject object = jsonArray.getJSONObject(i);
				dou.setUserId(object.getString("userId"));
				dou.setNickName(object.getString("nickName"));
				dou.setGotDate(object.getString("gotDate"));
				dou.setHeadPhoto(object.getString("headPhoto"));
				dou.setOrgId(object.getString("orgId"));
				dou.setOrgName(object.getString("orgName"));
				dou.setPeasCount(object.getString("peasCount"));
				dou.setTradeType(object.getString("tradeType"));
				list_dou.add(dou);
			}
			enterDouDou.setList(list_dou);
			return enterDouDou;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the status envelope and the push settings under data: five integer flags plus userId
	 * as text. A failure leaves the fields read so far, and the object is still returned.
	 */
	public static GetPushSet jsonGetPushSet(String jsonStr) {
		GetPushSet req = new GetPushSet();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			JSONObject dataObject = jsonObject.getJSONObject("data");
			req.setIsRemind(dataObject.getInt("isRemind"));
			req.setIsRing(dataObject.getInt("isRing"));
			req.setUserId(dataObject.getString("userId"));
			req.setIsVibration(dataObject.getInt("isVibration"));
			req.setNotDisturbStatus(dataObject.getInt("notDisturbStatus"));
			req.setFontSet(dataObject.getInt("fontSet"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;
	}
	
	/**
	 * Reads a number-vote result from data: integer avgScore and sumUserCount, plus data.data as
	 * integer scoreInterval/selectUserCount pairs. The inner data array is looked up before the
	 * two totals, so if it is absent the parse stops with nothing set. The pair list is attached
	 * only after all pairs parse.
	 */
	public static BallotDigitalResult digitalResultLineChart(String jsonStr) {
		BallotDigitalResult ballotDigitalResult=new BallotDigitalResult();
		List<DigitalLineChart> digitalLineCharts=new ArrayList<>();
		try {
			JSONObject dataJson=new JSONObject(jsonStr);
			dataJson=dataJson.getJSONObject("data");
			JSONArray array=dataJson.getJSONArray("data");
			ballotDigitalResult.setmAvgScore(dataJson.getInt("avgScore"));
			ballotDigitalResult.setmSumUserCount(dataJson.getInt("sumUserCount"));
			for (int i = 0; i < array.length(); i++) {
				DigitalLineChart digitalLineChart=new DigitalLineChart();
				digitalLineChart.setmScoreInterval(array.getJSONObject(i).getInt("scoreInterval"));
				digitalLineChart.setmSelectUserCount(array.getJSONObject(i).getInt("selectUserCount"));
				digitalLineCharts.add(digitalLineChart);
			}
			ballotDigitalResult.setmData(digitalLineCharts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ballotDigitalResult;
	}

	/**
	 * Reads the status envelope and the privacy settings under data: six integer push and search
	 * flags, one pair per contact channel, plus userId as text.
	 */
	public static GetPrivacySet jsonGetPrivacySet(String jsonStr) {
		GetPrivacySet req = new GetPrivacySet();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			JSONObject dataObject = jsonObject.getJSONObject("data");
			req.setIsPushByTel(dataObject.getInt("isPushByTel"));
			req.setIsSearchByTel(dataObject.getInt("isSearchByTel"));
			req.setUserId(dataObject.getString("userId"));
			req.setIsPushByQq(dataObject.getInt("isPushByQq"));
			req.setIsSearchByQq(dataObject.getInt("isSearchByQq"));
			req.setIsPushByWeChat(dataObject.getInt("isPushByWeChat"));
			req.setIsSearchByWeChat(dataObject.getInt("isSearchByWeChat"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;
	}
	
	/**
	 * Parses data.list into FriendUnpesent entries. friendId must be an integer, and headPortrait
	 * defaults to "". Null input and any JSONException both return null; an empty list comes back
	 * only when data.list exists but is empty.
	 */
	public static ArrayList<FriendUnpesent> json_FriendUnpesent(String jsonStr) {
		ArrayList<FriendUnpesent> list = new ArrayList<FriendUnpesent>();
		
		if (jsonStr!=null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray array = dataObject.getJSONArray("list");
				for (int i = 0; i < array .length(); i++) {
					JSONObject obj=array.getJSONObject(i);
					FriendUnpesent friendUnpesent=new FriendUnpesent();
					friendUnpesent.setFriendId(obj.getInt("friendId"));
					friendUnpesent.setNickName(obj.getString("nickName"));
					friendUnpesent.setIsOnline(obj.getString("isOnline"));
					friendUnpesent.setFriendAlias(obj.getString("friendAlias"));
					friendUnpesent.setWordIndex(obj.getString("wordIndex"));
					friendUnpesent.setHeadPortrait(obj.optString("headPortrait"));
					list.add(friendUnpesent);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		 return null;
	}
	/**
	 * Reads the status envelope and the bound account numbers under data, all as text. The object
	 * is returned even when parsing stops early.
	 */
	public static GetBindSet jsonGetBindSet(String jsonStr) {
		GetBindSet req = new GetBindSet();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			JSONObject dataObject = jsonObject.getJSONObject("data");
			req.setTelephoneNo(dataObject.getString("telephoneNo"));
			req.setQqNO(dataObject.getString("qqNO"));
			req.setUserId(dataObject.getString("userId"));
			req.setWechatNo(dataObject.getString("wechatNo"));
			req.setSinaMicroblogNo(dataObject.getString("sinaMicroblogNo"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;
	}
	
	/**
	 * Reads the status envelope, the data.pagger paging fields and the data.list blacklist
	 * entries. The blacklist is set only when the list is non-empty, and a missing pagger stops
	 * the parse before the list is read.
	 */
	public static GetBlackList jsonGetBlackListSet(String jsonStr) {
		GetBlackList req = new GetBlackList();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			JSONObject dataObject = jsonObject.getJSONObject("data");
			JSONObject paggObject = dataObject.getJSONObject("pagger");
			req.setPageNo(paggObject.getInt("pageNo"));
			req.setPageSize(paggObject.getInt("pageSize"));
			req.setPrePage(paggObject.getInt("prePage"));
			req.setStartIndex(paggObject.getInt("startIndex"));
			req.setTotalPage(paggObject.getInt("totalPage"));
			req.setTotalRec(paggObject.getInt("totalRec"));
			
			JSONArray listArray =dataObject.getJSONArray("list"); 
			if (listArray != null && listArray.length() > 0) {
				List<BlackListInfo> list =new ArrayList<BlackListInfo>();
				for (int i = 0; i < listArray.length(); i++) {
					BlackListInfo info =new BlackListInfo();
					JSONObject object = listArray.getJSONObject(i);
					info.setFriendAlias(object.getString("friendAlias"));
					info.setFriendId(object.getInt("friendId"));
					info.setWordIndex(object.getString("wordIndex"));
					info.setHeadPortrait(object.getString("headPortrait"));
					info.setNickName(object.getString("nickName"));
					list.add(info);
				}
				req.setBlackList(list);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return req;
	}

	// 投票
	public static List<Map<String, Object>> json_Parse_Vote(String jsonStr) {
		// Builds one map per data.list vote with the base fields, voteUserId, anonymous (from
		// isAnonymous), partake, voteStyle and commentCount. When mediaList and mrsRight are
		// arrays, it adds them as SquareMedia and MrsRight objects. Each element is cast to
		// JSONObject, so a non-object element throws ClassCastException, which the JSONException
		// handler does not catch. A JSONException ends the loop and returns the items already
		// added.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject dataObject = jsonObject.getJSONObject("data");

			JSONArray listArray = dataObject.getJSONArray("list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject object = (JSONObject) listArray.get(i);
					Log.d("listSize", listArray.length() + "");

					map.put("voteId", object.get("voteId"));
					map.put("voteUserId", object.get("voteUserId"));
					map.put("userId", object.get("userId"));
					map.put("userName", object.get("userName"));
					map.put("voteTitle", object.get("voteTitle"));
					map.put("voteContent", object.get("voteContent"));
					map.put("startTime", object.get("startTime"));
					map.put("voteType", object.get("voteType"));
					map.put("endTime", object.get("endTime"));
					map.put("favoriteCount", object.get("favoriteCount"));
					map.put("shareCount", object.get("shareCount"));
					map.put("partakeCount", object.get("partakeCount"));
					map.put("headPortrait", object.get("headPortrait"));
					map.put("sponsorType", object.get("sponsorType"));
					map.put("anonymous", object.getBoolean("isAnonymous"));
					map.put("partake", object.get("partake"));
				
					JSONArray media = object.optJSONArray("mediaList");
					if (media != null) {
						List<SquareMedia> mediaList=new ArrayList<>();
						for (int j = 0; j < media.length(); j++) {
							JSONObject imgObject = media.getJSONObject(j);
							SquareMedia squareMedia=new SquareMedia();
							squareMedia.setmType(imgObject.getString("type"));
							squareMedia.setmFullPath(imgObject.getString("fullPath"));
							squareMedia.setmThumbPath(imgObject.getString("thumbPath"));
							squareMedia.setmIsEnable(imgObject.getBoolean("isEnable"));
							mediaList.add(squareMedia);
						}
						map.put("mediaList",mediaList);
					}
					JSONArray mrsArray = object.optJSONArray("mrsRight");
					if (mrsArray != null) {
						
						List<MrsRight> mrsRights=new ArrayList<>();
						for (int j = 0; j < mrsArray.length(); j++) {
							MrsRight mrsRight = new MrsRight(mrsArray.getJSONObject(j));
							mrsRights.add(mrsRight);
						}
						map.put("mrsRight", mrsRights);
					}
					map.put("voteStyle", object.get("voteStyle"));
					map.put("commentCount", object.get("commentCount"));
					if("1".equals(object.get("voteStyle").toString())){
					}else if("2".equals(object.get("voteStyle").toString())){
					}
					
					list.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Does what json_Parse_Vote does, but for lists whose items can be deleted. Each map also gets
	 * local isChecked and isDelete flags set to false and the server's canBeDel, and omits
	 * voteUserId. It additionally parses options according to voteStyle; other styles get no
	 * options key.
	 */
	public static List<Map<String, Object>> json_Parse_Vote_delect(String jsonStr) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject dataObject = jsonObject.getJSONObject("data");

			JSONArray listArray = dataObject.getJSONArray("list");
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject object = (JSONObject) listArray.get(i);
					Log.d("listSize", listArray.length() + "");
					map.put("isChecked", false);
					map.put("isDelete", false);
					map.put("voteId", object.get("voteId"));
					map.put("userId", object.get("userId"));
					map.put("userName", object.get("userName"));
					map.put("voteTitle", object.get("voteTitle"));
					map.put("voteContent", object.get("voteContent"));
					map.put("startTime", object.get("startTime"));
					map.put("voteType", object.get("voteType"));
					map.put("endTime", object.get("endTime"));
					map.put("favoriteCount", object.get("favoriteCount"));
					map.put("shareCount", object.get("shareCount"));
					map.put("partakeCount", object.get("partakeCount"));
					map.put("headPortrait", object.get("headPortrait"));
					map.put("sponsorType", object.get("sponsorType"));
					map.put("anonymous", object.getBoolean("isAnonymous"));
					map.put("partake", object.get("partake"));
					map.put("canBeDel", object.get("canBeDel"));
					JSONArray media = object.optJSONArray("mediaList");
					if (media != null) {
						List<SquareMedia> mediaList=new ArrayList<>();
						for (int j = 0; j < media.length(); j++) {
							JSONObject imgObject = media.getJSONObject(j);
							SquareMedia squareMedia=new SquareMedia();
							squareMedia.setmType(imgObject.getString("type"));
							squareMedia.setmFullPath(imgObject.getString("fullPath"));
							squareMedia.setmThumbPath(imgObject.getString("thumbPath"));
							squareMedia.setmIsEnable(imgObject.getBoolean("isEnable"));
							mediaList.add(squareMedia);
						}
						map.put("mediaList", mediaList);
					}
					JSONArray mrsArray = object.optJSONArray("mrsRight");
					if (mrsArray != null) {
						
						List<MrsRight> mrsRights=new ArrayList<>();
						for (int j = 0; j < mrsArray.length(); j++) {
							MrsRight mrsRight = new MrsRight(mrsArray.getJSONObject(j));
							mrsRights.add(mrsRight);
						}
						map.put("mrsRight", mrsRights);
					}
					map.put("voteStyle", object.get("voteStyle"));
					map.put("commentCount", object.get("commentCount"));

					// voteStyle is compared as text, so both the number 1 and the string "1"
					// select this branch. Here options is an array whose first element carries
					// avgScore, sumUserCount, minScore and maxScore, kept as text, plus a data
					// array of points. An empty options array skips the branch.
					if("1".equals(object.get("voteStyle").toString())){
						List<Map<String, Integer>> ops=new ArrayList<>();
						JSONArray jObject=object.getJSONArray("options");
						if (jObject.length()!=0) {
							map.put("avgScore", jObject.getJSONObject(0).getString("avgScore"));
							map.put("sumUserCount", jObject.getJSONObject(0).getString("sumUserCount"));
							map.put("minScore", jObject.getJSONObject(0).getString("minScore"));
							map.put("maxScore", jObject.getJSONObject(0).getString("maxScore"));
							JSONArray jaArray=jObject.getJSONObject(0).getJSONArray("data");
							Log.d("datasize", jaArray.length()+"++++++"+jObject.getJSONObject(0).getString("minScore"));
							if (jaArray!=null&&jaArray.length()>0) {
								for (int k= 0; k < jaArray.length(); k++) {
									Map<String, Integer> m=new HashMap<>();
									JSONObject Obj=jaArray.getJSONObject(k);
									// Keys are renamed: optionvalue becomes scoreInterval and
									// optionnum becomes selectUserCount, so
									// {"optionvalue":60,"optionnum":4} is stored as
									// {scoreInterval=60, selectUserCount=4}.
									m.put("scoreInterval",Obj.getInt("optionvalue"));
									m.put("selectUserCount",Obj.getInt("optionnum"));
									ops.add(m);
								}
								map.put("options",ops);
							}
						}
					}else if("2".equals(object.get("voteStyle").toString())){
						// For style 2, each option becomes a string map of value, code,
						// selectUserCount, content, mediaPath and enable; an empty options array
						// leaves the options key unset.
						JSONArray jaArray=object.getJSONArray("options");
						List<Map<String, String>> ops=new ArrayList<>();
						if (jaArray!=null&&jaArray.length()>0) {
							for (int k= 0; k < jaArray.length(); k++) {
								Map<String, String> m=new HashMap<>();
								JSONObject Obj=jaArray.getJSONObject(k);
								m.put("value",Obj.getString("value"));
								m.put("code",Obj.getString("code"));
								m.put("selectUserCount",Obj.getString("selectUserCount"));
								m.put("content",Obj.getString("content"));
								m.put("mediaPath",Obj.getString("mediaPath"));
								m.put("enable",Obj.getString("enable"));
								ops.add(m);
							}
							map.put("options",ops);
						}
					}
					
					list.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses data.list into SortName entries with an integer friendId and text nickName,
	 * headPortrait and state. Returns null, not a partial list, on any JSONException.
	 */
	public static List<SortName> getSortNameList(String jsonStr) {
		List<SortName> sortNames=new ArrayList<>();
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			jsonObject=jsonObject.getJSONObject("data");
			JSONArray array=jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				SortName sortName=new SortName();
				sortName.setmFriendId(array.getJSONObject(i).getInt("friendId"));
				sortName.setmNickName(array.getJSONObject(i).getString("nickName"));
				sortName.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
				sortName.setState(array.getJSONObject(i).getString("state"));
				sortNames.add(sortName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return sortNames;
	}
	
	/**
	 * Parses data.list into BalloteFriend entries. state is read as text and converted with
	 * Integer.parseInt, so "2" works but "2.0" throws NumberFormatException, which is not caught
	 * here. JSON errors return null.
	 */
	public static List<BalloteFriend> getBalloteList(String jsonStr) {
		List<BalloteFriend> balloteFriends=new ArrayList<>();
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			jsonObject=jsonObject.getJSONObject("data");
			JSONArray array=jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				BalloteFriend balloteFriend=new BalloteFriend();
				balloteFriend.setMfriendId(array.getJSONObject(i).getInt("friendId"));
				balloteFriend.setmNickName(array.getJSONObject(i).getString("nickName"));
				balloteFriend.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
				balloteFriend.setmIsOnline(array.getJSONObject(i).getString("isOnline"));
				balloteFriend.setmFriendAlias(array.getJSONObject(i).getString("friendAlias"));
				balloteFriend.setmWordIndex(array.getJSONObject(i).getString("wordIndex"));
				balloteFriend.setState(Integer.parseInt(array.getJSONObject(i).getString("state")));
				balloteFriends.add(balloteFriend);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return balloteFriends;
	}

	/**
	 * Reads another user's details under data into BallotDetails. userId, relation and the four
	 * activity and vote counters must be integers; the rest are text. Returns null on any
	 * JSONException.
	 */
	public static BallotDetails getBallotDetails(String jsonStr) {
		BallotDetails ballotDetails=new BallotDetails();
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			jsonObject=jsonObject.getJSONObject("data");
			ballotDetails.setmUserId(jsonObject.getInt("userId"));
			ballotDetails.setmHeadPortrait(jsonObject.getString("headPortrait"));
			ballotDetails.setmNickName(jsonObject.getString("nickName"));
			ballotDetails.setmSex(jsonObject.getString("sex"));
			ballotDetails.setmAddressId(jsonObject.getString("addressId"));
			ballotDetails.setmAddressName(jsonObject.getString("addressName"));
			ballotDetails.setmTradeId(jsonObject.getString("tradeId"));
			ballotDetails.setmTradeName(jsonObject.getString("tradeName"));
			ballotDetails.setmTel(jsonObject.getString("tel"));
			ballotDetails.setmRelation(jsonObject.getInt("relation"));
			ballotDetails.setmActNum2Him(jsonObject.getInt("actNum2Him"));
			ballotDetails.setmActNum2me(jsonObject.getInt("actNum2me"));
			ballotDetails.setmVoteNum2Him(jsonObject.getInt("voteNum2Him"));
			ballotDetails.setmVoteNum2me(jsonObject.getInt("voteNum2me"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return ballotDetails;
	}
	
	/**
	 * Reads an organisation activity from data into an OrgBalloteAction created up front, so null
	 * input returns an empty object. isShowActivityRule is trimmed before Boolean.parseBoolean, so
	 * " true " counts as true. The server's isShowAnswer integer is stored through
	 * setmIsShowOrgPortrait. activityMediaList is required; its entries become ImgUrl items, and
	 * an empty array leaves that list empty.
	 */
	public static OrgBalloteAction getOrgBallotAction(String jsonStr) {
		OrgBalloteAction orgBalloteAction=new OrgBalloteAction();
		try {
			if (jsonStr!=null) {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("data");
				orgBalloteAction.setmIsShowActivityRule(Boolean.parseBoolean(jsonObject.getString("isShowActivityRule").trim()));
				orgBalloteAction.setmMyFavorite(Boolean.parseBoolean(jsonObject.getString("myFavorite")));
				orgBalloteAction.setmOrgName(jsonObject.getString("orgName"));
				orgBalloteAction.setmIsHasActivity(jsonObject.getString("isHasActivity"));
				orgBalloteAction.setmTimeLong(jsonObject.getString("timeLong"));
				orgBalloteAction.setmEcahNumber(jsonObject.getString("eachNum"));
				orgBalloteAction.setmParticipantNum(jsonObject.getString("participantNum"));
				orgBalloteAction.setmActivityDetail(jsonObject.getString("activityDetail"));
				orgBalloteAction.setmAwardDetail(jsonObject.getString("awardDetail"));
				orgBalloteAction.setmPeaIncreaseType(jsonObject.getString("peaIncreaseType"));
				JSONArray array=jsonObject.getJSONArray("activityMediaList");
				orgBalloteAction.setmIsShowOrgPortrait(jsonObject.getInt("isShowAnswer"));
				orgBalloteAction.setmOrgLogo(jsonObject.getString("orgLogo"));
				orgBalloteAction.setmContent(jsonObject.getString("content"));
				List<ImgUrl> imgUrls=new ArrayList<>();
				if (array.length()!=0) {
					for (int i = 0; i < array.length(); i++) {
						ImgUrl imgUrl=new ImgUrl();
						imgUrl.setmType(array.getJSONObject(i).getString("type"));
						imgUrl.setmFullPath(array.getJSONObject(i).getString("fullPath"));
						imgUrl.setmThumbPath(array.getJSONObject(i).getString("thumbPath"));
						imgUrl.setmIsEnable(Boolean.parseBoolean(array.getJSONObject(i).getString("isEnable")));
						imgUrls.add(imgUrl);
					}
				}
				orgBalloteAction.setmActivityMediaList(imgUrls);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orgBalloteAction;
	}

	/**
	 * Keeps only status.status, as text, in a ReceiveFriendState, so a number 1 becomes "1".
	 * Returns null on any JSONException.
	 */
	public static ReceiveFriendState argeenFriend(String jsonStr) {
		ReceiveFriendState receiveFriendState=new ReceiveFriendState();
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			jsonObject=jsonObject.getJSONObject("status");
			receiveFriendState.setmState(jsonObject.getString("status"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return receiveFriendState;
	}

	/**
	 * Reads status.code and status.status plus the top-level data, which must be an integer here.
	 * Returns null on any JSONException.
	 */
	public static PostResult badFriend(String jsonStr) {
		PostResult postResult=new PostResult();
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			JSONObject jsonData=jsonObject.getJSONObject("status");
			postResult.setmCode(jsonData.getInt("code"));
			postResult.setmStatus(jsonData.getInt("status"));
			postResult.setmData(jsonObject.getInt("data"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return postResult;
	}

	/**
	 * Same as badFriend, except that data is kept as text through setuData, so any JSON type is
	 * accepted there.
	 */
	public static PostResult authorityFriend(String jsonStr) {
		PostResult postResult=new PostResult();
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			JSONObject jsonData=jsonObject.getJSONObject("status");
			postResult.setmCode(jsonData.getInt("code"));
			postResult.setmStatus(jsonData.getInt("status"));
			postResult.setuData(jsonObject.getString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return postResult;
	}
	
	/**
	 * Reads the friend counters and data.list into a BallotFriendContainer. newFriendCount falls
	 * back to 0 when it is missing or JSON null, while friendCount is required. Each friend's
	 * state must be an integer here, whereas getBalloteList parses it from text. The list is
	 * attached only after every entry parses, and any JSONException returns null.
	 */
	public static BallotFriendContainer getBallotFriendList(String json) {
		List<BalloteFriend> balloteFriends=new ArrayList<>();
		BallotFriendContainer baContainer=new BallotFriendContainer();
		try {
			JSONObject jsonObject=new JSONObject(json);
			JSONObject dataJson=jsonObject.getJSONObject("data");
			baContainer.setmFriendCount(dataJson.getInt("friendCount"));
			baContainer.setmNewFriendCount(dataJson.isNull("newFriendCount")?0:dataJson.getInt("newFriendCount"));
			Log.d("打印data数据", baContainer.getmFriendCount()+":"+baContainer.getmNewFriendCount());
			JSONArray array=dataJson.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				BalloteFriend balloteFriend=new BalloteFriend();
				balloteFriend.setMfriendId(array.getJSONObject(i).getInt("friendId"));
				balloteFriend.setmNickName(array.getJSONObject(i).getString("nickName"));
				balloteFriend.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
				balloteFriend.setState(array.getJSONObject(i).getInt("state"));
				balloteFriends.add(balloteFriend);
			}
			baContainer.setmBalloteFriends(balloteFriends);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return baContainer;
	}

	/**
	 * Keeps just nickName and headPortrait of each data.list entry. Returns null on any
	 * JSONException.
	 */
	public static List<BalloteFriend> getBallotFriendImg(String json) {
		List<BalloteFriend> balloteFriends=new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray array=jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				BalloteFriend balloteFriend=new BalloteFriend();
				balloteFriend.setmNickName(array.getJSONObject(i).getString("nickName"));
				balloteFriend.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
				balloteFriends.add(balloteFriend);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			return null;
		}
		return balloteFriends;
	}

	/**
	 * Parses data.list into OrgFriend entries with an integer id. On failure it returns the
	 * partial list rather than null.
	 */
	public static List<OrgFriend> getOrgFirendList(String json) {
		List<OrgFriend> orgFriends=new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray array=jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				OrgFriend orgFriend=new OrgFriend();
				orgFriend.setmId(array.getJSONObject(i).getInt("id"));
				orgFriend.setmName(array.getJSONObject(i).getString("name"));
				orgFriend.setmPortrait(array.getJSONObject(i).getString("portrait"));
				orgFriend.setManagerId(array.getJSONObject(i).getString("managerId"));
				orgFriends.add(orgFriend);
			}
			Log.d("打印集合长度", orgFriends.size()+"");
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return orgFriends;
	}

	/**
	 * Reads an organisation profile under data. id, actNum2Him and voteNum2Him must be integers,
	 * and fans must be a boolean. Returns null on any JSONException.
	 */
	public static OrgDetails getOrgDetails(String json) {
		OrgDetails orgDetails=new OrgDetails();
		try {
			JSONObject jsonObject=new JSONObject(json);
			jsonObject=jsonObject.getJSONObject("data");
			orgDetails.setmId(jsonObject.getInt("id"));
			orgDetails.setmName(jsonObject.getString("name"));
			orgDetails.setmLoginName(jsonObject.getString("loginName"));
			orgDetails.setmPortrait(jsonObject.getString("portrait"));
			orgDetails.setmDescription(jsonObject.getString("description"));
			orgDetails.setmFans(jsonObject.getBoolean("fans"));
			orgDetails.setmActNum2Him(jsonObject.getInt("actNum2Him"));
			orgDetails.setmVoteNum2Him(jsonObject.getInt("voteNum2Him"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return orgDetails;
	}
	
	/**
	 * Parses data.list into DynmicFriend entries in one of two shapes, chosen by flag. With flag 3
	 * each entry is a topic, and orgId is stored through setmVoteId alongside topicId and
	 * topicTitle. Any other flag reads vote entries with voteId, voteContent, partake, isAnonymous
	 * and partakeCount. Both shapes need startTime, endTime, sponsorType and voteStyle, and any
	 * JSONException returns null.
	 */
	public static List<DynmicFriend> getDynmic(String json,int flag){
		List<DynmicFriend> dynmicFriends=new ArrayList<>();
		try {
			JSONObject jsonObject=new JSONObject(json);
			jsonObject=jsonObject.getJSONObject("data");
			JSONArray jsonArray=jsonObject.getJSONArray("list");
			if (flag==3) {//活动
				for (int i = 0; i < jsonArray.length(); i++) {
					DynmicFriend dynmicFriend=new DynmicFriend();
					dynmicFriend.setmVoteId(jsonArray.getJSONObject(i).getInt("orgId"));
					dynmicFriend.setmTopicId(jsonArray.getJSONObject(i).getInt("topicId"));
					dynmicFriend.setmTopicTitle(jsonArray.getJSONObject(i).getString("topicTitle"));
					dynmicFriend.setmEndTime(jsonArray.getJSONObject(i).getString("endTime"));
					dynmicFriend.setmStartTime(jsonArray.getJSONObject(i).getString("startTime"));
					dynmicFriend.setSponsorType(jsonArray.getJSONObject(i).getInt("sponsorType"));
					dynmicFriend.setVoteStyle(jsonArray.getJSONObject(i).getInt("voteStyle"));
					dynmicFriends.add(dynmicFriend);
				}
			} else {
				for (int i = 0; i < jsonArray.length(); i++) {
					DynmicFriend dynmicFriend = new DynmicFriend();
					dynmicFriend.setmVoteId(jsonArray.getJSONObject(i).getInt("voteId"));
					dynmicFriend.setmVoteContent(jsonArray.getJSONObject(i).getString("voteContent"));
					dynmicFriend.setmEndTime(jsonArray.getJSONObject(i).getString("endTime"));
					dynmicFriend.setmStartTime(jsonArray.getJSONObject(i).getString("startTime"));
					dynmicFriend.setPartake(jsonArray.getJSONObject(i).getBoolean("partake"));
					dynmicFriend.setAnonymous(jsonArray.getJSONObject(i).getBoolean("isAnonymous"));
					dynmicFriend.setmPartakeCount(jsonArray.getJSONObject(i).getInt("partakeCount"));
					dynmicFriend.setSponsorType(jsonArray.getJSONObject(i).getInt("sponsorType"));
					dynmicFriend.setVoteStyle(jsonArray.getJSONObject(i).getInt("voteStyle"));
					dynmicFriends.add(dynmicFriend);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return dynmicFriends;
	}
	
	// 投票豆 Json 解析
	public static EnterDouDou json_doudou(String jsonStr) {
		// A variant of json_enterdou that accepts a missing body. peasAmount is read with
		// optString, so a JSON null arrives as the text "null" and is replaced by "0", while a
		// missing key gives "". When data is missing, JSON null or not an object, the result comes
		// back without a list. Items carry integer changeType and type instead of the org and
		// trade fields. Any exception returns null.
		EnterDouDou enterDouDou = new EnterDouDou();
		ArrayList<EnterDouDouList> list_dou = new ArrayList<EnterDouDouList>();
		JSONArray jsonArray;
		try {
			JSONObject object1 = new JSONObject(jsonStr);
			String peasamount = object1.optString("peasAmount");
			if("null".equals(peasamount)){
				enterDouDou.setPeasAmount("0");
			}else{
				enterDouDou.setPeasAmount(peasamount);
			}
			
			JSONObject dataObject = object1.optJSONObject("data");
			if(dataObject!=null){
				jsonArray = dataObject.getJSONArray("list");
				
				for (int i = 0; i < jsonArray.length(); i++) {
					EnterDouDouList dou = new EnterDouDouList();
					JSONObject object = jsonArray.getJSONObject(i);
					dou.setUserId(object.getString("userId"));
					dou.setNickName(object.getString("nickName"));
					dou.setGotDate(object.getString("gotDate"));
					dou.setHeadPhoto(object.getString("headPhoto"));
					dou.setPeasCount(object.getString("peasCount"));
					dou.setChangeType(object.getInt("changeType"));
					dou.setType(object.getInt("type"));
					list_dou.add(dou);
				}
				enterDouDou.setList(list_dou);
				return enterDouDou;
			}
			return enterDouDou;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the data member as text via optString, or "" when data is absent; only unparseable
	 * input returns null.
	 */
	public static String json_image(String json) {
		String data=null;
		try {
			JSONObject jsonObject=new JSONObject(json);
			data=jsonObject.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	/**
	 * Reads the status envelope, then the top-level data as the integer user id. A non-integer
	 * data stops the parse after the status fields, and the result is still returned.
	 */
	public static RequstResult jsonLogin(String jsonStr) {
		RequstResult req = new RequstResult();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}
			req.setUserId(jsonObject.getInt("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return req;
	}
	
	/**
	 * Reads the status envelope, then the logged-in user's profile under data into a
	 * UserPersonInfo attached to the result. Key spellings are used as sent, such as activedays,
	 * votecount, tadeName, votefriendcount and peascount. The profile is attached only after every
	 * field parses, so a failure leaves the result with status fields but no user info.
	 */
	public static RequstResult RequstLogin(String jsonStr) {
		RequstResult req = new RequstResult();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject nameObject = jsonObject.getJSONObject("status");
			req.setCode(nameObject.getInt("code"));
			req.setStatus(nameObject.getInt("status"));
			req.setMessage(nameObject.getString("message"));
			req.setHasMoreInfo(nameObject.getBoolean("hasMoreInfo"));
			if (nameObject.getBoolean("hasMoreInfo")) {
				req.setMoreInfomation(nameObject.getString("moreInfomation"));
			}

			UserPersonInfo userInfo = new UserPersonInfo();
			JSONObject object = jsonObject.getJSONObject("data");
			
			userInfo.setUserId(object.getInt("userId"));
			userInfo.setActivedays(object.getInt("activedays"));
			userInfo.setAddressId(object.getString("addressId"));
			userInfo.setUserName(object.getString("userName"));
			userInfo.setNickName(object.getString("nickName"));
			userInfo.setLoginName(object.getString("loginName"));
			userInfo.setHeadPortrait(object.getString("headPortrait"));
			
			userInfo.setSex(object.getInt("sex"));
			userInfo.setBirthday(object.getString("birthday"));
			userInfo.setVotecount(object.getInt("votecount"));

			userInfo.setTradeId(object.getString("tradeId"));
			userInfo.setTadeName(object.getString("tadeName"));
			userInfo.setIntegrity(object.getString("integrity"));
			userInfo.setAddressName(object.getString("addressName"));
			userInfo.setVotefriendcount(object.getInt("votefriendcount"));
			userInfo.setPeascount(object.getInt("peascount"));
			req.setUserInfo(userInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return req;
	}
	/**
	 * 统计评选选项各性别人数
	 */
	public static List<ContentSexCount> getContentSexList(String json) {
		 // Parses the data array of per-option gender counts into ContentSexCount items, with
		 // every field kept as text. Null input gives an empty list, and a failure keeps the items
		 // parsed before it.
		 List<ContentSexCount> sexCounts=new ArrayList<>();
		 if (json!=null) {
		try {
			JSONArray array=new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				ContentSexCount sexCount=new ContentSexCount();
				sexCount.setmTopicId(array.getJSONObject(i).getString("topicId"));
				sexCount.setmSelectedOptionId(array.getJSONObject(i).getString("selectedOptionId"));
				sexCount.setmOptionCode(array.getJSONObject(i).getString("optionCode"));
				sexCount.setmContent(array.getJSONObject(i).getString("content"));
				sexCount.setmTotalSelectCount(array.getJSONObject(i).getString("totalSelectCount"));
				sexCount.setmMan(array.getJSONObject(i).getString("man"));
				sexCount.setmWoman(array.getJSONObject(i).getString("woman"));
				sexCounts.add(sexCount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 }
		return sexCounts;
	}
	
	/**
	 * Same parse as getContentSexList, but into SexCount objects.
	 */
	public static List<SexCount> getSexList(String json) {
		List<SexCount> sexCounts=new ArrayList<>();
		if (json!=null) {
		try {
			JSONArray array=new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				SexCount sexCount=new SexCount();
				sexCount.setmTopicId(array.getJSONObject(i).getString("topicId"));
				sexCount.setmSelectedOptionId(array.getJSONObject(i).getString("selectedOptionId"));
				sexCount.setmOptionCode(array.getJSONObject(i).getString("optionCode"));
				sexCount.setmContent(array.getJSONObject(i).getString("content"));
				sexCount.setmTotalSelectCount(array.getJSONObject(i).getString("totalSelectCount"));
				sexCount.setmMan(array.getJSONObject(i).getString("man"));
				sexCount.setmWoman(array.getJSONObject(i).getString("woman"));
				sexCounts.add(sexCount);
				getLastList(sexCount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 }
		return sexCounts;
	}

	private static void getLastList(SexCount sexCount) {
	}
	
	/**
	 * Reads a number-vote gender breakdown from the first data element's own data array, walking
	 * backwards so the last server point comes first. Each point's optionvalue is stored as the
	 * score interval, and the male and female counts are kept as text.
	 */
	public static List<SexCount> getSexListForDigital(String json) {
		List<SexCount> sexCounts=new ArrayList<>();
		if (json != null) {
			try {
				JSONArray array = new JSONObject(json).getJSONArray("data").getJSONObject(0).getJSONArray("data");
				for (int i =array.length()-1; i>=0; i--) {
					SexCount sexCount = new SexCount();
					sexCount.setmScoreInterval(array.getJSONObject(i).getString("optionvalue"));
					sexCount.setmSelectManCount(array.getJSONObject(i).getString("selectManCount"));
					sexCount.setmSelectWomanCount(array.getJSONObject(i).getString("selectWomanCount"));
					sexCounts.add(sexCount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 }
		return sexCounts;
	}
	
	/**
	 * Uses the same reversed walk as getSexListForDigital. For each point it stores optionvalue
	 * and the five age bucket counts named by their keys (age0_20Count through ageAfter50Count),
	 * all as text.
	 */
	public static List<AgeCount> getAgeListForDigital(String json) {
		List<AgeCount> ageCounts = new ArrayList<>();
		if (json != null) {
			try {
				JSONArray array = new JSONObject(json).getJSONArray("data").getJSONObject(0).getJSONArray("data");
				for (int i = array.length()-1; i >=0; i--) {
					AgeCount ageCount = new AgeCount();
					ageCount.setmOptionvalue(array.getJSONObject(i).getString("optionvalue"));
					ageCount.setmAge0_20Count(array.getJSONObject(i).getString("age0_20Count"));
					ageCount.setmAge20_30Count(array.getJSONObject(i).getString("age20_30Count"));
					ageCount.setmAge30_40Count(array.getJSONObject(i).getString("age30_40Count"));
					ageCount.setmAge40_50Count(array.getJSONObject(i).getString("age40_50Count"));
					ageCount.setmAgeAfter50Count(array.getJSONObject(i).getString("ageAfter50Count"));
					ageCounts.add(ageCount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ageCounts;
	}
	
	/**
	 * Parses the data array of per-option age counts into ContentAgeCount items, with the five
	 * interval fields as text. Null input gives an empty list.
	 */
	public static List<ContentAgeCount> getContentAgeList(String json) {
		List<ContentAgeCount> ageCounts=new ArrayList<>();
		if (json != null) {
			try {
				JSONArray array = new JSONObject(json).getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					ContentAgeCount ageCount = new ContentAgeCount();
					ageCount.setmTopicId(array.getJSONObject(i).getString("topicId"));
					ageCount.setmSelectedOptionId(array.getJSONObject(i).getString("selectedOptionId"));
					ageCount.setmOptionCode(array.getJSONObject(i).getString("optionCode"));
					ageCount.setmContent(array.getJSONObject(i).getString("content"));
					ageCount.setmInterval0_20(array.getJSONObject(i).getString("interval0_20"));
					ageCount.setmInterval20_30(array.getJSONObject(i).getString("interval20_30"));
					ageCount.setmInterval30_40(array.getJSONObject(i).getString("interval30_40"));
					ageCount.setmInterval40_50(array.getJSONObject(i).getString("interval40_50"));
					ageCount.setmInterval50_OTHER(array.getJSONObject(i).getString("interval50_OTHER"));
					ageCounts.add(ageCount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ageCounts;
	}
	
	/**
	 * Same fields as getContentAgeList, stored in AgeCount objects instead.
	 */
	public static List<AgeCount> getAgeList(String json) {
		List<AgeCount> ageCounts = new ArrayList<>();
		if (json != null) {
			try {
				JSONArray array = new JSONObject(json).getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					AgeCount ageCount = new AgeCount();
					ageCount.setmTopicId(array.getJSONObject(i).getString("topicId"));
					ageCount.setmSelectedOptionId(array.getJSONObject(i).getString("selectedOptionId"));
					ageCount.setmOptionCode(array.getJSONObject(i).getString("optionCode"));
					ageCount.setmContent(array.getJSONObject(i).getString("content"));
					ageCount.setmInterval0_20(array.getJSONObject(i).getString("interval0_20"));
					ageCount.setmInterval20_30(array.getJSONObject(i).getString("interval20_30"));
					ageCount.setmInterval30_40(array.getJSONObject(i).getString("interval30_40"));
					ageCount.setmInterval40_50(array.getJSONObject(i).getString("interval40_50"));
					ageCount.setmInterval50_OTHER(array.getJSONObject(i).getString("interval50_OTHER"));
					ageCounts.add(ageCount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return ageCounts;
	}
	
	/**
	 * Parses per-option province counts from the data array into CityCount items, all as text. A
	 * JSONException keeps the items parsed so far.
	 */
	public static List<CityCount> getCityList(String json) {
		List<CityCount> cityCounts = new ArrayList<>();
		try {
			JSONArray array = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				CityCount cityCount = new CityCount();
				cityCount.setmTopicId(array.getJSONObject(i).getString("topicId"));
				cityCount.setmSelectedOptionId(array.getJSONObject(i).getString("selectedOptionId"));
				cityCount.setmOptionCode(array.getJSONObject(i).getString("optionCode"));
				cityCount.setmContent(array.getJSONObject(i).getString("content"));
				// Each CityCount is added to the list once, after the province fields are set.
				cityCount.setmProvince(array.getJSONObject(i).getString("province"));
				cityCount.setmProvinceName(array.getJSONObject(i).getString("provinceName"));
				cityCount.setmProvinceCount(array.getJSONObject(i).getString("provinceCount"));
				cityCount.setmTotalSelectedCount(array.getJSONObject(i).getString("totalSelectedCount"));
				cityCounts.add(cityCount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return cityCounts;
	}
	
	/**
	 * Parses data.list into BallotUser items with all six fields as text. Null input or a failure
	 * yields an empty or partial list, never null.
	 */
	public static List<BallotUser> getBallotUsers(String json) {
		List<BallotUser> ballotUsers = new ArrayList<>();
		if (json!=null) {
		try {
			JSONArray array = new JSONObject(json).getJSONObject("data").getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				BallotUser ballotUser=new BallotUser();
				ballotUser.setmFriendId(array.getJSONObject(i).getString("friendId"));
				ballotUser.setmNickName(array.getJSONObject(i).getString("nickName"));
				ballotUser.setmIsOnline(array.getJSONObject(i).getString("isOnline"));
				ballotUser.setmFriendAlias(array.getJSONObject(i).getString("friendAlias"));
				ballotUser.setmWordIndex(array.getJSONObject(i).getString("wordIndex"));
				ballotUser.setmHeadPortrait(array.getJSONObject(i).getString("headPortrait"));
				ballotUsers.add(ballotUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		}
		return ballotUsers;
	}
	
	/**
	 * Wraps a single flat object in a one-element list of ReceiverModel. type is required and must
	 * be an integer, while voteId falls back to "" and voteStyle to 0 when missing. Returns null
	 * on any JSONException.
	 */
	public static List<ReceiverModel> NoticeType(String json) {
		List<ReceiverModel> list = null;
		try {
			list = new ArrayList<ReceiverModel>();
			ReceiverModel receiverModel = new ReceiverModel();
			JSONObject jsonObject=new JSONObject(json);
			receiverModel.setType(jsonObject.getInt("type"));
			receiverModel.setVoteId(jsonObject.optString("voteId"));
			receiverModel.setVoteStyle(jsonObject.optInt("voteStyle"));
			list.add(receiverModel);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	
	/**
	 * Wraps a single flat object in a one-element list of PtrtyReceiver. type and topicId both
	 * fall back to 0, so only text that is not a JSON object returns null.
	 */
	public static List<PtrtyReceiver> NoticeType2(String json) {
		List<PtrtyReceiver> list = null;
		try {
			list = new ArrayList<PtrtyReceiver>();
			PtrtyReceiver ptrtyReceiver = new PtrtyReceiver();
			JSONObject jsonObject=new JSONObject(json);
			ptrtyReceiver.setmType(jsonObject.optInt("type"));
			ptrtyReceiver.setmTopicId(jsonObject.optInt("topicId"));
			list.add(ptrtyReceiver);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
	
	/**
	 * Returns the integer type of a flat object, or 0 when the text or the field is invalid, so a
	 * real type 0 cannot be told apart from a failure.
	 */
	public static int ReceiverType(String json) {
		int list = 0;
		try {
			JSONObject jsonObject=new JSONObject(json);
			list = jsonObject.getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
		return list;
	}
	/**
	 * Parses the data array of contact entries into PhoneComm items. userId and phoneNum fall back
	 * to 0 and phoneName to "" when missing, and phoneNum is read as a long so numbers beyond the
	 * int range fit. Returns null on any JSONException, including a missing data array.
	 */
	public static ArrayList<PhoneComm> getPhone(String result) {
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		ArrayList<PhoneComm> list = new ArrayList<PhoneComm>();
		try {
			jsonArray = new JSONObject(result).getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i ++) {
				jsonObject = jsonArray.getJSONObject(i);
				PhoneComm phone = new PhoneComm();
				phone.setUserId(jsonObject.optInt("userId"));
				phone.setPhoneNum(jsonObject.optLong("phoneNum"));
				phone.setPhoneName(jsonObject.optString("phoneName").toString());
				list.add(phone);
			}
			Log.v("==通讯 录解析的时候长度", list.size()+"ca");
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Parses data.list into Group items with an integer id and groupMemberSize. Returns null on
	 * any JSONException.
	 */
	public static ArrayList<Group> jsonGroup(String jsonStr) {
		try {
			ArrayList<Group> list = new ArrayList<Group>();
			JSONObject object = new JSONObject(jsonStr);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Group gropu = new Group();
				JSONObject groupJsonObject = array.getJSONObject(i);
				gropu.setId(groupJsonObject.getInt("id"));
				gropu.setName(groupJsonObject.getString("name"));
				gropu.setmGroupMemberSize(groupJsonObject.getInt("groupMemberSize"));
				list.add(gropu);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Returns status.code as text, so 200 becomes "200". Invalid JSON or a missing status or code
	 * returns the initial empty string.
	 */
	public static String jsoncode(String json){
		JSONObject jsonObject;
		String code="";
		try {
			jsonObject = new JSONObject(json);
			code=jsonObject.getJSONObject("status").getString("code");  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/**
	 * Turns unread vote notices from data.list into ReceiverFriend items, marking each with type 0
	 * and skip type 0. anonymous must be a boolean, and type and voteStyle must be integers.
	 * Returns null on any JSONException.
	 */
	public static ArrayList<ReceiverFriend> SquareContentReceiver(String jsonStr) {
		ArrayList<ReceiverFriend> list = new ArrayList<ReceiverFriend>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				ReceiverFriend receiverFriend = new ReceiverFriend();
				receiverFriend.setmTopicId(object2.getString("topicId"));
				receiverFriend.setmVoteUserId(object2.getString("voteUserId"));
				receiverFriend.setmVoteUserName(object2.getString("voteUserName"));
				receiverFriend.setmTitle(object2.getString("title"));
				receiverFriend.setmType(object2.getInt("type"));
				receiverFriend.setmHeadportrait(object2.getString("headportrait"));
				receiverFriend.setmPartakeCount(object2.getString("partakeCount"));
				receiverFriend.setmVoteStyle(object2.getInt("voteStyle"));
				receiverFriend.setmAnonymous(object2.getBoolean("anonymous"));
				receiverFriend.setType(0);
				receiverFriend.setmSkipType(0);
				list.add(receiverFriend);
			}
			return list;
		 } catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
	}
	
	/**
	 * Turns unread comment notices from data.list into ReceiverFriend items marked with type 1 and
	 * skip type 5; the commenter's id and name go into the vote user fields. On a JSONException it
	 * returns the partial list instead of null.
	 */
	public static ArrayList<ReceiverFriend> SquareCommentReceiver(String jsonStr) {
		ArrayList<ReceiverFriend> list = new ArrayList<ReceiverFriend>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				ReceiverFriend receiverFriend = new ReceiverFriend();
				receiverFriend.setmTopicId(object2.getString("topicId"));
				receiverFriend.setmVoteUserId(object2.getString("commentUserId"));
				receiverFriend.setmVoteUserName(object2.getString("commentUserName"));
				receiverFriend.setmTitle(object2.getString("title"));
				// mType holds parentCommentId, which is also kept in its own field.
				receiverFriend.setmType(object2.getInt("parentCommentId"));
				receiverFriend.setParentCommentId(object2.getInt("parentCommentId"));
				receiverFriend.setSponsorType(object2.getInt("sponsorType"));
				receiverFriend.setmHeadportrait(object2.getString("headportrait"));
				receiverFriend.setmPartakeCount(object2.getString("partakeCount"));
				receiverFriend.setmVoteStyle(object2.getInt("voteStyle"));
				receiverFriend.setmAnonymous(object2.getBoolean("anonymous"));
				receiverFriend.setType(1);
				receiverFriend.setmSkipType(5);
				list.add(receiverFriend);
			}
			return list;
		 } catch (JSONException e) {
				e.printStackTrace();
			}
		return list;
	}
	
	/**
	 * Each list element is passed to the Parket_No_Reader constructor, whose getters supply the
	 * fields copied into a ReceiverFriend. Numbers are turned into text by concatenation, so
	 * topicId 42 becomes "42", and anonymous is set to false for every item. Each item is marked
	 * with type 1 and skip type 5, the same as in SquareCommentReceiver. A JSONException returns
	 * the partial list.
	 */
	public static ArrayList<ReceiverFriend> Favorites_Parket_No_Reader(String str) {
		ArrayList<ReceiverFriend> no_Readers = new ArrayList<ReceiverFriend>();
		try {
			JSONObject object = new JSONObject(str);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Parket_No_Reader parket_No_Reader = new Parket_No_Reader(array.getJSONObject(i));
				ReceiverFriend receiverFriend = new ReceiverFriend();
				receiverFriend.setmTitle(parket_No_Reader.getTitle());
				receiverFriend.setmTopicId(parket_No_Reader.getTopicId()+"");
				receiverFriend.setmAnonymous(false);
				receiverFriend.setmHeadportrait(parket_No_Reader.getHeadportrait());
				receiverFriend.setmPartakeCount(parket_No_Reader.getPartakeCount()+"");
				receiverFriend.setmVoteStyle(parket_No_Reader.getVoteStyle());
				receiverFriend.setmVoteUserId(parket_No_Reader.getCommentUserId()+"");
				receiverFriend.setmVoteUserName(parket_No_Reader.getCommentUserName());
				receiverFriend.setmTitle(parket_No_Reader.getTitle());
				receiverFriend.setParentCommentId(parket_No_Reader.getParentCommentId());
				receiverFriend.setSponsorType(parket_No_Reader.getSponsorType());
				receiverFriend.setmSkipType(5);
				receiverFriend.setType(1);
				no_Readers.add(receiverFriend);
			}
			return no_Readers;
		 } catch (JSONException e) {
				e.printStackTrace();
			}
		return no_Readers;
	}
	
	/**
	 * Reads comments from data.list via resolveData1 and builds a Comment from each element. For
	 * null or empty input resolveData1 returns null, which fails the instanceof test, so the
	 * method returns null; a JSONException also returns null.
	 */
	public static List<Comment> getComments(String resStr) {
		try {
			Object object = resolveData1(resStr);
			Log.d("json3", object+"");
			if (object instanceof JSONArray) {
				JSONArray jArray = (JSONArray) object;
				List<Comment> list = new ArrayList<Comment>(jArray.length());
				for (int i = 0; i < jArray.length(); i++) {
					Comment comment = new Comment(jArray.getJSONObject(i));
					Log.d("json3", "11");
					list.add(comment);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the data.list array for non-empty input, or null when the input is null or the empty
	 * string. It lets JSONException propagate, leaving its handling to getComments and
	 * JSON_Parse_Activity.
	 */
	public static Object resolveData1(String resStr) throws JSONException {
		if (resStr != null && !resStr.equals("")) {
			JSONObject json = new JSONObject(resStr);
			if (json != null) {
				return json.getJSONObject("data").getJSONArray("list");
			}
		}
		return null;
	}
	
	/**
	 * Turns unread published-vote notices from data.list into ReceiverFriend items, each ending
	 * with skip type 3. Returns null on any JSONException.
	 */
	public static ArrayList<ReceiverFriend> publish_vote_noReader(String jsonStr) {
		ArrayList<ReceiverFriend> list = new ArrayList<ReceiverFriend>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				ReceiverFriend receiverFriend = new ReceiverFriend();
				receiverFriend.setmTopicId(object2.getString("topicId"));
				receiverFriend.setmVoteUserId(object2.getString("voteUserId"));
				receiverFriend.setmVoteUserName(object2.getString("voteUserName"));
				receiverFriend.setmTitle(object2.getString("title"));
				receiverFriend.setmSkipType(0);
				receiverFriend.setmPartakeCount(object2.getString("partakeCount"));
				receiverFriend.setmHeadportrait(object2.getString("headportrait"));
				receiverFriend.setmVoteStyle(object2.getInt("voteStyle"));
				receiverFriend.setmAnonymous(object2.getBoolean("anonymous"));
				receiverFriend.setmSkipType(3);
				list.add(receiverFriend);
			}
			return list;
		 } catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
	
	/**
	 * Same as publish_vote_noReader, except each item ends with skip type 2.
	 */
	public static ArrayList<ReceiverFriend> publish_vote_noReader1(String jsonStr) {
		ArrayList<ReceiverFriend> list = new ArrayList<ReceiverFriend>();
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				ReceiverFriend receiverFriend = new ReceiverFriend();
				receiverFriend.setmTopicId(object2.getString("topicId"));
				receiverFriend.setmVoteUserId(object2.getString("voteUserId"));
				receiverFriend.setmVoteUserName(object2.getString("voteUserName"));
				receiverFriend.setmTitle(object2.getString("title"));
				receiverFriend.setmSkipType(0);
				receiverFriend.setmPartakeCount(object2.getString("partakeCount"));
				receiverFriend.setmHeadportrait(object2.getString("headportrait"));
				receiverFriend.setmVoteStyle(object2.getInt("voteStyle"));
				receiverFriend.setmAnonymous(object2.getBoolean("anonymous"));
				receiverFriend.setmSkipType(2);
				list.add(receiverFriend);
			}
			return list;
		 } catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}


	/**
	 * Appends comment notices from data.list to the caller's list and returns that same list, so
	 * the caller's collection changes in place. parentCommentId is stored through setmType, and
	 * each item gets skip type 4. On a JSONException, the items appended before it stay in the
	 * list.
	 */
	public static ArrayList<ReceiverFriend> publish_comment(ArrayList<ReceiverFriend> lReceiverFriends1, String jsonStr) {
		try {
			JSONObject object = new JSONObject(jsonStr);
			JSONObject dataObject = object.getJSONObject("data");
			JSONArray array = dataObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object2 = array.getJSONObject(i);
				ReceiverFriend receiverFriend = new ReceiverFriend();
				receiverFriend.setmTopicId(object2.getString("topicId"));
				receiverFriend.setmVoteUserId(object2.getString("commentUserId"));
				receiverFriend.setmVoteUserName(object2.getString("commentUserName"));
				receiverFriend.setmTitle(object2.getString("title"));
				receiverFriend.setmType(object2.getInt("parentCommentId"));
				receiverFriend.setmHeadportrait(object2.getString("headportrait"));
				receiverFriend.setmPartakeCount(object2.getString("partakeCount"));
				receiverFriend.setmVoteStyle(object2.getInt("voteStyle"));
				receiverFriend.setmAnonymous(object2.getBoolean("anonymous"));
				receiverFriend.setmSkipType(4);
				lReceiverFriends1.add(receiverFriend);
			}
			return lReceiverFriends1;
		 } catch (JSONException e) {
				e.printStackTrace();
			}
		return lReceiverFriends1;
	}
	
	/**
	 * Reads eleven unread counters from data into one Allmessagenum and returns it as a
	 * single-element list. Every counter must be an integer, and any JSONException returns null.
	 */
	public static List<Allmessagenum> jsonMainReceverRed(String jsonStr) {
		List<Allmessagenum> list=new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject jsonObjData = jsonObject.getJSONObject("data");
			Allmessagenum messagenum = new Allmessagenum();
			messagenum.setmPeasNum(jsonObjData.getInt("peasNum"));
			messagenum.setmPeasPresentNum(jsonObjData.getInt("peasPresentNum"));
			messagenum.setmOrgFansNum(jsonObjData.getInt("orgFansNum"));
			messagenum.setmRemindNum(jsonObjData.getInt("remindNum"));
			messagenum.setmOverNum(jsonObjData.getInt("overNum"));
			messagenum.setmOtherNum(jsonObjData.getInt("otherNum"));
			messagenum.setmReplyNum(jsonObjData.getInt("replyNum"));
			messagenum.setmVoteCount(jsonObjData.getInt("voteCount"));
			messagenum.setmUnvoteCommentNum(jsonObjData.getInt("unvoteCommentNum"));
			messagenum.setmOverActivityNum(jsonObjData.getInt("overActivityNum"));
			messagenum.setmMineActivityNum(jsonObjData.getInt("mineActivityNum"));
			list.add(messagenum);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;	
	}

	/**
	 * 活动评选小红点解析
	 **/
	public static List<Activity_info> JSON_Parse_Activity(String resStr) {
		// Same flow as getComments, but builds an Activity_info from each data.list element.
		// Returns null for null or empty input and for any JSONException.
		try {
			Object object = resolveData1(resStr);
			Log.d("json3", object+"");
			if (object instanceof JSONArray) {
				JSONArray jArray = (JSONArray) object;
				List<Activity_info> list = new ArrayList<Activity_info>(jArray.length());
				for (int i = 0; i < jArray.length(); i++) {
					Activity_info activity_info = new Activity_info(jArray.getJSONObject(i));
					Log.d("json3", "11");
					list.add(activity_info);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the data member as text, or the initial empty string when data is missing or the
	 * input is not valid JSON.
	 */
	public static String DuiBa(String json){
		 JSONObject jsonObject;
		 String url="";
		try {
			jsonObject = new JSONObject(json);
			url=jsonObject.getString("data");  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  return url;
		 
	} 
	
	/**
	 * Parses data.list into BalloteFriend entries with only friendId, headPortrait and nickName.
	 * On a JSONException the partial list is returned.
	 */
	public static List<BalloteFriend> Chat_Info(String result){
        JSONObject jsonObject;
        List<BalloteFriend> balloteFriends=new ArrayList<>();
            try {
                jsonObject = new JSONObject(result).getJSONObject("data");
                JSONArray mArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject object = mArray.getJSONObject(i);
                    BalloteFriend balloteFriend=new BalloteFriend();
                    balloteFriend.setMfriendId(object.getInt("friendId"));
                    balloteFriend.setmHeadPortrait(object.getString("headPortrait"));
                    balloteFriend.setmNickName(object.getString("nickName"));
                    balloteFriends.add(balloteFriend);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return balloteFriends;
    }
	
	//得到"我"的附近的人
	public static List<Around> getAround(String json) {
		// Parses nearby users from data.list into Around items. Every field is read through an opt
		// getter, so missing values become 0 or "", and bithday is read as a long. A missing or
		// non-object data returns null, as does any JSONException, such as one from a missing
		// list.
		List<Around> list = new ArrayList<Around>();
		try {
			
			JSONObject JsonObj1= new JSONObject(json) ;
			JSONObject object = JsonObj1.optJSONObject("data");
			if (object!=null) {
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = array.getJSONObject(i);
					Around around = new Around();
					around.setmId(object1.optInt("id"));
					around.setmNickName(object1.optString("nickName"));
					around.setmFriendship(object1.optInt("friendship"));
					around.setmBithday(object1.optLong("bithday"));
					around.setmHeadPortrait(object1.optString("headPortrait"));
					around.setmDistance(object1.optInt("distance"));
					around.setmSex(object1.optInt("sex"));
					list.add(around);
				}
			}else{
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
