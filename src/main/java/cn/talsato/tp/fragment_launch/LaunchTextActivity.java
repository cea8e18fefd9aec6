package cn.talsato.tp.fragment_launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;
import cn.talsato.tp.adapter.AbstractSpinerAdapter;
import cn.talsato.tp.adapter.CustemObject;
import cn.talsato.tp.adapter.LaunchDialogAdapter;
import cn.talsato.tp.adapter.SpinerPopWindow;
import cn.talsato.tp.commonality.NetworkHelper;
import cn.talsato.tp.cusinterface.ImageLoaderDisplayListener;
import cn.talsato.tp.model.ShowPic;
import cn.talsato.tp.tools.SharedPreference;
import cn.talsato.tp.widget.LoadingDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 说明 发起首页-2.发起文本页面
 */
public class LaunchTextActivity extends Activity{

	private static final int CAMERA_REQUEST_CODE = 1;
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";

	private ImageButton back;
	private EditText piao_lauch_editText_titlecontent,piao_lauch_editText_dou;//编辑框选择分类按钮
	private View view;
	private View mRootView;
	private LinearLayout linearlayout_launch_fabu_wodexuanze;
	private TextView title,fragment_luanch_moban;
	private TextView mTView;
	private AlertDialog dialog = null;
	
	private String mLauchUrl = "";//选项内容
	private int mChonF = 0;
	private int mCommNumber = 0;//我的行业内容
	private int mGroupNumber = 0;//我的好友内容
	private int mFriendNumber = 0;//我的手机号内容
	
	//选择好友的信息
	private String[] mArrayGroupId = null;
	private String[] mArrayCommId = null;
	private String[] mArrayFriendId= null;
	private String[] mArrayChonF= null;
	//好友选择的网址
	private String mFriendUrl = "";//好友选择的网址
	private String mGroupsUrl = "";//群组选择
	private String mPhonesUrl = "";//手机号码好友
	
	private Intent intent = null;
	
	//票的类型：1文本票，2数字票
	private int mType = 0;	
	
	private ImageView launchtex_fabu_anonymity,fragment_launch_piao_text_choose_image;
	
	//屏幕宽度
	private int screenWidth;
	
	
	private TextView piao_launch_doudounumber,piao_lauch_itext_titlecontent_LimitNum;//掰头编辑框和豆豆
	private LinearLayout LinearLayout_fragment_launch_piao_fanwei;//线性布局范围
	private ImageView piao_lauch_imageview_addition_dou,piao_lauch_imageview_subtraction_dou,//掰头豆豆加减
	launch_participation_award_addition_doudou,launch_participation_award_subtraction_doudou,//投票奖豆加减
	launch_participation_numberpeo_addition_doudou,launch_participation_numberpeo_subtraction_doudou;//投票人数加减
	private EditText launch_participation_award,launch_participation_numberpeo;//投票奖豆
	private int mLaunchParticAward = 2;
	private int mLaunchParticNumbPeo = 0;
	
	//分类布局
	private LinearLayout LinearLayout_fragment_launch_piao_xuanpiao;
	private LinearLayout LinearLayout_fragment_launch_piao_xuanpiaocontent;
	
	//投票四中类型
	private LinearLayout piao_lauch_textview_type_four,piao_lauch_textview_type_four_text;
	
	
	//投票时间
	private LinearLayout piao_lauch_editText_stop_time;
	/**
	 * Default end time is now plus 86,100,000 ms, which is 5 minutes short of 24 hours (86,400,000
	 * ms), so the vote ends at 23 h 55 min.
	 */
	private String mEndTimeRul = System.currentTimeMillis() + 86100000L + "";
	
	//点击选择时间
	private TextView piao_lauch_textview_fabuchooes;
	private Dialog mDialog;
	private String mEndTime_minute,mEndTime_hore;//结束时间
	
	
	  //捆绑标头图片
    private GridView piao_lauch_huan_gridview_this_zhuti;//捆绑页面的gridView
    private LinearLayout piao_lauch_huan_textview_this_zhuti;//选择图片点击布局
	private TextView fragment_launch_piao_textview_hore;//范围大小
	private TextView fragment_launch_piao_textview_mine;
    private TextView fragment_launch_piao_text_choose_text;
    private ImageView piao_lauch_huan_imageview_this_zhuti;
    private ImageView piao_lauch_huan_imageview_demo,mTextView;
    private EditText piao_lauch_edittet_wodexuanz_shuzi;
    
    
    //选择范围
    private EditText piao_choose_fanwei_little,piao_choose_fanwei_big;
    private long lastClickTime;//防止短时间点击两次
    
    
    //捆绑选项图片
    private ScrollView scrollView_fragment_launch_piao;
    
