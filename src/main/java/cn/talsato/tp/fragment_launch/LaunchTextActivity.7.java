package cn.talsato.tp.fragment_launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.fragment_person.MyAccountDouActivity;
import cn.talsato.tp.fragment_person.PersonInfoSetting;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.tools.Util;
import cn.talsato.tp.widget.LoadingDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LaunchTextActivity extends Activity{

	private ImageButton back;	
	private View view;
	private Bitmap mAddbitmap = null;
	private ImageView launchtex_fabu_anonymity;
	private EditText[] editText = null;
	private ImageViews[] imageViews = null;
	private File[] mChooesOptionImage = new File[toupiaoxuanxiang];
	private int edittextS = 0;
	private Boolean mAnonymity = false;
	private File file = null;
	private int mType = 0;
	private LoadingDialog mProgressDialog;
	private int mUserId = 2;
	/**
	 * Default end time is 24 h minus 5 min from now, which matches the 23:55 fallback used in
	 * Recovery: 86,400,000 - 300,000 = 86,100,000 ms ahead.
	 */
	private String mEndTimeRul = new StringBuilder(System.currentTimeMillis()+24*60*60*1000-5*60*1000+"").toString();
	// 保存用户选中状态
	private String mMyChooesType = "0";
	// 所有图片都保存在这里
	private File[] mFileImages =new File[10];
	// 保存图片,用于 一进入到界面 看到的图片
	private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();
	// 进入发布界面，图片数量一进来都设置为0
	private int mChooseOptionImageNumber = 0;
	private long lastClickTime;
	private EditText piao_lauch_edittet_wodexuanz_shuzi ;
	private Boolean mGuessSweet = false;
	private int i = 0;
	private String mMyDouDouNumber, mEndTime_hore, mEndTime_minute;
	
	private TextView fragment_launch_piao_textview_hore ;
	private TextView fragment_launch_piao_textview_mine ;
	private EditText piao_choose_fanwei_big ;
	private EditText piao_choose_fanwei_little ;
	private GridView piao_lauch_huan_gridview_this_zhuti ;
	private LinearLayout piao_lauch_huan_textview_this_zhuti ;
	private ImageView piao_lauch_huan_imageview_this_zhuti ;
	private TextView mTView ;
	private AlertDialog doudlg ;
	private EditText launch_participation_award ;
	private EditText piao_lauch_editText_dou ;
	private EditText piao_lauch_editText_titlecontent ;
	
	/**
	 * Restores a saved draft from the "launch" preferences. mType 1 reads the "_w" keys and mType
	 * 2 reads the "_s" keys; any other type restores nothing. The view fields must already be
	 * bound before this is called.
	 */
	public void Recovery() {
		SharedPreferences settings = getSharedPreferences("launch", 0);
		switch (mType) {
		case 1:
			piao_lauch_editText_titlecontent.setText(settings.getString("title_w",
							""));
			mChooseOptionImageNumber = settings.getInt(
					"mChooseOptionImageNumber_w", 0);
			fragment_launch_piao_textview_hore.setText(settings.getString("mEndTime_hore_w",
							"23"));
			fragment_launch_piao_textview_mine.setText(settings.getString("mEndTime_minute_w",
							"55"));
			mEndTime_hore = fragment_launch_piao_textview_hore.getText().toString();
			mEndTime_minute = fragment_launch_piao_textview_mine.getText().toString();
			// 当开启匿名的时候
			if (settings.getBoolean("mAnonymity_w", false)) {
				launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_ok);
				mAnonymity = true;
			} else {
				launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_no);
				mAnonymity = false;
			}
			// 设置时间
			// 本地时间当前
			long miao = System.currentTimeMillis();
			// 用户选择的时间 分
			long userChoose = Integer.parseInt(mEndTime_minute) * 60 * 1000;
			// 用户选择的时间 时
			long userChoose_hore = Integer.parseInt(mEndTime_hore)
					* 60 * 60 * 1000;
			// The end time is an offset from the moment of restore, not a saved clock time. For
			// example, 23 h 55 min gives 82,800,000 + 3,300,000 = 86,100,000 ms after now.
			long renDateTime = miao + userChoose + userChoose_hore;
			// 转换本地时间为接口毫秒
			mEndTimeRul = new StringBuilder(renDateTime + "").toString();

			// 获取用户之前选择的选项
			LinearLayoutText(Integer.parseInt(settings.getString("mMyChooesType_w","0")));
			mMyChooesType = settings.getString("mMyChooesType_w", "0");
			
			String  mMySelect = settings.getString("mMySelect", "无");
			// A stored "null" or empty string both show as blank text.
			if (mMySelect == null || "".equals(mMySelect) || "null".equals(mMySelect)) {
				mMySelect = "";
			} 
			mTView.setText(mMySelect);
			int mEdittextS = settings.getInt("edittextS", 2);
			ininChooes(view, mEdittextS);
			// 选项内容，这个选项实则不是边界，我们应该根据保存的edittext的值来设计
			for (int i = 0; i < edittextS; i++) {
				editText[i].setText(settings.getString("mSpfOptionText" + i, ""));
			}
			
			// 我要恢复 的主题图片
			int mFileImageRecoveryNumber = settings.getInt(
					"mFileImageRecoveryNumber", -1);
			// A value of -1 means no theme images were saved, so the grid keeps its original
			// state.
			if (mFileImageRecoveryNumber != -1) {
				// 我们恢复的时候，由于一开始都设置 了gone这个图片效果布局
				// 我们回恢复的时候，再先切换常规布局 ，显示线性布局
				piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
				piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
				// mFileImages has only 10 slots, so the saved count must not exceed 10.
				for (int i = 0; i < mFileImageRecoveryNumber; i++) {
					// 刷新图片缓存，以便恢复多张图片
					Bitmap bitmap = Tp_Tools.decodeFile(settings.getString("mFileImageRecovery"+ i, ""), 0, 0,new File(settings.getString("mFileImageRecovery"+ i, "")).getAbsolutePath());
					ShowPic showPic = new ShowPic();
					showPic.setmBitmap(bitmap);
					mTitleImage.add(showPic);
					mFileImages[i] = new File(settings.getString("mFileImageRecovery" + i, ""));
				}
				// 填充一个白色背景哟
				mAddbitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.piao_lauch_this_content);
				ShowPic showPic = new ShowPic();
				showPic.setmBitmap(mAddbitmap);
				mTitleImage.add(showPic);
				piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(this, mTitleImage,
								true, mGuessSweet));
			}

			// 刷新本地缓存图片
					int mChooesOptionImageNumbers = settings.getInt("mChooesOptionImageNumber", -1);
					// A value of -1 means no option images were saved.
					if (mChooesOptionImageNumbers != -1) {
						// 如果有那个位置有那个图片的话，就刷新本地缓存图片
						for (int i = 0; i < mChooesOptionImageNumbers; i++) {
							// An empty saved path leaves that option slot unset and its image view
							// unchanged. The index must stay below both mChooesOptionImage.length
							// and imageViews.length.
							if(!"".equals(settings.getString("mChooesOptionImage"+ i, ""))){
							mChooesOptionImage[i] = new File(settings.getString("mChooesOptionImage"+ i, ""));
							Bitmap bitmap = Tp_Tools.decodeFile(settings.getString("mChooesOptionImage"+ i, ""), 0, 0,new File(settings.getString("mChooesOptionImage"+ i, "")).getAbsolutePath());
							// 刷新图片
							imageViews[i].setImageBitmap(bitmap);
							}
						}
					}
				piao_lauch_editText_dou.setText(settings.getString("mEdittextDou_w", "100"));
			break;
		case 2:
			piao_lauch_editText_titlecontent.setText(settings.getString("title_s", ""));
			mChooseOptionImageNumber = settings.getInt("mChooseOptionImageNumber_s", 0);
			fragment_launch_piao_textview_hore.setText(settings.getString("mEndTime_hore_s", "23"));
			fragment_launch_piao_textview_mine.setText(settings.getString("mEndTime_minute_s", "55"));
			mEndTime_hore = fragment_launch_piao_textview_hore.getText().toString();
			mEndTime_minute = fragment_launch_piao_textview_mine.getText().toString();

			// 设置时间
			// 本地时间当前
			long miao_s = System.currentTimeMillis();
			// 用户选择的时间 分
			long userChoose_s = Integer.parseInt(mEndTime_minute) * 60 * 1000;
			// 用户选择的时间 时
			long userChoose_hore_s = Integer.parseInt(mEndTime_hore) * 60 * 60 * 1000;
			long renDateTime_s = miao_s + userChoose_s + userChoose_hore_s;
			// 转换本地时间为接口毫秒 
			mEndTimeRul = new StringBuilder(renDateTime_s + "").toString();

			// 当开启匿名的时候
			if (settings.getBoolean("mAnonymity_s", false)) {
				launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_ok);
				mAnonymity = true;
			} else {
				launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_no);
				mAnonymity = false;
			}

			mGuessSweet = settings.getBoolean("mGuessSweet", false);

			if (mGuessSweet) {
				piao_choose_fanwei_little.setEnabled(false);
				piao_choose_fanwei_big.setEnabled(false);
				piao_lauch_edittet_wodexuanz_shuzi.setEnabled(false);
			} else {
				piao_choose_fanwei_little.setEnabled(true);
				piao_choose_fanwei_big.setEnabled(true);
				piao_lauch_edittet_wodexuanz_shuzi.setEnabled(true);
			}
			// 获取用户之前选择的选项
			LinearLayoutText(Integer.parseInt(settings.getString("mMyChooesType_s","0")));
			mMyChooesType = settings.getString("mMyChooesType_s", "0");
			// 打开之前范围数据
			piao_choose_fanwei_big.setText(settings.getString("max", ""));
			// 打开之前范围数据
			piao_choose_fanwei_little.setText(settings.getString("min", ""));
			// 打开之前范围数据
			piao_lauch_edittet_wodexuanz_shuzi.setText(settings.getString("wode", ""));
			int mFileImageRecoveryNumber_2 = settings.getInt("mFileImageRecoveryNumber_2", -1);
			if (mFileImageRecoveryNumber_2 != -1) {
				// 我们恢复的时候，由于一开始都设置 了gone这个图片效果布局
				// 我们回恢复的时候，再先切换常规布局 ，显示线性布局
				piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
				piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);

				for (int i = 0; i < mFileImageRecoveryNumber_2; i++) {
					Log.v("==取粜的",
							settings.getString("mFileImageRecovery_2" + i, ""));
					Bitmap bitmap = Tp_Tools.decodeFile(
							settings.getString("mFileImageRecovery_2" + i, ""), 0, 0,
							new File(settings.getString("mFileImageRecovery_2"
									+ i, "")).getAbsolutePath());

					ShowPic showPic = new ShowPic();
					showPic.setmBitmap(bitmap);
					mTitleImage.add(showPic);
					mFileImages[i] = new File(settings.getString("mFileImageRecovery_2"+ i, ""));
				}

				// In guess mode the placeholder tile is left out, so the grid shows only the
				// restored images.
				if (!mGuessSweet) {
					mAddbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.piao_lauch_this_content);
					ShowPic showPic = new ShowPic();
					showPic.setmBitmap(mAddbitmap);
					mTitleImage.add(showPic);
				}
				piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(this, mTitleImage, true,mGuessSweet));
			}
			piao_lauch_editText_dou.setText(settings.getString("mEdittextDou_s","100"));

			mGuessSweet = settings.getBoolean("mGuessSweet", false);

			if (mGuessSweet) {
				piao_choose_fanwei_little.setEnabled(false);
				piao_choose_fanwei_big.setEnabled(false);
				piao_lauch_edittet_wodexuanz_shuzi.setEnabled(false);
			} else {
				piao_choose_fanwei_little.setEnabled(true);
				piao_choose_fanwei_big.setEnabled(true);
				piao_lauch_edittet_wodexuanz_shuzi.setEnabled(true);
			}
			break;

		default:
			break;
		}
	}
	
	

	/**
	 * Sets the participation award from the chosen type. Anonymity doubles it: type 0 gives 2 or
	 * 4, type 1 gives 1 or 2, type 2 gives 10 or 20, type 3 gives 3 or 6. Any other type leaves
	 * the field as it is.
	 */
	public void ParticAward() {
		// mMyChooesType must hold a numeric string, or parseInt throws.
		switch (Integer.parseInt(mMyChooesType)) {
		case 0:
			if (mAnonymity) {
				launch_participation_award.setText("4");
			} else {
				launch_participation_award.setText("2");
			}
			break;
		case 1:
			if (mAnonymity) {
				launch_participation_award.setText("2");
			} else {

				launch_participation_award.setText("1");
			}
			break;
		case 2:
			if (mAnonymity) {
				launch_participation_award.setText("20");
			} else {
				launch_participation_award.setText("10");
			}
			break;
		case 3:
			if (mAnonymity) {
				launch_participation_award.setText("6");
			} else {
				launch_participation_award.setText("3");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only builds the dialog and does not show it. MyTask.onPostExecute dismisses mProgressDialog,
	 * so this must run before the task executes.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(this,"正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Returns true when a click may proceed and records its time. Returns false within 2000 ms of
	 * the last accepted click. A zero or negative gap, such as the first call after a clock
	 * change, counts as allowed.
	 */
	public boolean isFastDoubleClick() {

		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
	
	/**
	 * 图片上传
	 */
	public class MyTask extends AsyncTask<String, Void, String[]> {

		private Context context;
		private File[] mFile;

		public MyTask(Context context, File[] file) {
			this.context = context;
			this.mFile = file;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			String[] back = new String[params.length];

			for (int i = 0; i < params.length; i++) {
				Log.v("== 文件" + i, mFile[i] + "  ?");
				Log.v("== 上传地址 " + i, params[i] + "  ?");
				// A null address skips that file and yields a null result, which is counted as a
				// failure.
				if (params[i] != null) {
					back[i] = UploadUtil.uploadFile(context, mFile[i],
							params[i]);
				} else {
					back[i] = null;
				}
			}
			return back;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			int wercg = 0;
			int wetaig = 0;
			// An empty params array still dismisses the dialog before launching.
			if (result.length > 0) {
				mProgressDialog.dismiss();
				// 统计成功次数和失败次数
				for (int i = 0; i < result.length; i++) {
					// An upload counts as a success only when the parsed image value is non-null
					// and is neither "null" nor empty.
					if( result[i] != null	&& JsonHelper.json_image(result[i]) != null
							&& !"null".equals(JsonHelper.json_image(result[i]).toString())
									&& !"".equals(JsonHelper.json_image(result[i]).toString())){
						wercg++;
					}else{
						wetaig++;
					}
				}
				Log.v("==上传图片确定值：", "上传共"+result.length+"张图片，"+ wercg+"张成功，" +wetaig+"张失败" );
				MyToast.makeText(context, "上传成功", 0).show();
			} else {
				mProgressDialog.dismiss();
			}
			// launch() runs after every upload batch, whatever the success count.
			launch();
		}

	}
	
	/**
	 * 继承 ClickableSpan 个设置文本的重要跳转的类
	 */
	 class MyURLSpan extends ClickableSpan  {  
		  
		 private int position;
	        private String mUrl;  
	        MyURLSpan(int position,String url) {  
	            mUrl = url;  
	            this.position = position;
	        }  
	   
	        @Override  
	        public void updateDrawState(TextPaint ds) {  
	            super.updateDrawState(ds);  
	            ds.setUnderlineText(false);    //去掉下划线  
	        }  
	   
	        @Override  
	        public void onClick(View widget) {  
	        	doudlg.dismiss();
	        	// Positions 1 and 3 close this screen with result codes 101 and 102. Position 2
	        	// opens PersonInfoSetting with request code 1. Position 4 opens
	        	// MyAccountDouActivity with request code 2. Position 5 opens LaunchPtrtyActivity
	        	// and finishes this screen. Other positions only dismiss the dialog.
	        	switch (position) {
						case 1:
							setResult(101);
							finish();
							break;
						case 2:
							Intent intentperson = new Intent(LaunchTextActivity.this, PersonInfoSetting.class);
							intentperson.putExtra("userID", mUserId);
							startActivityForResult(intentperson, 1);
							break;
						case 3:
							setResult(102);
							finish();
							break;
						case 4:
							Intent doudouIntent = new Intent(
									LaunchTextActivity.this,
									MyAccountDouActivity.class);
							doudouIntent.putExtra("userID", mUserId);
							// douCount is added only when a balance is known. The balance must be
							// an integer string, or parseInt throws.
							if (!Util.isEmpty(mMyDouDouNumber)) {
								int douCount = Integer
										.parseInt(mMyDouDouNumber);
								doudouIntent
										.putExtra("douCount", douCount);
							}
							doudouIntent.putExtra("what", 1);
							startActivityForResult(doudouIntent, 2);
							break;
							
						case 5:
							Intent ptrty = new Intent(LaunchTextActivity.this,LaunchPtrtyActivity.class); 
							// This intent uses the extra key "userId", while the other intents use
							// "userID".
							ptrty.putExtra("userId", mUserId);
							startActivity(ptrty);
							finish();
							break;
						}
	        }  
	    }  

}
