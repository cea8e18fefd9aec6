/*
 * An EditText that draws a one-pixel black line along its bottom edge, over its normal drawing.
 */
package cn.talsato.tp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

    // 画笔
    private Paint mPaint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        // 设置画笔类型
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔颜色
        mPaint.setColor(Color.BLACK);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Drawing the parent first puts the line on top of the text and background.
        super.onDraw(canvas);

        // The last pixel row is height-1, so a 48-pixel-high field draws at y=47, from x=0 to
        // width-1.
        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1,
                this.getHeight() - 1, mPaint);
    }


}
