/*
 * Uploads files in the background, pairing each URL given to execute with the file at the same
 * index. A non-cancelable loading dialog is built in the constructor, shown in onPreExecute and
 * dismissed in onPostExecute. doInBackground returns one response per URL. onPostExecute counts
 * successes and failures and shows one toast. On at least one success it calls
 * invokeZrcListviewMethod(1) on the ActivityCallBridge instance.
 */
package cn.talsato.tp.fragment_launch;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.widget.LoadingDialog;

import java.io.File;

public class DetailTask extends AsyncTask<String, Void, String[]> {

	private Context context;
	private File[] mFile;
	private ActivityCallBridge mActivityCallBridge;

	private LoadingDialog mProgressDialog;

	public DetailTask(Context context, File[] mFile) {
		this.context = context;
		this.mFile = mFile;
		mActivityCallBridge = ActivityCallBridge.getInstance();
		// The dialog is only built here; onPreExecute shows it.
		showDialog(context);
	}

	@Override
	protected void onPreExecute() { // 在执行后台任务前做一些UI操作
		super.onPreExecute();
		mProgressDialog.show();
	}

	@Override
	protected String[] doInBackground(String... params) {
		// 依次上传每个文件，上传地址存放在params数组中
		String[] back = new String[params.length];
		// mFile needs at least params.length entries. A null URL skips its upload and leaves a
		// null result, which counts as a failure. Empty params give an empty result and the
		// failure toast.
		for (int i = 0; i < params.length; i++) {
			Log.v("== 文件" + i, mFile[i] + "  ?");
			Log.v("== 上传地址 " + i, params[i] + "  ?");
			if (params[i] != null) {
				back[i] = UploadUtil.uploadFile(context, mFile[i], params[i]);// 执行文件上传
			}else {
				back[i] = null;
			}
		}
		return back;
	}

	// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
	@Override
	protected void onPostExecute(String[] result) {
		// 调用其父类方法
		super.onPostExecute(result);
		int mSuccessNumber = 0;
		int mFailNumber = 0;
		if (result.length > 0) {
			mProgressDialog.dismiss();
			for (int i = 0; i < result.length; i++) {
				if (result[i] != null) {
					// A response counts as a success only when json_image returns a value whose
					// text is neither "null" nor empty. For example, 3 URLs with one null and one
					// good response give 1 success and 2 failures, and the success toast.
					if ((JsonHelper.json_image(result[i]) == null)
							|| "null".equals(JsonHelper
									.json_image(result[i]).toString())
							|| "".equals(JsonHelper
									.json_image(result[i]).toString()))
						mFailNumber += 1;
					else
						mSuccessNumber += 1;
				} else {
					mFailNumber += 1;
				}
			}
			Log.v("==上传图片确定值：", "上传共" + result.length + "张图片，"
					+ mSuccessNumber + "张成功，" + mFailNumber + "张失败");
			// "Upload succeeded" is shown when at least one file was uploaded; the counts reach
			// only the log.
			if (mSuccessNumber > 0) {
				MyToast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				mActivityCallBridge.invokeZrcListviewMethod(1);
			} else {
				MyToast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			mProgressDialog.dismiss();
			MyToast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void showDialog(Context context) {
		mProgressDialog = new LoadingDialog(context, "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
}
