/*
 * Shows Shake-animated confirmation dialogs built with NiftyDialogBuilder. TitleImageDelet(...)
 * stores a context, a delete callback and an image index, then opens the delete prompt. Confirming
 * that prompt passes the index to DelTitleImage and closes the dialog. The static ChooseDialog
 * shows a publish prompt whose buttons run listeners supplied by the caller.
 */
package cn.talsato.tp.fragment_launch;

import android.content.Context;
import android.view.View;

import cn.talsato.tp.R;

/**
 * 标题图片删除确认对话框
 */
public class TitleImageDelet {

	private Context context;
	private IlaunchTitleImageDel ilaunchTitleImageDel;

	/**
	 * Declared with a void return type, so it runs only when called by name. It fills the fields
	 * that dialog() reads, so it must run before dialog() is called on its own.
	 */
	public void TitleImageDelet(Context context,
			IlaunchTitleImageDel ilaunchTitleImageDel, int num) {
		this.context = context;
		this.ilaunchTitleImageDel = ilaunchTitleImageDel;
		mDit = num;
		dialog();
	}

	/**
	 * Index handed back unchanged to DelTitleImage when the user confirms.
	 */
	private int mDit;

	public void dialog() {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(context);
		Effectstype effect = Effectstype.Shake;
		dialogBuilder
				.withTitle("删除图片")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage("您确定要删除这张图片吗？")
				.withMessageColor("#FFFFFF")
				.withIcon(context.getResources().getDrawable(R.drawable.ic_launcher))
				.isCancelableOnTouchOutside(true).withDuration(700)
				.withEffect(effect)
				.withIcon(context.getResources().getDrawable(R.drawable.top_title))
				.withButton1Text("确定 ").withButton2Text("取消")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ilaunchTitleImageDel.DelTitleImage(mDit);
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
	
	/**
	 * Unlike dialog(), the buttons get the caller's listeners as they are, and nothing dismisses
	 * the dialog for them. The returned builder lets those listeners call dismiss() themselves.
	 */
	public static NiftyDialogBuilder ChooseDialog(Context context,String msgTxt,View.OnClickListener ok,View.OnClickListener no){
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(context);
		Effectstype effect = Effectstype.Shake;
		dialogBuilder
				.withTitle("发布确定")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage("亲、您的豆豆不足，发布这个投票会导致您之前的投票结束，您确定要发布吗？")
				.withMessageColor("#FFFFFF")
				.withIcon(context.getResources().getDrawable(R.drawable.ic_launcher))
				.isCancelableOnTouchOutside(true).withDuration(700)
				.withEffect(effect)
				.withIcon(context.getResources().getDrawable(R.drawable.top_title))
				.withButton1Text("确定 ").withButton2Text("取消")
				.setButton1Click(ok).setButton2Click(no).show();
		return dialogBuilder;
	}
}
