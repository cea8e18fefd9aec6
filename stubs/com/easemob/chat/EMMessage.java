// Stands for the EaseMob chat SDK's message: sender, receiver, chat type, body and time sent.
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	String from;
	String to;
	ChatType chatType = ChatType.Chat;
	long msgTime;
	private MessageBody body;

	/**
	 * The type argument is ignored here, whereas the SDK records it on the message.
	 */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
