// Stands for the EaseMob chat SDK's checked exception, carrying the chat server's error code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
