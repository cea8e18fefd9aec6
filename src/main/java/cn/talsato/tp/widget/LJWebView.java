/*
 * A WebView that draws its own horizontal progress bar across the top while a page loads, plus a
 * few settings toggles.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的 WebView：页面加载时顶部显示横向进度条，加载完成后隐藏
 */
@SuppressWarnings("deprecation")
public class LJWebView extends WebView {
	private final ProgressBar mProgressBar;

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Added as an absolute child at 0,0, full width and 5 pixels high.
		addView(mProgressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
		// A caller that sets its own WebChromeClient replaces this one, and the bar then stops
		// updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// Hidden at 100 and shown again at any lower value, so the bar comes back when the
				// next page starts.
				mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
	}

	public void setBarHeight(int height) {
		// Replaces the params while keeping the full width and the top-left position.
		mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
	}

	public void setJavaScriptEnabled(boolean enabled) {
		getSettings().setJavaScriptEnabled(enabled);
	}

	public void setSupportZoom(boolean support) {
		getSettings().setSupportZoom(support);
		// Built-in zoom controls are switched together with zoom support.
		getSettings().setBuiltInZoomControls(support);
	}

	public void setOthersAttr() {
		WebSettings settings = getSettings();
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}
}
