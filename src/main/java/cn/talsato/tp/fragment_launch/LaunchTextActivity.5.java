package cn.talsato.tp.fragment_launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.AbstractSpinerAdapter;
import cn.talsato.tp.adapter.CustemObject;
import cn.talsato.tp.adapter.CustemSpinerAdapter;
import cn.talsato.tp.adapter.LaunchDialogAdapter;
import cn.talsato.tp.adapter.SpinerPopWindow;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.MyWebViewShow;
import cn.talsato.tp.commonality.OnClickListenerAddValue;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.tools.PopeDialg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LaunchTextActivity extends Activity {
	private Bitmap mAddbitmap = null;

	private EditText[] editText = null;

	private ImageViews[] imageViews = null;

	private int mType = 0;

	private Intent intent = null;

	private EditText piao_lauch_editText_titlecontent;

	private ImageView piao_lauch_huan_imageview_this_zhuti;// 当主体只是一张图片所对应的ImageView

	private LinearLayout piao_lauch_huan_textview_this_zhuti;

	private int i = 0;

	private GridView piao_lauch_huan_gridview_this_zhuti;

	//下拉
	private TextView mTView;

	private ImageView mBtnDropDown;

	private View mRootView;

	private ListView mListView;

	private AbstractSpinerAdapter mAdapter_spiner;

	private SpinerPopWindow mSpinerPopWindow;

	//投票个数选择
	private int edittextS = 0;// 可以投票的选项的个数。

	private TextView fragment_launch_piao_textview_hore, fragment_launch_piao_textview_mine;

	private EditText piao_choose_fanwei_little, piao_choose_fanwei_big, piao_lauch_edittet_wodexuanz_shuzi;

	private int screenWidth;

	private View view;

	private LinearLayout linearlayout_launch_fabu_wodexuanze;

	private ImageView fragment_launch_piao_text_choose_image;

	private TextView fragment_launch_piao_text_choose_text;

	private void setupViews(String[] nss) {

		mRootView = (View) findViewById(R.id.linearlayout_launch_fabu_wodexuanze);
		mTView = (TextView) findViewById(R.id.fragment_launch_piao_text_choose_text);
		mBtnDropDown = (ImageView) findViewById(R.id.fragment_launch_piao_text_choose_image);
		mBtnDropDown.setOnClickListener(new OnClickListenters());
		// Slot 0 holds the "无" (none) entry, so the array is one longer than the option count;
		// option jp lands at index jp + 1.
		String names[] = new String[edittextS + 1];
		nameList.clear();
		names[0] = "无";
		// Assumes nss has no more than edittextS entries; a longer array overflows names. Null
		// entries are skipped, leaving that slot null in the list.
		for (int jp = 0; jp < nss.length; jp++) {
			if (nss[jp] != null) {
				names[jp + 1] = nss[jp];
			}
		}
		// Every slot of names is added, including null ones, so the popup list always has
		// edittextS + 1 rows.
		for (int i = 0; i < names.length; i++) {
			CustemObject object = new CustemObject();
			object.data = names[i];
			nameList.add(object);
		}

		mAdapter_spiner = new CustemSpinerAdapter(LaunchTextActivity.this);
		mAdapter_spiner.refreshData(nameList, 0);
		mSpinerPopWindow = new SpinerPopWindow(LaunchTextActivity.this);
		mSpinerPopWindow.setAdatper(mAdapter_spiner);
		mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				// The upper check admits pos == nameList.size(), which get() rejects; only
				// positions below the size are valid.
				if (pos >= 0 && pos <= nameList.size()) {
					CustemObject value = nameList.get(pos);
					mTView.setText(value.toString());
				}
			}
		});
	}

	private List<String> mFigureTemplateTitle = null;
	private List<String> mFigureTemplateMin = null;
	private List<String> mFigureTemplateMax = null;

	private Dialog mGuessSwet;

	private Dialog mDoudlg;

	private Boolean mGuessSweet = false;

	public void TitleBo() {
		// mType selects the flow: 1 shows the template picker dialog, 2 starts the candy-guess
		// explanation dialog; other values do nothing.
		switch (mType) {
			case 1:
				mDialog = new Dialog(this, R.style.MyDialog);
				mDialog.setContentView(R.layout.fragment_launch_dialog);
				mDialog.setCancelable(true);

				mListView = (ListView) mDialog.findViewById(R.id.launch_dialog_listView);
				mListView.setAdapter(mAdapter);
				mTextView = (ImageView) mListView.findViewById(R.id.launch_dialog_content);

				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {
						mDialog.dismiss();

						// This reads the field mType at click time, not when the dialog was built,
						// so case 2 runs only if mType changed while the dialog was open.
						switch (mType) {
							case 1:

								piao_lauch_editText_titlecontent.setText("");
								piao_lauch_editText_titlecontent.setText(mContentName.get(position) + "");
								mContentXuan.get(position).toString();
								// The option count is reset before ininChooes rebuilds the choice
								// editors for the template's options.
								edittextS = 0;
								Log.v("== 模板", mContentXuan.get(position).toString() + "*");
								List<Map<String, String>> mListVoteTemplateOption = JsonHelper.json_mobanxuanxiang(mContentXuan.get(position).toString());

								// ininChooes must size editText and imageViews to at least the
								// template option count, or the loop below indexes past them.
								ininChooes(view, mListVoteTemplateOption.size());
								for (int i = 0; i < mListVoteTemplateOption.size(); i++) {
									editText[i].setText(mListVoteTemplateOption.get(i).get("content"));
									// mChooesOptionTemplateImageName has toupiaoxuanxiang slots; a
									// template with more options than that overflows it.
									mChooesOptionTemplateImageName[i] = mListVoteTemplateOption.get(i).get("mediaPath");

									// Only options with a media path load an image; the rest keep
									// whatever the image view already shows.
									if (mChooesOptionTemplateImageName[i] != null) {
										String mFilePath = "http://203.0.113.10:80/VoteServer/service/rest/media/file?fileName=";
										final String mFileName = mChooesOptionTemplateImageName[i];
										imageLoader.displayImage(Image_Utils.getImagePath(mFilePath + mFileName, 0), imageViews[i], Headoptions, iamgeImageLoadingListener);
									}
								}
								break;
							case 2:
								piao_lauch_editText_titlecontent.setText("");
								piao_choose_fanwei_little.setText("");
								piao_choose_fanwei_big.setText("");
								// The three figure-template lists are read at the same position,
								// so they must stay the same length and order.
								piao_lauch_editText_titlecontent.setText(mFigureTemplateTitle.get(position) + "");
								piao_choose_fanwei_little.setText(mFigureTemplateMin.get(position) + "");
								piao_choose_fanwei_big.setText(mFigureTemplateMax.get(position) + "");
								break;
							default:
								break;
						}

						// The dialog was already dismissed at the start of the handler; this
						// second call covers nothing new.
						mDialog.dismiss();
					}
				});

				mDialog.show();
				break;
			case 2:
				Log.v("==", "猜 你妹啊猜。");
				mGuessSwet = PopeDialg.GuessSweet_explain(LaunchTextActivity.this, screenWidth, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mGuessSweet = true;
						mGuessSwet.dismiss();
						mDoudlg = PopeDialg.GuessSweet_nummber(LaunchTextActivity.this, screenWidth, new OnClickListenerAddValue() {
							@Override
							public void onClick(View v) {
							}

							@Override
							public void onClickBitmap(View v, Bitmap mBitmap, File file) {
							}

							@Override
							public void OnClickString(View v, String mNumber) {
								// An empty string is rejected before parsing. Any other
								// non-numeric text makes parseInt throw. Values up to and
								// including 1000 pass; negatives are not rejected here.
								if ("".equals(mNumber) || Integer.parseInt(mNumber) > 1000) {
									MyToast.makeText(LaunchTextActivity.this, "请输入糖果数量或者糖果数量小于1000", 0).show();
								} else {
									mDoudlg.dismiss();
									piao_lauch_huan_gridview_this_zhuti.setBackgroundColor(getResources().getColor(R.color.white));
									// The guess range is fixed to 1..1000 and locked so it matches
									// the upper bound enforced above.
									piao_choose_fanwei_little.setText("1");
									piao_choose_fanwei_little.setEnabled(false);
									piao_choose_fanwei_big.setText("1000");
									piao_choose_fanwei_big.setEnabled(false);
									piao_lauch_edittet_wodexuanz_shuzi.setText(mNumber);
									piao_lauch_edittet_wodexuanz_shuzi.setEnabled(false);
									piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
									piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
									piao_lauch_editText_titlecontent.setText("见证群体智慧的力量: 快来猜猜我的罐子里有多少颗糖果!");
									// The title image list is replaced by the single bundled candy
									// picture.
									mTitleImage.clear();

									mAddbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sweet);
									ShowPic mShowPic = new ShowPic();
									mShowPic.setmBitmap(mAddbitmap);
									mTitleImage.add(mShowPic);
									piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(LaunchTextActivity.this, mTitleImage, true, mGuessSweet));

									// Written as sweet.jpg but compressed as PNG; the quality
									// value 100 does not affect PNG output. This relies on
									// doudou/cache already existing on external storage.
									File mSweet = new File(Environment.getExternalStorageDirectory() + "/" + "doudou" + "/" + "cache" + "/" + "sweet.jpg");
									try {
										BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mSweet));
										mAddbitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
										bos.flush();
										// If compress or flush throws, close is skipped and the
										// stream stays open.
										bos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									// Slot 0 of mFileImages always holds the title media file,
									// even when writing it failed.
									mFileImages[0] = mSweet;
									Intent intent = new Intent();
									intent.setClass(LaunchTextActivity.this, MyWebViewShow.class);
									intent.putExtra("url", "http://203.0.113.10:80/VoteServer/hiapp/home.html?mynum=" + mNumber);
									// A negative request code means no result is delivered back to
									// onActivityResult.
									startActivityForResult(intent, -1);
								}
							}
						});
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Declining the guess game restores every field locked above to empty and
						// editable and hides the text title panel again.
						mGuessSweet = false;
						mGuessSwet.dismiss();
						piao_choose_fanwei_little.setText("");
						piao_choose_fanwei_little.setEnabled(true);
						piao_choose_fanwei_big.setText("");
						piao_choose_fanwei_big.setEnabled(true);
						piao_lauch_edittet_wodexuanz_shuzi.setText("");
						piao_lauch_edittet_wodexuanz_shuzi.setEnabled(true);
						piao_lauch_editText_titlecontent.setText("");
						mTitleImage.clear();
						piao_lauch_huan_gridview_this_zhuti.setBackgroundColor(getResources().getColor(R.color.white));
						piao_lauch_huan_textview_this_zhuti.setVisibility(View.GONE);
						piao_lauch_huan_imageview_this_zhuti.setVisibility(View.VISIBLE);
					}
				});
		}
	}

	private File file = null;

	private LaunchDialogAdapter mAdapter;

	private String[] mWodexuanz = new String[toupiaoxuanxiang];

	private String[] mChooesOptionTemplateImageName = new String[toupiaoxuanxiang];

	private File[] mFileImages = new File[10];

	private Dialog mDialog;

	private List<String> mContentName = null;

	private List<String> mContentXuan = null;

	private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();

	private List<CustemObject> nameList = new ArrayList<CustemObject>();

	private AlertDialog dialog = null;

	public void dialogtwo(final Context mContext, int mPhotoType) {
		// Captured as a final copy so the click handler below sees the photo type from this call,
		// not the activity's mType field.
		final int mType = mPhotoType;
		dialog = PopeDialg.createAlertDialog(mContext, screenWidth, "主题媒体文件", new View.OnClickListener() {
			public void onClick(View v) {
				// The body runs only when isFastDoubleClick returns true.
				if (isFastDoubleClick()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Creates doudou/cache before the camera writes faceImage.jpg there; the same
					// folder is where the candy image is saved.
					File file = new File(Environment.getExternalStorageDirectory() + "/" + "doudou" + "/" + "cache");
					if (!file.exists()) {
						file.mkdirs();
					}
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, "faceImage.jpg")));
					} else {
						Toast.makeText(LaunchTextActivity.this, "请检查SD卡是否插入", Toast.LENGTH_SHORT).show();
					}
					// The capture intent is started even when no storage is mounted, just without
					// an output location.
					startActivityForResult(intentFromCapture, 1);
				}
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				if (isFastDoubleClick()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}

					switch (mType) {
						case 1:
							// The shared static selection list is cleared so the picker starts
							// empty each time.
							NewBimp.drr.clear();
							Intent intent = new Intent(LaunchTextActivity.this, NewTestPicActivity.class);
							intent.putExtra("mImageType", 1);
							// Request code 3 marks type-1 picks and 0 marks type-2 picks; result
							// handling tells the two apart by code.
							startActivityForResult(intent, 3);
							break;
						case 2:
							NewBimp.drr.clear();
							Intent intents = new Intent(LaunchTextActivity.this, NewTestPicActivity.class);
							intents.putExtra("mImageType", 2);
							startActivityForResult(intents, 0);

							break;
					}

				}
			}
		});
	}

	/**
	 * Closes the time picker dialog passed in, then shows the chosen end hour and minute.
	 */
	public void setTime(Dialog mDialog, String mEndTime_hore, String mEndTime_minute) {
		mDialog.dismiss();
		fragment_launch_piao_textview_hore.setText(mEndTime_hore);
		fragment_launch_piao_textview_mine.setText(mEndTime_minute);
	}

	private ImageView mTextView;

	private ImageLoader imageLoader;

	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();

	private DisplayImageOptions Headoptions;

}
