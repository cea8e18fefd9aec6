/*
 * Builds one of two list header layouts, chosen by the constructor flag. One is a ballot-list
 * header with left text, an image, a right-hand count badge and a cut line sized to the screen
 * width; the other is a dynamic header with an image and a name. Each setter touches only the
 * views of one mode, so callers must use the methods that match the flag passed at construction.
 */
package cn.talsato.tp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talsato.tp.R;

public class HeadView extends LinearLayout {
	private static final String TAG = "DemoListHeaderView";
	private Context context;
	private TextView textView;
	private ImageView headImageView;
	private TextView imageViewRight;
	private TextView cutLine;
	private ImageView dynmicImg;
	private TextView dynmicTitle;
	private TextView dynmicContent;
	private int width;
	private RelativeLayout mRelativeLayout;
	/**
	 * The flag fixes which layout is inflated and which fields get assigned, and the other mode's
	 * fields stay null for the life of the view. Screen width is read here so setViewAttribute can
	 * size the cut line.
	 */
	public HeadView(Context context,boolean isBallotList) {
        super(context);
        this.context = context;
        if(isBallotList){
        	View v = LayoutInflater.from(this.context).inflate(R.layout.item_ballot_friend_headview, null);
        	addView(v);
        	textView = (TextView)findViewById(R.id.first_text);
        	headImageView= (ImageView)findViewById(R.id.newfriend);
        	imageViewRight = (TextView)findViewById(R.id.first_right_img);
        	cutLine = (TextView)findViewById(R.id.cutLine);
        	mRelativeLayout = (RelativeLayout) findViewById(R.id.first_container);
        	getScreenWidth();
        }else{
        	View v = LayoutInflater.from(this.context).inflate(R.layout.item_ballot_dynmic_friend_headview, null);
        	addView(v);
        	dynmicImg = (ImageView)findViewById(R.id.item_ballot_dynmichead_picture);
        	dynmicTitle =(TextView)findViewById(R.id.item_ballot_dynmichead_name);
        }
    }
	/**
	 * Needs ballot-list mode, since mRelativeLayout is only assigned in that branch.
	 */
	public void isVisibility(boolean isBallot)
	{
		if(!isBallot){
			mRelativeLayout.setVisibility(View.VISIBLE);
		}else{
			mRelativeLayout.setVisibility(View.GONE);
		}
	}
	public void setDynmicAttribute(Bitmap bitmap  ,String name,String content){
		dynmicImg.setImageBitmap(bitmap);
		dynmicTitle.setText(name);
	}
	public void setViewAttribute(String textContentLeft ,Bitmap leftImage,String textContentRight,boolean isBallot){
		// The cut line spans the full screen width in pixels, and its height is 3 passed through
		// px2dip: at density 2.0 that is 3/2+0.5 = 2.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(width, px2dip(context, 3));
		cutLine.setLayoutParams(layoutParams);
		cutLine.setPadding(16, 0, 0, 0);
		textView.setText(textContentLeft);
		headImageView.setImageBitmap(leftImage);
		if(isBallot&&textContentRight!=null){
			// A non-numeric count makes parseInt throw NumberFormatException, and a zero count
			// leaves the badge's visibility as it was.
			if(Integer.parseInt(textContentRight)!=0){
				imageViewRight.setText(textContentRight);
				imageViewRight.setVisibility(View.VISIBLE);
			}
		}
	}
	public void setNewFriend(){
		// imageViewRight exists only in ballot-list mode, so in the other mode this call does
		// nothing.
		if(imageViewRight!=null){
			imageViewRight.setVisibility(View.GONE);
		}
	}
	public void getScreenWidth(){
		WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
	}
	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest whole number: 45 px at
	 * density 3.0 gives 15.5, which truncates to 15.
	 */
	public static int px2dip(Context context, float pxValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
