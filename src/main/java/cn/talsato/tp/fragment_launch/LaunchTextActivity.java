/*
 * Builds and publishes a vote, either a text vote (lettered options) or a numeric vote (a range
 * plus an optional own answer), as chosen by the "key" extra. onCreate finds the views, lays out
 * the form, requests the user's bean balance and refills the form from the "launch" preferences.
 * onDestroy passes the form to SaveLaunchData unless mChooesBoolean is set. Publishing runs
 * FabuChooes, then type_piao, which builds mLauchUrl, then LauchMyTask, which posts it and keeps
 * the returned vote id in mData. MyTask uploads title images, then launch() fetches the vote's
 * options and uploads option images, and a later launch() call clears the draft and leaves after
 * two seconds via mTimer.
 */
package cn.talsato.tp.fragment_launch;

import cn.talsato.tp.url.Urlhelp;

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
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView.ScaleType;
import cn.talsato.tp.SquareContentNewActivity;
import cn.talsato.tp.SquareDigitalNewActivity;
import cn.talsato.tp.adapter.CustemSpinerAdapter;
import cn.talsato.tp.commonality.EmojiFilter;
import cn.talsato.tp.commonality.Image_Utils;
import cn.talsato.tp.commonality.JsonHelper;
import cn.talsato.tp.commonality.MyToast;
import cn.talsato.tp.commonality.MyWebViewShow;
import cn.talsato.tp.commonality.OnClickListenerAddValue;
import cn.talsato.tp.commonality.SDCardHelper;
import cn.talsato.tp.commonality.SaveLaunchData;
import cn.talsato.tp.commonality.ShileWidth;
import cn.talsato.tp.commonality.UploadUtil;
import cn.talsato.tp.data.UserInfoHelper;
import cn.talsato.tp.fragment_person.MyAccountDouActivity;
import cn.talsato.tp.fragment_person.PersonInfoSetting;
import cn.talsato.tp.fragment_square.ZoomActivity;
import cn.talsato.tp.model.EnterDouDou;
import cn.talsato.tp.model.FigureTemplate;
import cn.talsato.tp.photos.NewBimp;
import cn.talsato.tp.photos.NewTestPicActivity;
import cn.talsato.tp.req.Coder;
import cn.talsato.tp.tools.PopeDialg;
import cn.talsato.tp.tools.SaveMediaFile;
import cn.talsato.tp.tools.Tp_Tools;
import cn.talsato.tp.tools.Util;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * 
 * 说明 发起首页-2.发起文本页面
 */
public class LaunchTextActivity extends Activity{

	/**
	 * Same value as the request code dialogtwo starts the camera intent with, which
	 * onActivityResult handles under case 1.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Same name as the file in the doudou/cache folder that the camera intent writes to and that
	 * onActivityResult case 1 reads back.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";

	private ImageButton back;
	private EditText piao_lauch_editText_titlecontent,piao_lauch_editText_dou;//编辑框选择分类按钮
	private View view;
	private View mRootView;
	private LinearLayout linearlayout_launch_fabu_wodexuanze;
	private TextView title,fragment_luanch_moban;
	private TextView mTView;
	/**
	 * Holds whichever chooser or delete prompt is open, so that its own click handlers can dismiss
	 * it. dialogtwo and the delete prompts overwrite it.
	 */
	private AlertDialog dialog = null;
	
	/**
	 * The full publish URL that type_piao builds. LauchMyTask appends the audience and reward
	 * parameters before posting it, and it is also handed to BallotActivity.
	 */
	private String mLauchUrl = "";//选项内容
	/**
	 * Head counts returned by BallotActivity under request code 4. onActivityResult adds them,
	 * with the group member total, to prefill the participant limit, and they are passed back to
	 * BallotActivity the next time it opens.
	 */
	private int mChonF = 0;
	private int mCommNumber = 0;//我的行业内容
	private int mGroupNumber = 0;//我的好友内容
	private int mFriendNumber = 0;//我的手机号内容
	
	//选择好友的信息
	private String[] mArrayGroupId = null;
	/**
	 * Id arrays returned by BallotActivity and passed back to it in the bundle on its next launch.
	 */
	private String[] mArrayCommId = null;
	private String[] mArrayFriendId= null;
	private String[] mArrayChonF= null;
	//好友选择的网址
	private String mFriendUrl = "";//好友选择的网址
	/**
	 * Together with mFriendUrl and mPhonesUrl, holds the audience lists that BallotActivity
	 * returns. LauchMyTask sends them as the fans, groups and phoneNumList values, and FabuChooes
	 * refuses a type "1" vote while all three are empty.
	 */
	private String mGroupsUrl = "";//群组选择
	private String mPhonesUrl = "";//手机号码好友
	
	/**
	 * The page that launch() prepares for mTimer case 1 to start once the two-second delay ends.
	 */
	private Intent intent = null;
	
	//票的类型：1文本票，2数字票
	private int mType = 0;	
	
	private ImageView launchtex_fabu_anonymity,fragment_launch_piao_text_choose_image;
	
	//屏幕宽度
	private int screenWidth;
	
	
	/**
	 * The first view shows the remaining balance text set by the type 3 response of
	 * LauchMoBanMyTask.
	 */
	private TextView piao_launch_doudounumber,piao_lauch_itext_titlecontent_LimitNum;//掰头编辑框和豆豆
	private LinearLayout LinearLayout_fragment_launch_piao_fanwei;//线性布局范围
	private ImageView piao_lauch_imageview_addition_dou,piao_lauch_imageview_subtraction_dou,//掰头豆豆加减
	launch_participation_award_addition_doudou,launch_participation_award_subtraction_doudou,//投票奖豆加减
	launch_participation_numberpeo_addition_doudou,launch_participation_numberpeo_subtraction_doudou;//投票人数加减
	/**
	 * The per-participant reward and the participant limit. An empty limit field means no limit
	 * and is sent as participantNum=0.
	 */
	private EditText launch_participation_award,launch_participation_numberpeo;//投票奖豆
	/**
	 * Last per-participant reward that the +/- and dialog handlers worked with. The value 2
	 * matches the floor for audience type 0 without anonymity, and LauchMyTask's cost toast falls
	 * back to it when no limit is set.
	 */
	private int mLaunchParticAward = 2;
	/**
	 * Last participant limit used by the +/- handlers. 0 stands for no limit.
	 */
	private int mLaunchParticNumbPeo = 0;
	
	//分类布局
	private LinearLayout LinearLayout_fragment_launch_piao_xuanpiao;
	private LinearLayout LinearLayout_fragment_launch_piao_xuanpiaocontent;
	
	//投票四中类型
	private LinearLayout piao_lauch_textview_type_four,piao_lauch_textview_type_four_text;
	
	
	//投票时间
	private LinearLayout piao_lauch_editText_stop_time;
	/**
	 * End time as epoch milliseconds in text form, sent as endDate. The default adds 86,100,000
	 * ms, which is 1,435 minutes or 23 h 55 min, the same as the 23 and 55 that the hour and
	 * minute labels default to. EndTime and Recovery replace it.
	 */
	private String mEndTimeRul = System.currentTimeMillis() + 86100000L + "";
	
	//点击选择时间
	private TextView piao_lauch_textview_fabuchooes;
	private Dialog mDialog;
	/**
	 * The last chosen hour and minute as text. onDestroy saves them and Recovery parses them back
	 * with Integer.parseInt, so they must stay digit strings.
	 */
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
    /**
     * Time of the last accepted tap in the image source dialog, read and updated by
     * isFastDoubleClick.
     */
    private long lastClickTime;//防止短时间点击两次
    
    
    //捆绑选项图片
    private ScrollView scrollView_fragment_launch_piao;
    
    //选择选项下拉
    private ImageView mBtnDropDown;
    /**
     * The first field is the template list adapter, built by response types 1 and 4 of
     * LauchMoBanMyTask and shown by TitleBo.
     */
    private LaunchDialogAdapter mAdapter;
    private AbstractSpinerAdapter mAdapter_spiner;
    private ListView mListView;
    private Dialog mDoudlg,mGuessSwet;//豆豆不足提示框
    private AlertDialog doudlg;
    private ImageView fragment_launch_doudou_rule;//购买豆豆规则
    /**
     * Drop-down of "无" and the option letters for the publisher's own answer. setupViews rebuilds
     * it whenever rows are built, added or removed.
     */
    private SpinerPopWindow mSpinerPopWindow;//弹出类型文本列表
    /**
     * Entries of that drop-down. Index 0 is the "无" entry, which type_piao turns into an empty
     * answer.
     */
    private List<CustemObject> nameList = new ArrayList<CustemObject>();
	
	//投票分类
	private SharedPreference mSpf;
	
	//捆绑选项配图
	private ImageView piao_lauch_textView_type_mitou,fragment_launch_piao_xuanpiaocontent_add;
	/**
	 * Bitmap of the trailing "+" cell in the title image grid. The grid handlers compare each
	 * cell's bitmap with it by reference to tell the "+" cell from a real picture, so it is
	 * reassigned each time a new "+" cell is appended. In candy mode it holds the candy picture
	 * instead.
	 */
	private Bitmap mAddbitmap = null;
	
	//圖片加載器
	private DisplayImageOptions Headoptions;//选项配图
	private ImageLoadingListener iamgeImageLoadingListener = new ImageLoaderDisplayListener();//监听器
    private ImageLoader imageLoader;
    