    //选择选项下拉
    private ImageView mBtnDropDown;
    private LaunchDialogAdapter mAdapter;
    private AbstractSpinerAdapter mAdapter_spiner;
    private ListView mListView;
    private Dialog mDoudlg,mGuessSwet;//豆豆不足提示框
    private AlertDialog doudlg;
    private ImageView fragment_launch_doudou_rule;//购买豆豆规则
    private SpinerPopWindow mSpinerPopWindow;//弹出类型文本列表
    private List<CustemObject> nameList = new ArrayList<CustemObject>();
	
	//投票分类
	private SharedPreference mSpf;
	
	//捆绑选项配图
	private ImageView piao_lauch_textView_type_mitou,fragment_launch_piao_xuanpiaocontent_add;
	private Bitmap mAddbitmap = null;
	
	//圖片加載器
	private DisplayImageOptions Headoptions;//选项配图
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();//监听器
    private ImageLoader imageLoader;
    
    private String mMyDouDouNumber;
    
    
    //刪除標題圖
    private IlaunchTitleImageDel lIlaunchTitleImageDel = new IlaunchTitleImageDel() {
		@Override
		public void DelTitleImage(int dti) {
			// Deleting a title image keeps the list, both counters and the file array in step. The
			// list entry and its file slot share the same index dti.
			mTitleImage.remove(dti);
			mChooseOptionImageNumber--;
			mFileImageNumber--;
			mFileImages[dti] = null;
			// Shifts later files one slot left so that file index i keeps matching list position i
			// after the removal.
			for (int i = dti; i < mFileImages.length-1; i++) {
				mFileImages[i] = mFileImages[i+1];
			}
			// Rebuilds the adapter so that each cell's delete index reflects the shifted positions
			// and no cell points at a removed entry.
			piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(LaunchTextActivity.this, mTitleImage, true, mGuessSweet));
		}
	};
	//刪除選項圖
	private IlaunchTitleImageDel ilaunchTitleImageDel2 = new IlaunchTitleImageDel() {
		@Override
		public void DelTitleImage(int dti) {
			// Clearing an option image frees only its slot; other options keep their indices, and
			// the slot shows the placeholder again.
			mChooesOptionImage[dti] = null;
			imageViews[dti].setImageResource(R.drawable.piao_lauch_this_content);
			imageViews[dti].setScaleType(ImageView.ScaleType.CENTER);
		}
	};
	
	//1：启动已准备的页面并返回，2：直接返回
	private Handler mTimer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				startActivity(intent);
				mChooesBoolean = true;
				setResult(101);
				finish();
				break;
			case 2:
				setResult(101);
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	private NiftyDialogBuilder dialogBuilder = null;
    
    
    //返回主頁 是否掰頭
    private Boolean mChooesBoolean = false;
    private Boolean mAnonymity = false;
    
    //我刚买的豆
    private int mDouDouNumber = 50;
    
    
    //网络请求
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    private String mUserName,tmp;
    
    //发起
    private List<Map<String,String>> mContents = new ArrayList<Map<String,String>>();
    private List<String> mContentName = null;
    private List<String> mContentXuan = null;
    private List<String> mContentId = null;
    
    private int mUserId = 2;
	private int i = 0;
	private File file = null;
	private Boolean file_jia = false;
	private File mFileImage = null;
	private int mFileImageNumber = 0;
	private File[] mFileImages = new File[10];
	private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();
	//返回的字符串
	private String myxString= "";
	private List<String> mFigureTemplateTitle = null;
	private List<String> mFigureTemplateMin = null;
	private List<String> mFigureTemplateMax = null;
	private int mLimitNum = 140;
	private int mFigureMin = 9;
	private int mFigureMax = 9;
	
	private LoadingDialog mProgressDialog;
	//支持投票
	private Boolean mVote = true;
	
	//支持竞猜
	private Boolean mGuessSweet = false;
	
	private String mData = "";
	private int mInt = 0;
	
	//我的选择
	private String[] mWodexuanz;
	private String mMyChooes = "";
	private String mMyChooesType = "0";
	
    
    
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_launch_piao);
		
		Headoptions = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.square_head_bg)
        .showImageForEmptyUri(R.drawable.square_head_bg)
        .showImageOnFail(R.drawable.square_head_bg).imageScaleType(ImageScaleType.NONE)
        .cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
				
		
		
        //网络请求
        mRequestQueue = Volley.newRequestQueue(this);  
        
		//屏幕宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		// -1 means no user was passed in. Network requests below only run when a real id is
		// present.
		mUserId = getIntent().getIntExtra("userId", -1);
		String url_doudou = "http://203.0.113.10:80/VoteServer/service/rest/user/"+mUserId+"/detail/peas/custom?pageNo=1&pageSize=5";
		//初始化
		
		initView(view);
		
		title = (TextView)findViewById(R.id.top_title);
		back = (ImageButton)findViewById(R.id.top_left);

		// Runs after initView and after the title view is found, because it sets text and
		// visibility on those views.
		TextNumber(view);
		
		//网络初始化
		if(NetworkHelper.isNetworkConnected(this)&&mUserId!=-1){
			if(mType==1){
			}
			//获得我的豆豆
			LauchMoBanMyTask(3,url_doudou, "");
		}else{
			Toast.makeText(LaunchTextActivity.this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(LaunchTextActivity.this);
		}
		
		//添加设定投票选项
		ChooesOptioninits();
		
		//恢复内容
		Recovery();
	}
	
	private int edittextS = 0;
	private EditText[] editText = null;
	private LinearLayout[] linearLayout = null;
	private TextView[] textViews = null;
	private ImageViews[] imageViews = null;
	private ImageView[] imageView_add = null;
	private int toupiaoxuanxiang = 10;
	/**
	 * Holds up to 10 vote options. The option text, image and template-name arrays share these
	 * indices.
	 */
	private String[] mEditTextArr = new String[toupiaoxuanxiang];
	private File[] mChooesOptionImage = new File[toupiaoxuanxiang];
	private String[] mChooesOptionTemplateImageName = new String[toupiaoxuanxiang];
	private int mChooesOption = -1;
	private Boolean mChooesOptionBoolean = false;
	private int mChooseOptionImageNumber = 0;
	
	
	/**
	 * Wires the four vote-type buttons. Each child's tag is its index 0–3, and the switch below
	 * relies on that order matching the layout's child order.
	 */
	public void ChooesOptioninits() {

		//先获得4个选择对象，然后给4个设置选中状态OnClickListener，弹回对象要在点选择时才被设置信息
		
		for (int i = 0; i < mTouPiaoObject.length; i++) {
			mTouPiaoObject[i] = (ImageView)piao_lauch_textview_type_four.getChildAt(i);
			mTouPiaoTextView[i] = (TextView)piao_lauch_textview_type_four_text.getChildAt(i);
			mTouPiaoObject[i].setTag(i);
			mTouPiaoObject[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch ((Integer)v.getTag()) {
					// Every type sets its own default bean cost and award, and decides whether the
					// participant count can be edited. The minus button always starts disabled
					// because the count begins at its minimum.
					case 0://全部可见
						//添加信息到豆豆等
						piao_lauch_editText_dou.setText("100");
						launch_participation_award.setText("2");
						launch_participation_numberpeo.setEnabled(true);
						launch_participation_numberpeo_addition_doudou.setEnabled(true);
						launch_participation_numberpeo_subtraction_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
						mMyChooesType = "0";
						LinearLayoutText(0);
						break;
					case 1://指定可见
						
						// Becomes false if any option field is empty. The recipient picker only
						// opens once the title and all options are filled.
						Boolean mBoolean = true;
						for (int i = 0; i < edittextS; i++) {
							if (editText[i].getText().toString().equals("")) {
								mBoolean = false;
							}
							
						}
						//判断选项有无题目是否有内容
						if (piao_lauch_editText_titlecontent.getText().toString().equals("")||!mBoolean) {
							Toast.makeText(LaunchTextActivity.this, "亲，您还有未选择的项目。。~", Toast.LENGTH_SHORT).show();
						}else {
								//添加信息到豆豆等
							LinearLayoutText(1);
							mMyChooesType = "1";
							piao_lauch_editText_dou.setText("50");
							launch_participation_award.setText("1");
							launch_participation_numberpeo.setEnabled(false);
							launch_participation_numberpeo_addition_doudou.setEnabled(false);
							launch_participation_numberpeo_subtraction_doudou.setEnabled(false);
							launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
							//启动删选选项界面
							type_piao(LaunchTextActivity.this, mType, false, 0, 0);

							//启动新界面
							Bundle bundle = new Bundle();
							Intent it = new Intent(LaunchTextActivity.this,BallotActivity.class);
							
							//发送网址与选中内容
							bundle.putString("mLauchUrl", mLauchUrl);
							bundle.putInt("mChonF", mChonF);
							bundle.putInt("mCommNumber", mCommNumber);
							bundle.putInt("mGroupNumber", mGroupNumber);
							bundle.putInt("mFriendNumber", mFriendNumber);
							
							bundle.putStringArray("mArrayChonF", mArrayChonF);
							bundle.putStringArray("mArrayCommId", mArrayCommId);
							bundle.putStringArray("mArrayGroupId", mArrayGroupId);
							bundle.putStringArray("mArrayFriendId", mArrayFriendId);
							
							bundle.putString("mFriendUrl", mFriendUrl);
							bundle.putString("mGroupsUrl", mGroupsUrl);
							bundle.putString("mPhonesUrl", mPhonesUrl);
							
							it.putExtras(bundle);
							startActivityForResult(it, 4);

						}
						break;
					case 2://我不认识谁
						mMyChooesType = "2";
						piao_lauch_editText_dou.setText("10");
						launch_participation_award.setText("10");
						launch_participation_numberpeo.setEnabled(false);
						// This type fixes the participant count at 1, with both the count field
						// and its buttons disabled.
						launch_participation_numberpeo.setText("1");
						launch_participation_numberpeo_addition_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
						//添加信息到豆豆等
						LinearLayoutText(2);
						break;
					case 3://雷锋是谁
						mMyChooesType = "3";
						piao_lauch_editText_dou.setText("50");
						launch_participation_award.setText("3");
						launch_participation_numberpeo.setEnabled(true);
						launch_participation_numberpeo_addition_doudou.setEnabled(true);
						launch_participation_numberpeo_subtraction_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
						//添加信息到豆豆等
						LinearLayoutText(3);
						break;
					default:
						break;
					}
					// Picking any type, even one whose checks failed, turns anonymity off and
					// resets its icon.
					mAnonymity = false;
					launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_no);
				}
			});
		}
		// Type 0 starts highlighted, matching the default mMyChooesType of "0".
		mTouPiaoObject[0].setImageResource(R.drawable.lauch_piao_all_ok);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}	
	
	
	//改变图标颜色
	private ImageView[] mTouPiaoObject = new ImageView[4];
	private TextView[] mTouPiaoTextView = new TextView[4];
    /**
     * mDQ must be 0–3, the index into the four type buttons. All four are greyed first so that
     * exactly one stays highlighted.
     */
    public void LinearLayoutText(int mDQ) {
    	//现实图片没有被选中前的
    	int [] mNo = {R.drawable.lauch_piao_all,R.drawable.lauch_piao_mine,
    			R.drawable.lauch_piao_god,R.drawable.lauch_piao_unfamiliar};
    	//当被选中时以及改变后的
    	int [] mOK = {R.drawable.lauch_piao_all_ok,R.drawable.lauch_piao_mine_ok,
    			R.drawable.lauch_piao_god_ok,R.drawable.lauch_piao_unfamiliar_ok};
    	//先变回灰色
    	for (int i = 0; i < mTouPiaoObject.length; i++) {
    		mTouPiaoObject[i].setImageResource(mNo[i]);
    		mTouPiaoTextView[i].setTextColor(getResources().getColor(R.color.item_border_line));
		}
    	//再改变需要的图片颜色
    	mTouPiaoObject[mDQ].setImageResource(mOK[mDQ]);
    	mTouPiaoTextView[mDQ].setTextColor(getResources().getColor(R.color.time));
    	
	}
    
    
	private boolean resetText;
	//初始化布局
    public void TextNumber(View view) {
    	
		Intent intenttype = getIntent();
		// A missing key defaults to 1, the text vote. Values other than 1 and 2 leave every layout
		// as inflated.
		int mKey = intenttype.getIntExtra("key", 1);
		mType = mKey;
		switch (mKey) {
		case 1://文本票
			title.setText("发起文本票");
			LinearLayout_fragment_launch_piao_xuanpiao.setVisibility(View.VISIBLE);
			LinearLayout_fragment_launch_piao_fanwei.setVisibility(View.GONE);
			piao_lauch_edittet_wodexuanz_shuzi.setVisibility(View.GONE);
			linearlayout_launch_fabu_wodexuanze.setVisibility(View.VISIBLE);
			piao_lauch_huan_imageview_demo.setVisibility(View.INVISIBLE);
			fragment_luanch_moban.setTextSize(10);
			fragment_luanch_moban.setTextColor(getResources().getColor(R.color.item_border_line));
			fragment_luanch_moban.setVisibility(View.INVISIBLE);
			
			ininChooes(view, 2);
			break;
		case 2://数字票
			title.setText("发起数字票");
			LinearLayout_fragment_launch_piao_xuanpiao.setVisibility(View.GONE);
			LinearLayout_fragment_launch_piao_fanwei.setVisibility(View.VISIBLE);
			piao_lauch_edittet_wodexuanz_shuzi.setVisibility(View.VISIBLE);
			linearlayout_launch_fabu_wodexuanze.setVisibility(View.GONE);
			piao_lauch_huan_imageview_demo.setVisibility(View.GONE);
			fragment_luanch_moban.setText("猜糖果");
			fragment_luanch_moban.setTextSize(13);
			fragment_luanch_moban.setTextColor(getResources().getColor(R.color.time));
			
			break;
		}
		
	}
	
}
