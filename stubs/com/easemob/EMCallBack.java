// Stands for the EaseMob chat SDK's callback of asynchronous calls (login, logout).
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