    /**
     * Balance text from the type 3 response. It stays null until that response arrives, and
     * FabuChooes will not publish while it is null or "null".
     */
    private String mMyDouDouNumber;
    
    
    //刪除標題圖
    private IlaunchTitleImageDel lIlaunchTitleImageDel = new IlaunchTitleImageDel() {
		@Override
		public void DelTitleImage(int dti) {
			mTitleImage.remove(dti);
			mChooseOptionImageNumber--;
			mFileImageNumber--;
			mFileImages[dti] = null;
			// Shifts the later files down one slot so mFileImages stays packed from index 0. For
			// [a, b, c, null, ...] and dti 1, the result is [a, c, null, ...].
			for (int i = dti; i < mFileImages.length-1; i++) {
				mFileImages[i] = mFileImages[i+1];
			}
			// A new adapter is set instead of refreshing the old one, so the grid redraws from the
			// edited list.
			piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(LaunchTextActivity.this, mTitleImage, true, mGuessSweet));
		}
	};
	//刪除選項圖
	private IlaunchTitleImageDel ilaunchTitleImageDel2 = new IlaunchTitleImageDel() {
		@Override
		public void DelTitleImage(int dti) {
			mChooesOptionImage[dti] = null;
			imageViews[dti].setImageResource(R.drawable.piao_lauch_this_content);
			imageViews[dti].setScaleType(ImageView.ScaleType.CENTER);
		}
	};
	
	//1：启动已准备的页面并返回，2：直接返回
	private Handler mTimer = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, where the handler was created. The delayed threads in
			// launch() post here so that startActivity and finish happen on that thread. Case 1
			// also sets mChooesBoolean so onDestroy skips saving the draft. Both cases return
			// result code 101 to the caller.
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
	
	/**
	 * The confirm dialog that DouDouDialog shows when the cost equals the whole balance.
	 */
	private NiftyDialogBuilder dialogBuilder = null;
    
    
    //返回主頁 是否掰頭
    private Boolean mChooesBoolean = false;
    /**
     * Whether the vote is posted anonymously. It is sent as isAnonymous and doubles the minimum
     * per-participant reward (see ParticAward). Choosing an audience type resets it to false.
     */
    private Boolean mAnonymity = false;
    
    //我刚买的豆
    private int mDouDouNumber = 50;
    
    
    //网络请求
    private RequestQueue mRequestQueue;
    /**
     * Last request built by LauchMyTask or LauchMoBanMyTask. Its tag is set to its URL.
     */
    private StringRequest mStringRequest;
    /**
     * mUserName ends up as "Basic " plus the encoded account info and is passed to every request.
     * tmp holds the title text from before the latest edit and is used to roll back rejected
     * input.
     */
    private String mUserName,tmp;
    
    //发起
    private List<Map<String,String>> mContents = new ArrayList<Map<String,String>>();
    /**
     * Names, option JSON and topic ids of the text templates, in the same order as mContents, so
     * one template list position indexes all three lists.
     */
    private List<String> mContentName = null;
    private List<String> mContentXuan = null;
    private List<String> mContentId = null;
    
    /**
     * Replaced in onCreate by the "userId" extra, or by -1 when the extra is missing. -1 skips the
     * balance request.
     */
    private int mUserId = 2;
	/**
	 * Field used as the loop counter when LauchMyTask builds the upload URLs.
	 */
	private int i = 0;
	private File file = null;
	private Boolean file_jia = false;
	private File mFileImage = null;
	/**
	 * Count of picked title images, checked against the nine-image cap. mFileImages holds their
	 * files packed from index 0 in grid order. mTitleImage holds the grid cells, usually those
	 * bitmaps plus a trailing "+" cell.
	 */
	private int mFileImageNumber = 0;
	private File[] mFileImages = new File[10];
	private List<ShowPic> mTitleImage = new ArrayList<ShowPic>();
	//返回的字符串
	private String myxString= "";
	private List<String> mFigureTemplateTitle = null;
	private List<String> mFigureTemplateMin = null;
	private List<String> mFigureTemplateMax = null;
	/**
	 * Maximum title length. The title watcher trims text past it and shows how many characters
	 * remain.
	 */
	private int mLimitNum = 140;
	/**
	 * Maximum digit count of the range fields. Their watchers drop the character past this count.
	 */
	private int mFigureMin = 9;
	private int mFigureMax = 9;
	
	/**
	 * Loading dialog built by showDialog at the start of initView. Requests show it and their
	 * callbacks dismiss it.
	 */
	private LoadingDialog mProgressDialog;
	//支持投票
	private Boolean mVote = true;
	
	//支持竞猜
	private Boolean mGuessSweet = false;
	
	/**
	 * Vote id returned when publishing. launch() and the upload URLs put it in the request path.
	 */
	private String mData = "";
	/**
	 * Set to 1 by type_piao when the publisher gives an own answer.
	 */
	private int mInt = 0;
	
	//我的选择
	private String mMyChooes = "";
	/**
	 * Audience type "0" to "3", chosen by the four buttons in ChooesOptioninits and sent as type.
	 * Several switches run Integer.parseInt on it, so it must stay a single-digit string.
	 */
	private String mMyChooesType = "0";
	
    
    
	/**
	 * The order of steps matters. initView must run first, because TextNumber, ChooesOptioninits
	 * and Recovery use the views it finds, and LauchMoBanMyTask uses the dialog it creates. title
	 * and back are found before TextNumber sets the title text and before ChooesOptioninits wires
	 * back. Recovery runs last so that saved values overwrite the defaults set by the earlier
	 * steps.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework refuses window feature requests
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_launch_piao);
		
		// Display options for the template option pictures loaded in TitleBo. RGB_565 uses half
		// the memory per pixel of ARGB_8888, the placeholder shows while loading and on failure,
		// and results are cached in memory and on disk.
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
		
		// -1 marks a missing extra and suppresses the balance request below.
		mUserId = getIntent().getIntExtra("userId", -1);
		// Balance request URL. Only peasAmount is read from the response, so the page size of 5
		// does not affect the result.
		String url_doudou = Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/"+mUserId+"/detail/peas/custom?pageNo=1&pageSize=5";
		//初始化
		
		initView(view);
		
		title = (TextView)findViewById(R.id.top_title);
		back = (ImageButton)findViewById(R.id.top_left);

		// Applies the vote kind from the "key" extra. For text votes it also builds the first two
		// option rows.
		TextNumber(view);
		
		//网络初始化
		if(NetworkHelper.isNetworkConnected(this)&&mUserId!=-1){
			if(mType==1){
			}
			//获得我的豆豆
			LauchMoBanMyTask(3,url_doudou, "");
		}else{
			// Without a connection or user id, the balance stays null and FabuChooes will not
			// publish.
			Toast.makeText(LaunchTextActivity.this, "网络链接不可用", Toast.LENGTH_LONG).show();
			NetworkHelper.alertSetNetwork(LaunchTextActivity.this);
		}
		
		//添加设定投票选项
		ChooesOptioninits();
		
		//恢复内容
		Recovery();
	}
	
	/**
	 * Number of option rows shown, which is also the index the next added row gets. ininChooes,
	 * addLinearLayout and the row delete buttons keep it in step with the views.
	 */
	private int edittextS = 0;
	/**
	 * Views of each option row, by index. ininChooes replaces these arrays with new ones of size
	 * toupiaoxuanxiang (10), which caps the row count.
	 */
	private EditText[] editText = null;
	private LinearLayout[] linearLayout = null;
	private TextView[] textViews = null;
	private ImageView[] imageViews = null;
	private ImageView[] imageView_add = null;
	private int toupiaoxuanxiang = 10;
	/**
	 * Each option's text from before its latest edit, used by the row watchers to roll back
	 * rejected input.
	 */
	private String[] mEditTextArr = new String[toupiaoxuanxiang];
	/**
	 * Picture file for each option by row index, or null when the option has none. Response type 2
	 * of LauchMoBanMyTask uploads the non-null entries.
	 */
	private File[] mChooesOptionImage = new File[toupiaoxuanxiang];
	/**
	 * Media paths of the options of the last template applied in TitleBo.
	 */
	private String[] mChooesOptionTemplateImageName = new String[toupiaoxuanxiang];
	/**
	 * Row whose picture is being picked, or -1. onActivityResult stores the result under this
	 * index and then resets it to -1.
	 */
	private int mChooesOption = -1;
	/**
	 * True while a camera shot is meant for an option rather than for the title images. It is
	 * cleared once the shot is stored.
	 */
	private Boolean mChooesOptionBoolean = false;
	/**
	 * Next free slot in mFileImages for a title image.
	 */
	private int mChooseOptionImageNumber = 0;
	
	
	/**
	 * Wires the four audience buttons (children of the two four-item rows) and the back button.
	 * Each button sets the default reward, per-participant reward and participant limit for its
	 * type, highlights itself through LinearLayoutText and sets mMyChooesType. Type 1 first
	 * requires a title and non-empty options, then opens BallotActivity so the user can choose
	 * people.
	 */
	public void ChooesOptioninits() {

		//先获得4个选择对象，然后给4个设置选中状态OnClickListener，弹回对象要在点选择时才被设置信息
		
		for (int i = 0; i < mTouPiaoObject.length; i++) {
			// The row children are taken by position, so the four icons and four labels must be
			// laid out in the order of switch cases 0 to 3. The tag carries that position to the
			// shared listener.
			mTouPiaoObject[i] = (ImageView)piao_lauch_textview_type_four.getChildAt(i);
			mTouPiaoTextView[i] = (TextView)piao_lauch_textview_type_four_text.getChildAt(i);
			mTouPiaoObject[i].setTag(i);
			mTouPiaoObject[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch ((Integer)v.getTag()) {
					case 0://全部可见
						//添加信息到豆豆等
						piao_lauch_editText_dou.setText("100");
						// Type 0 defaults: reward 100, per-participant reward 2, limit editable,
						// and the limit minus button shown disabled.
						launch_participation_award.setText("2");
						launch_participation_numberpeo.setEnabled(true);
						launch_participation_numberpeo_addition_doudou.setEnabled(true);
						launch_participation_numberpeo_subtraction_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
						mMyChooesType = "0";
						LinearLayoutText(0);
						break;
					case 1://指定可见
						
						// Type 1 needs text in every option row. Unlike in type_piao, a row with
						// only a picture fails this check.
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
							// Type 1 defaults: reward 50, per-participant reward 1, limit fixed.
							// type_piao is then called with point false, so it only validates and
							// builds mLauchUrl for BallotActivity. Nothing is posted here.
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
							// The result comes back in onActivityResult case 4, which stores the
							// chosen people and may publish at once.
							startActivityForResult(it, 4);

						}
						break;
					case 2://我不认识谁
						// Type 2 defaults: reward 10, per-participant reward 10, limit fixed at 1
						// and its buttons disabled.
						mMyChooesType = "2";
						piao_lauch_editText_dou.setText("10");
						launch_participation_award.setText("10");
						launch_participation_numberpeo.setEnabled(false);
						launch_participation_numberpeo.setText("1");
						launch_participation_numberpeo_addition_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setEnabled(false);
						launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
						//添加信息到豆豆等
						LinearLayoutText(2);
						break;
					case 3://雷锋是谁
						// Type 3 defaults: reward 50, per-participant reward 3, limit editable.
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
					// The defaults just set are the non-anonymous floors, so anonymity is switched
					// off to match them.
					mAnonymity = false;
					launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_no);
				}
			});
		}
		// Type 0 is shown as selected at start, matching mMyChooesType "0".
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
     * Greys all four audience icons and labels, then colours the one at mDQ. mDQ indexes the
     * arrays, so it must be 0 to 3. Recovery passes the saved type straight in.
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
    
    
	/**
	 * Shared by the title and option watchers. It is set just before a rollback setText, so the
	 * onTextChanged fired by that setText is skipped and the flag is cleared. It also stops
	 * beforeTextChanged from overwriting the saved text with the rejected text.
	 */
	private boolean resetText;
	//初始化布局
    public void TextNumber(View view) {
    	
		// Reads the vote kind from the "key" extra into mType, defaulting to 1. Kind 1 shows the
		// option list and hides the range. Kind 2 does the reverse and turns the template label
		// into the candy-game entry. Other values match neither case and leave the layout as
		// inflated.
		Intent intenttype = getIntent();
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
			
			// Text votes start with two option rows, the minimum the delete buttons allow.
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

	/**
	 * Letters of the current option rows, fed to setupViews for the own-answer drop-down.
	 */
	private String[] mWodexuanz = new String[toupiaoxuanxiang];
	
	/**
	 * Validates the title and options, builds mLauchUrl for mType and, when point is true, checks
	 * and posts the vote through LauchMyTask. mRemainDouDou and mCostDou are only passed on to
	 * LauchMyTask. If the title is empty after removing spaces, or a row has neither text nor
	 * picture, a toast is shown and the method stops before any URL is built.
	 */
	public void type_piao(Context context, int mType, Boolean point,
			int mRemainDouDou, int mCostDou) {
		// 根据点击参数决定创建的布局，以及my参数的值；
		Boolean Choes = false;
		for (int i = 0; i < edittextS; i++) {
			// Spaces are stripped, so an option of only spaces counts as empty. It still passes
			// when the row has a picture.
			String srtB = editText[i].getText().toString().replaceAll(" ", "");
			if ("".equals(srtB)) {
				if (mChooesOptionImage[i] == null) {
					Choes = true;
				}
			}
		}
		// 选项为空
		// 标题
		String srtB = piao_lauch_editText_titlecontent.getText().toString()
				.replaceAll(" ", "");
		if ("".equals(srtB)) {
			Toast.makeText(LaunchTextActivity.this,
					getResources().getString(R.string.lauch_editText_titlecontent)
							.toString(), Toast.LENGTH_SHORT).show();
		} else if (Choes) {
			Toast.makeText(LaunchTextActivity.this,
					getResources().getString(R.string.launch_vote_opteion)
							.toString(), Toast.LENGTH_SHORT).show();
		} else {

			switch (mType) {
			case 1: {// 图文类型点击发布；
				Map<String, String> map = new HashMap<String, String>();

				String mMoBanContent;// 图文模板发布名字和内容；
				try {
					mMoBanContent = URLEncoder.encode(piao_lauch_editText_titlecontent
							.getText().toString(), "utf-8");
					for (int i = 0; i < edittextS; i++) {
						// Keys are the letters from 'A' onward: (char)(0 + 65) is 'A' and (char)(2
						// + 65) is 'C'. ASCII commas become full-width commas before encoding, so
						// no ASCII comma appears inside an option value.
						map.put(String.valueOf((char) (i + 65)), URLEncoder.encode(
								(editText[i].getText().toString()).replaceAll(",",
										"，"), "utf-8"));
					}
					JSONObject AJson = JsonHelper.getJSON(map);
					// The drop-down entry "无" means no own answer and is sent as an empty answer.
					mMyChooes = mTView.getText().toString();
					if (mMyChooes.equals("无")) {
						mMyChooes = "";
					}
					// The title and option values are URL-encoded, but the JSON text, the answer
					// and the reward field are added as they are. isAnonymous renders as "true" or
					// "false".
					mLauchUrl = Urlhelp.HOST_NAME_APP_NAME
							+ "service/rest/vote/custom/word?userId="
							+ mUserId + "&topic=" + mMoBanContent + "&options="
							+ AJson.toString() + "&publishDate="
							+ System.currentTimeMillis() + "&answer=" + mMyChooes
							+ "&endDate=" + mEndTimeRul + "&reward="
							+ piao_lauch_editText_dou.getText().toString() + "&type="
							+ mMyChooesType + "&isAnonymous=" + mAnonymity;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Records that the publisher gave an own answer.
				if (!"".equals(mMyChooes)) {// my最小值不为空，说明有参与情况；
					mInt = 1;

				} 
				// URLEncoder turns spaces into '+', so any spaces left at this point come from the
				// parts added without encoding, and they are removed.
				mLauchUrl = mLauchUrl.replaceAll(" ", "");// 网址转码串里的空格无法保存于网址中 ；
				break;
			}
			case 2:// 数字类型点击发布；
				// 以下为关键数字投票的布局设置；
				try {

					String mMoBanContent = URLEncoder.encode(
							piao_lauch_editText_titlecontent.getText().toString(),
							"utf-8");
					
					String candy = "";
					// "candy" is appended right after the answer value with no separator, so an
					// answer of 37 in candy mode is sent as answer=37candy.
					if (mGuessSweet) {// 甜蜜投票时追加candy
						candy = "candy";
					}
					
					mLauchUrl = Urlhelp.HOST_NAME_APP_NAME
							+ "service/rest/vote/custom/numeric?userId="
							+ mUserId + "&topic=" + mMoBanContent + "&minValue="
							+ piao_choose_fanwei_little.getText().toString()
							+ "&maxValue="
							+ piao_choose_fanwei_big.getText().toString()
							+ "&publishDate=" + System.currentTimeMillis()
							+ "&endDate=" + mEndTimeRul + "&reward="
							+ piao_lauch_editText_dou.getText().toString() + "&type="
							+ mMyChooesType + "&isAnonymous=" + mAnonymity
							+ "&answer="
							+ piao_lauch_edittet_wodexuanz_shuzi.getText().toString()
							+  candy;
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// Falls through into default, which only breaks.
				mLauchUrl = mLauchUrl.replaceAll(" ", "");// 网址转码串里的空格无法保存于网址中 ；

			default:
				break;
			}

			// When point is false the method ends here, with mLauchUrl updated for BallotActivity.
			if (point == true) {// true时发布；
				if (!"".equals(piao_lauch_editText_titlecontent.getText()
						.toString())) {

					// 如果发布为数字类型：
					if (mType == 2) {
						// 如果填写范围不合理，跳出；
						if ("".equals(piao_choose_fanwei_little.getText()
								.toString())
								|| "".equals(piao_choose_fanwei_big.getText()
										.toString())) {
							// Both range ends are required for a numeric vote.
							Toast.makeText(
									LaunchTextActivity.this,
									getResources().getString(
											R.string.launch_vote_opteion_shuzi)
											.toString(), Toast.LENGTH_SHORT)
									.show();
						} else {

							// The watchers cap each range field at nine characters. Text that is
							// not a number would make parseDouble throw a NumberFormatException.
							Double min = Double.parseDouble(piao_choose_fanwei_little
									.getText().toString());
							Double max = Double.parseDouble(piao_choose_fanwei_big
									.getText().toString());

							myxString = piao_lauch_edittet_wodexuanz_shuzi
									.getText().toString();
							Double myx;
							// An empty own answer is allowed. The 0 only fills the variable,
							// because the range check below skips empty input.
							if ("".equals(myxString)) {
								myx = 0D;
							} else {
								myx = Double
										.parseDouble(piao_lauch_edittet_wodexuanz_shuzi
												.getText().toString());

							}
							if (!"".equals(myxString)) {
								mInt = 1;
							}

							// max must be strictly greater than min, so a range of 5 to 5 is
							// refused. The own answer must lie in the closed range: with 1 to 10,
							// an answer of 10 is accepted and 11 is refused.
							if (max > min) {
								// 判断自己的选择是否在范围内；
								if ("".equals(myxString)
										|| (myx >= min && myx <= max)) {
									LauchMyTask(mLauchUrl, mRemainDouDou, mCostDou);
									// The URL was built above, so clearing the fields now does not
									// change what is posted.
									piao_choose_fanwei_little.setText("");
									piao_choose_fanwei_big.setText("");
									piao_lauch_edittet_wodexuanz_shuzi.setText("");

								} else {
									Toast.makeText(LaunchTextActivity.this,
											"亲，自己的选择一定要在范围之内哦。~~", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(LaunchTextActivity.this,
										"亲，范围不科学哦。。我们是从小到大的~~~",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else if (mType == 1) {
						// Text votes were already checked above, so they post at once. The title
						// and option texts are then cleared.
						LauchMyTask(mLauchUrl, mRemainDouDou, mCostDou);
						for (int i = 0; i < edittextS; i++) {
							editText[i].setText("");
						}
						piao_lauch_editText_titlecontent.setText("");
					}
				}
			}

		}

	}

	/**
	 * Posts the vote. It disables the publish button, shows the loading dialog and appends the
	 * audience lists and reward parameters to url. On a usable vote id it shows the cost, updates
	 * the stored balance to mRemainDouDou and starts the upload chain: MyTask for title images, or
	 * launch() directly when there are none. On a network error it re-enables the button.
	 */
	private void LauchMyTask(String url, final int mRemainDouDou,
			final int mCostDou) {
		piao_lauch_textview_fabuchooes.setEnabled(false);
		mProgressDialog.show();// 显示dialog
		// The three audience values are added as they are. They are empty unless BallotActivity
		// returned them.
		String mChoUrl = url + "&fans=" + mFriendUrl + "&groups=" + mGroupsUrl
				+ "&phoneNumList=" + mPhonesUrl;
		String mAwardUrl = "";
		// An empty limit is sent as participantNum=0. With a per-participant reward of 2 and no
		// limit the suffix is "&eachNumber=2&participantNum=0"; with a limit of 10 it is
		// "&eachNumber=2&participantNum=10".
		if ("".equals(launch_participation_numberpeo.getText().toString())) {
			mAwardUrl = "&eachNumber="
					+ launch_participation_award.getText().toString()
					+ "&participantNum=0";
		} else {
			mAwardUrl = "&eachNumber="
					+ launch_participation_award.getText().toString()
					+ "&participantNum="
					+ launch_participation_numberpeo.getText().toString();
		}

		Log.v("==投票url =", mChoUrl + mAwardUrl);
		// The credential string from initView is the third argument, before the listeners.
		mStringRequest = new StringRequest(Request.Method.POST, mChoUrl + mAwardUrl,
				mUserName, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						mData = JsonHelper.VoteData(response);// 返回data。
						Log.v("--投票成功返回 data", String.valueOf(mData) + "  ！");
						// Only a non-empty id other than "0" moves the flow on.
						if (!mData.equals("0") && !"".equals(mData)) {// 没有返回data值表示无效
							mProgressDialog.dismiss();
							// The cost toast shows the last per-participant reward when there is
							// no limit. Otherwise it shows limit times reward, so 10 people at 2
							// each shows "-20".
							if ("".equals(launch_participation_numberpeo.getText()
									.toString())
									|| "".equals(launch_participation_numberpeo
											.getText().toString())
									|| "0".equals(launch_participation_numberpeo
											.getText().toString())) {

								MyToast.shakeToast(LaunchTextActivity.this,
										"-" + mLaunchParticAward).show();

							} else {
								int doudou = Integer
										.parseInt(launch_participation_numberpeo
												.getText().toString());
								int doudoun = Integer
										.parseInt(launch_participation_award.getText()
												.toString());
								MyToast.shakeToast(LaunchTextActivity.this,
										"-" + doudou * doudoun).show();
							}

							switch (Integer.parseInt(mMyChooesType)) {
							case 0:
								Toast.makeText(
										LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_ok).toString(),
										Toast.LENGTH_LONG).show();
								break;
							case 1:
								Toast.makeText(LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_mitou_ok)
												.toString(), Toast.LENGTH_LONG).show();
								break;
							case 2:
								// 上帝大大
								Toast.makeText(LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_god_ok)
												.toString(), Toast.LENGTH_LONG).show();
								break;
							case 3:
								// 不知名
								Toast.makeText(LaunchTextActivity.this,
										getResources().getString(
												R.string.launch_vote_unfamiliar_ok)
												.toString(), Toast.LENGTH_LONG).show();
								break;
							default:
								break;
							}

							// Stores the balance left after this vote, as computed by FabuChooes
							// or DouDouDialog.
							new UserInfoHelper(LaunchTextActivity.this)
									.updateData(mUserId, mRemainDouDou + "",
											LaunchTextActivity.this);

							// Counts the real title pictures. In candy mode the list holds only
							// the candy image; otherwise its last cell is "+". With three photos
							// the list has four cells, so there are three uploads.
							int mTitleSweet = 0;
							if (mGuessSweet) {
								mTitleSweet = mTitleImage.size();
							} else {
								mTitleSweet = mTitleImage.size() - 1;// 减去加号
							}

							// 如果有文件上传；
							if (mTitleImage.size() > 0) {// 有主题上传图片
								Log.v("--发起投票", "有主题图片" + mTitleSweet + "张");
								// One URL per picture, with the same vote media path each time.
								// MyTask pairs URL i with mFileImages[i], which is why mFileImages
								// must stay packed from index 0.
								String[] mUrlMedia = new String[mTitleSweet];

								for (i = 0; i < mTitleSweet; i++) {

									Log.v("== 即将要上专图片的file" + i, mFileImages[i]
											+ " !");
									// 修改网址上传文件；
									mUrlMedia[i] = Urlhelp.HOST_NAME_APP_NAME
											+ "service/rest/vote/" + mData
											+ "/media";
								}

								new MyTask(LaunchTextActivity.this, mFileImages)
										.execute(mUrlMedia);
								mTitleImage = new ArrayList<ShowPic>();

							} else {
								file_jia = false;
								mProgressDialog.dismiss();// 隐藏dialog
								Log.v("--发起投票", "没有主题图片");
								launch();
							}
							// The button is enabled again and the type reset to "0" while uploads
							// or launch() may still be running.
							piao_lauch_textview_fabuchooes.setEnabled(true);
							mMyChooesType = "0";
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(LaunchTextActivity.this, "网络异常，投票失败！",
								Toast.LENGTH_LONG).show();
						mProgressDialog.dismiss();// 隐藏dialog
						Log.v("--", "没有DATA值");
						piao_lauch_textview_fabuchooes.setEnabled(true);
					}
				});
		// 8 s timeout, with Volley's default retry count and backoff multiplier.
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Volley can cancel requests by tag, and the tag here is the full request URL.
		mStringRequest.setTag(mChoUrl + mAwardUrl);
		// 将请求加入全局队列中
		mRequestQueue.add(mStringRequest);
	}

	/**
	 * Finishes a publish in two calls, switched by mVote. With mVote true it requests the new
	 * vote's details (type 2 in LauchMoBanMyTask). That handler sets mVote to false and either
	 * uploads option pictures through MyTask or calls launch() directly. With mVote false,
	 * launch() clears the saved draft and the form and, after two seconds, opens the vote page or
	 * simply finishes.
	 */
	protected void launch() {
		if (mVote) {// 发起成功跳转参数；

			String mChooseContenturl = Urlhelp.HOST_NAME_APP_NAME
					+ "service/rest/vote/" + mData + "?userId="
					+ mUserId;
			LauchMoBanMyTask(2, mChooseContenturl, mData);

		} else {// 保存数据不发布，不保存图片
				// 删除所有选项内容；
			SharedPreferences settings = getSharedPreferences("launch",
					Context.MODE_PRIVATE);
			// After the "launch" preferences are cleared, Recovery restores defaults instead of
			// this vote.
			settings.edit().clear().commit();

			// Back to the default duration of 23 h 55 min, matching the initial mEndTimeRul.
			fragment_launch_piao_textview_hore.setText("23");
			fragment_launch_piao_textview_mine.setText("55");

			piao_lauch_huan_textview_this_zhuti.setVisibility(View.GONE);
			piao_lauch_huan_imageview_this_zhuti.setVisibility(View.VISIBLE);
			piao_lauch_huan_imageview_this_zhuti
					.setImageResource(R.drawable.piao_lauch_this_content);

			piao_lauch_editText_titlecontent.setText("");

			mChooseOptionImageNumber = 0;// 选项图片传值
			mFileImageNumber = 0;
			edittextS = 0;// 选项个数
			mFriendUrl = "";// 我的好友

			// removeAll with the list itself as the argument empties it.
			mTitleImage.removeAll(mTitleImage);

			LinearLayoutText(0);// 清除所有选项，重新添加；

			piao_lauch_editText_dou.setText("50");
			launchtex_fabu_anonymity
					.setImageResource(R.drawable.launch_piao_no);// 标签位于不匿名
			// Rebuilds two empty option rows. ininChooes does not read the view argument.
			ininChooes(view, 2);

			NewBimp.drr.clear(); // 清空选择的内容；

			// For audience type "2" no vote page is opened, and mTimer case 2 only sets the result
			// and finishes.
			if (!mMyChooesType.equals("2")) {// 当上帝大大发布时 不执行此处；
				if (mType == 2) {
					intent = new Intent(LaunchTextActivity.this,
							SquareDigitalNewActivity.class);
				} else if (mType == 1) {
					intent = new Intent(LaunchTextActivity.this,
							SquareContentNewActivity.class);
				}
				// Extras for the vote page: the new id, the user, the anonymity flag, and fabu set
				// to true to mark a fresh publish.
				intent.putExtra("voteId", mData);
				intent.putExtra("partake", 1);
				intent.putExtra("userId", mUserId);
				intent.putExtra("anonymous", mAnonymity);
				intent.putExtra("partakeCount", 0);
				intent.putExtra("style", 0);
				intent.putExtra("fabu", true);
				// Also records in the "mFabu" preferences that a publish just happened.
				SharedPreferences mFabu = getSharedPreferences("mFabu",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor mFabuEdit = mFabu.edit();
				mFabuEdit.putBoolean("mFabu", true).commit();
					// The delay runs on a plain thread and hands off to mTimer, which runs
					// startActivity and finish on the main thread after about two seconds.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mTimer.sendEmptyMessage(1);
						}
					}).start();
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mTimer.sendEmptyMessage(2);
					}
				}).start();
			}
		}
	}

	/**
	 * Appends one option row at index edittextS, built like the rows in ininChooes: letter label,
	 * text field, picture placeholder and delete button. It moves the visible delete button from
	 * the previous row to the new one, then counts the row and rebuilds the own-answer drop-down.
	 * The caller keeps edittextS below 10, the array size. edittextS - 1 indexes the previous row,
	 * so at least one row must already exist.
	 */
	public void addLinearLayout(Context context) {
		linearLayout[edittextS] = new LinearLayout(context);//布局
		linearLayout[edittextS].setOrientation(LinearLayout.HORIZONTAL);//水平布局
		linearLayout[edittextS].setGravity(Gravity.CENTER_VERTICAL);//垂直居中
		linearLayout[edittextS].setBackgroundColor(getResources().getColor(
				R.color.white));
		linearLayout[edittextS].setPadding(0, 8, 0, 8);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 1, 0, 0);

		LinearLayout_fragment_launch_piao_xuanpiaocontent.addView(linearLayout[edittextS], params1);

		textViews[edittextS] = new TextView(context);
		// The label is the row's letter, so index 2 gives "C.".
		textViews[edittextS].setText(String.valueOf((char) (edittextS + 65)) + ".");
		textViews[edittextS].setTextSize(16);
		mWodexuanz[edittextS] = String.valueOf((char) (edittextS + 65)) + "";
		textViews[edittextS].setTextColor(context.getResources().getColor(
				R.color.launch_text_org));
		textViews[edittextS].setPadding(35, 0, 0, 0);
		textViews[edittextS].setLayoutParams(new LinearLayout.LayoutParams(85,
				LinearLayout.LayoutParams.MATCH_PARENT));
		textViews[edittextS].setGravity(Gravity.CENTER);
		textViews[edittextS].setTypeface(Typeface.create(Typeface.SERIF,
				Typeface.ITALIC));

		imageViews[edittextS] = new ImageView(context, null);
		imageViews[edittextS].setImageResource(R.drawable.piao_lauch_this_content);
		imageViews[edittextS].setScaleType(ImageView.ScaleType.CENTER);
		imageViews[edittextS].setPadding(0, 1, 0, 1);
		imageViews[edittextS].setBackgroundColor(this.getResources().getColor(
				R.color.eeeeee));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 80);
		imageViews[edittextS].setLayoutParams(lp);

		editText[edittextS] = new EditText(context);
		editText[edittextS].setHint(getResources().getString(
				R.string.launch_vote_opteion_tishi).toString());
		editText[edittextS].setTextSize(15);
		editText[edittextS].setSingleLine(false);
		editText[edittextS].setGravity(Gravity.CENTER_VERTICAL);
		editText[edittextS].setBackgroundResource(R.drawable.edittext_wukuang);
		editText[edittextS].setTextColor(this.getResources().getColor(R.color.c08e94));
		editText[edittextS].setWidth(ShileWidth.EditextWidth(this));
		editText[edittextS].setPadding(15, 0, 0, 0);
		// Each option's text is limited to 180 characters.
		editText[edittextS].setFilters(new InputFilter[] { new InputFilter.LengthFilter(180) });// 设置最大长度

		imageView_add[edittextS] = new ImageView(context);
		imageView_add[edittextS].setImageResource(R.drawable.delect_btn_press);
		imageView_add[edittextS].setPadding(8, 0, 0, 0);
		// The delete button's id is its row index.
		imageView_add[edittextS].setId(edittextS);
		imageView_add[edittextS]
				.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
		imageView_add[edittextS].setVisibility(View.INVISIBLE);

		linearLayout[edittextS].addView(textViews[edittextS]);
		linearLayout[edittextS].addView(editText[edittextS]);
		linearLayout[edittextS].addView(imageViews[edittextS]);
		linearLayout[edittextS].addView(imageView_add[edittextS]);
		// 为每个选项后的照片文件加上监听
		ImageViewClick(edittextS);

		// 增加一行选项；
		imageView_add[edittextS - 1].setVisibility(View.INVISIBLE);
		// Only the newest row shows a delete button, so rows are removed from the end.
		imageView_add[edittextS].setVisibility(View.VISIBLE);

		edittextS++;
		// The drop-down is rebuilt so the new letter can be chosen as the own answer.
		setupViews(mWodexuanz);
	}

    /**
     * 实例化按钮和输入框并设置监听
     */
    @SuppressLint("NewApi")
    public void initView(View view){

//        开启加载框

        showDialog();
        // initView runs first in onCreate, right after showDialog creates the loading dialog that
        // each request shows. This queue replaces the one onCreate has just made. The rest of the
        // method finds the form views and wires their listeners; most taps go to
        // OnClickListenters, which dispatches on the view id. The view argument is not read.
        mRequestQueue = Volley.newRequestQueue(this);
        mSpf = new SharedPreference(this);
        mUserName = mSpf.getAccountInfo();
        // The saved account info is encoded by Coder and prefixed with "Basic ". The result is
        // passed to every StringRequest as its third argument.
        mUserName = "Basic " + Coder.encode(mUserName.getBytes());


        scrollView_fragment_launch_piao = (ScrollView) findViewById(R.id.scrollView_fragment_launch_piao);
        piao_lauch_editText_titlecontent = (EditText) findViewById(R.id.piao_lauch_editText_titlecontent);
        fragment_launch_piao_xuanpiaocontent_add = (ImageView) findViewById(R.id.fragment_launch_piao_xuanpiaocontent_add);//选票内容的加号
        piao_lauch_itext_titlecontent_LimitNum = (TextView) findViewById(R.id.piao_lauch_itext_titlecontent_LimitNum);
        launchtex_fabu_anonymity = (ImageView) findViewById(R.id.launchtex_fabu_anonymity);//匿名发布
        piao_launch_doudounumber = (TextView) findViewById(R.id.piao_launch_doudounumber);//  --》  花费 ** 豆豆
        fragment_luanch_moban = (TextView) findViewById(R.id.fragment_luanch_moban);
        fragment_launch_doudou_rule = (ImageView) findViewById(R.id.fragment_launch_doudou_rule);//  --》  豆豆规则


        LinearLayout_fragment_launch_piao_xuanpiao = (LinearLayout) findViewById(R.id.LinearLayout_fragment_launch_piao_xuanpiao);//选票
        LinearLayout_fragment_launch_piao_xuanpiaocontent = (LinearLayout) findViewById(R.id.LinearLayout_fragment_launch_piao_xuanpiaocontent);//  --》  选票内容添加
        LinearLayout_fragment_launch_piao_fanwei = (LinearLayout) findViewById(R.id.LinearLayout_fragment_launch_piao_fanwei);//  --》  范围

//最上面的选择--》『四选一』  -》

        piao_lauch_textview_fabuchooes = (TextView) findViewById(R.id.piao_lauch_textview_fabuchooes);
        // Raises the publish button above its siblings in z-order.
        piao_lauch_textview_fabuchooes.bringToFront();
//    为 我的选项 设置最大居右的选项----数字
        piao_lauch_edittet_wodexuanz_shuzi = (EditText) findViewById(R.id.piao_lauch_edittet_wodexuanz_shuzi);


//选择本图换题
        piao_lauch_huan_imageview_this_zhuti = (ImageView) findViewById(R.id.piao_lauch_huan_imageview_this_zhuti);
//添加豆豆
        piao_lauch_imageview_addition_dou = (ImageView) findViewById(R.id.piao_lauch_imageview_addition_dou);
//减少豆豆
        piao_lauch_imageview_subtraction_dou = (ImageView) findViewById(R.id.piao_lauch_imageview_subtraction_dou);
//    点击任务奖励的数字
        piao_lauch_editText_dou = (EditText) findViewById(R.id.piao_lauch_editText_dou);
        piao_lauch_imageview_addition_dou.setOnClickListener(new OnClickListenters());
        piao_lauch_imageview_subtraction_dou.setOnClickListener(new OnClickListenters());

//    四选一的显示mitou
        piao_lauch_huan_imageview_demo = (ImageView) findViewById(R.id.piao_lauch_huan_imageview_demo);

//        点击返回时间
        piao_lauch_editText_stop_time = (LinearLayout) findViewById(R.id.piao_lauch_edittext_stop_time);
//        发布秘投
        piao_lauch_textView_type_mitou = (ImageView) findViewById(R.id.piao_lauch_textView_type_mitou);
        piao_choose_fanwei_big = (EditText) findViewById(R.id.piao_choose_fanwei_big);
        piao_choose_fanwei_little = (EditText) findViewById(R.id.piao_choose_fanwei_little);
//    上下的切换获取到
        fragment_launch_piao_textview_hore = (TextView) findViewById(R.id.fragment_launch_piao_textview_hore);
//        悬赏
        fragment_launch_piao_textview_mine = (TextView) findViewById(R.id.fragment_launch_piao_textview_mine);
//          添加文字  ----》  添加图片的获取;
        fragment_launch_piao_text_choose_text = (TextView) findViewById(R.id.fragment_launch_piao_text_choose_text);
        fragment_launch_piao_text_choose_image = (ImageView) findViewById(R.id.fragment_launch_piao_text_choose_image);

//        点击图片 更换图片
        piao_lauch_huan_textview_this_zhuti = (LinearLayout) findViewById(R.id.piao_lauch_huan_textview_this_zhuti);
        piao_lauch_huan_gridview_this_zhuti = (GridView) findViewById(R.id.piao_lauch_huan_gridview_this_zhuti);

        //  长按图片弹出删除框
        piao_lauch_huan_gridview_this_zhuti.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if(!mGuessSweet){
                    // Deletion is offered outside candy mode, for cells that are neither the last
                    // position nor the mAddbitmap "+" cell.
                    if(position != (mTitleImage.size() - 1) && mTitleImage.get(position).getmBitmap() != mAddbitmap){
                        dialog = PopeDialg.DelImage(LaunchTextActivity.this,"",screenWidth,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as lIlaunchTitleImageDel: drop the cell, lower both
                                // counters and shift the later files down a slot so mFileImages
                                // keeps matching the grid.
                                mTitleImage.remove(position);
                                mChooseOptionImageNumber--;
                                mFileImageNumber--;
                                mFileImages[position] = null;
                                for(int i = position;i < mFileImages.length - 1;i++){
                                    mFileImages[i] = mFileImages[i + 1];
                                }
                                piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(LaunchTextActivity.this, mTitleImage, true, mGuessSweet));
                                dialog.dismiss();
                            }
                        });
                    }
                }
                // Returning true consumes the long press, so the item click listener does not
                // also run after it.
                return true;
            }
        });

        piao_lauch_huan_gridview_this_zhuti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!mGuessSweet) {
                    // The last cell holding the mAddbitmap bitmap is the "+" cell, and tapping it
                    // opens the image source dialog for title pictures (dialogtwo type 1). Any
                    // other cell opens ZoomActivity on the picked files.
                    if(position == (mTitleImage.size() - 1) && mTitleImage.get(position).getmBitmap() == mAddbitmap){
                        Log.v("--", "点了+号" + "---第" + position + "张");
                        dialogtwo(LaunchTextActivity.this,1);
                    }else{
                        Intent intent = new Intent(LaunchTextActivity.this, ZoomActivity.class);
                        ArrayList<String> paths = new ArrayList<String>();
                        // Only non-null files are listed. When mFileImages is packed from index 0,
                        // grid position i matches list entry i.
                        for(int i = 0;i < mFileImages.length;i++){
                            if(mFileImages[i] != null){
                                paths.add(mFileImages[i].toString());
                            }
                        }
                        intent.putStringArrayListExtra("paths",paths);
                        intent.putExtra("launchImage",true);
                        intent.putExtra("position",position);
                        startActivity(intent);
                    }
                }
            }
        });
