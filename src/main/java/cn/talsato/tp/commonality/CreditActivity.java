package cn.talsato.tp.commonality;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 兑换商城：网页显示调用者给的 url，标题栏颜色为 navColor，文字颜色为 titleColor
 */
public class CreditActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float dp = getResources().getDisplayMetrics().density;
		int titleColor = Color.parseColor(getIntent().getStringExtra("titleColor"));
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
		TextView back = new TextView(this);
		back.setText("返回");
		back.setTextColor(titleColor);
		back.setGravity(Gravity.CENTER);
		back.setPadding((int) (14 * dp), 0, (int) (14 * dp), 0);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bar.addView(back, -2, -1);
		final TextView title = new TextView(this);
		title.setTextColor(titleColor);
		title.setTextSize(18);
		title.setSingleLine();
		title.setGravity(Gravity.CENTER_VERTICAL);
		bar.addView(title, -1, -1);
		root.addView(bar, -1, (int) (48 * dp));
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String text) {
				title.setText(text);
			}
		});
		root.addView(mWebView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
