/*
 * A FrameLayout whose touch interception is switched on and off by a flag.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyLayout extends FrameLayout {

    
    public MyLayout(Context context, AttributeSet attrs) {  
        super(context,attrs);
    }  

    private boolean isInter = false;

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True takes the gesture from the children and sends later events to this layout's own
        // onTouchEvent; false lets children receive them.
        return isInter;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean isInter) {
        this.isInter = isInter;
    }

}
