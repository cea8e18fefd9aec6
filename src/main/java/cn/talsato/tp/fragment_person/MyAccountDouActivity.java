package cn.talsato.tp.fragment_person;

import cn.talsato.tp.url.Urlhelp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;
import cn.talsato.tp.commonality.HttpClientHelper;
import cn.talsato.tp.commonality.MyAdapterFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAccountDouActivity extends FragmentActivity implements View.OnClickListener{

	private LinearLayout linearlayout_title_myaccount_doudou;
	private FrameLayout[] mTextAccountTitle=new FrameLayout[3];
	private ViewPager viewPager_myaccount_doudou;
	private ImageView my_accout_doudou_return;
	
	private List<Fragment> list=null;
	private ViewPager.OnPageChangeListener mPageChange;
	private int userId;
	private int douCount;
	private int what=0; //用开判断是点击的哪个按钮进来
	private String[] DouDouNumber=new String[3];
	private TextView activity_red_zj_doudou_number,activity_red_jz_doudou_number,activity_red_qy_doudou_number;
	private TextView doudou_persondou,doudou_juanzhu,doudou_qiyedou;
	
	private Boolean zjPending=true;
	private Boolean jzPending=true;
	private Boolean qyPending=true;
	
	private String zjIds="";
	private String jzIds="";
	private String qyIds="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_account_dou);
		userId=getIntent().getIntExtra("userID", -1);
		douCount=getIntent().getIntExtra("douCount", 0);
		what=getIntent().getIntExtra("what", 0);
		DouDouNumber=getIntent().hasExtra("doudouNumber")?getIntent().getStringArrayExtra("doudouNumber"):DouDouNumber;
		int itemNumber=getIntent().getIntExtra("itemNumber", what);
		if(DouDouNumber[0]!=null&&!"null".equals(DouDouNumber[0])&&!"[]".equals(DouDouNumber[0]))
			zjIds=DouDouNumber[0].subSequence(1, DouDouNumber[0].length()-1).toString();
		if(DouDouNumber[1]!=null&&!"null".equals(DouDouNumber[1])&&!"[]".equals(DouDouNumber[1]))
			jzIds=DouDouNumber[1].subSequence(1, DouDouNumber[1].length()-1).toString();
		if(DouDouNumber[2]!=null&&!"null".equals(DouDouNumber[2])&&!"[]".equals(DouDouNumber[2]))
			qyIds=DouDouNumber[2].subSequence(1, DouDouNumber[2].length()-1).toString();
		
		initView();
		viewPager_myaccount_doudou.setCurrentItem(itemNumber);
		// 打开时显示的页也标为已读（support-v4 r7 的 ViewPager 首次布局不报告 onPageScrolled）
		mPageChange.onPageScrolled(itemNumber, 0, 0);
	}

	public void initView() {
		linearlayout_title_myaccount_doudou=(LinearLayout) findViewById(R.id.linearlayout_title_myaccount_doudou);
		viewPager_myaccount_doudou=(ViewPager) findViewById(R.id.viewPager_myaccount_doudou);
		my_accout_doudou_return=(ImageView) findViewById(R.id.my_accout_doudou_return);
		
		activity_red_zj_doudou_number=(TextView) findViewById(R.id.activity_red_zj_doudou_number);
		activity_red_jz_doudou_number=(TextView) findViewById(R.id.activity_red_jz_doudou_number);
		activity_red_qy_doudou_number=(TextView) findViewById(R.id.activity_red_qy_doudou_number);
		
		doudou_persondou=(TextView) findViewById(R.id.doudou_persondou);
		doudou_juanzhu=(TextView) findViewById(R.id.doudou_juanzhu);
		doudou_qiyedou=(TextView) findViewById(R.id.doudou_qiyedou);
		
		if(!"".equals(zjIds)){
			activity_red_zj_doudou_number.setVisibility(View.VISIBLE);
			String[] zjArray=zjIds.split(",");//"".split(",").length==1
			int zjCount=zjArray.length;
			for (int i = 0; i < zjArray.length; i++) {
				if("".equals(zjArray[i]))
					zjCount--;
			}
			activity_red_zj_doudou_number.setText(zjCount+"");
		}
		if(!"".equals(jzIds)){
			activity_red_jz_doudou_number.setVisibility(View.VISIBLE);
			String[] jzArray=jzIds.split(",");//"".split(",").length==1
			int jzCount=jzArray.length;
			for (int i = 0; i < jzArray.length; i++) {
				if("".equals(jzArray[i]))
					jzCount--;				
			}
			activity_red_jz_doudou_number.setText(jzCount+"");
		}
		if(!"".equals(qyIds)){
			activity_red_qy_doudou_number.setVisibility(View.VISIBLE);
			String[] qyArray=qyIds.split(",");//"".split(",").length==1
			int qyCount=qyArray.length;
			for (int i = 0; i < qyArray.length; i++) {
				if("".equals(qyArray[i]))
					qyCount--;				
			}
			activity_red_qy_doudou_number.setText(qyCount+"");
		}
		
		my_accout_doudou_return.setOnClickListener(this);
		
		viewPager_myaccount_doudou.setOffscreenPageLimit(3);//加载后三个fragment
		for (int i = 0; i < mTextAccountTitle.length; i++) {
			mTextAccountTitle[i]=(FrameLayout) linearlayout_title_myaccount_doudou.getChildAt(i);
			mTextAccountTitle[i].setEnabled(true);
			mTextAccountTitle[i].setTag(i);
			mTextAccountTitle[i].setBackgroundResource(R.drawable.titlebacktwo);
			mTextAccountTitle[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewPager_myaccount_doudou.setCurrentItem((Integer) v.getTag());
				}
			});
		}
		mTextAccountTitle[0].setEnabled(false);
		mTextAccountTitle[0].setBackgroundResource(R.drawable.titleback);
		list=new ArrayList<Fragment>();
		MyAccountDouList MyAccountDouList=new MyAccountDouList(userId);
		list.add(MyAccountDouList);
		MyAccountDouDou MyAccountDouDou=new MyAccountDouDou(userId,douCount);
		list.add(MyAccountDouDou);
		list.add(new MyAccountEnterDou(userId));
		viewPager_myaccount_doudou.setAdapter(new MyAdapterFragment(getSupportFragmentManager(), list));
		viewPager_myaccount_doudou.setOnPageChangeListener(mPageChange = new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < mTextAccountTitle.length; i++) {
					mTextAccountTitle[i].setEnabled(true);
					mTextAccountTitle[i].setBackgroundResource(R.drawable.titlebacktwo);
				}
				mTextAccountTitle[arg0].setEnabled(false);
				mTextAccountTitle[arg0].setBackgroundResource(R.drawable.titleback);
				switch (arg0) {
				case 0:
					doudou_persondou.setTextColor(getResources().getColor(R.color.parket_select));
					doudou_juanzhu.setTextColor(getResources().getColor(R.color.parket));
					doudou_qiyedou.setTextColor(getResources().getColor(R.color.parket));
					break;
				case 1:
					doudou_persondou.setTextColor(getResources().getColor(R.color.parket));
					doudou_juanzhu.setTextColor(getResources().getColor(R.color.parket_select));
					doudou_qiyedou.setTextColor(getResources().getColor(R.color.parket));
					break;
				case 2:
					doudou_persondou.setTextColor(getResources().getColor(R.color.parket));
					doudou_juanzhu.setTextColor(getResources().getColor(R.color.parket));
					doudou_qiyedou.setTextColor(getResources().getColor(R.color.parket_select));
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				switch (arg0) {
				case 0:
					if(zjPending&&!"".equals(zjIds)){
						activity_red_zj_doudou_number.setVisibility(View.INVISIBLE);
						MarkerYD(0, zjIds);
						zjPending=false;
					}
					break;
				case 1:
					if(jzPending&&!"".equals(jzIds)){
						activity_red_jz_doudou_number.setVisibility(View.INVISIBLE);
						MarkerYD(1, jzIds);
						Log.v("==", "1");
						jzPending=false;
					}
					break;
				case 2:
					if(qyPending&&!"".equals(qyIds)){
						activity_red_qy_doudou_number.setVisibility(View.INVISIBLE);
						Log.v("==", "2");
						MarkerYD(2, qyIds);
						qyPending=false;
					}
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		if(what==1){
			viewPager_myaccount_doudou.setCurrentItem(1);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_accout_doudou_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sends the given ids to the server endpoint for the given type on a background thread.
	 */
	public void MarkerYD(final int type,final String url){
		new Thread(new Runnable(){
			@Override
			public void run(){
				String urlString="";
				switch (type) {
				case 0:
					urlString=Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/updatePeasDetail?ids="+url;
					break;
				case 1:
					urlString=Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/updatePresent?ids="+url;
					break;
				case 2:
					urlString=Urlhelp.HOST_NAME_APP_NAME + "service/rest/user/updateOrgPeasUser?ids="+url;
					break;

				default:
					break;
				}
				if(!"".equals(url)&&!"".equals(urlString))
					HttpClientHelper.loadTextFromURL(urlString,MyAccountDouActivity.this);
			}
		}).start();
	}
}
