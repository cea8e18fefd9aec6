package cn.talsato.tp.fragment_launch;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.cusinterface.ActivityCallBridge;
import cn.talsato.tp.widget.LoadingDialog;

import java.io.File;

/**
 * 描述: 用于 监听 上传图片
 * 
 */
public class MyTask extends AsyncTask<String, Void, String[]> {

	private Context context;
	private LoadingDialog mProgressDialog;

	// 将要上传的 文件数组
	private File[] mFile;

	@SuppressWarnings("unused")
	private ActivityCallBridge mActivityCallBridge;

	/**
	 * The dialog is built here rather than in onPreExecute, so a context must be given before
	 * execute; mFile must have at least as many entries as the URLs passed to execute.
	 */
	public MyTask(Context context, File file[]) {
		super();
		this.context = context;
		this.mFile = file;
		mActivityCallBridge = ActivityCallBridge.getInstance();
		this.showDialog(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog.show();
	}

	@Override
	protected String[] doInBackground(String... params) {
		// params 为各文件的上传地址
		String back[] = new String[params.length];
		// Results keep the index of their file and URL; a null URL skips that upload and leaves a
		// null result at the same index.
		for (int i = 0; i < params.length; i++) {
			Log.v("== 文件" + i, mFile[i] + "  ?");
			Log.v("== 上传地址 " + i, params[i] + "  ?");
			if (params[i] != null) {
				back[i] = UploadUtil.uploadFile(context, mFile[i], params[i]);
			} else {
				back[i] = null;
			}
		}
		return back;
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);

		int ok = 0;
		int no = 0;
		// An empty result array means execute was called with no URLs.
		if (result.length > 0) {
			mProgressDialog.dismiss();
			for (int i = 0; i < result.length; i++) {
				// An upload counts as successful only if the response parses to an image value
				// that is neither the text "null" nor empty; the counts feed the log and the toast.
				if (result[i] != null
						&& JsonHelper.json_image(result[i]) != null
						&& !"null"
								.equals(JsonHelper.json_image(result[i])
										.toString())
						&& !"".equals(JsonHelper.json_image(result[i])
								.toString())) {
					ok += 1;
				} else {
					no += 1;
				}
			}
			Log.v("==上传图片确定值：", "上传共" + result.length + "张图片，" + ok + "张成功，" + no
					+ "张失败");
			// The success toast is shown only if at least one upload succeeded.
			MyToast.makeText(context, ok > 0 ? "上传成功" : "图片上传失败", 0).show();
		} else {
			mProgressDialog.dismiss();
			MyToast.makeText(context, "图片上传失败", 0).show();
		}
	}

	public void showDialog(Context context) {
		mProgressDialog = new LoadingDialog(context, "正在加载...",
				R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
}
