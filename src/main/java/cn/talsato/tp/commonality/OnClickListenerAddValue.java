/*
 * Click listener that also receives a value with the clicked view: either a bitmap with its file,
 * or a string.
 */
package cn.talsato.tp.commonality;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * 类说明：
 * 可以传值的监听
 *
 */
public interface OnClickListenerAddValue extends View.OnClickListener{
	 public void onClickBitmap(View v,Bitmap bitmap,File file);
	 public void OnClickString(View v,String string);
}
