package cn.talsato.tp.fragment_launch;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.EmojiFilter;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.commonality.SaveLaunchData;
import cn.talsato.tp.commonality.ShileWidth;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.Tp_Tools;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchTextActivity extends Activity {

	private Bitmap mAddbitmap = null;

	private int toupiaoxuanxiang = 10; // maximum number of options
	private EditText[] editText = null;
	private String[] mEditTextArr = new String[toupiaoxuanxiang];
	private LinearLayout[] linearLayout = null;
	private LinearLayout LinearLayout_fragment_launch_piao_xuanpiaocontent;
	private TextView[] textViews = null;
	private ImageViews[] imageViews = null;
	private ImageView[] imageView_add = null;
	private File[] mChooesOptionImage = new File[toupiaoxuanxiang];
	private int edittextS = 0;
	private Boolean mChooesBoolean = false;
	private Boolean mAnonymity = false;
	private int mDouDouNumber = 50;
	private File file = null;
	private int mType = 0;
	private int screenWidth;
	private AlertDialog dialog = null;
	private String[] mWodexuanz = new String[toupiaoxuanxiang];
	private EditText piao_lauch_editText_titlecontent, piao_lauch_editText_dou,
			piao_lauch_edittet_wodexuanz_shuzi;
	private TextView mTView;
	private String mMyChooesType = "0";
	private String mEndTime_hore, mEndTime_minute;

	/* 投票照片 */
	private File mFileImage = null;
	private int mFileImageNumber = 0;
	private GridView piao_lauch_huan_gridview_this_zhuti;
	private LinearLayout piao_lauch_huan_textview_this_zhuti;
	private ImageView piao_lauch_huan_imageview_this_zhuti;
	private EditText piao_choose_fanwei_big,
			piao_choose_fanwei_little;
	private File[] mFileImages = new File[10];
	/* 投票头图片 list */
	private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();
	/* 选项图片 */
	private int mChooesOption = -1;
	private Boolean mChooesOptionBoolean = false;
	private int mChooseOptionImageNumber = 0;
	/* 参与对象-我的好友 */
	private String[] mArrayChonF = null, mArrayCommId = null,
			mArrayGroupId = null, mArrayFriendId = null;
	private int mFriendNumber = 0, mCommNumber = 0, mGroupNumber = 0,
			mChonF = 0;
	private String mFriendUrl = "", mGroupsUrl = "", mPhonesUrl = "";
	private EditText launch_participation_numberpeo;
	private Boolean mGuessSweet = false;
	private boolean resetText;

	/**
	 * 按数量生成选项行
	 */
	public void ininChooes(View v, int mChoose) {
		int i = 0;
		editText = new EditText[toupiaoxuanxiang];
		linearLayout = new LinearLayout[toupiaoxuanxiang];
		textViews = new TextView[toupiaoxuanxiang];
		imageViews = new ImageViews[toupiaoxuanxiang];
		imageView_add = new ImageView[toupiaoxuanxiang];
		mWodexuanz = new String[toupiaoxuanxiang];
		LinearLayout_fragment_launch_piao_xuanpiaocontent.removeAllViews();

		// The field edittextS is the loop counter, so after the loop it equals mChoose. The delete
		// handlers and onDestroy then read it as the current number of rows.
		for (edittextS = 0; edittextS < mChoose; edittextS++) {

			linearLayout[edittextS] = new LinearLayout(this);
			linearLayout[edittextS].setOrientation(LinearLayout.HORIZONTAL);
			linearLayout[edittextS].setGravity(Gravity.CENTER_VERTICAL);
			linearLayout[edittextS].setBackgroundColor(getResources().getColor(
					R.color.white));
			linearLayout[edittextS].setPadding(0, 8, 0, 8);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams2.setMargins(0, 1, 0, 0);
			LinearLayout_fragment_launch_piao_xuanpiaocontent.addView(
					linearLayout[edittextS], layoutParams2);
			// 字母
			textViews[edittextS] = new TextView(this);
			// The label letter comes from the row index as an ASCII offset: index 0 gives 'A',
			// index 2 gives 'C'. The same letters are stored in mWodexuanz just below.
			textViews[edittextS].setText(""
					+ (char) (edittextS + 65) + ".");
			textViews[edittextS].setTextSize(16);
			textViews[edittextS].setTextColor(getResources().getColor(
					R.color.launch_text_org));
			textViews[edittextS].setPadding(35, 0, 0, 0);
			textViews[edittextS]
					.setLayoutParams(new LinearLayout.LayoutParams(85,
							LayoutParams.FILL_PARENT));
			textViews[edittextS].setGravity(Gravity.CENTER);
			// SetTypeFace
			textViews[edittextS].setTypeface(Typeface.create(Typeface.SERIF,
					Typeface.ITALIC));

			mWodexuanz[edittextS] = "" + (char) (edittextS + 65);
			// 图片

			imageViews[edittextS] = new ImageViews(LaunchTextActivity.this, null);
			imageViews[edittextS].setImageResource(R.drawable.piao_lauch_this_content);
			imageViews[edittextS].setScaleType(ScaleType.CENTER);
			imageViews[edittextS].setPadding(0, 1, 0, 1);
			imageViews[edittextS].setBackgroundColor(getResources().getColor(
					R.color.eeeeee));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					80, 80);
			imageViews[edittextS].setLayoutParams(layoutParams);
			editText[edittextS] = new EditText(this);
			editText[edittextS].setHint(getResources()
					.getString(R.string.launch_vote_opteion_tishi).toString());
			editText[edittextS].setSingleLine(false);
			editText[edittextS].setTextSize(15);
			editText[edittextS].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			editText[edittextS]
					.setBackgroundResource(R.drawable.edittext_wukuang); // 无框
			editText[edittextS].setTextColor(getResources().getColor(
					R.color.c08e94)); // 编辑状态字体颜色
			editText[edittextS].setWidth(ShileWidth.EditextWidth(this));

			editText[edittextS].setPadding(15, 0, 0, 0);
			editText[edittextS].setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					180) });

			// 关闭
			imageView_add[edittextS] = new ImageView(this);
			imageView_add[edittextS]
					.setImageResource(R.drawable.delect_btn_press);
			imageView_add[edittextS].setPadding(8, 0, 0, 0);
			// The view id equals the row index.
			imageView_add[edittextS].setId(edittextS);
			imageView_add[edittextS].setLayoutParams(new LinearLayout.LayoutParams(
					60, 60));
			imageView_add[edittextS].setVisibility(View.INVISIBLE);

			linearLayout[edittextS].addView(textViews[edittextS]);
			linearLayout[edittextS].addView(editText[edittextS]);
			linearLayout[edittextS].addView(imageViews[edittextS]);
			linearLayout[edittextS].addView(imageView_add[edittextS]);
		}

		for (i = 0; i < mChoose; i++) {
			ImageViewClick(i);
		}
		/* 选项多于两个时显示最后一个删除按钮 */
		Log.v("==Chooess", mChoose + "");
		// With exactly two rows no delete button is shown, which keeps the two-option minimum.
		// Otherwise only the last row's button is made visible. mChoose must be at least 1 or this
		// index is -1.
		if (mChoose != 2) {
			Log.v("==edittextS", edittextS + "");
			imageView_add[mChoose - 1].setVisibility(View.VISIBLE);
		}
		setupViews(mWodexuanz);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every non-cancelled result is handled, including results whose data is null. The null
		// case is checked per request code.
		if (resultCode != RESULT_CANCELED) {
			getContentResolver();
			Bitmap bm = null;
			switch (requestCode) {
			case 0:
				/* 选项图片 */
				if (data != null) {
					Bundle bundle = new Bundle();
					bundle = data.getExtras();
					ArrayList<String> mArrayList = bundle
							.getStringArrayList("imagelists");

					if (mArrayList.size() > 0) {
						String mString = mArrayList.get(0);
						mFileImage = SaveMediaFile
								.getOutputMediaFileUri(1);
						try {
							// A failed decode leaves bm null and the option file unset. The
							// exception is swallowed.
							bm = Tp_Tools.decodeFile(mString, 100, 100, mFileImage.getAbsolutePath());							
							mChooesOptionImage[mChooesOption] = new File(
									mFileImage.getAbsolutePath());
							mFileImage.renameTo(mFileImage);
						} catch (Exception e) {
							
						}
						if (piao_lauch_huan_imageview_this_zhuti
								.getVisibility() != View.GONE) {
							// In the gallery result, the single title image is set only when no
							// option row is waiting for the picture.
							if (mChooesOption == -1) {
								piao_lauch_huan_imageview_this_zhuti
										.setImageBitmap(bm);
							}
						}
					} else {
						mChooesOption = -1;
					}

				} else {
					mChooesOption = -1;
				}
				break;
			case 1:
				// 外存储卡挂载
				if (SDCardHelper.isSDCardMounted()) {
					mFileImage = new File(
							Environment.getExternalStorageDirectory()
									+ "/doudou/cache/faceImage.jpg");
					// A true flag means the photo was taken for an option row. It is cleared
					// afterwards so the next photo goes to the title images.
					if (mChooesOptionBoolean) {
						// 选项图片
						String mString = mFileImage.getAbsolutePath();
						if (mString != null && !mString.equals("")) {
							file = SaveMediaFile
									.getOutputMediaFileUri(1);
							/* decodeFile */
							bm = Tp_Tools.decodeFile(mString, 0, 0,
									file.getAbsolutePath());
							mChooesOptionImage[mChooesOption] = new File(
									file.getAbsolutePath());
						}
						mChooesOptionBoolean = false;

					} else {

						// The last entry is the "+" placeholder. It is dropped before the new
						// photo is added and then appended again, so the placeholder stays last.
						if (!mTitleImage.isEmpty()) {
							mTitleImage.remove((mTitleImage.size() - 1));
						}
						/* 解压缩图片 */
						String mString = mFileImage.getAbsolutePath();
						if (mString != null && !mString.equals("")) {
							file = SaveMediaFile
									.getOutputMediaFileUri(1);
							/* decodeFile */
							try {
								bm = Tp_Tools.decodeFile(mString, 0, 0,
										file.getAbsolutePath());
							} catch (Exception e) {
								
							}
							ShowPic mShowPic = new ShowPic();
							mShowPic.setmBitmap(bm);
							mTitleImage.add(mShowPic);
							/* 添加默认+号 */
							mAddbitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.piao_lauch_this_content);
							mShowPic = new ShowPic();
							mShowPic.setmBitmap(mAddbitmap);
							mTitleImage.add(mShowPic);

							// A title photo from the camera counts toward the same nine-picture
							// total as gallery picks.
							mFileImageNumber++;
							mFileImages[mChooseOptionImageNumber] = new File(
									file.getAbsolutePath());
							mChooseOptionImageNumber++;
							file.renameTo(file);
							piao_lauch_huan_textview_this_zhuti
									.setVisibility(View.VISIBLE);
							piao_lauch_huan_imageview_this_zhuti
									.setVisibility(View.GONE);
							piao_lauch_huan_gridview_this_zhuti
									.setAdapter(new TitleImageAdapter(
											LaunchTextActivity.this,
											mTitleImage, true, mGuessSweet));
						}

					}
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
				/* 照片 */
				if (data != null) {
					/* 精简投票头图片 */
					if (!mTitleImage.isEmpty()) {
						mTitleImage.remove((mTitleImage.size() - 1));
					}

					Bundle bundle = new Bundle();
					bundle = data.getExtras();
					ArrayList<String> mArrayList = bundle
							.getStringArrayList("imagelists");
					if (mArrayList != null) {
						for (int i = 0; i < mArrayList.size(); i++) {
							// The counter goes up before the limit test, so pictures past the
							// ninth are still counted even though they are skipped.
							mFileImageNumber++;
							if (mFileImageNumber > 9) {
								Toast.makeText(this,
										"亲、最多9张图片哦，已经帮您把9张之外的清楚了~",
										Toast.LENGTH_SHORT).show();

							} else {
								mFileImage = SaveMediaFile
										.getOutputMediaFileUri(1);
								Bitmap mBitmap = Tp_Tools
										.decodeFile(mArrayList.get(i), 100,
												100, mFileImage
														.getAbsolutePath());
								ShowPic mShowPic = new ShowPic();
								mShowPic.setmBitmap(mBitmap);
								mTitleImage.add(mShowPic);
								// mFileImages has 10 slots, and this guard stops writes once index
								// 9 has been passed.
								if (mChooseOptionImageNumber > 9) {
									Toast.makeText(this, "亲，已经9张了，不能在选了！",
											Toast.LENGTH_SHORT).show();
								} else {
									mFileImages[mChooseOptionImageNumber] = new File(
											mFileImage.getAbsolutePath());
									mChooseOptionImageNumber++;
								}

							}
						}

						// The placeholder is appended only while the list holds nine or fewer
						// entries. With nine pictures it becomes a tenth, "+", entry.
						if (mTitleImage.size() <= 9) {

							mAddbitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.piao_lauch_this_content);
							ShowPic mShowPic = new ShowPic();
							mShowPic.setmBitmap(mAddbitmap);
							mTitleImage.add(mShowPic);
						}

						if (mTitleImage.size() > 0) {
							// The grid replaces the single image view only when at least two
							// entries exist, such as one picture plus "+".
							if (mTitleImage.size() >= 2) {
								piao_lauch_huan_textview_this_zhuti
										.setVisibility(View.VISIBLE);
								piao_lauch_huan_imageview_this_zhuti
										.setVisibility(View.GONE);
								piao_lauch_huan_gridview_this_zhuti
										.setAdapter(new TitleImageAdapter(
												LaunchTextActivity.this,
												mTitleImage, true, mGuessSweet));
							}

						}

					}
					mArrayList.clear();
				}

				break;
			case 4:
				// 参与对象
				if (data != null) {
					Bundle bundle = new Bundle();
					bundle = data.getExtras();
					mChonF = bundle.getInt("mChonF");
					mCommNumber = bundle.getInt("mCommNumber");
					mFriendNumber = bundle.getInt("mFriendNumber");
					int mGroupMemberSize = bundle.getInt("mGroupMemberSize");
					Log.v("==", "发起群组总人数" + mGroupMemberSize + "");
					// The total adds the counts from the result to the current mGroupNumber field,
					// which this result does not set. For example, 2 + 3 + 0 + 1 + 4 gives 10.
					int mWodeRshu = mChonF + mCommNumber + mGroupNumber
							+ mFriendNumber + mGroupMemberSize;

					// A zero total leaves the field's previous text and enabled state unchanged.
					if (mWodeRshu > 0) {
						launch_participation_numberpeo.setText(mWodeRshu + "");
						launch_participation_numberpeo.setEnabled(true);
					}
					/* 获取选择id数组 */
					mArrayChonF = bundle.getStringArray("mArrayChonF");
					mArrayCommId = bundle.getStringArray("mArrayCommId");
					mArrayGroupId = bundle.getStringArray("mArrayGroupId");
					mArrayFriendId = bundle.getStringArray("mArrayFriendId");
					mFriendUrl = bundle.getString("mFriendUrl");
					mGroupsUrl = bundle.getString("mGroupsUrl");
					mPhonesUrl = bundle.getString("mPhonesUrl");

					int mNextType = bundle.getInt("mType");
					// A returned type of 1 publishes immediately. Other values only store the
					// selection.
					switch (mNextType) {
					case 1:
						FabuChooes();
						break;
					}
				}
				break;
			}

			// After any handled result, a pending option index receives the decoded bitmap and is
			// reset to -1. The later checks therefore see no selection.
			if (mChooesOption != -1) {
				imageViews[mChooesOption].setScaleType(ScaleType.FIT_XY);
				imageViews[mChooesOption].setImageBitmap(bm);

				mChooesOption = -1;
			}

			if (bm != null) {
				if (mChooesOption == -1) {
					if (mFileImageNumber >= 1) {
					}

				}
			}

		}
		

	}

	private int i = 0;

	public void ImageViewClick(final int it) {
		imageViews[it].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// These two fields route the next camera result (case 1) to this option row
				// instead of the title images.
				mChooesOptionBoolean = true;
				mChooesOption = it;
				dialogtwo(LaunchTextActivity.this, 2);
			}
		});

		imageViews[it].setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long click is consumed only when this row has an image to delete. Returning
				// false otherwise lets the normal click handling proceed.
				if (mChooesOptionImage[it] != null) {
					dialog = PopeDialg.DelImage(LaunchTextActivity.this, "",
							screenWidth, new OnClickListener() {

								@Override
								public void onClick(View v) {

									mChooesOptionImage[it] = null;
									imageViews[it]
											.setImageResource(R.drawable.piao_lauch_this_content);
									imageViews[it].setScaleType(ScaleType.CENTER);

									dialog.dismiss();
								}
							});

					return true;
				} else {
					return false;
				}
			}
		});
		imageView_add[it].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows are only removed while more than two exist, so a vote always keeps at least
				// two options.
				if (edittextS > 2) {

					linearLayout[it].removeAllViews();
					LinearLayout_fragment_launch_piao_xuanpiaocontent
							.removeViewInLayout(linearLayout[it]);
					edittextS = edittextS - 1;
					// After the count drops, the row that is now last gets the visible delete
					// button. With four rows left at three, index 2 is shown.
					imageView_add[edittextS - 1].setVisibility(View.VISIBLE);
					mWodexuanz = new String[toupiaoxuanxiang];
					textViews = new TextView[toupiaoxuanxiang];
					// Letters are rebuilt for the remaining count only, so the list passed to
					// setupViews always runs A, B, C… with no gaps.
					for (int i = 0; i < edittextS; i++) {
						mWodexuanz[i] = "" + (char) (i + 65);
					}
					setupViews(mWodexuanz);

					// Back down to two rows, the second row's button is hidden again, as in
					// ininChooes.
					if (edittextS == 2) {
						imageView_add[1].setVisibility(View.INVISIBLE);
					}
				} else {
					Toast.makeText(LaunchTextActivity.this, "亲最少两个哦。。",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		editText[it].addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 表情符号的字符长度最大为2
				  if(!resetText){
					  // Only two-character insertions are checked, because one emoji can take two
					  // chars. On the branch taken, the text reverts to the snapshot saved in
					  // beforeTextChanged.
					  if(count==2){
						  if((!EmojiFilter.containsEmoji(s.toString().substring(start, start+2)))){
						  // 判断是否是表情
							  resetText = true;
							  // 是表情符号就将文本还原为输入表情符号之前的内容
							  editText[it].setText(mEditTextArr[it]);
							  editText[it].invalidate();
							  // 将光标定位到文末
							  if (editText[it].getText().length()>1)
								  Selection.setSelection(editText[it].getText(), editText[it].getText()
										.length());
							  Toast.makeText(LaunchTextActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
						  }
					  }
				  }else {
					  resetText= false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				  // The snapshot is skipped during a restore, so it keeps the text from before the
				  // rejected input.
				  if(!resetText){
					  mEditTextArr[it] = s.toString();
				  }
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/** 销毁 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On destroy, a draft is saved according to mType unless mChooesBoolean is set. Types
		// other than 1 and 2 save nothing.
		if (!mChooesBoolean) {
			switch (mType) {

			/*
			 * 保存投票选项
			 */
			case 1:
				SaveLaunchData mSaveA = new SaveLaunchData();
				// 获取edittext信息
				String[] editexttext = new String[edittextS];
				// Only the first edittextS rows exist, so only their texts are read. The array
				// length matches the saved count.
				for (int i = 0; i < editexttext.length; i++) {
					editexttext[i] = editText[i].getText().toString();
				}

				mSaveA.SaveLaunchTextData(LaunchTextActivity.this,
						piao_lauch_editText_titlecontent.getText().toString(),
						mEndTime_hore, mEndTime_minute, mMyChooesType,
						mAnonymity, edittextS, editexttext, mTView.getText()
								.toString(), mChooseOptionImageNumber,
						mTitleImage.size() ,mFileImages,
						mChooesOptionImage,
						piao_lauch_editText_dou.getText().toString(),
						launch_participation_numberpeo.getText().toString()
				);
				break;
			/*
			 * 保存投票照片
			 */
			case 2:
				SaveLaunchData mSaveC = new SaveLaunchData();
				mSaveC.SaveLaunchFigureData(LaunchTextActivity.this,
						piao_lauch_editText_titlecontent.getText().toString(),
						mMyChooesType, mAnonymity, mEndTime_hore,
						mEndTime_minute, piao_choose_fanwei_big.getText()
								.toString(), piao_choose_fanwei_little
								.getText().toString(),
						piao_lauch_edittet_wodexuanz_shuzi.getText().toString(),
						mChooseOptionImageNumber, mTitleImage.size(), mFileImages,
						mDouDouNumber + "",
						launch_participation_numberpeo.getText().toString(),
						mGuessSweet
				);
				break;

			}

		}

	}

}
