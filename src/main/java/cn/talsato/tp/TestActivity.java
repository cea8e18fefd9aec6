/*
 * Lets the user choose an avatar: tapping the image view opens a dialog whose two actions start
 * the camera or the gallery for a result. Before launching the camera it gets a target file from
 * SaveMediaFile and stores it in mFile. mFile is saved in onSaveInstanceState so it survives if
 * the activity is recreated while the camera runs. onActivityResult decodes the chosen or captured
 * image with size arguments 480 and 800 into a destination file, shows the bitmap, and reports
 * that file to an OnItemClickedListener if one is set. Tapping the text view hides the window.
 */
package cn.talsato.tp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.Tp_Tools;

import java.io.File;

/**
 * 头像选择：拍照或从相册选取图片并显示
 */
public class TestActivity extends Activity {

	private AlertDialog dialog;
	private TextView test_textView;
	private ImageView test_imageView1;

	private File mFile = null;
	private Bitmap bm = null;
	private int screenWidth;
	private RelativeLayout test_layout;
	private OnItemClickedListener itemListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path written by onSaveInstanceState; without it mFile would
		// be null when the camera result arrives after recreation.
		if (savedInstanceState != null
				&& savedInstanceState.getString("mFile") != null) {
			mFile = new File(savedInstanceState.getString("mFile"));
		}
		setContentView(R.layout.activity_test);

		test_imageView1 = (ImageView) findViewById(R.id.test_imageView1);
		test_textView = (TextView) findViewById(R.id.test_text);
		test_layout = (RelativeLayout) findViewById(R.id.test_layout);

		test_textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setVisible(false) only hides the activity's window; the activity keeps running.
				setVisible(false);
			}
		});

		// Screen width in pixels, passed to the dialog builder.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		test_imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = PopeDialg.createAlertDialog(TestActivity.this,
						screenWidth, "头像", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentFromCapture = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// 这个作用是开启Camera程序

								mFile = SaveMediaFile.getOutputMediaFileUri(1);
								// 判断存储卡是否可以用，可用进行存储
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									intentFromCapture.putExtra(
											MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(mFile));
								} else {
									Toast.makeText(TestActivity.this,
											"请检查SD卡是否插入", Toast.LENGTH_LONG)
											.show();
								}
								startActivityForResult(intentFromCapture,
										CAMERA_REQUEST_CODE);
								// The dialog field holds the dialog built by the latest tap, which
								// is the one dismissed here.
								dialog.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentFromGallery = new Intent();
								intentFromGallery.setType("image/*"); // 设置文件类型
								intentFromGallery
										.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(intentFromGallery,
										IMAGE_REQUEST_CODE);
								dialog.dismiss();
							}
						});

			}
		});
	}

	private static final String SAVA_IMAGE_PATH = Environment
			.getExternalStorageDirectory()
            + "/doudou/cache/";

	private static final String IMAGE_FILE_NAME = "";// 注意定义名称时需要加扩展名
	/**
	 * These codes link each launched intent to its branch in onActivityResult: 0 for the gallery
	 * and 1 for the camera.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;// 相册
	private static final int CAMERA_REQUEST_CODE = 1;// 相机
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so mFile keeps the path chosen before launching.
		if (resultCode != RESULT_CANCELED) {
			getContentResolver();
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// 从相册返回的数据
				if (data != null) {
					data.getData();
				}
				try {
					Uri originalUri = data.getData(); // 获得图片的uri

					// 获取图片的路径：
					String[] proj = { MediaStore.Images.Media.DATA };

					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					// 获得用户选择的图片的索引值
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					String path = cursor.getString(column_index);
					// A fresh destination file replaces mFile, and the listener learns of it
					// before decoding, so it receives the path even if decoding then fails.
					mFile = SaveMediaFile.getOutputMediaFileUri(1); 
					if (itemListener != null) {
						itemListener.onClick(mFile);
					}
                    bm = Tp_Tools.decodeFile(path, 480, 800, mFile.getAbsolutePath());
					test_imageView1.setImageBitmap(bm);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CAMERA_REQUEST_CODE:
				// 相机
				if (SDCardHelper.isSDCardMounted()) {
					// The camera output path is read before mFile is reassigned: the source is the
					// file chosen before launch, and the destination is the fixed faceImage.jpg.
					String filePath = mFile.getAbsolutePath();
					mFile = new File(Environment.getExternalStorageDirectory()
							+ "/doudou/cache/faceImage.jpg");
					if (itemListener != null) {
						itemListener.onClick(mFile);
					}
					// Decodes into mFile, a file path, like the gallery branch.
					if(filePath!=null&&!filePath.equals("")){
						bm = Tp_Tools.decodeFile(
                                filePath, 480, 800,
							    mFile.getAbsolutePath());
						test_imageView1.setImageBitmap(bm);
					}
				} else {
					Toast.makeText(TestActivity.this,
							"未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the key "mFile", the same key onCreate reads back.
		if (mFile != null) {
			outState.putString("mFile", mFile.getAbsolutePath());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Receives the destination file a decoded image is written to, in both result branches.
	 */
	public interface OnItemClickedListener {
		void onClick(File file);
	}
}
