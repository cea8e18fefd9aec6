// Stands for the EaseMob demo app's chat screen: shows one conversation (a contact or a group) and sends text messages.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

public class ChatActivity extends Activity {

	public static final int CHATTYPE_GROUP = 2;

	private boolean group;
	private String toChatUsername;
	private EMConversation conversation;
	private ArrayAdapter<String> adapter;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = getIntent().getIntExtra("chatType", 0) == CHATTYPE_GROUP;
		toChatUsername = getIntent().getStringExtra(group ? "groupId" : "userId");
		String title = getIntent().getStringExtra("name");
		EMGroup emGroup = EMGroupManager.getInstance().getGroup(toChatUsername);
		if (title == null) {
			title = emGroup != null ? emGroup.getGroupName() : toChatUsername;
		}
		// Builds a plain title, message list and send bar in code, whereas the demo's chat screen
		// has its own layout and more kinds of input.
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		root.addView(titleView);
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		editText = new EditText(this);
		bar.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("Send");
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		refresh();
	}

	private void sendText() {
		String text = editText.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (group) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		try {
			EMChatManager.getInstance().sendMessage(message);
			editText.setText("");
			refresh();
		} catch (EaseMobException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The list is rebuilt only when the screen opens and after a send, because this screen listens
	 * for no new-message broadcast, unlike the demo's; messages from others appear on the next
	 * visit.
	 */
	private void refresh() {
		adapter.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			adapter.add(message.getFrom() + ": " + ((TextMessageBody) message.getBody()).getMessage());
		}
	}
}
