/*
 * Builds a titled dialog entirely in code: a vertical panel holds an icon and title row, a
 * divider, a message and two equal-width buttons. Each chained with* and set* method changes one
 * child view and returns the same instance, so calls can be strung together before show(). When
 * the dialog is shown and an effect has been chosen, a fresh animator is given mDuration and run
 * on the panel. With no effect the dialog appears without animation.
 */
package cn.talsato.tp.fragment_launch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题、图标、消息和两个按钮的对话框，显示时播放 withEffect 选择的动画；
 * 按钮只在设置了文字后显示
 */
public class NiftyDialogBuilder extends Dialog {
	private LinearLayout mDialogView;
	private ImageView mIcon;
	private TextView mTitle;
	private View mDivider;
	private TextView mMessage;
	private Button mButton1;
	private Button mButton2;
	private Effectstype mEffect;
	/**
	 * The show listener reads this value at show time, so withDuration and withEffect may be
	 * called in any order before show().
	 */
	private int mDuration = 700;

	public NiftyDialogBuilder(Context context) {
		super(context);
		// Has to come before setContentView, because Dialog only accepts window features before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 12dp to pixels for every padding; at density 2.0 this gives 24 px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mDialogView = new LinearLayout(context);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.setBackgroundColor(0xFF3F3F3F);
		mDialogView.setPadding(pad, pad, pad, pad);
		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(context);
		top.addView(mIcon);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setPadding(pad, 0, 0, 0);
		top.addView(mTitle);
		mDialogView.addView(top);
		mDivider = new View(context);
		// The divider is two pixels tall and has no background color until withDividerColor sets
		// one.
		mDialogView.addView(mDivider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
		mMessage = new TextView(context);
		mMessage.setPadding(0, pad, 0, pad);
		mDialogView.addView(mMessage);
		LinearLayout buttons = new LinearLayout(context);
		mButton1 = new Button(context);
		mButton2 = new Button(context);
		// Both buttons start hidden. Width 0 with weight 1 makes the visible buttons share the row
		// equally, so a single visible button fills it.
		for (Button b : new Button[] { mButton1, mButton2 }) {
			b.setVisibility(View.GONE);
			buttons.addView(b, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		mDialogView.addView(buttons);
		setContentView(mDialogView);
		// Runs on every show, so a dialog that is shown again replays the animation with a new
		// animator instance.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (mEffect != null) {
					BaseEffects animator = mEffect.getAnimator();
					animator.setDuration(mDuration);
					animator.start(mDialogView);
				}
			}
		});
	}

	/**
	 * Returns a new dialog on every call; no instance is shared.
	 */
	public static NiftyDialogBuilder getInstance(Context context) {
		return new NiftyDialogBuilder(context);
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String colorString) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
		// one without a leading '#'.
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDividerColor(String colorString) {
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withIcon(Drawable icon) {
		mIcon.setImageDrawable(icon);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		mEffect = type;
		return this;
	}

	/**
	 * Setting text is what reveals the button. Without this call the button stays GONE and its
	 * click listener can never fire.
	 */
	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}
}