//豆豆选项
        linearlayout_launch_fabu_wodexuanze = (LinearLayout) findViewById(R.id.linearlayout_launch_fabu_wodexuanze);
//    点击时间
        piao_lauch_textview_fabuchooes.setOnClickListener(new OnClickListenters());
//       发布秘投
        piao_lauch_textView_type_mitou.setOnClickListener(new OnClickListenters());
//        倍投时间-----的theads--》 图片
        piao_lauch_huan_imageview_demo.setOnClickListener(new OnClickListenters());
//        计算时间---vv
        piao_lauch_editText_stop_time.setOnClickListener(new OnClickListenters());
//        添加主替：
        piao_lauch_huan_imageview_this_zhuti.setOnClickListener(new OnClickListenters());

//            豆豆说明
        fragment_launch_doudou_rule.setOnClickListener(new OnClickListenters());


//    添加选项的加号
        fragment_launch_piao_xuanpiaocontent_add.setOnClickListener(new OnClickListenters());
//        add  添加文字图片的获取；
        fragment_launch_piao_text_choose_image.setOnClickListener(new OnClickListenters());

//    我的选择(获取到了的点击事件)  以上不能获取焦点。linearlayout_launch_fabu_wodexuanze

        linearlayout_launch_fabu_wodexuanze.setOnClickListener(new OnClickListenters());

