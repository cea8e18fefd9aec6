/*
 * Starts a background thread whose run body is empty, then returns the shared static list at once
 * without waiting for that thread.
 */
package cn.talsato.tp.commonality;

import android.content.Context;

import cn.talsato.tp.model.FriendUnpesent;

import java.util.ArrayList;

/**
 * 类说明：启动线程加载测试
 *
 */
public class ThreadRunnable {
	private static ArrayList<FriendUnpesent> list = null;
	public static ArrayList<FriendUnpesent> FriendUnpesent(final Context mContext, final String mUrl){
		new Thread(new Runnable(){
			@Override
			public void run() {
			}
		}).start();
		return list;
	}
}
