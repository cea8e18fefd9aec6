/*
 * Title-less screen that receives image results from a gallery pick or a camera capture and
 * decodes them into a bitmap. onActivityResult picks its branch from the parity of the request
 * code. The gallery branch resolves a file path through the MediaStore DATA column, and the camera
 * branch reads a fixed cache file. The back key needs two presses within a time window to finish
 * the screen.
 */
package cn.talsato.tp;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.widget.Toast;

import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.tools.Tp_Tools;

import java.io.File;

public class NoOneActivity extends FragmentActivity {

	private File mFile;//图片的本地路径
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_no_one);
	
		}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.no_one, menu);
		// Returning false keeps the inflated options menu from being displayed.
		return false;
	}

	
	/**
	 * The Handler is created on the first call and bound to the calling thread's looper; later
	 * calls return the same instance.
	 */
	public Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler();
			return mHandler;
		}
		return mHandler;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			getContentResolver();
			onFileBitmap mBitmap = null;
			Bitmap bm = null;
			// Only the parity matters: request code 4 goes to the gallery branch as 0, and 3 goes
			// to the camera branch as 1.
			switch (requestCode % 2) {
			case 0:
				// 从相册返回的数据
				if (data != null) {
					data.getData();
				}
				try {
					Uri originalUri = data.getData(); // 获得图片的uri

					// 获取图片的路径：
					String[] proj = { MediaStore.Images.Media.DATA };

					// managedQuery hands the cursor to the activity to manage, so it is not closed
					// here.
					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 获得用户选择的图片的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = cursor.getString(column_index);
					mFile = new File(path);
					bm = Tp_Tools.decodeFile(path, 100, 100);
					Log.v("==bm1", bm.toString() + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				// 相机
				if (SDCardHelper.isSDCardMounted()) {
					// The camera branch ignores the intent and always decodes this fixed cache
					// file, provided external storage is mounted.
					File tempFile = new File(
							Environment.getExternalStorageDirectory()
									+ "/doudou/cache/faceImage.jpg");
					Bundle mBundle = new Bundle();
					mBundle.putString("mFile", tempFile.toString());
					bm = Tp_Tools.decodeFile(tempFile.getAbsolutePath(), 100,
							100);
				} else {
					Toast.makeText(NoOneActivity.this,
							"未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
			if (mBitmap != null) {
				mBitmap.onBitmap(bm);
			}
			
		}
	}
	
	/**
	 * Callback through which a decoded bitmap can be handed on.
	 */
	public interface onFileBitmap {
		void onBitmap(Bitmap bitmap);
	}
	
	
	long waitTime = 2000;
	long touchTime = 0;
	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// touchTime starts at 0, so the first press always shows the toast: a press at t=10000
		// stores 10000, one at 11500 (1500 < 2000) finishes, and one at 12500 shows the toast
		// again and restarts the window.
		if ((currentTime - touchTime) >= waitTime) {
			Toast.makeText(NoOneActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
					.show();
			touchTime = currentTime;
		} else {
			finish();
		}
	}
}
