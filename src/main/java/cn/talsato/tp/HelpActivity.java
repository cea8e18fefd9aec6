/*
 * Shows a set of guide pages in a ScrollLayout. When the start button is pressed, it sends the
 * user to a login screen or the main screen, based on account details saved in the "accountInfo"
 * preferences. onCreate reads those values before wiring the button, so the click handler routes
 * on what was stored when the screen opened. It also records through MyPreferences, keyed by this
 * class name, that the guide has been shown.
 */
package cn.talsato.tp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.talsato.tp.fragment.MainFragment2;
import cn.talsato.tp.tools.MyPreferences;
import cn.talsato.tp.view.ScrollLayout;

/**
 * 开机引导页面
 * @className HelpActivity.java
 */
public class HelpActivity extends Activity {
    private ScrollLayout mScrollLayout;
    private Button startBtn;
    
    // 总的页数
    private int count;
    // 当前页
    private int currentItem;  
    private String name = null;
    private String passwod = null;
    private int userId;
    private int source;
    private RelativeLayout mainRLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        // Missing keys give null for the two strings and 0 for the two ints; the routing in
        // onClick tests for exactly these defaults.
        SharedPreferences spf = HelpActivity.this.getSharedPreferences("accountInfo",Context.MODE_PRIVATE);
		name = spf.getString("userName", null);
		passwod = spf.getString("password", null);
		userId = spf.getInt("userId", 0);
		source = spf.getInt("source", 0);
        initView();
        // The guided flag is written as soon as the screen is created, before the user presses
        // start.
        setPreference(HelpActivity.class.getName());
        
    }
	/**
	 * 设置首选项，第一次进入应用程序，执行引导操作
	 * @param className
	 */
	public void setPreference(String className){
		MyPreferences.setIsGuided(this, className);
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
        mScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout);
        mainRLayout = (RelativeLayout) findViewById(R.id.mainRLayout);
        startBtn = (Button)findViewById(R.id.startBtn);
        startBtn.setOnClickListener(onClick);
        // count is the number of guide pages in the layout, and currentItem starts at the first
        // page.
        count = mScrollLayout.getChildCount();
        currentItem = 0;
	}
	
	
	private View.OnClickListener onClick=new View.OnClickListener(){
		public void onClick(View v){
			switch(v.getId()){
			case R.id.startBtn:{
				mScrollLayout.setVisibility(View.GONE);
				Intent intent = null;
				// No saved name or password goes to Login_bindingActivity. A saved name with an
				// empty password goes to LoginActivity when source is 0, otherwise to
				// Login_bindingActivity. Neither value empty goes to MainFragment2 with the saved
				// userId. Example: name "a", password "" and source 1 lead to
				// Login_bindingActivity.
				if(name==null&&passwod==null){
					intent=new Intent();
					intent.setClass(HelpActivity.this, Login_bindingActivity.class);
				}
				else if (name!=null&&"".equals(passwod)) {
					if (source==0) {
						intent=new Intent();
						intent.setClass(HelpActivity.this, LoginActivity.class);
					}else {
						intent=new Intent();
						intent.setClass(HelpActivity.this, Login_bindingActivity.class);
					}
				}
				else if(!"".equals(name)&&!"".equals(passwod))
				{
					intent=new Intent();
					intent.setClass(HelpActivity.this, MainFragment2.class);
					intent.putExtra("userId", userId);
				}
				startActivity(intent);
				// The guide is finished so that going back from the next screen does not return to
				// it.
				finish();
			}break;
			}
			
		}
	};
}