//        匿名发布

        launchtex_fabu_anonymity.setOnClickListener(new OnClickListenters());

//    参数
        fragment_luanch_moban.setOnClickListener(new OnClickListenters());

        piao_lauch_textview_type_four = (LinearLayout) findViewById(R.id.piao_lauch_textview_type_four);

        piao_lauch_textview_type_four_text = (LinearLayout) findViewById(R.id.piao_lauch_textview_type_four_text);





//    实例化addtextchangedlisten  参数1：最大数；
        piao_choose_fanwei_big.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past nine characters, the tenth character is deleted wherever it was typed, so
                // "1234567890" becomes "123456789". setText fires this watcher again, but the
                // length is then within the limit.
                if (s.length() > mFigureMax) {
                    s.delete(mFigureMax, mFigureMax + 1);
                    piao_choose_fanwei_big.setText(s);
                    piao_choose_fanwei_big.setSelection(mFigureMax);
                    Toast.makeText(LaunchTextActivity.this, "亲、最大值已经超出范围了哦。~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
//        实例化addtextchangedlisten  参数2：最小数；
        piao_choose_fanwei_little.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same nine-character limit for the minimum field.
                if (s.length() > mFigureMin) {
                    s.delete(mFigureMin, mFigureMin + 1);
                    piao_choose_fanwei_little.setText(s);
                    piao_choose_fanwei_little.setSelection(mFigureMin);
                    Toast.makeText(LaunchTextActivity.this, "亲、最小值已经超出范围了哦。~~", Toast.LENGTH_SHORT).show();
                }
            }
        });
//    标题限制和输出限制
        piao_lauch_editText_titlecontent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 判断是否有输入法表情
                 * */
                 if(!resetText){
                     // An edit that inserts exactly two characters is checked with
                     // EmojiFilter.containsEmoji. When that call returns false, the text is set
                     // back to tmp, the cursor moves to the end and a toast is shown.
                     if(count  == 2){//表情符号的字符长度最小为2
                         CharSequence input = s.subSequence(start, start + count);
                         if(!EmojiFilter.containsEmoji(input.toString())) {
                             resetText = true;
                             //将文本还原为输入之前的内容
                             piao_lauch_editText_titlecontent.setText(tmp);
                             piao_lauch_editText_titlecontent.invalidate();
                             //将光标定位到文本的结尾处
                             if(piao_lauch_editText_titlecontent.getText().length() > 1)
                                Selection.setSelection(piao_lauch_editText_titlecontent.getText(), piao_lauch_editText_titlecontent.getText().length());
                             Toast.makeText(LaunchTextActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                         }

                     }
                 }else{
                    resetText = false;
                 }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!resetText){
                    // Snapshot taken before each user edit, but not before the rollback's own
                    // setText.
                    tmp = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 140 characters, the 141st is deleted and the cursor is put at 140.
                // Otherwise the counter shows how many characters may still be typed: with 130
                // typed it shows 10.
                if (s.length() > mLimitNum) {
                    s.delete(mLimitNum, mLimitNum + 1);
                    piao_lauch_editText_titlecontent.setText(s);
                    piao_lauch_editText_titlecontent.setSelection(mLimitNum);
                } else {
                    piao_lauch_itext_titlecontent_LimitNum.setText("您还可以输入" + (mLimitNum - s.length()) + "个字！");
                }
            }
        });
        // Focus starts on the title.
        piao_lauch_editText_titlecontent.setFocusable(true); //能够获取焦点
        piao_lauch_editText_titlecontent.setFocusableInTouchMode(true); // 去掉无法获得焦点
        piao_lauch_editText_titlecontent.requestFocus(); //获取焦点
