/*
 * Shows a web page in an embedded LJWebView. onCreate reads the target address from the launching
 * intent's "url" extra, then initView wires the return button, configures the view and loads the
 * page. Link clicks stay inside the same view, and both the return button and the Back key close
 * the activity. onDestroy detaches child views and drops the view reference.
 */
package cn.talsato.tp.commonality;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.talsato.tp.R;
import cn.talsato.tp.widget.LJWebView;

/**
 * 说明：竞猜数字的时候展示web包
 */
public class MyWebViewShow extends Activity {
	private LJWebView mLJWebView;
	private String mUrl;
	private ImageView mImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guess_sweet_webview);
		// May be null when the intent carries no "url" extra; initView then configures the view
		// but loads nothing.
		mUrl = getIntent().getStringExtra("url");
		initView();
	}
	
	private void initView() {
		//return
		mImageView = (ImageView)findViewById(R.id.webView_imageview_return);
		//监听
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mLJWebView = (LJWebView)findViewById(R.id.guess_sweet_webview);
		mLJWebView = (LJWebView) findViewById(R.id.guess_sweet_webview);
		mLJWebView.setJavaScriptEnabled(true);
		mLJWebView.setOthersAttr();
		mLJWebView.setSupportZoom(false);
		mLJWebView.setHorizontalScrollBarEnabled(false);// 滚动条样式
		mLJWebView.setVerticalScrollBarEnabled(false);
		mLJWebView.setBarHeight(8);// 设置bar高度8
		mLJWebView.setClickable(true);
		
		mLJWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	
                // Loading the address here and returning true keeps navigation inside this view
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
		if(mUrl != null){
			mLJWebView.loadUrl(mUrl);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once rather than stepping back through the page history; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键的时候
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        if (mLJWebView != null) {  
            mLJWebView.removeAllViews();  
            mLJWebView = null;  
        }  
		
	}
}
