/*
 * Builds toasts whose content is a custom inflated layout instead of the default text view. Each
 * factory creates a MyToast, inflates its layout and sets the message text, then fixes gravity and
 * duration. The caller still has to call show().
 */
package cn.talsato.tp.commonality;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.talsato.tp.R;

public class MyToast extends Toast{

	public MyToast(Context context) {
		super(context);
	}

	/**
	 * 使Toast提示框抖动
	 */
	public static MyToast shakeToast(Context context, CharSequence text) {
		
		MyToast result = new MyToast(context);
		
		Animation shakeAnim         = null;
		
		shakeAnim                   =  AnimationUtils.loadAnimation(context, R.anim.shake);
        
        LayoutInflater inflater     = ((LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        
        View v                      = inflater.inflate(R.layout.mytoast, null);
        
        TextView tv                 = (TextView) v.findViewById(R.id.my_toast);
        
        tv.setText(text);
        
        result.setView(v);

        // Centred on screen with no offset, and always short, since this factory takes no duration
        // argument.
        result.setGravity(Gravity.CENTER, 0, 0);

        result.setDuration(Toast.LENGTH_SHORT);

        tv.startAnimation(shakeAnim);
        
        // Gives the toast body a minimum width of 300 pixels, so short messages are not shrunk to
        // the width of their text.
        v.setMinimumWidth(300);
        
        tv.setGravity(Gravity.CENTER);
        
        return result;

	
	}
	
	/**
	 * 自定义toast,内容和图片
	 */
	public static MyToast makeImgAndTextToast(Context context, Drawable icon, CharSequence text, int duration) {
		MyToast result = new MyToast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.mytoastimage, null);
		TextView tv = (TextView) v.findViewById(R.id.doudou_add_1);
		tv.setText(text);
		result.setView(v);
		// Only vertical centring is set; horizontal placement is left to the toast's default.
		result.setGravity(Gravity.CENTER_VERTICAL,0,0);
		result.setDuration(duration);
		return result;
	}
	/**
	 * Same layout and text view as makeImgAndTextToast. Only the position differs: anchored to the
	 * bottom centre of the screen.
	 */
	public static MyToast NetExceptionToast(Context context, CharSequence text, int duration) {
		MyToast result = new MyToast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.mytoastimage, null);
		TextView tv = (TextView) v.findViewById(R.id.doudou_add_1);
		tv.setText(text);
		result.setView(v);
		result.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
		result.setDuration(duration);

		return result;
	
	}
}