//        悬赏（点击的减 --  + ）
        launch_participation_award_subtraction_doudou = (ImageView) findViewById(R.id.launch_participation_award_subtraction_doudou);
        launch_participation_award_addition_doudou = (ImageView) findViewById(R.id.launch_participation_award_addition_doudou);
        launch_participation_numberpeo_subtraction_doudou = (ImageView) findViewById(R.id.launch_participation_numberpeo_subtraction_doudou);
        launch_participation_numberpeo_addition_doudou = (ImageView) findViewById(R.id.launch_participation_numberpeo_addition_doudou);
//      人数输入:豆豆奖励：
        launch_participation_numberpeo = (EditText) findViewById(R.id.launch_participation_numberpeo);
        launch_participation_numberpeo.setHintTextColor(getResources().getColor(R.color.time));//设置hint的颜色
        // Tapping these two fields opens a number dialog instead of editing in place (see
        // OnClickListenters).
        launch_participation_numberpeo.setOnClickListener(new OnClickListenters());

        launch_participation_award = (EditText) findViewById(R.id.launch_participation_award);
        launch_participation_award.setOnClickListener(new OnClickListenters());

        launch_participation_award_subtraction_doudou.setOnClickListener(new OnClickListenters());
        launch_participation_award_addition_doudou.setOnClickListener(new OnClickListenters());
        launch_participation_numberpeo_subtraction_doudou.setOnClickListener(new OnClickListenters());
        launch_participation_numberpeo_addition_doudou.setOnClickListener(new OnClickListenters());
    }

	/**
	 * Sends a GET with the credential string and handles the reply by type. Type 1 fills the text
	 * template lists and adapter, 2 reads the new vote's options and uploads option pictures, 3
	 * shows the balance, and 4 fills the numeric template lists and adapter. The loading dialog
	 * stays up until either callback dismisses it. The timeout is 12 s with one retry.
	 */
	@SuppressLint("NewApi")
	public void LauchMoBanMyTask(final int type, String url, final String dataString) {

		mProgressDialog.show();
		mStringRequest = new StringRequest(Request.Method.GET, url, mUserName, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mProgressDialog.dismiss();
				switch (type) {
				case 1:
					mContents = JsonHelper.json_lauch_template(response);

					mContentName = new ArrayList<String>();
					mContentXuan = new ArrayList<String>();
					mContentId = new ArrayList<String>();
					for (int i = 0; i < mContents.size(); i++) {
						mContentName.add(mContents.get(i).get("name"));
						mContentXuan.add(mContents.get(i).get("options"));
						mContentId.add(mContents.get(i).get("topicId"));
					}
					mAdapter = new LaunchDialogAdapter(LaunchTextActivity.this, mContents, 1);
					break;
				case 2:
					Log.v("==上传选项图片", response + "");
					List<Map<String, String>> mListChooseContent = JsonHelper
							.json_chooesContent(response);

					List<String> mOptionImages = new ArrayList<String>();
					for (int i = 0; i < mChooesOptionImage.length; i++) {
						if (mChooesOptionImage[i] != null) {
							// Letters of the options that have a picture. Pictures on rows 0 and 2
							// give ["A", "C"].
							mOptionImages.add(new StringBuilder().append((char) ('A' + i)).toString());
						}
					}
					// Set before either branch runs, so the next launch() call does the final
					// cleanup.
					mVote = false;
					if (mOptionImages.size() > 0) {
						String[] chooesoptionimageurlString = new String[mOptionImages.size()];
						File[] mfileFile = new File[mOptionImages.size()];
						for (int i = 0; i < mOptionImages.size(); i++) {
							for (int j = 0; j < mListChooseContent.size(); j++) {
								// Each letter is matched to the server option with the same code,
								// and that option's value goes into the upload URL. The file is
								// taken from mChooesOptionImage at the server list index j, which
								// is the right row when the server lists the options in letter
								// order.
								if (mListChooseContent.get(j).get("code").toString().equals(mOptionImages.get(i).toString())) {
									mfileFile[i] = mChooesOptionImage[j];
									chooesoptionimageurlString[i] = Urlhelp.HOST_NAME_APP_NAME + "service/rest/vote/option/"
															+ mListChooseContent.get(j).get("value")
															+ "/media";
								}
							}
						}

						// MyTask calls launch() when the uploads finish.
						new MyTask(LaunchTextActivity.this,mfileFile).execute(chooesoptionimageurlString);
					} else {
						// With no option pictures the flow goes straight to the cleanup call of
						// launch().
						launch();
					}
					break;
				case 3:
					EnterDouDou enterDouDou = JsonHelper.json_doudou(response);
					mMyDouDouNumber = enterDouDou.getPeasAmount().toString();
					// The balance is shown as text, and FabuChooes parses the same string later.
					piao_launch_doudounumber.setText("剩余" + mMyDouDouNumber + "个Hi豆");
					break;
				// 图形模板
				case 4:
					List<FigureTemplate> figureTemplates = JsonHelper
							.JsonFigureTemplates(response);
					mFigureTemplateTitle = new ArrayList<String>();
					mFigureTemplateMin = new ArrayList<String>();
					mFigureTemplateMax = new ArrayList<String>();
					mContents = new ArrayList<Map<String, String>>();
					for (int i = 0; i < figureTemplates.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						mFigureTemplateTitle.add(figureTemplates.get(i).getName());
						mFigureTemplateMin.add(figureTemplates.get(i).getMinValue());
						mFigureTemplateMax.add(figureTemplates.get(i).getMaxValue());
						map.put("name", figureTemplates.get(i).getName());
						mContents.add(map);
					}
					// Numeric templates carry only a name in mContents. Their min and max values
					// stay in separate lists at the same position.
					mAdapter = new LaunchDialogAdapter(LaunchTextActivity.this, mContents, 2);
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mProgressDialog.dismiss();
				Toast.makeText(LaunchTextActivity.this, "网络异常，加载数据失败！", Toast.LENGTH_LONG).show();
			}
		});
		// 设置超时时间，重试次数，以及超时时间的指数
		mStringRequest.setRetryPolicy(new DefaultRetryPolicy(12000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mStringRequest.setTag(url);
		mRequestQueue.add(mStringRequest);
	}

	// 结束时间
	public void EndTime() {
		// EndTime opens the duration dialog, prefilled from the hour and minute labels, so those
		// labels must hold digits. On confirm, a duration under five minutes with zero hours is
		// refused. Otherwise the end time is now plus the chosen hours and minutes, and setTime
		// closes the dialog and updates the labels.
		int[] endtimeas = { Integer.parseInt(fragment_launch_piao_textview_hore.getText().toString()),
				Integer.parseInt(fragment_launch_piao_textview_mine.getText().toString())};
		Log.v("", "=======================================");
		doudlg = PopeDialg.EndTimes(this, endtimeas, screenWidth, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] endtimea = PopeDialg.getEndTime();
				mEndTimeRul = "";
				mEndTime_hore = endtimea[0] + "";
				mEndTime_minute = endtimea[1] + "";
				if (endtimea[0]==0&&endtimea[1]<5) {
					Toast.makeText(LaunchTextActivity.this,"亲，最少5分钟哦。。~~",Toast.LENGTH_SHORT).show();
				}else {
					int endtime_hore =endtimea[0];
					int endtime_minute = endtimea[1];
					long a = System.currentTimeMillis();
					// For 1 h 30 min, 30 × 60,000 + 1 × 3,600,000 = 5,400,000 ms is added to now.
					// The products are computed in int before being added to the long.
					long time = a + (endtime_minute * 60 * 1000) + (endtime_hore * 60 * 60 * 1000);
					mEndTimeRul = time+"";
					setTime(doudlg,mEndTime_hore,mEndTime_minute);
				}
			}
		});
	}

	// Hi豆的规则/奖励
	public void DouDouRule() {
		// DouDouRule shows the reward rules dialog at 85% of the screen width. In each rule line a
		// bracketed keyword is wrapped in an anchor and parsed with Html.fromHtml. The text is
		// then copied into a SpannableStringBuilder with its spans cleared, and new colour spans
		// and MyURLSpan links are added. The number given to MyURLSpan picks what a tap does.
		doudlg = new AlertDialog.Builder(LaunchTextActivity.this).create();
		doudlg.show();
		doudlg.getWindow().setLayout((int) (screenWidth * 0.85), LayoutParams.WRAP_CONTENT);
		doudlg.getWindow().setContentView(R.layout.doudou_rule_dialog);
		TextView rule = (TextView) doudlg.findViewById(R.id.doudou_income1);
		String s = this.getResources().getString(R.string.doudou_rule_income1);
		Spannable sp1 = (Spannable) Html.fromHtml(s.replaceAll("【注册】", "<a href='【注册】'>【注册】</a>"));
		rule.setText(sp1);
		rule.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = rule.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) rule.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// clearSpans also drops the anchor's URLSpan. This first line gets only colour spans,
			// so its keyword cannot be tapped.
			style.clearSpans();
			for (URLSpan url : urls) {
				// Colours fixed character offsets of the string resource text, so these ranges
				// depend on that resource's wording.
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 6, 9,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule.setText(style);
		}

		TextView rule1 = (TextView) doudlg.findViewById(R.id.doudou_income2);
		String s1 = this.getResources().getString(R.string.doudou_rule_income2);
		Spannable sp2 = (Spannable) Html.fromHtml(s1.replaceAll("【完善】","<a  href='【完善】'>【完善】</a>"));
		rule1.setText(sp2);
		rule1.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text1 = rule1.getText();
		if (text1 instanceof Spannable) {
			int end = text1.length();
			Spannable sp = (Spannable) rule1.getText();
			// Only spans overlapping the last six characters are collected.
			URLSpan[] urls = sp.getSpans(end - 6, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text1);
			style.clearSpans();
			for (URLSpan url : urls) {
				// Tap code 2 opens the profile settings page.
				MyURLSpan myURLSpan = new MyURLSpan(2,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule1.setText(style);
		}

		TextView rule2 = (TextView) doudlg.findViewById(R.id.doudou_income3);
		String s2 = this.getResources().getString(R.string.doudou_rule_income3);
		// The number is wrapped in a font tag so that Html.fromHtml colours it. This line's
		// keyword taps with code 3, which finishes with result 102.
		Spannable sp3 = (Spannable) Html.fromHtml(s2.replaceAll("【参与】", "<a  href='【参与】'>【参与】</a>").replace("50", "<font color=#ff6b50>50</font>"));
		rule2.setText(sp3);
		rule2.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text2 = rule2.getText();
		if (text2 instanceof Spannable) {
			int end = text2.length();
			Spannable sp = (Spannable) rule2.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text2);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule2.setText(style);
		}
		TextView rule3 = (TextView) doudlg.findViewById(R.id.doudou_income4);
		String s3 = this.getResources().getString(R.string.doudou_rule_income4);
		Spannable sp4 = (Spannable) Html.fromHtml(s3.replaceAll("【分享】", "<a  href='【分享】'>【分享】</a>").replace("30", "<font color=#ff6b50>50</font>"));
		rule3.setText(sp4);
		rule3.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text3 = rule3.getText();
		if (text3 instanceof Spannable) {
			int end = text3.length();
			Spannable sp = (Spannable) rule3.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text3);
			style.clearSpans();
			for (URLSpan url : urls) {
				MyURLSpan myURLSpan = new MyURLSpan(3,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 9, 11,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule3.setText(style);
		}
		TextView rule4 = (TextView) doudlg.findViewById(R.id.doudou_income5);
		String s4 = this.getResources().getString(R.string.doudou_rule_income5);
		Spannable sp5 = (Spannable) Html.fromHtml(s4.replaceAll("【求捐】", "<a  href='【求捐】'>【求捐】</a>"));

		rule4.setText(sp5);
		rule4.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text4 = rule4.getText();
		if (text4 instanceof Spannable) {
			int end = text4.length();
			Spannable sp = (Spannable) rule4.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text4);
			style.clearSpans();
			for (URLSpan url : urls) {
				// Tap code 4 opens the bean account page with the current balance.
				MyURLSpan myURLSpan = new MyURLSpan(4,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b50")), 20, 22,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule4.setText(style);
		}

		TextView rule5 = (TextView) doudlg.findViewById(R.id.doudou_income6);
		String s5 = this.getResources().getString(R.string.doudou_rule_income6);
		Spannable sp6 = (Spannable) Html.fromHtml(s5.replaceAll("【组织活动】", "<a  href='【组织活动】'>【组织活动】</a>"));
		rule5.setText(sp6);
		rule5.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text5 = rule5.getText();
		if (text5 instanceof Spannable) {
			int end = text5.length();
			Spannable sp = (Spannable) rule5.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

			SpannableStringBuilder style = new SpannableStringBuilder(text5);
			style.clearSpans();
			for (URLSpan url : urls) {
				// Tap code 5 opens LaunchPtrtyActivity and closes this page.
				MyURLSpan myURLSpan = new MyURLSpan(5,url.getURL());
				style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#36ab9b")), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			rule5.setText(style);
		}
		Button sureBtn = (Button) doudlg.findViewById(R.id.dialog_sure_know);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doudlg.dismiss();
			}
		});
	}

	/**
	 * Asks for confirmation before the whole balance is spent. FabuChooes calls it with mAward as
	 * the full cost and b as the balance, so b - mAward is 0. With a balance of 20 and 10 people
	 * at 2 each, confirming publishes with 0 remaining and a cost of 20.
	 */
	public void DouDouDialog(final int mAward, final int b) {
		dialogBuilder = TitleImageDelet.ChooseDialog(LaunchTextActivity.this,
				"", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type_piao(LaunchTextActivity.this, mType, true,
						b - mAward, mAward);
				dialogBuilder.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		});

	}

	/**
	 * Publish entry point, reached from the publish button and from BallotActivity's result. It
	 * fills in a default per-participant reward if the field is empty or 0, and writes "0" into an
	 * empty limit. It then requires an audience for type "1" and a loaded balance. The cost is
	 * reward times limit, or just the reward when the limit is 0. A cost above the balance is
	 * refused, a cost equal to the balance asks through DouDouDialog, and a lower cost publishes
	 * at once.
	 */
	public void FabuChooes() {
		if ("".equals(launch_participation_award.getText().toString().replaceAll(" ",""))
				|| "0".equals(launch_participation_award.getText().toString().replaceAll(" ",""))) {
			ParticAward();
		}
		if ("".equals(launch_participation_numberpeo.getText().toString().replace(" ", ""))
				|| "".equals(launch_participation_numberpeo.getText().toString().replace(" ", ""))) {
			// An empty limit becomes "0", so the cost below uses a single reward and LauchMyTask
			// sends participantNum=0.
			launch_participation_numberpeo.setText("0");
		}

		if (mMyChooesType.equals("1") && mFriendUrl.equals("") && mGroupsUrl.equals("") && mPhonesUrl.equals("")) {
			Toast.makeText(this,"亲，您还没有选择好友哦。。",Toast.LENGTH_SHORT).show();
		} else if (mMyDouDouNumber == null || mMyDouDouNumber.equals("null")) {
			Toast.makeText(this,"亲、网络不佳，请的豆豆还没有加载出来！",Toast.LENGTH_SHORT).show();
		}else {
			// With b = 100, reward 2 and limit 10, the cost of 20 is below 100, so type_piao gets
			// 80 as the remaining balance and 2 as the cost argument.
			int b = Integer.parseInt(mMyDouDouNumber);
			int mAward = Integer.parseInt(launch_participation_award.getText().toString());
			int mNumberPeo;
			if ("".equals(launch_participation_numberpeo.getText().toString())) {
				mNumberPeo = 0;
			} else {
				mNumberPeo = Integer.parseInt(launch_participation_numberpeo.getText().toString());
			}
			if (mNumberPeo != 0) {
				if ((mAward * mNumberPeo) > b) {
					Toast.makeText(this, "豆豆不足", Toast.LENGTH_SHORT).show();
				} else if ((mAward * mNumberPeo) == b) {
					DouDouDialog(mAward * mNumberPeo, b);
					
				} else {
					// The amount left that is passed on is b minus the reward for every person.
					type_piao(this, mType, true, b - mAward * mNumberPeo, mAward);
				}
			} else {
				// With no limit the cost is one reward. A balance of 10 with a reward of 10 goes
				// to DouDouDialog, and a reward of 12 is refused.
				if (mAward > b) {
					Toast.makeText(this, "豆豆不足", Toast.LENGTH_SHORT).show();
				} else if (mAward == b) {
					DouDouDialog(mAward, b);
				} else {

					type_piao(this, mType, true, b - mAward, mAward);
				}
			}
		}
	}

	/**
	 * Rebuilds the own-answer drop-down. Entry 0 is "无", followed by each non-null letter of nss
	 * in order, so three rows give 无, A, B, C. The array has edittextS + 1 slots, so nss must not
	 * hold more letters than there are rows. The chosen entry's text goes into mTView, which
	 * type_piao reads.
	 */
	private void setupViews(String[] nss) {

		// Also finds the own-answer views again and re-wires the drop-down button.
		mRootView = (View) findViewById(R.id.linearlayout_launch_fabu_wodexuanze);
		mTView = (TextView) findViewById(R.id.fragment_launch_piao_text_choose_text);
		mBtnDropDown = (ImageView) findViewById(R.id.fragment_launch_piao_text_choose_image);
		mBtnDropDown.setOnClickListener(new OnClickListenters());
		String names[] = new String[edittextS + 1];
		nameList.clear();
		names[0] = "无";
		for (int jp = 0; jp < nss.length; jp++) {
			if (nss[jp] != null) {
				names[jp + 1] = nss[jp];
			}
		}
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
				// pos is checked before nameList.get is called.
				if (pos >= 0 && pos <= nameList.size()) {
					CustemObject value = nameList.get(pos);
					mTView.setText(value.toString());
				}
			}
		});
	}

	/**
	 * Template picker. For text votes it lists mAdapter; picking a template sets the title,
	 * rebuilds the rows to the template's option count and fills each row's text and picture. For
	 * numeric votes it explains the candy game. Confirming asks for a candy count and turns the
	 * form into a fixed 1 to 1000 guess with that count as the answer; declining restores an open
	 * range and empty fields.
	 */
	public void TitleBo() {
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

						switch (mType) {
							case 1:

								piao_lauch_editText_titlecontent.setText("");
								piao_lauch_editText_titlecontent.setText(mContentName.get(position) + "");
								mContentXuan.get(position).toString();
								edittextS = 0;
								Log.v("== 模板", mContentXuan.get(position).toString() + "*");
								List<Map<String, String>> mListVoteTemplateOption = JsonHelper.json_mobanxuanxiang(mContentXuan.get(position).toString());

								ininChooes(view, mListVoteTemplateOption.size());
								for (int i = 0; i < mListVoteTemplateOption.size(); i++) {
									editText[i].setText(mListVoteTemplateOption.get(i).get("content"));
									// Template pictures are only displayed. mChooesOptionImage is
									// not set from them here.
									mChooesOptionTemplateImageName[i] = mListVoteTemplateOption.get(i).get("mediaPath");

									if (mChooesOptionTemplateImageName[i] != null) {
										String mFilePath = Urlhelp.HOST_NAME_APP_NAME + "service/rest/media/file?fileName=";
										final String mFileName = mChooesOptionTemplateImageName[i];
										// Image_Utils.getImagePath is given the media file URL
										// plus the name, and 0. The result is loaded into the
										// row's picture with Headoptions.
										imageLoader.displayImage(Image_Utils.getImagePath(mFilePath + mFileName, 0), imageViews[i], Headoptions, iamgeImageLoadingListener);
									}
								}
								break;
							case 2:
								piao_lauch_editText_titlecontent.setText("");
								piao_choose_fanwei_little.setText("");
								piao_choose_fanwei_big.setText("");
								piao_lauch_editText_titlecontent.setText(mFigureTemplateTitle.get(position) + "");
								piao_choose_fanwei_little.setText(mFigureTemplateMin.get(position) + "");
								piao_choose_fanwei_big.setText(mFigureTemplateMax.get(position) + "");
								break;
							default:
								break;
						}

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
								// Empty input or a count above 1000 is refused. An accepted count
								// becomes the own answer within the locked range of 1 to 1000.
								if ("".equals(mNumber) || Integer.parseInt(mNumber) > 1000) {
									MyToast.makeText(LaunchTextActivity.this, "请输入糖果数量或者糖果数量小于1000", 0).show();
								} else {
									mDoudlg.dismiss();
									piao_lauch_huan_gridview_this_zhuti.setBackgroundColor(getResources().getColor(R.color.white));
									piao_choose_fanwei_little.setText("1");
									piao_choose_fanwei_little.setEnabled(false);
									piao_choose_fanwei_big.setText("1000");
									piao_choose_fanwei_big.setEnabled(false);
									piao_lauch_edittet_wodexuanz_shuzi.setText(mNumber);
									piao_lauch_edittet_wodexuanz_shuzi.setEnabled(false);
									piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
									piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
									piao_lauch_editText_titlecontent.setText("见证群体智慧的力量: 快来猜猜我的罐子里有多少颗糖果!");
									// Candy mode replaces the title pictures with a single candy
									// cell and no "+" cell, and LauchMyTask counts this list
									// without subtracting one.
									mTitleImage.clear();

									mAddbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sweet);
									ShowPic mShowPic = new ShowPic();
									mShowPic.setmBitmap(mAddbitmap);
									mTitleImage.add(mShowPic);
									piao_lauch_huan_gridview_this_zhuti.setAdapter(new TitleImageAdapter(LaunchTextActivity.this, mTitleImage, true, mGuessSweet));

									// Written as sweet.jpg but compressed as PNG; the quality
									// value 100 does not affect PNG output.
									File mSweet = new File(Environment.getExternalStorageDirectory() + "/" + "doudou" + "/" + "cache" + "/" + "sweet.jpg");
									mSweet.getParentFile().mkdirs();
									try {
										BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mSweet));
										mAddbitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
										bos.flush();
										bos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									// The candy picture becomes the first title file and is
									// uploaded like any other title picture.
									mFileImages[0] = mSweet;
									Intent intent = new Intent();
									intent.setClass(LaunchTextActivity.this, MyWebViewShow.class);
									intent.putExtra("url", Urlhelp.HOST_NAME_APP_NAME + "hiapp/home.html?mynum=" + mNumber);
									// A negative request code means no result is delivered, so
									// this call behaves like startActivity.
									startActivityForResult(intent, -1);
								}
							}
						});
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Declining leaves candy mode: the range and answer fields are cleared and
						// made editable again, and the title pictures are removed.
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

	/**
	 * Shows the image source dialog. The first button starts the camera, which writes to
	 * doudou/cache/faceImage.jpg, with request code 1. The second opens the picker: mPhotoType 1
	 * uses request 3 for title pictures, and 2 uses request 0 for an option picture.
	 * isFastDoubleClick returns true for an accepted tap, so taps within two seconds of the last
	 * accepted one are ignored.
	 */
	public void dialogtwo(final Context mContext, int mPhotoType) {
		// This local mType is the photo type, and it hides the field of the same name inside the
		// listeners.
		final int mType = mPhotoType;
		dialog = PopeDialg.createAlertDialog(mContext, screenWidth, "主题媒体文件", new View.OnClickListener() {
			public void onClick(View v) {
				if (isFastDoubleClick()) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The cache folder is created first so the camera has a folder to write into.
					File file = new File(Environment.getExternalStorageDirectory() + "/" + "doudou" + "/" + "cache");
					if (!file.exists()) {
						file.mkdirs();
					}
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, "faceImage.jpg")));
					} else {
						Toast.makeText(LaunchTextActivity.this, "请检查SD卡是否插入", Toast.LENGTH_SHORT).show();
					}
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
							NewBimp.drr.clear();
							Intent intent = new Intent(LaunchTextActivity.this, NewTestPicActivity.class);
							intent.putExtra("mImageType", 1);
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
	 * Closes the duration dialog and shows the chosen hour and minute. The caller sets
	 * mEndTimeRul.
	 */
	public void setTime(Dialog mDialog, String mEndTime_hore, String mEndTime_minute) {
		mDialog.dismiss();
		fragment_launch_piao_textview_hore.setText(mEndTime_hore);
		fragment_launch_piao_textview_mine.setText(mEndTime_minute);
	}

	/**
	 * 按数量生成选项行
	 */
	public void ininChooes(View v, int mChoose) {
		// ininChooes builds mChoose option rows from scratch. Every row array is replaced with a
		// new 10-slot array and the container is emptied. The field edittextS doubles as the loop
		// counter, so it equals mChoose afterwards. mChooesOptionImage is not touched, so option
		// pictures stay tied to row indexes.
		int i = 0;
		editText = new EditText[toupiaoxuanxiang];
		linearLayout = new LinearLayout[toupiaoxuanxiang];
		textViews = new TextView[toupiaoxuanxiang];
		imageViews = new ImageView[toupiaoxuanxiang];
		imageView_add = new ImageView[toupiaoxuanxiang];
		mWodexuanz = new String[toupiaoxuanxiang];
		LinearLayout_fragment_launch_piao_xuanpiaocontent.removeAllViews();

		// edittextS starts at 0 here, so the row letters run A, B, C and on from the top.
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

			imageViews[edittextS] = new ImageView(LaunchTextActivity.this, null);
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
			// The delete button's id is the row index, as in addLinearLayout.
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
			// Listeners are wired after all rows exist.
			ImageViewClick(i);
		}
		/* 选项多于两个时显示最后一个删除按钮 */
		Log.v("==Chooess", mChoose + "");
		// With exactly two rows no delete button shows, which keeps the minimum of two; otherwise
		// the last row's button shows. mChoose - 1 is used as an index here, so callers pass at
		// least 1.
		if (mChoose != 2) {
			Log.v("==edittextS", edittextS + "");
			imageView_add[mChoose - 1].setVisibility(View.VISIBLE);
		}
		// The drop-down follows the new rows.
		setupViews(mWodexuanz);
	}

	/**
	 * Handles the activities started from this page: 0 is an option picture from the picker, 1 a
	 * camera shot, 3 title pictures from the picker, and 4 the people chosen in BallotActivity. A
	 * cancelled result is ignored. After the switch, a pending option row (mChooesOption) shows
	 * the decoded bitmap bm and the pending mark is cleared.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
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
						// Only the first picked image is used for an option.
						String mString = mArrayList.get(0);
						mFileImage = SaveMediaFile
								.getOutputMediaFileUri(1);
						try {
							// Tp_Tools.decodeFile is given the picked path, 100, 100 and the new
							// output file's path. That output file is then recorded as this
							// option's picture.
							bm = Tp_Tools.decodeFile(mString, 100, 100, mFileImage.getAbsolutePath());							
							mChooesOptionImage[mChooesOption] = new File(
									mFileImage.getAbsolutePath());
							mFileImage.renameTo(mFileImage);
						} catch (Exception e) {
							
						}
						if (piao_lauch_huan_imageview_this_zhuti
								.getVisibility() != View.GONE) {
							// With no pending option and the single title picture view still
							// shown, the bitmap goes into that view.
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
					// A camera shot goes to the pending option when ImageViewClick marked one;
					// otherwise it is added to the title pictures.
					if (mChooesOptionBoolean && mChooesOption != -1) {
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

						// The trailing "+" cell is removed so the new photo lands before it, and a
						// fresh "+" cell is appended afterwards.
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

							mFileImageNumber++;
							// The file goes into the next free slot of mFileImages, keeping the
							// array parallel to the grid.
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
						// Same "+" cell handling as in the camera branch.
						mTitleImage.remove((mTitleImage.size() - 1));
					}

					Bundle bundle = new Bundle();
					bundle = data.getExtras();
					ArrayList<String> mArrayList = bundle
							.getStringArrayList("imagelists");
					if (mArrayList != null) {
						for (int i = 0; i < mArrayList.size(); i++) {
							// Past nine pictures, a toast is shown and the image is skipped. With
							// seven pictures already, picking four adds two and skips two.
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

						// A "+" cell is appended while the list has at most nine cells.
						if (mTitleImage.size() <= 9) {

							mAddbitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.piao_lauch_this_content);
							ShowPic mShowPic = new ShowPic();
							mShowPic.setmBitmap(mAddbitmap);
							mTitleImage.add(mShowPic);
						}

						if (mTitleImage.size() > 0) {
							// The grid replaces the single picture view once there are at least
							// two cells: one picture plus the "+" cell.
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
					// The total number of participants is offered as the limit: 3 + 0 + 0 + 2 + 5
					// = 10 fills the field with "10". A total of 0 leaves the field unchanged.
					int mWodeRshu = mChonF + mCommNumber + mGroupNumber
							+ mFriendNumber + mGroupMemberSize;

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

					// mType 1 in the returned bundle means publish at once through FabuChooes.
					int mNextType = bundle.getInt("mType");
					switch (mNextType) {
					case 1:
						FabuChooes();
						break;
					}
				}
				break;
			}

			if (mChooesOption != -1) {
				// FIT_XY stretches the picture to fill the 80 × 80 slot.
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

	/**
	 * Wires option row it. A tap marks the row as pending and opens the image source dialog in
	 * option mode. A long press offers deletion only when the row has a picture; otherwise it
	 * returns false and leaves the long press unconsumed. The delete button removes a row while
	 * more than two remain, and the text watcher applies the same input rollback as the title
	 * watcher.
	 */
	public void ImageViewClick(final int it) {
		imageViews[it].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mChooesOptionBoolean = true;
				mChooesOption = it;
				dialogtwo(LaunchTextActivity.this, 2);
			}
		});

		imageViews[it].setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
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
				// Only the last row's delete button is made visible, so this normally removes the
				// final row and the arrays need no shifting. The new last row then shows its
				// button, and the letters are rebuilt for the drop-down.
				if (edittextS > 2) {

					linearLayout[it].removeAllViews();
					LinearLayout_fragment_launch_piao_xuanpiaocontent
							.removeViewInLayout(linearLayout[it]);
					edittextS = edittextS - 1;
					imageView_add[edittextS - 1].setVisibility(View.VISIBLE);
					mWodexuanz = new String[toupiaoxuanxiang];
					textViews = new TextView[toupiaoxuanxiang];
					for (int i = 0; i < edittextS; i++) {
						mWodexuanz[i] = "" + (char) (i + 65);
					}
					setupViews(mWodexuanz);

					// Back at two rows, the button just shown on row 1 is hidden again.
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
					  if(count==2){
						  // Checks the two characters just inserted, as the title watcher does,
						  // and rolls the row back to mEditTextArr[it] when
						  // EmojiFilter.containsEmoji returns false.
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
		// onDestroy passes the form to SaveLaunchData unless mChooesBoolean is set, which happens
		// only in mTimer case 1 after the vote page opens. Text votes pass the title, duration,
		// audience type, anonymity, row count and texts, own answer, picture counts and files,
		// reward and limit. Numeric votes pass the range, own answer and candy flag along with the
		// shared values.
		super.onDestroy();
		if (!mChooesBoolean) {
			switch (mType) {

			/*
			 * 保存投票选项
			 */
			case 1:
				SaveLaunchData mSaveA = new SaveLaunchData();
				// 获取edittext信息
				String[] editexttext = new String[edittextS];
				// Texts are read from the current rows, up to edittextS.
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
						piao_lauch_editText_dou.getText().toString(),
						launch_participation_numberpeo.getText().toString(),
						mGuessSweet
				);
				break;

			}

		}

	}
	
	/**
	 * Refills the form from the "launch" preferences for mType. Keys for text votes mostly end in
	 * _w and keys for numeric votes in _s. The end time is recomputed as now plus the saved
	 * duration, which defaults to 23 h 55 min. It restores anonymity, audience type, rows and
	 * texts, the title pictures followed by a "+" cell, the option pictures and the reward, which
	 * defaults to "100".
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
			// With the defaults of 23 and 55, 55 × 60,000 + 23 × 3,600,000 = 86,100,000 ms is
			// added to now. Each product is computed in int before being widened to long.
			long renDateTime = miao + userChoose + userChoose_hore;
			// 转换本地时间为接口毫秒
			mEndTimeRul = new StringBuilder(renDateTime + "").toString();

			// 获取用户之前选择的选项
			LinearLayoutText(Integer.parseInt(settings.getString("mMyChooesType_w","0")));
			// The saved type is read twice: once as a number for the highlight and once as the
			// string for mMyChooesType.
			mMyChooesType = settings.getString("mMyChooesType_w", "0");
			
			String  mMySelect = settings.getString("mMySelect", "无");
			// An empty or "null" saved answer shows as an empty own answer.
			if (mMySelect == null || "".equals(mMySelect) || "null".equals(mMySelect)) {
				mMySelect = "";
			} 
			mTView.setText(mMySelect);
			int mEdittextS = settings.getInt("edittextS", 2);
			// Rows are rebuilt with the saved count, default 2, before their texts are set.
			ininChooes(view, mEdittextS);
			// 选项内容，这个选项实则不是边界，我们应该根据保存的edittext的值来设计
			for (int i = 0; i < edittextS; i++) {
				editText[i].setText(settings.getString("mSpfOptionText" + i, ""));
			}
			
			// 我要恢复 的主题图片
			int mFileImageRecoveryNumber = settings.getInt(
					"mFileImageRecoveryNumber", -1);
			// -1 means no title pictures were saved.
			if (mFileImageRecoveryNumber != -1) {
				// 我们恢复的时候，由于一开始都设置 了gone这个图片效果布局
				// 我们回恢复的时候，再先切换常规布局 ，显示线性布局
				piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
				piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
				for (int i = 0; i < mFileImageRecoveryNumber; i++) {
					// 刷新图片缓存，以便恢复多张图片
					Bitmap bitmap = Tp_Tools.decodeFile(settings.getString("mFileImageRecovery"+ i, ""), 0, 0,new File(settings.getString("mFileImageRecovery"+ i, "")).getAbsolutePath());
					ShowPic showPic = new ShowPic();
					showPic.setmBitmap(bitmap);
					mTitleImage.add(showPic);
					// Files are restored in their saved order, keeping mFileImages packed from
					// index 0.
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
					// -1 means no option pictures were saved. An empty path leaves that row
					// without a picture.
					if (mChooesOptionImageNumbers != -1) {
						// 如果有那个位置有那个图片的话，就刷新本地缓存图片
						for (int i = 0; i < mChooesOptionImageNumbers; i++) {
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

			// Candy mode locks the range and answer fields, as TitleBo does.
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

				// In candy mode no "+" cell is added, matching the state TitleBo leaves.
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
	 * Puts the minimum per-participant reward for the current type into the field, doubled when
	 * anonymous: type 0 gives 2 or 4, type 1 gives 1 or 2, type 2 gives 10 or 20, and type 3 gives
	 * 3 or 6.
	 */
	public void ParticAward() {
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
	 * Only creates the loading dialog. Back presses and outside taps cannot cancel it, so it stays
	 * up until a request callback dismisses it.
	 */
	public void showDialog() {
		mProgressDialog = new LoadingDialog(this,"正在加载...", R.style.LoadingDialog);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Returns true for an accepted tap and records its time. A tap more than 0 and under 2000 ms
	 * after the last accepted one returns false and is not recorded. With the last accepted tap at
	 * 10,000 ms, a tap at 11,500 returns false and one at 12,100 returns true.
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

		/**
		 * MyTask uploads in the background: mFile[i] goes to URL params[i] through UploadUtil, so
		 * mFile needs at least as many entries as there are URLs. Afterwards it counts the replies
		 * for which JsonHelper.json_image gives a non-empty, non-"null" value, dismisses the
		 * loading dialog and calls launch() to continue.
		 */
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
				// A null URL gives a null reply, which is counted as a failure below.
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
			if (result.length > 0) {
				mProgressDialog.dismiss();
				// 统计成功次数和失败次数
				for (int i = 0; i < result.length; i++) {
					if( result[i] != null	&& JsonHelper.json_image(result[i]) != null
							&& !"null".equals(JsonHelper.json_image(result[i]).toString())
									&& !"".equals(JsonHelper.json_image(result[i]).toString())){
						wercg++;
					}else{
						wetaig++;
					}
				}
				Log.v("==上传图片确定值：", "上传共"+result.length+"张图片，"+ wercg+"张成功，" +wetaig+"张失败" );
				// The toast is shown whatever the counts are; the counts only go to the log.
				MyToast.makeText(context, "上传成功", 0).show();
			} else {
				mProgressDialog.dismiss();
			}
			// launch() continues the chain even when there were no URLs.
			launch();
		}

	}
	
	/**
	 * 继承 ClickableSpan 个设置文本的重要跳转的类
	 */
	 class MyURLSpan extends ClickableSpan  {  
		  
		 /**
		  * A tappable span whose position code picks the action. Codes 1 and 3 finish with results
		  * 101 and 102, 2 opens profile settings, 4 opens the bean account page, and 5 opens
		  * LaunchPtrtyActivity and finishes. The rules dialog is closed first.
		  */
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
							// The balance is passed only once it has loaded.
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
							ptrty.putExtra("userId", mUserId);
							startActivity(ptrty);
							finish();
							break;
						}
	        }  
	    }

	/**
	 * 点击事件
	 */
	class OnClickListenters implements View.OnClickListener {

		/**
		 * Dispatches on the tapped view's id. Each wired view gets its own instance, which holds
		 * no state, so the cases share only the activity's fields.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The entered reward is raised to the floor for the type and anonymity, using the same
			// floors as ParticAward. For anonymous type 2, an entry of 15 becomes 20 and an entry
			// of 25 stays 25.
			case R.id.launch_participation_award:// 参与奖弹出框
				// 填写参与奖
				doudlg = PopeDialg.LaunchDouDou(LaunchTextActivity.this, launch_participation_award.getText().toString(), screenWidth, new View.OnClickListener() {
							@Override
							public void onClick(View v) {// 点击确定
								String	mStopTime =	PopeDialg.getAllCode4();//获取参与奖
								int myParticipation = Integer.parseInt(mStopTime);// 参与奖数量
								if(mAnonymity){//是否选中了匿名投票
									switch (Integer.parseInt(mMyChooesType)) {// 投票类型
									case 0:
										if(myParticipation>=4){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("4");
										}
										break;
									case 1:
										if(myParticipation>=2){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("2");
										}
										break;
										
									case 2:
										if(myParticipation>=20){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("20");
										}
										break;
										
									case 3:
										if(myParticipation>=6){
											launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
										}else{
											launch_participation_award.setText("6");
										}
										break;
									default:
										break;
									}
								}else{
								switch (Integer.parseInt(mMyChooesType)) {// 投票类型
								case 0:
									if(myParticipation>=2){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("2");
									}
									break;
								case 1:
									if(myParticipation>=1){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("1");
									}
									break;
									
								case 2:
									if(myParticipation>=10){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("10");
									}
									break;
									
								case 3:
									if(myParticipation>=3){
										launch_participation_award.setText(new StringBuilder(String.valueOf(myParticipation)).toString());
									}else{
										launch_participation_award.setText("3");
									}
									break;
								default:
									break;
								}
								}
								mLaunchParticAward = Integer.parseInt(mStopTime);
								doudlg.dismiss();
							}
						});
				break;
			case R.id.fragment_launch_doudou_rule:
				DouDouRule();
				break;
			// Minus steps down by 5 and clamps at the floor, and reaching the floor disables the
			// minus button. For type 0 without anonymity, 6 gives 1, which is below 2, so the
			// field shows 2 and minus is disabled; 7 gives 2, which also disables it.
			case R.id.launch_participation_award_subtraction_doudou:// 参与奖减号

				if ("".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))
						|| "0".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))) {// 如果是0或者不存在
					ParticAward();
				}

				 mLaunchParticAward = Integer.parseInt(launch_participation_award.getText().toString());// 参与将的数量
				 mLaunchParticAward -= 5;
				 Boolean mAwardDouDou =false;
				 Boolean mAwardAnonymityDouDou =false;
				switch (Integer.parseInt(mMyChooesType)) {// 投票类型
				case 0:
					if(mAnonymity){
						if (mLaunchParticAward<4) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("4");//默认4个
						}else {//如果大于4个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==4) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}else{
						if (mLaunchParticAward<2) {
							 mAwardDouDou =true;
							launch_participation_award.setText("2");//默认2个
						}else {//如果大于2个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==2) {
								 mAwardDouDou =true;
							}
						}
					}
					break;
				// For types 1 to 3 the non-anonymous floor is applied first. When anonymity is on,
				// the anonymous check then overwrites the text on the same click.
				case 1:
					if (mLaunchParticAward<1) {
						 mAwardDouDou =true;
						launch_participation_award.setText("1");//默认1个
					}else {
						launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
						if (mLaunchParticAward==1) {
							 mAwardDouDou =true;
						}
					}
					if(mAnonymity){//是否选中匿名
						if (mLaunchParticAward<2) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("2");//默认2个
						}else {
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==2) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}
					break;
				case 2:
					if (mLaunchParticAward<10) {
						 mAwardDouDou =true;
						launch_participation_award.setText("10");//默认10个
					}else {//如果大于10个
						launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
						if (mLaunchParticAward==10) {
							 mAwardDouDou =true;
						}
					}
					if(mAnonymity){//是否选中匿名
						if (mLaunchParticAward<20) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("20");//默认20个
						}else {//如果大于20个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==20) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}
					break;
				case 3:
					if (mLaunchParticAward<3) {
						 mAwardDouDou =true;
						launch_participation_award.setText("3");//默认3个
					}else {//如果大于3个
						launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
						if (mLaunchParticAward==3) {
							 mAwardDouDou =true;
						}
					}
					if(mAnonymity){//是否选中匿名
						if (mLaunchParticAward<6) {
							 mAwardAnonymityDouDou =true;
							launch_participation_award.setText("6");//默认6个
						}else {//如果大于6个
							launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
							if (mLaunchParticAward==6) {
								 mAwardAnonymityDouDou =true;
							}
						}
					}
					break;
				default:
					break;
				}
				
				if (mAwardAnonymityDouDou||mAwardDouDou) {
					launch_participation_award_subtraction_doudou.setEnabled(false);
					launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
				}
				break;
			case R.id.launch_participation_award_addition_doudou:// 参与奖加号
				// An empty or 0 field starts from the type's non-anonymous floor.
				if ("".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))
						|| "0".equals(launch_participation_award.getText().toString().replaceAll(" ", ""))) {// 如果是0或者不存在
					switch (Integer.parseInt(mMyChooesType)) {// 投票类型
						case 0:
							launch_participation_award.setText("2");
							break;
						
							case 1:
								launch_participation_award.setText("1");
								break;
						
						case 2:
							launch_participation_award.setText("10");
							break;
						
						case 3:
							launch_participation_award.setText("3");
							break;
						default:
							break;
					}
				}
				// Plus re-enables the minus button, then steps up by 5, capped at 999, so 997
				// becomes 999.
				launch_participation_award_subtraction_doudou.setEnabled(true);
				launch_participation_award_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
				 mLaunchParticAward = Integer.parseInt(launch_participation_award.getText().toString());// 参与将的数量
				 mLaunchParticAward += 5;
				if (mLaunchParticAward>999) {//最大不超过999
					launch_participation_award.setText("999");
				}else{
					launch_participation_award.setText(new StringBuilder(String.valueOf(mLaunchParticAward)).toString());
				}
				break;
			case R.id.launch_participation_numberpeo:// 投票人数弹出框
				// 填写投票人数
				doudlg = PopeDialg.LaunchParticipation(LaunchTextActivity.this, launch_participation_numberpeo.getText().toString(), screenWidth, new View.OnClickListener() {
					@Override
					public void onClick(View v) {//点击确定
						String	mStopTime =	PopeDialg.getAllCode5();
						// 0 is turned into an empty field, which means no limit.
						if("0".equals(mStopTime)){
							mStopTime="";
						}
						launch_participation_numberpeo.setText(mStopTime);
						if("".equals(mStopTime)){
							mLaunchParticNumbPeo = 0;
						}else{
						mLaunchParticNumbPeo = Integer.parseInt(mStopTime);
						}
						doudlg.dismiss();
					}
				});
				break;
			// Minus steps the limit down by 5. At 0 or below, the field goes empty with the ∞
			// hint, meaning no limit: 3 gives -2 and empties the field, while 12 gives 7.
			case R.id.launch_participation_numberpeo_subtraction_doudou:// 投票人数减号
				if ("".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))
						|| "".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))) {// 如果为空
					 launch_participation_numberpeo.setText("");
					 launch_participation_numberpeo.setHint("∞");
				}
				if (!"".equals(launch_participation_numberpeo.getText().toString())) {
					mLaunchParticNumbPeo = Integer.parseInt(launch_participation_numberpeo.getText().toString());// 参与人数量
				}else{
					mLaunchParticNumbPeo =0;
				}
				mLaunchParticNumbPeo -= 5;
				if (mLaunchParticNumbPeo <=0 ) {//如果小于等于0则不限人数
					 launch_participation_numberpeo.setText("");
					 launch_participation_numberpeo.setHint("∞");
					 launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou_no));
				}else{
					launch_participation_numberpeo.setText(new StringBuilder(String.valueOf(mLaunchParticNumbPeo)).toString());
				}
				break;
			// Plus steps the limit up by 5, capped at 9999. An empty field counts as 0, so the
			// first tap gives 5.
			case R.id.launch_participation_numberpeo_addition_doudou:// 投票人数加号

				if ("".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))
						|| "".equals(launch_participation_numberpeo.getText().toString().replaceAll(" ", ""))) {// 如果为空
					launch_participation_numberpeo.setText("");//为空
					launch_participation_numberpeo.setHint("∞");
				}
				launch_participation_numberpeo_subtraction_doudou.setImageDrawable(getResources().getDrawable(R.drawable.piao_lauch_imageview_subtraction_dou));
				// 存在
			
				if (!"".equals(launch_participation_numberpeo.getText().toString())) {
					mLaunchParticNumbPeo = Integer.parseInt(launch_participation_numberpeo.getText().toString());// 参与人数量
					}else{
						mLaunchParticNumbPeo =0;
					}
				mLaunchParticNumbPeo += 5;
				if (mLaunchParticNumbPeo > 9999) {// 不能大于9999
					 launch_participation_numberpeo.setText("9999");
				}else{
					 launch_participation_numberpeo.setText(new StringBuilder(String.valueOf(mLaunchParticNumbPeo)).toString());
				}
				launch_participation_numberpeo_subtraction_doudou.setEnabled(true);//减号可以点击
				break;
			// Toggles anonymity and rescales the per-participant reward. Turning it off halves the
			// reward only when it equals the anonymous floor exactly (4, 2, 20 or 6 for types 0 to
			// 3). Turning it on doubles the reward and shows a toast when the reward is at or
			// below the non-anonymous floor, and keeps it otherwise. For type 0, 2 becomes 4 and
			// goes back to 2, while 8 stays 8.
			case R.id.launchtex_fabu_anonymity:// 匿名投票
				 String mDoudou = piao_lauch_editText_dou.getText().toString();//豆豆数量文本框中的值
				// The reward field is parsed here too, so it must hold digits.
				mDouDouNumber = Integer.parseInt(mDoudou);
			    mDoudou = launch_participation_award.getText().toString();// 参与奖
				if ("".equals(mDoudou)) {
					mDoudou = new StringBuilder(String.valueOf(mLaunchParticAward)).toString();
				}
				 mLaunchParticAward = Integer.parseInt(mDoudou);
				if (mAnonymity) {// 取消匿名
					launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_no);
					Boolean mDouDouAdd = false;
					switch (Integer.parseInt(mMyChooesType)) {
					case 0:
						if (mLaunchParticAward ==4) {
							mDouDouAdd = true;
						}
						break;
					
					case 1:
						if (mLaunchParticAward == 2) {
							mDouDouAdd = true;
						}
						break;
					case 2:
						if (mLaunchParticAward == 20) {
							mDouDouAdd = true;
						}
						break;
					case 3:
						if (mLaunchParticAward == 6) {
							mDouDouAdd = true;
						}
						break;
					default:
						break;
					}
					if (mDouDouAdd) {
						launch_participation_award.setText(mLaunchParticAward / 2 + "");
					} else {
						launch_participation_award.setText( mLaunchParticAward + "" );
					}
					mAnonymity = false;
				} else {// 选中匿名
					Boolean mDouDouAdd = false;
					switch (Integer.parseInt(mMyChooesType)) {
					case 0:
						if (mLaunchParticAward > 2) {
							mDouDouAdd = true;
						}
						break;
					
					case 1:
						if (mLaunchParticAward > 1) {
							mDouDouAdd = true;
						}
						break;
					case 2:
						if (mLaunchParticAward > 10) {
							mDouDouAdd = true;
						}
						break;
					case 3:
						if (mLaunchParticAward > 3) {
							mDouDouAdd = true;
						}
						break;
					default:
						break;
					}
					launchtex_fabu_anonymity.setImageResource(R.drawable.launch_piao_ok);
					if (mDouDouAdd) {
						launch_participation_award.setText(mLaunchParticAward+"");
					} else {
						launch_participation_award.setText((mLaunchParticAward*2)+"");
						Toast.makeText(LaunchTextActivity.this, getResources().getString(R.string.launch_vote_niming).toString(), Toast.LENGTH_SHORT).show();
					}
					 mLaunchParticAward = Integer.parseInt(launch_participation_award.getText().toString());// 参与将的数量
					mAnonymity = true;
				}
				break;
			// Reward minus steps down by 5 and stops with a toast at set values per type: 100 or
			// 150 for type 0, 10 or 60 for type 2, and 50 or below or exactly 100 for the other
			// types. For type 0, 110 goes to 105, then 100, then stops.
			case R.id.piao_lauch_imageview_subtraction_dou:// 豆豆减号
				String mDouNumber = piao_lauch_editText_dou.getText().toString();// 文本框中的数
				mDouDouNumber = Integer.parseInt(mDouNumber);
				switch (Integer.parseInt(mMyChooesType)) {
				case 0:// 限制最低100
					if (mDouDouNumber == 100) {
						Toast.makeText(LaunchTextActivity.this, "亲，全部投票最少100个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					} else if (mDouDouNumber==150){//匿名
						Toast.makeText(LaunchTextActivity.this, "亲，全部投票+匿名最少150个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					}else{
						mDouDouNumber -=5;
						piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
					}
					break;


				case 2:// 限制最低10
					if (mDouDouNumber == 10) {
						Toast.makeText(LaunchTextActivity.this, "亲，问上帝最少10个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					} else if (mDouDouNumber==60){//匿名
						Toast.makeText(LaunchTextActivity.this, "亲，问上帝+匿名最少60个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					}else{
						mDouDouNumber -=5;
						piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
					}
					break;
				default://50
					if (mDouDouNumber <=50) {//最少50
						Toast.makeText(LaunchTextActivity.this, "亲，陌生人和蜜投最少50个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					} else if (mDouDouNumber==100){//匿名
						Toast.makeText(LaunchTextActivity.this, "亲，陌生人或蜜投+匿名最少100个豆豆哦。。~", Toast.LENGTH_SHORT).show();
					}else{
						mDouDouNumber -=5;
						piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
					}
					break;
				}
				break;
			// Reward plus steps up by 5 with no upper limit.
			case R.id.piao_lauch_imageview_addition_dou:// 加号
				mDouDouNumber = Integer.parseInt(piao_lauch_editText_dou.getText().toString());
				mDouDouNumber +=5;
				piao_lauch_editText_dou.setText(new StringBuilder(String.valueOf(mDouDouNumber)).toString());
				break;
			// The publish button.
			case R.id.piao_lauch_textview_fabuchooes:// 选择类型
				FabuChooes();
				break;
			case R.id.linearlayout_launch_fabu_wodexuanze:
				// The drop-down is sized to the own-answer text and opens below it.
				mSpinerPopWindow.setWidth(mTView.getWidth());
				mSpinerPopWindow.showAsDropDown(mTView);
				break;
			case R.id.piao_lauch_huan_textview_this_zhuti:
				file_jia = true;
				if (mFileImageNumber >=1) {
					piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
					piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
		}
		// The limit is nine pictures: with nine already (a count above 8), the picker is not
		// opened.
		if(mFileImageNumber > 8){
			Toast.makeText(LaunchTextActivity.this, "亲，最多9张图片哦~a", Toast.LENGTH_SHORT).show();
		}else{
			dialogtwo(LaunchTextActivity.this, 1);
		}
				break;
			case R.id.piao_lauch_huan_imageview_this_zhuti:
				file_jia = true;
				if (mFileImageNumber >1) {
					piao_lauch_huan_textview_this_zhuti.setVisibility(View.VISIBLE);
					piao_lauch_huan_imageview_this_zhuti.setVisibility(View.GONE);
		}
		if(mFileImageNumber > 8){
			Toast.makeText(LaunchTextActivity.this, "亲，最多9张图片哦~d", Toast.LENGTH_SHORT).show();
		}else{
			dialogtwo(LaunchTextActivity.this, 1);
		}
				break;
			case R.id.piao_lauch_huan_imageview_demo:// 标题模板图标点击事件
				//标题模板
				TitleBo();
				break;
			case R.id.fragment_luanch_moban:// 标题模板点击事件
				//标题模板
				TitleBo();
				break;
			case R.id.fragment_launch_piao_xuanpiaocontent_add:// 增加选项
				// Ten rows fill the 10-slot row arrays, so adding stops there.
				if (edittextS >= 10) {//大于等于
					Toast.makeText(LaunchTextActivity.this, "亲、选项太多可不好哦！10个就差不多了吧。~~", Toast.LENGTH_SHORT).show();
				} else {
					addLinearLayout(LaunchTextActivity.this);
				}
				break;
			case R.id.piao_lauch_edittext_stop_time:
				EndTime();
				break;
			default:
				break;
			}
		}
	}
}
