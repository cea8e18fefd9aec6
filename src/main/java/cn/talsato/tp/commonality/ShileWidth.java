/*
 * Picks an input box width in pixels from the default display's pixel width, in four bands.
 */
package cn.talsato.tp.commonality;

import android.app.Activity;
import android.view.Display;

/**
 * 类说明：根据屏幕宽度获取输入框的宽度
 *
 */
public class ShileWidth {
	public static int EditextWidth(Activity mContext){
		Display mDisplay = mContext.getWindowManager().getDefaultDisplay();
		int W = mDisplay.getWidth();
		mDisplay.getHeight();
		int mEnittext = 300;
		// Up to 540 gives 300, up to 720 gives 480 and up to 1080 gives 800; a 1440-wide screen
		// falls through to 900.
		if(W <= 540){
			mEnittext = 300;
		}else if(W > 540 && W <=720){
			mEnittext = 480;
		}else if(W > 720 && W <=1080){
			mEnittext = 800;
		}else{
			mEnittext = 900;
		}
		return mEnittext;
	}
	
}
