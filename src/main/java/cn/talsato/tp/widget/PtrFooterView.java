/*
 * Footer view with a load-more area and a separate click-to-load-more label, which the caller
 * shows, hides or enables independently.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talsato.tp.R;

public class PtrFooterView extends LinearLayout{
	private static final String TAG = "DemoListHeaderView";
	private Context context;
	private TextView mClickLoadMore;
	private LinearLayout mLinearLayout;
	public PtrFooterView(Context context) {
        super(context);
        this.context = context;
        View v = LayoutInflater.from(this.context).inflate(R.layout.footview, null);
        addView(v);
        mClickLoadMore = (TextView) findViewById(R.id.click_loadmore);
        mLinearLayout = (LinearLayout) findViewById(R.id.loadmore);
    }
	/**
	 * The false branches use INVISIBLE, which keeps the views' space in the footer so its height
	 * does not change.
	 */
	public void isShowLoadMore(boolean isOrNo,boolean clicksLoadMore){
		if(isOrNo){
			mLinearLayout.setVisibility(View.VISIBLE);
		}else{
			mLinearLayout.setVisibility(View.INVISIBLE);
		}
		if(clicksLoadMore){
			mClickLoadMore.setVisibility(View.VISIBLE);
		}else{
			mClickLoadMore.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Unlike isShowLoadMore, hiding here uses GONE so the area takes no space, and the click label
	 * is left as it was.
	 */
	public void isShowLoadMoreForGone(boolean isOrNo){
		if(isOrNo){
			mLinearLayout.setVisibility(View.VISIBLE);
		}else{
			mLinearLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Disabling the label stops it from receiving clicks while leaving it visible.
	 */
	public void setClickLoadMore(boolean isClickAble){
		if(isClickAble){
			mClickLoadMore.setEnabled(true);
		}else{
			mClickLoadMore.setEnabled(false);
		}
	}
}
