/*
 * Checks for a newer build on a background thread. Through a Handler on the main looper, it then
 * shows a dialog that can download the package and open the system installer. Toasts and the
 * dialog always go through mHandler because they must run on the main thread.
 */
package cn.talsato.tp.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.url.Urlhelp;

import java.io.File;

import org.json.JSONObject;

/**
 * 检查更新：服务器回复的 data 为 {versionCode, versionName, downloadUrl}，
 * 版本号大于本应用的 versionCode 时提示下载安装
 */
public class UpdateManager {
	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/** showLatest: 已是最新版本时是否提示 */
	public void checkUpdateInfo(final boolean showLatest) {
		new Thread() {
			@Override
			public void run() {
				// A blocking network call, which is why the check runs on its own thread.
				String result = HttpClientHelper.loadTextFromURL(Urlhelp.UPDATEAPP, mContext);
				try {
					final JSONObject data = new JSONObject(result).getJSONObject("data");
					int current = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
					// Compares against the installed versionCode; an equal or lower server value
					// counts as up to date.
					if (data.getInt("versionCode") > current) {
						mHandler.post(new Runnable() {
							public void run() {
								showUpdateDialog(data);
							}
						});
						return;
					}
					toast(showLatest ? "当前已是最新版本" : null);
				} catch (Exception e) {
					e.printStackTrace();
					toast(showLatest ? "检查更新失败" : null);
				}
			}
		}.start();
	}

	/**
	 * A null text means show nothing, which is how a false showLatest suppresses both messages.
	 */
	private void toast(final String text) {
		if (text != null) {
			mHandler.post(new Runnable() {
				public void run() {
					Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void showUpdateDialog(final JSONObject data) {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新")
				.setMessage("发现新版本 " + data.optString("versionName") + "，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The file name includes the server versionCode, so each version downloads
						// to its own file.
						download(data.optString("downloadUrl"), "doudou_" + data.optInt("versionCode") + ".apk");
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download(final String url, final String fileName) {
		Toast.makeText(mContext, "正在下载新版本…", Toast.LENGTH_SHORT).show();
		new Thread() {
			@Override
			public void run() {
				// A negative result from downFile is treated as a failure.
				if (new HttpDownloader().downFile(url, "doudou/", fileName) < 0) {
					toast("下载失败");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "doudou/" + fileName)),
						"application/vnd.android.package-archive");
				// mContext is only a Context, and starting an activity from a context that is not
				// an Activity requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}.start();
	}
}
