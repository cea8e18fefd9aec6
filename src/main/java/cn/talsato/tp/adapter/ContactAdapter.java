/*
 * Binds Phone contacts to rows that show a name, a group letter header and an invite button.
 * Tapping a row's button sends an invite for that row's phone number to the server. The user id is
 * read once from the "accountInfo" preferences at construction and used in every request. Sent
 * flags live in stateHashMap, keyed by list position: putState sets one, and getView disables that
 * row's button the next time it binds it. Group headers come from getSectionForPosition and
 * getPositionForSection, which compare the first character of each item's sort letters.
 */
package cn.talsato.tp.adapter;

import cn.talsato.tp.url.Urlhelp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.fragment_friend.AddFriendsActivity;
import cn.talsato.tp.model.Phone;
import cn.talsato.tp.view.CircularImage;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<Phone> list = null;
	private String body;
	private SharedPreferences preferences;
	private int userId;
	private String nickName;
	/**
	 * Keyed by list position; true once the invite for that row is marked sent, and a position
	 * with no entry counts as not sent.
	 */
	private HashMap<Integer, Boolean> stateHashMap = new HashMap<Integer, Boolean>();// 状态映射表
	private HorizontalScrollView mScrollView;
	private AddFriendsActivity.Call call ;
	 /**
	  * The no-argument Handler is tied to the looper of the thread that builds the adapter, so the
	  * success toast is posted back to that thread.
	  */
	 private Handler handler = new Handler();

	public ContactAdapter(Context mContext, List<Phone> list,AddFriendsActivity.Call call,String nickName) {
		this.mContext = mContext;
		this.list = list;
		this.call = call;
		this.nickName = nickName;
		preferences = mContext.getSharedPreferences("accountInfo",Context.MODE_PRIVATE);
		// -1 becomes the user id when none has been stored.
		userId = preferences.getInt("userId", -1);
		// Only positions of the initial list are seeded with false; later positions rely on
		// getView treating a missing flag as not sent.
		for (int i = 0; i < list.size(); i++) {
			{
				stateHashMap.put(i, false);
			}
		}
	}

	/**
	 * Clears the list object that was passed in, so every holder of that list sees it empty.
	 */
	public void deleteData() {
		list.clear();
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param sortNames
	 */
	public void updata(List<Phone> sortNames) {
		// Replaces the list reference but keeps stateHashMap, so sent flags stay attached to
		// positions rather than to contacts.
		this.list = sortNames;
		notifyDataSetChanged();
	}

	public void updateListView(List<Phone> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final Phone mContent = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sendmessage,
					parent, false);
		}
		final TextView tvTitle = (TextView) ViewHolder.get(convertView,
				R.id.item_activity_ballot_content_title);
		final TextView tvLetter = (TextView) ViewHolder.get(convertView,
				R.id.item_activity_ballot_content_catalog);
		final CircularImage image = (CircularImage) ViewHolder .get(convertView, R.id.item_activity_ballot_content_img);
		final TextView contact = (TextView) ViewHolder.get(convertView, R.id.addContact);
		// Both branches set the enabled state because recycled rows would otherwise keep the
		// previous row's state.
		if (Boolean.TRUE.equals(stateHashMap.get(position))) {
			contact.setEnabled(false);
			contact.setTextColor(Color.BLACK);
		} else {
			contact.setEnabled(true);
		}
		contact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs on the UI thread, with the tapped view and its position,
				// before the request starts.
				call.settext(contact, position);	
				new Thread(new Runnable() {
					public void run() {
						int code = 0;
						// With userId 42 and phone number 123 the query ends
						// "?userId=42&phoneNumList=[123]". The number is read when the thread
						// runs, from whatever list is current at that time.
						String result = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/sendMessageToPhone"
						+"?userId="+userId+"&phoneNumList=["+list.get(position).getPhoneNum()+"]";
						System.out.println("result::::::"+result);
						// The raw response replaces the URL; a null response skips parsing and
						// leaves code at 0.
						result = HttpClientHelper.getStateFromServer(result, mContext);
						if (result != null)
						{
							System.out.println("result::::::"+result);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(result);
							if (!jsonObject.isNull("status")) {
								JSONObject object = jsonObject.getJSONObject("status");
								if (!object.isNull("code")) {
									code= object.getInt("code");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Only status.code 2000 gives feedback; any other code, a parse error or
						// no response ends the thread silently.
						if (code==2000) {
		                    Looper.prepare();
		                    handler.post(new Runnable() {
		                        @Override
		                        public void run() {
		                        	Toast.makeText(mContext, "邀请成功", Toast.LENGTH_SHORT).show();
		                        }
		                    });
		                    Looper.myLooper().quit();
		                    Looper.loop();
						}
					}
				}).start();												
			}
		});
		Log.d("打印tvLetter", tvLetter + ";");
		Log.d("打印tvTitle", tvTitle + ";");
		// 根据getSectionForPosition(position)得到的section值来判断当前项是否为该索引下的第一项
		// 是第一项则显示索引字母，否则隐藏
		int section = getSectionForPosition(position);
		// 若当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			// The header shows the whole sort string, while grouping uses only its first
			// character.
			tvLetter.setText(mContent.getmSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvTitle.setText(this.list.get(position).getPhoneName());

		return convertView;
	}

	/**
	 * 根据位置获取该项分类首字母的char值
	 * 
	 * @param position
	 * @return
	 */
	public int getSectionForPosition(int position) {
		// Returns the char value of the first sort letter, so "B" gives 66; an empty sort string
		// throws from charAt.
		return list.get(position).getmSortLetters().charAt(0);
	}

	/**
	 * 获得字母表某字母第一次出现的位置 返回首字母为对应的字母存在下标
	 * 
	 * @param section
	 * @return
	 */
	public int getPositionForSection(int section) {
		// Scans linearly from the top, so each getView costs time proportional to the list size.
		// Example: sort letters A, B, B with section 66 return 1, so row 1 shows the B header and
		// row 2 hides it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getmSortLetters();
			// 转换为大写后取第一个字符，与section的char值比较
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section)
				// 返回第一个字母为对应字母的i
				return i;
		}
		// 找不到字母则返回-1
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替
	 * 
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	// 发送后禁用按钮
	public void putState(int position) {

		// Only records the flag; the button changes on the next getView for that row, because
		// nothing refreshes the list here.
		stateHashMap.put(position, true);

	}
	
	private void addForeColorSpan(TextView textView , String str) {  
	    SpannableString spanString = new SpannableString(str);  
	    ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);  
	    // Colors from index 5 to the end blue, so "abcdefgh" gets "fgh" blue; a string shorter
	    // than 5 makes setSpan throw. The result is appended to the text the view already shows.
	    spanString.setSpan(span, 5 , str.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	    textView.append(spanString);  
	}  

}
